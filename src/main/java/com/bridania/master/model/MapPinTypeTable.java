/*
 * Maps rows of the MapPinTypes table onto MapPinTypeModel objects for the model registry.
 * getCreateTableSql defines the columns, the constructor registers a parser for each field key it
 * accepts, and fromCursor copies the cursor's current row into a new model. Together, getIdColumn
 * and getTableName let ModelRegistry.getModel select one pin type by MapPinTypeId.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

/**
 * Here the create statement, getTableName and getFieldNames all use MapPinTypes. The map pin item
 * and sub type tables use a singular table key instead.
 */
class MapPinTypeTable extends AbstractModel {

    @Override
    public String getCreateTableSql() {
        // Because of IF NOT EXISTS, running this again leaves an existing table and its columns
        // unchanged, so a column added here does not appear in a table that was created earlier.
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
     * Each key is also passed as its parser's own name. BOOLEAN columns get a BooleanFieldParser,
     * INTEGER columns a LongFieldParser and TEXT columns a StringFieldParser, following the types
     * in the create statement.
     */
    MapPinTypeTable() {
        registerParser("MapPinTypeId", new LongFieldParser("MapPinTypeId"));
        registerParser("MapPinTypeName", new StringFieldParser("MapPinTypeName"));
        registerParser("MapPinTypeDisplayName", new StringFieldParser("MapPinTypeDisplayName"));
        registerParser("IsGeneric", new BooleanFieldParser("IsGeneric"));
        registerParser("IsReviewable", new BooleanFieldParser("IsReviewable"));
        registerParser("MapPinCategoryId", new LongFieldParser("MapPinCategoryId"));
        registerParser("IsAlwaysVisible", new BooleanFieldParser("IsAlwaysVisible"));
        registerParser("MarkerImageColor", new StringFieldParser("MarkerImageColor"));
        registerParser("MarkerImageUrl", new StringFieldParser("MarkerImageUrl"));
        registerParser("SymbolImageColor", new StringFieldParser("SymbolImageColor"));
        registerParser("SymbolImagePlacementX", new LongFieldParser("SymbolImagePlacementX"));
        registerParser("SymbolImagePlacementY", new LongFieldParser("SymbolImagePlacementY"));
        registerParser("SymbolImageUrl", new StringFieldParser("SymbolImageUrl"));
    }

    /**
     * ModelRegistry.getModel puts this column into its WHERE clause, so it must name the PRIMARY
     * KEY column.
     */
    @Override
    public String getIdColumn() {
        return "MapPinTypeId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.MAP_PIN_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinTypes");
    }

    /**
     * ModelRegistry.getModel splices this name directly into its SELECT, so it must equal the
     * table name in the create statement, MapPinTypes, with the trailing s.
     */
    @Override
    public String getTableName() {
        return "MapPinTypes";
    }

    /**
     * Reads from the cursor's current row. MapPinTypeName fills the model's name field and
     * MapPinCategoryId fills categoryId, and the symbol placement values are read as longs.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinTypeModel pinType = new MapPinTypeModel();
        pinType.mapPinTypeId = readLong(cursor, "MapPinTypeId");
        pinType.name = readString(cursor, "MapPinTypeName");
        pinType.displayName = readString(cursor, "MapPinTypeDisplayName");
        pinType.isGeneric = readBoolean(cursor, "IsGeneric");
        pinType.isRemoved  = readBoolean(cursor, "IsRemoved");
        pinType.isReviewable = readBoolean(cursor, "IsReviewable");
        pinType.categoryId = readLong(cursor, "MapPinCategoryId");
        pinType.isAlwaysVisible = readBoolean(cursor, "IsAlwaysVisible");
        pinType.markerImageColor = readString(cursor, "MarkerImageColor");
        pinType.markerImageUrl = readString(cursor, "MarkerImageUrl");
        pinType.symbolImageColor = readString(cursor, "SymbolImageColor");
        pinType.symbolImagePlacementX = readLong(cursor, "SymbolImagePlacementX");
        pinType.symbolImagePlacementY = readLong(cursor, "SymbolImagePlacementY");
        pinType.symbolImageUrl = readString(cursor, "SymbolImageUrl");

        return pinType;
    }
}
