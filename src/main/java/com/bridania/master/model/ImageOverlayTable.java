/*
 * Describes the ImageOverlays table and maps its rows to ImageOverlay models. The constructor
 * registers one parser per column, and getCreateTableSql creates the table with FilterOverlayId as
 * its key. getIdColumn names that same key, and fromCursor builds an ImageOverlay from one cursor
 * row.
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

/**
 * Model table for ImageOverlays table<br>
 */
class ImageOverlayTable extends AbstractModel {

    /**
     * For every field here the parser key equals the column name; A is parsed as a double and
     * stored as REAL.
     */
    ImageOverlayTable() {
        //Init parsers for all fields
        this.registerParser("IsUseSource", new BooleanFieldParser("IsUseSource"));
        this.registerParser("BlendModeId", new LongFieldParser("BlendModeId"));
        this.registerParser("OrderNum", new LongFieldParser("OrderNum"));
        this.registerParser("FilterId", new LongFieldParser("FilterId"));
        this.registerParser("FilterOverlayId", new LongFieldParser("FilterOverlayId"));
        this.registerParser("A", new DoubleFieldParser("A"));
        this.registerParser("ImageOverlayUrl", new StringFieldParser("ImageOverlayUrl"));
        this.registerParser("Height", new LongFieldParser("Height"));
        this.registerParser("Width", new LongFieldParser("Width"));
    }

    @Override
    public String getCreateTableSql() {
        // FilterOverlayId is the INTEGER PRIMARY KEY, so getIdColumn must return it; FilterId is
        // an ordinary column and may repeat across rows.
        return "CREATE TABLE IF NOT EXISTS ImageOverlays (IsUseSource INTEGER, BlendModeId INTEGER, FilterId INTEGER, OrderNum INTEGER, FilterOverlayId INTEGER PRIMARY KEY, A REAL, ImageOverlayUrl TEXT, Height INTEGER, Width INTEGER)";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.IMAGE_OVERLAYS;
    }

    @Override
    public String getIdColumn() {
        return "FilterOverlayId";
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("ImageOverlays");
    }

    @Override
    public String getTableName() {
        // This name matches the one in getCreateTableSql, and getFieldNames returns the same
        // string.
        return "ImageOverlays";
    }

    @Override
    public Model fromCursor(Cursor c) {
        ImageOverlay imageOverlay = new ImageOverlay();

        // Only FilterOverlayId is copied into the model; every other ImageOverlay field keeps its default
        // value.
        imageOverlay.imageOverlayId = readLong(c, "FilterOverlayId");

        return imageOverlay;
    }
}
