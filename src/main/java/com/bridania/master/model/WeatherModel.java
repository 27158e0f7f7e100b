/*
 * Holds one weather record whose Epoch value serves as its id, with getters over the fields that
 * WeatherTable.fromCursor fills in. The JSON_FIELD constants double as the column names used by
 * WeatherTable's create statement, parsers and reads. deleteAll clears all stored records in one
 * call.
 */
package com.bridania.master.model;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class WeatherModel extends Model{

    public final static AbstractModel table = new WeatherTable();

    // Column names
    public static final String JSON_FIELD_ID = "Epoch";
    public static final String JSON_FIELD_CONDITIONS = "Conditions";
    public static final String JSON_FIELD_CURRENT_TEMP = "CurrentTemp";
    public static final String JSON_FIELD_CURRENT_TIME_HOUR = "CurrentTimeHour";
    public static final String JSON_FIELD_CURRENT_TIME_MINUTE = "CurrentTimeMinute";
    public static final String JSON_FIELD_HIGH_FAHRENHEIT = "HighFahrenheit";
    public static final String JSON_FIELD_ICON = "Icon";
    public static final String JSON_FIELD_LOW_FAHRENHEIT = "LowFahrenheit";
    public static final String JSON_FIELD_POP = "Pop";
    public static final String JSON_FIELD_SUNRISE_HOUR = "SunriseHour";
    public static final String JSON_FIELD_SUNRISE_MINUTE = "SunriseMinute";
    public static final String JSON_FIELD_SUNSET_HOUR = "SunsetHour";
    public static final String JSON_FIELD_SUNSET_MINUTE = "SunsetMinute";
    public static final String JSON_FIELD_CITY = "City";

    //DEFINE fields used locally
    long epoch;
    String conditions;
    /**
     * currentTemp is the only boxed numeric field, so getCurrentTemp returns null until it is set.
     */
    Double currentTemp;
    /**
     * The current-time, sunrise and sunset values are kept as separate hour and minute fields and
     * have no getters in this class.
     */
    long currentTimeHour;
    long currentTimeMinute;
    long highFahrenheit;
    String icon;
    long lowFahrenheit;
    long pop;
    long sunriseHour;
    long sunriseMinute;
    long sunsetHour;
    long sunsetMinute;
    String city;

    /**
     * This public no-argument constructor lets instances be created outside this package; every
     * field starts at its default.
     */
    public WeatherModel() {

    }

    /**
     * Returns the epoch, which is also the table's primary key, so two records with the same epoch
     * share an id.
     */
    @Override
    public long getId() {
        return epoch;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.WEATHERS;
    }

    public String getConditions() {
        return conditions;
    }

    public Double getCurrentTemp() {
        return currentTemp;
    }

    public long getEpoch() {
        return epoch;
    }

    public long getHighFahrenheit() {
        return highFahrenheit;
    }

    public long getLowFahrenheit() {
        return lowFahrenheit;
    }

    public String getIcon() {
        return icon;
    }

    public long getPop() {
        return pop;
    }

    public String getCity() {
        return city;
    }

    /**
     * The table name is written out here instead of taken from table.getTableName(); both must stay
     * "Weathers".
     */
    public static void deleteAll(Database db) {
        // Remove all weather rows
        db.deleteRows("Weathers", null);
    }
}
