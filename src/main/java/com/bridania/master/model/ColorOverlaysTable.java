/*
 * Stores color overlays in SQLite and reads them back. The constructor registers a parser for each
 * JSON key, getCreateTableSql declares the matching ColorOverlays columns, and fromCursor turns
 * one row back into a ColorOverlay. FilterOverlayId is both the id column and the primary key, and
 * ColorOverlay.getId returns the value read from it.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class ColorOverlaysTable extends AbstractModel{
    ColorOverlaysTable() {

        registerParser("BlendModeId", new LongFieldParser("BlendModeId"));
        registerParser("G", new LongFieldParser("G"));
        // A is the only key parsed as a double. Its column is REAL and fromCursor reads it with
        // readDouble into alpha, while every other value is an integer.
        registerParser("A", new DoubleFieldParser("A"));
        registerParser("B", new LongFieldParser("B"));
        registerParser("R", new LongFieldParser("R"));
        registerParser("OrderNum", new LongFieldParser("OrderNum"));
        registerParser("FilterId", new LongFieldParser("FilterId"));
        registerParser("FilterOverlayId", new LongFieldParser("FilterOverlayId"));
    }

    @Override
    public String getIdColumn() {
        return "FilterOverlayId";
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS ColorOverlays (BlendModeId INTEGER, G INTEGER," +
                " FilterId INTEGER, OrderNum INTEGER, FilterOverlayId INTEGER PRIMARY KEY, A REAL, B INTEGER, R INTEGER)";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.COLOR_OVERLAYS;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("ColorOverlays");
    }

    @Override
    public String getTableName() {
        return "ColorOverlays";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        ColorOverlay overlay = new ColorOverlay();

        // Columns are looked up by name, so this order need not match the CREATE TABLE order. Ids
        // are narrowed to int by readInt.
        overlay.blendModeId = readInt(cursor, "BlendModeId");
        overlay.green = readInt(cursor, "G");
        overlay.filterId = readInt(cursor, "FilterId");
        overlay.orderNum = readInt(cursor, "OrderNum");
        overlay.overlayId = readInt(cursor, "FilterOverlayId");
        overlay.alpha = readDouble(cursor, "A");
        overlay.blue = readInt(cursor, "B");
        overlay.red = readInt(cursor, "R");

        return overlay;
    }
}
