package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelFactory;
import com.bridania.master.modelcore.StringColumn;

import java.util.Arrays;
import java.util.Collection;

/**
 * Here the create statement, getTableKey and getTableNames all use MapPinTypes. The map pin item
 * and sub type tables use a singular table key instead.
 */
class MapPinTypeTable extends ModelFactory {

    @Override
    public String getCreateTableSql() {
        // The MapPinTypeImage column is created, but no model field is filled from it.
        return "CREATE TABLE IF NOT EXISTS MapPinTypes(" +
                "MapPinTypeId INTEGER PRIMARY KEY," +
                "MapPinTypeName TEXT," +
                "MapPinTypeDisplayName TEXT," +
                "IsGeneric BOOLEAN," +
                "IsRemoved BOOLEAN," +
                "IsReviewable BOOLEAN," +
                "MapPinCategoryId INTEGER," +
                "IsAlwaysVisible BOOLEAN," +
                "MapPinTypeImage TEXT," +
                "MarkerImageColor TEXT," +
                "MarkerImageUrl TEXT," +
                "SymbolImageColor TEXT," +
                "SymbolImagePlacementX INTEGER," +
                "SymbolImagePlacementY INTEGER," +
                "SymbolImageUrl TEXT)";
    }

    /**
     * The columns registered here are a subset of the create statement: IsRemoved and
     * MapPinTypeImage are not added.
     */
    MapPinTypeTable() {
        addColumn("MapPinTypeId", new LongColumn("MapPinTypeId"));
        addColumn("MapPinTypeName", new StringColumn("MapPinTypeName"));
        addColumn("MapPinTypeDisplayName", new StringColumn("MapPinTypeDisplayName"));
        addColumn("IsGeneric", new BooleanColumn("IsGeneric"));
        addColumn("IsReviewable", new BooleanColumn("IsReviewable"));
        addColumn("MapPinCategoryId", new LongColumn("MapPinCategoryId"));
        addColumn("IsAlwaysVisible", new BooleanColumn("IsAlwaysVisible"));
        addColumn("MarkerImageColor", new StringColumn("MarkerImageColor"));
        addColumn("MarkerImageUrl", new StringColumn("MarkerImageUrl"));
        addColumn("SymbolImageColor", new StringColumn("SymbolImageColor"));
        addColumn("SymbolImagePlacementX", new LongColumn("SymbolImagePlacementX"));
        addColumn("SymbolImagePlacementY", new LongColumn("SymbolImagePlacementY"));
        addColumn("SymbolImageUrl", new StringColumn("SymbolImageUrl"));
    }

    @Override
    public String getPrimaryKey() {
        return "MapPinTypeId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.MAP_PIN_TYPE;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinTypes");
    }

    @Override
    public String getTableKey() {
        return "MapPinTypes";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Reads the current row only. Column names must match the create statement exactly, since
        // they are looked up by name.
        MapPinTypeModel pinType = new MapPinTypeModel();
        pinType.mapPinTypeId = getLong(cursor, "MapPinTypeId");
        pinType.name = getString(cursor, "MapPinTypeName");
        pinType.displayName = getString(cursor, "MapPinTypeDisplayName");
        pinType.isGeneric = getBoolean(cursor, "IsGeneric");
        pinType.isRemoved  = getBoolean(cursor, "IsRemoved");
        pinType.isReviewable = getBoolean(cursor, "IsReviewable");
        pinType.categoryId = getLong(cursor, "MapPinCategoryId");
        pinType.isAlwaysVisible = getBoolean(cursor, "IsAlwaysVisible");
        pinType.markerImageColor = getString(cursor, "MarkerImageColor");
        pinType.markerImageUrl = getString(cursor, "MarkerImageUrl");
        pinType.symbolImageColor = getString(cursor, "SymbolImageColor");
        // Placement coordinates come from INTEGER columns and are kept as longs.
        pinType.symbolImagePlacementX = getLong(cursor, "SymbolImagePlacementX");
        pinType.symbolImagePlacementY = getLong(cursor, "SymbolImagePlacementY");
        pinType.symbolImageUrl = getString(cursor, "SymbolImageUrl");

        return pinType;
    }
}
