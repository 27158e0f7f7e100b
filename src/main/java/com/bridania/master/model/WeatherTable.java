/*
 * Defines the Weathers table and maps its rows to WeatherModel objects, using WeatherModel's
 * JSON_FIELD constants as both parser keys and column names. The constructor registers one parser
 * per column, fourteen in all. fromCursor reads each of those fourteen columns into the matching
 * model field. getIdColumn names Epoch, the integer primary key, so a second row with the same
 * epoch conflicts with the first.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class WeatherTable extends AbstractModel{

    @Override
    public Collection<String> getFieldNames() {
        // Returns a one-element list holding the table name.
        return Arrays.asList("Weathers");
    }

    WeatherTable() {
        super();
        // Each parser is keyed by the same constant it reads, so the key, the column and the model
        // field stay aligned.
        registerParser(WeatherModel.JSON_FIELD_ID, new LongFieldParser(WeatherModel.JSON_FIELD_ID));
        registerParser(WeatherModel.JSON_FIELD_CONDITIONS, new StringFieldParser(WeatherModel.JSON_FIELD_CONDITIONS));
        // CurrentTemp is the only column parsed as a double, matching its DOUBLE type; the others
        // use long or string parsers.
        registerParser(WeatherModel.JSON_FIELD_CURRENT_TEMP, new DoubleFieldParser(WeatherModel.JSON_FIELD_CURRENT_TEMP));
        registerParser(WeatherModel.JSON_FIELD_CURRENT_TIME_HOUR, new LongFieldParser(WeatherModel.JSON_FIELD_CURRENT_TIME_HOUR));
        registerParser(WeatherModel.JSON_FIELD_CURRENT_TIME_MINUTE, new LongFieldParser(WeatherModel.JSON_FIELD_CURRENT_TIME_MINUTE));
        registerParser(WeatherModel.JSON_FIELD_HIGH_FAHRENHEIT, new LongFieldParser(WeatherModel.JSON_FIELD_HIGH_FAHRENHEIT));
        registerParser(WeatherModel.JSON_FIELD_ICON, new StringFieldParser(WeatherModel.JSON_FIELD_ICON));
        registerParser(WeatherModel.JSON_FIELD_LOW_FAHRENHEIT, new LongFieldParser(WeatherModel.JSON_FIELD_LOW_FAHRENHEIT));
        registerParser(WeatherModel.JSON_FIELD_POP, new LongFieldParser(WeatherModel.JSON_FIELD_POP));
        registerParser(WeatherModel.JSON_FIELD_SUNRISE_HOUR, new LongFieldParser(WeatherModel.JSON_FIELD_SUNRISE_HOUR));
        registerParser(WeatherModel.JSON_FIELD_SUNRISE_MINUTE, new LongFieldParser(WeatherModel.JSON_FIELD_SUNRISE_MINUTE));
        registerParser(WeatherModel.JSON_FIELD_SUNSET_HOUR, new LongFieldParser(WeatherModel.JSON_FIELD_SUNSET_HOUR));
        registerParser(WeatherModel.JSON_FIELD_SUNSET_MINUTE, new LongFieldParser(WeatherModel.JSON_FIELD_SUNSET_MINUTE));
        registerParser(WeatherModel.JSON_FIELD_CITY, new StringFieldParser(WeatherModel.JSON_FIELD_CITY));
    }

    /**
     * Returns the id column name Epoch.
     */
    @Override
    public String getIdColumn() {
        return WeatherModel.JSON_FIELD_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.WEATHERS;
    }

    @Override
    public Model fromCursor(Cursor c) {
        // A new WeatherModel is built on each call; the reads follow the create-statement order,
        // but none depends on another.
        WeatherModel weather = new WeatherModel();

        // Epoch is read first because it is the model's id, which getId returns.
        weather.epoch = readLong(c, WeatherModel.JSON_FIELD_ID);
        weather.conditions = readString(c, WeatherModel.JSON_FIELD_CONDITIONS);
        weather.currentTemp = readDouble(c, WeatherModel.JSON_FIELD_CURRENT_TEMP);
        weather.currentTimeHour = readLong(c, WeatherModel.JSON_FIELD_CURRENT_TIME_HOUR);
        weather.currentTimeMinute = readLong(c, WeatherModel.JSON_FIELD_CURRENT_TIME_MINUTE);
        weather.highFahrenheit = readLong(c, WeatherModel.JSON_FIELD_HIGH_FAHRENHEIT);
        weather.icon = readString(c, WeatherModel.JSON_FIELD_ICON);
        weather.lowFahrenheit = readLong(c, WeatherModel.JSON_FIELD_LOW_FAHRENHEIT);
        weather.pop = readLong(c, WeatherModel.JSON_FIELD_POP);
        weather.sunriseHour = readLong(c, WeatherModel.JSON_FIELD_SUNRISE_HOUR);
        weather.sunriseMinute = readLong(c, WeatherModel.JSON_FIELD_SUNRISE_MINUTE);
        weather.sunsetHour = readLong(c, WeatherModel.JSON_FIELD_SUNSET_HOUR);
        weather.sunsetMinute = readLong(c,WeatherModel.JSON_FIELD_SUNSET_MINUTE);
        weather.city = readString(c,WeatherModel.JSON_FIELD_CITY);

        return weather;
    }

    @Override
    public String getCreateTableSql() {
        // The column names are written literally and must match the JSON_FIELD constants, or
        // fromCursor and the parsers would refer to columns that do not exist.
        return "CREATE TABLE IF NOT EXISTS Weathers(Epoch INTEGER PRIMARY KEY,"
                + "Conditions TEXT,"
                + "CurrentTemp DOUBLE,"
                + "CurrentTimeHour INTEGER,"
                + "CurrentTimeMinute INTEGER,"
                + "HighFahrenheit INTEGER,"
                + "Icon TEXT,"
                + "LowFahrenheit INTEGER,"
                + "Pop INTEGER,"
                + "SunriseHour INTEGER,"
                + "SunriseMinute INTEGER,"
                + "SunsetHour INTEGER,"
                + "SunsetMinute INTEGER,"
                + "City TEXT)"
                ;

    }

    @Override
    public String getTableName() {
        // Must match the table name in the create statement, in getFieldNames and in
        // WeatherModel.deleteAll, all of which spell Weathers literally.
        return "Weathers";
    }

}
