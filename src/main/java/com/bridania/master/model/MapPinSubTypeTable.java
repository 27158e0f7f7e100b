/*
 * Maps MapPinSubType rows, which pair a MapPinId with a SubTypeId and carry an IsRemoved flag,
 * onto MapPinSubTypeModel objects. The constructor registers a parser for each of the four
 * columns, and fromCursor reads the same four columns back from the cursor's current row.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;

import java.util.Arrays;
import java.util.Collection;

/**
 * Factory for the MapPinSubType table. getTableName matches the create statement, while
 * getFieldNames gives MapPinSubTypes, the name the registry uses to look this factory up.
 */
class MapPinSubTypeTable extends AbstractModel {

    /**
     * Returns a String representation of this MapPinSubType table
     *
     * @return The table creation SQL statement.
     */
    @Override
    public String getCreateTableSql() {
        // IsRemoved is declared BOOLEAN, which SQLite stores with numeric affinity; fromCursor
        // reads it back with readBoolean.
        return  "CREATE TABLE IF NOT EXISTS MapPinSubType(" +
                "MapPinSubTypeId INTEGER PRIMARY KEY," +
                "MapPinId INTEGER," +
                "SubTypeId INTEGER," +
                "IsRemoved BOOLEAN)";
    }

    MapPinSubTypeTable() {
        registerParser("MapPinSubTypeId", new LongFieldParser("MapPinSubTypeId"));
        registerParser("MapPinId", new LongFieldParser("MapPinId"));
        registerParser("SubTypeId", new LongFieldParser("SubTypeId"));
        registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
    }

    /**
     * ModelRegistry.getModel looks rows up by this column, so it has to match the PRIMARY KEY in
     * the create statement.
     */
    @Override
    public String getIdColumn() {
        return "MapPinSubTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_SUB_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinSubTypes");
    }

    @Override
    public String getTableName() {
        return "MapPinSubType";
    }

    /**
     * Reads from the cursor's current row. The model's fields are package-private, so only code in
     * this package, such as this method, can set them.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinSubTypeModel subType = new MapPinSubTypeModel();
        subType.mapPinSubTypeId = readLong(cursor, "MapPinSubTypeId");
        subType.mapPinId = readLong(cursor, "MapPinId");
        subType.subTypeId = readLong(cursor, "SubTypeId");
        subType.isRemoved = readBoolean(cursor, "IsRemoved");
        
        return subType;
    }
}
