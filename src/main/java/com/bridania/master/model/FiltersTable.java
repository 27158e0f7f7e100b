/*
 * Maps filter data into the Filters table and back. The constructor registers parsers keyed by
 * JSON name, getCreateTableSql declares the columns, and fromCursor reads one row into a Filter2
 * by column name. FilterId is the id column and the primary key. Dates and image sizes are stored
 * as INTEGER and come back through readInt.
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

class FiltersTable extends AbstractModel{
    FiltersTable() {
        registerParser("FilterId", new LongFieldParser("FilterId"));
        registerParser("FilterName", new StringFieldParser("FilterName"));
        registerParser("FilterDescription", new StringFieldParser("FilterDescription"));
        registerParser("FilterSampleImageUrl", new StringFieldParser("FilterSampleImageUrl"));
        registerParser("SellerProductId", new StringFieldParser("SellerProductId"));
        registerParser("AvailableEndDate", new LongFieldParser("AvailableEndDate"));
        registerParser("IsAvailable", new BooleanFieldParser("IsAvailable"));
        registerParser("FilterPrice", new DoubleFieldParser("FilterPrice"));
        registerParser("FilterName", new StringFieldParser("FilterName"));
        registerParser("FilterSampleImageHeight", new LongFieldParser("FilterSampleImageHeight"));
        registerParser("FilterId", new LongFieldParser("FilterId"));
        registerParser("FilterSampleImageWidth", new LongFieldParser("FilterSampleImageWidth"));
        registerParser("FilterDescription", new StringFieldParser("FilterDescription"));
        registerParser("FilterSampleImageUrl", new StringFieldParser("FilterSampleImageUrl"));
        registerParser("AvailableStartDate", new LongFieldParser("AvailableStartDate"));
        // JsonArrayIndexColumn has its own parser and INTEGER column, and fromCursor copies it
        // into jsonArrayIndex as an int.
        registerParser("JsonArrayIndexColumn", new LongFieldParser("JsonArrayIndexColumn"));
    }

    @Override
    public String getIdColumn() {
        return "FilterId";
    }

    @Override
    public String getCreateTableSql() {
        // FilterId INTEGER PRIMARY KEY makes the filter id the SQLite row key, so two filters with
        // the same id cannot both be stored.
        return "CREATE TABLE IF NOT EXISTS Filters (SellerProductId TEXT, AvailableEndDate INTEGER, IsAvailable INTEGER, FilterPrice REAL," +
                " FilterName TEXT, FilterSampleImageHeight INTEGER, FilterId INTEGER PRIMARY KEY, ColorOverlays TEXT, FilterSampleImageWidth INTEGER," +
                " FilterDescription TEXT, FilterSampleImageUrl TEXT, AvailableStartDate INTEGER, ImageOverlays TEXT," +
                " JsonArrayIndexColumn INTEGER)";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FILTERS;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("Filters");
    }

    @Override
    public String getTableName() {
        return "Filters";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        Filter2 filter = new Filter2();

        // Every value is looked up by column name, so reordering these lines or the CREATE TABLE
        // columns does not change the result.
        filter.sellerProductId = readString(cursor, "SellerProductId");
        // The date columns are INTEGER and are narrowed to int by readInt, as are the sample image
        // width and height.
        filter.availableEndDate = readInt(cursor, "AvailableEndDate");
        filter.available = readBoolean(cursor, "IsAvailable");
        filter.price = readString(cursor, "FilterPrice");
        filter.name = readString(cursor, "FilterName");
        filter.sampleImageHeight = readInt(cursor, "FilterSampleImageHeight");
        // filterId is read as an int and widened back to long by Filter2.getId.
        filter.filterId = readInt(cursor, "FilterId");
        filter.colorOverlays = readString(cursor, "ColorOverlays");
        filter.sampleImageWidth = readInt(cursor, "FilterSampleImageWidth");
        filter.description = readString(cursor, "FilterDescription");
        filter.sampleImageUrl = readString(cursor, "FilterSampleImageUrl");
        filter.availableStartDate = readInt(cursor, "AvailableStartDate");
        // The overlay columns are copied as raw TEXT. Nothing here splits them into ColorOverlay
        // or ImageOverlay models.
        filter.imageOverlays = readString(cursor, "ImageOverlays");
        filter.jsonArrayIndex = readInt(cursor, "JsonArrayIndexColumn");

        return filter;
    }
}
