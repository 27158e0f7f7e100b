package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelFactory;

import java.util.Arrays;
import java.util.Collection;

/**
 * Factory for the MapPinSubType table. getTableKey matches the create statement, while
 * getTableNames gives MapPinSubTypes, the name the registry uses to look this factory up.
 */
class MapPinSubTypeTable extends ModelFactory {

    /**
     * Returns a String representation of this MapPinSubType table
     *
     * @return The table creation SQL statement.
     */
    @Override
    public String getCreateTableSql() {
        // IsRemoved is declared BOOLEAN, and fromCursor reads it back through getBoolean.
        return  "CREATE TABLE IF NOT EXISTS MapPinSubType(" +
                "MapPinSubTypeId INTEGER PRIMARY KEY," +
                "MapPinId INTEGER," +
                "SubTypeId INTEGER," +
                "IsRemoved BOOLEAN)";
    }

    MapPinSubTypeTable() {
        addColumn("MapPinSubTypeId", new LongColumn("MapPinSubTypeId"));
        addColumn("MapPinId", new LongColumn("MapPinId"));
        addColumn("SubTypeId", new LongColumn("SubTypeId"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
    }

    @Override
    public String getPrimaryKey() {
        return "MapPinSubTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_SUB_TYPE;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinSubTypes");
    }

    @Override
    public String getTableKey() {
        return "MapPinSubType";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Builds the model from the current row alone. Unlike MapPinItemTable, it runs no further
        // lookups.
        MapPinSubTypeModel subType = new MapPinSubTypeModel();
        subType.mapPinSubTypeId = getLong(cursor, "MapPinSubTypeId");
        subType.mapPinId = getLong(cursor, "MapPinId");
        subType.subTypeId = getLong(cursor, "SubTypeId");
        subType.isRemoved = getBoolean(cursor, "IsRemoved");
        
        return subType;
    }
}
