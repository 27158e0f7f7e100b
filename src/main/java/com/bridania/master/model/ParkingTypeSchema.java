/*
 * Table description for parking types with three columns (id, name and color). It registers a
 * parser per column, builds the CREATE TABLE statement and maps a cursor row to a ParkingTypeItem.
 * The ParkingTypeId column is the key that ParkingItem.parkingTypeId refers to.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class ParkingTypeSchema extends AbstractModel {

    public static final String PARKING_TYPES = "ParkingTypes";
    public static final String PARKING_TYPE_ID = "ParkingTypeId";
    public static final String PARKING_TYPE_NAME = "ParkingTypeName";
    public static final String PARKING_TYPE_COLOR = "ParkingTypeColor";

    @Override
    public String getCreateTableSql() {
        // ParkingTypeId is the INTEGER PRIMARY KEY, and the name and color are TEXT.
        return "CREATE TABLE IF NOT EXISTS " + PARKING_TYPES + "(" +
                PARKING_TYPE_ID + " INTEGER PRIMARY KEY," +
                PARKING_TYPE_NAME + " TEXT," +
                PARKING_TYPE_COLOR + " TEXT" +
                ")";
    }

    /**
     * Registers a long parser for the id and string parsers for the name and color, each keyed by
     * its column name.
     */
    ParkingTypeSchema() {

        registerParser(PARKING_TYPE_ID, new LongFieldParser(PARKING_TYPE_ID));
        registerParser(PARKING_TYPE_NAME, new StringFieldParser(PARKING_TYPE_NAME));
        registerParser(PARKING_TYPE_COLOR, new StringFieldParser(PARKING_TYPE_COLOR));
    }

    /**
     * Returns the ParkingTypeId column name.
     */
    @Override
    public String getIdColumn() {
        return PARKING_TYPE_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.PARKING_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns a single field name, "ParkingTypes", which is also the table name.
        return Arrays.asList(
                PARKING_TYPES
        );
    }

    @Override
    public String getTableName() {
        return PARKING_TYPES;
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Reads the color unchanged; the '#' prefix is added later, by ParkingTypeItem.getColor.
        ParkingTypeItem parkingType = new ParkingTypeItem();

        parkingType.id = readLong(cursor, PARKING_TYPE_ID);
        parkingType.name = readString(cursor, PARKING_TYPE_NAME);
        parkingType.color = readString(cursor, PARKING_TYPE_COLOR);

        return parkingType;
    }
}
