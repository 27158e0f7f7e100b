/*
 * Table description for parking locations. It lists the column names, registers one typed parser
 * per column, builds the CREATE TABLE statement and maps a cursor row to a ParkingItem. Each
 * column constant is used in three places: in parser registration, in the table SQL and in
 * fromCursor. Renaming one therefore changes all three uses together.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class ParkingSchema extends AbstractModel {

    public static final String PARKING = "Parking";
    public static final String PARKING_ID = "ParkingId";
    public static final String PARKING_NAME = "ParkingName";
    public static final String PARKING_DESCRIPTION = "ParkingDescription";
    public static final String GENERAL_LOCATION = "GeneralLocation";
    /**
     * The coordinate columns are named "Lat" and "Long", the same names PoiSchema uses for its
     * coordinates.
     */
    public static final String LATITUDE = "Lat";
    public static final String LONGITUDE = "Long";
    public static final String ACTIVE = "IsActive";
    public static final String TOTAL_SPACES = "NoOfParkingSpaces";
    public static final String AVAILABLE_SPACES = "AvailableNoOfParkingSpaces";
    public static final String ADA = "IsADA";
    public static final String PARKING_STATUS = "ParkingStatus";
    public static final String PARKING_TYPE_ID = "ParkingTypeId";

    /**
     * Each registration uses the column name as its key. The parser type matches the ParkingItem
     * field: long for ids and counts, double for coordinates, boolean for the active and ADA
     * flags, and string for text.
     */
    protected ParkingSchema() {

        registerParser(PARKING_ID, new LongFieldParser(PARKING_ID));
        registerParser(PARKING_NAME, new StringFieldParser(PARKING_NAME));
        registerParser(PARKING_DESCRIPTION, new StringFieldParser(PARKING_DESCRIPTION));
        registerParser(GENERAL_LOCATION, new StringFieldParser(GENERAL_LOCATION));
        registerParser(LATITUDE, new DoubleFieldParser(LATITUDE));
        registerParser(LONGITUDE, new DoubleFieldParser(LONGITUDE));
        // Boolean values end up in an INTEGER column, and readBoolean in fromCursor turns them
        // back into a flag.
        registerParser(ACTIVE, new BooleanFieldParser(ACTIVE));
        registerParser(TOTAL_SPACES, new LongFieldParser(TOTAL_SPACES));
        registerParser(AVAILABLE_SPACES, new LongFieldParser(AVAILABLE_SPACES));
        registerParser(ADA, new BooleanFieldParser(ADA));
        registerParser(PARKING_STATUS, new StringFieldParser(PARKING_STATUS));
        registerParser(PARKING_TYPE_ID, new LongFieldParser(PARKING_TYPE_ID));
    }

    /**
     * Returns the ParkingId column name.
     */
    @Override
    public String getIdColumn() {
        return PARKING_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.PARKING;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns a single field name, "Parking", which is also the table name.
        return Arrays.asList(
                PARKING
        );
    }

    @Override
    public String getCreateTableSql() {
        // ParkingId is the INTEGER PRIMARY KEY that getIdColumn reports. The coordinates are REAL,
        // and the flags and counts are INTEGER. The column order here does not matter to
        // fromCursor, which looks up each column by name.
        return "CREATE TABLE IF NOT EXISTS " + PARKING + "(" +
                PARKING_ID + " INTEGER PRIMARY KEY," +
                PARKING_NAME + " TEXT," +
                PARKING_DESCRIPTION + " TEXT," +
                GENERAL_LOCATION + " TEXT," +
                LATITUDE + " REAL," +
                LONGITUDE + " REAL," +
                ACTIVE + " INTEGER," +
                TOTAL_SPACES + " INTEGER," +
                AVAILABLE_SPACES + " INTEGER," +
                ADA + " INTEGER," +
                PARKING_STATUS + " STRING," +
                PARKING_TYPE_ID + " INTEGER" +
                ")";
    }

    @Override
    public String getTableName() {
        return PARKING;
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Uses ParkingItem's no-arg constructor and assigns every field from the column with the
        // same constant. For example, the ParkingTypeId column fills parkingTypeId, which links to
        // the ParkingTypes table.
        ParkingItem parking = new ParkingItem();

        parking.id = readLong(cursor, PARKING_ID);
        parking.name = readString(cursor, PARKING_NAME);
        parking.description = readString(cursor, PARKING_DESCRIPTION);
        parking.generalLocation = readString(cursor, GENERAL_LOCATION);
        parking.lat = readDouble(cursor, LATITUDE);
        parking.lng = readDouble(cursor, LONGITUDE);
        parking.isActive = readBoolean(cursor, ACTIVE);
        parking.totalSpaces = readLong(cursor, TOTAL_SPACES);
        parking.availableSpaces = readLong(cursor, AVAILABLE_SPACES);
        parking.isAda = readBoolean(cursor, ADA);
        parking.status = readString(cursor, PARKING_STATUS);
        parking.parkingTypeId = readLong(cursor, PARKING_TYPE_ID);

        return parking;
    }
}
