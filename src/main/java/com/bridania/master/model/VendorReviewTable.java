/*
 * Defines the VendorReviews table, keyed by an autoincrement ReviewId, and maps its rows to
 * VendorReview objects. The constructor registers a parser for each of seven columns, keyed and
 * named by the same constant; IsDirty has no parser. fromCursor reads those seven columns plus
 * IsDirty into the model's fields.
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

class VendorReviewTable extends AbstractModel {

    /**
     * fromCursor and the parsers use these constants, but the create statement spells the same
     * names literally, so both must change together.
     */
    protected static final String COL_ID = "ReviewId", COL_VENDOR_ID = "VendorId"
                                , COL_MENU_ITEM_ID = "MenuItemId", COL_REVIEW_DATE_TIME = "ReviewDateTime"
                                    , COL_RATING = "Rating", COL_TITLE = "Title", COL_REVIEW_TEXT = "ReviewText";


    @Override
    public Collection<String> getFieldNames() {
        // Returns a one-element list holding the table name.
        return Arrays.asList("VendorReviews");
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS VendorReviews(ReviewId INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "VendorId INTEGER,"
                + "MenuItemId INTEGER,"
                + "ReviewDateTime INTEGER,"
                + "Rating INTEGER,"
                + "Title TEXT,"
                + "ReviewText TEXT,"
                + "IsDirty INTEGER)";
    }

    VendorReviewTable() {
        super();
        registerParser(COL_ID, new LongFieldParser(COL_ID));
        registerParser(COL_VENDOR_ID, new LongFieldParser(COL_VENDOR_ID));
        registerParser(COL_MENU_ITEM_ID, new LongFieldParser(COL_MENU_ITEM_ID));
        registerParser(COL_REVIEW_DATE_TIME, new LongFieldParser(COL_REVIEW_DATE_TIME));
        // Rating is parsed as a long here but read into the int rating field by fromCursor.
        registerParser(COL_RATING, new LongFieldParser(COL_RATING));
        registerParser(COL_TITLE, new StringFieldParser(COL_TITLE));
        registerParser(COL_REVIEW_TEXT, new StringFieldParser(COL_REVIEW_TEXT));
    }

    @Override
    public String getIdColumn() {
        return COL_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.VENDOR_REVIEW;
    }

    @Override
    public String getTableName() {
        return "VendorReviews";
    }

    @Override
    public Model fromCursor(Cursor c) {
        // A new VendorReview is built on each call, so each row yields its own object.
        VendorReview vendorReview = new VendorReview();

        vendorReview.id = readLong(c, COL_ID);
        vendorReview.vendorId = readLong(c, COL_VENDOR_ID);
        vendorReview.menuItemId = readLong(c, COL_MENU_ITEM_ID);
        vendorReview.reviewDateTime = readLong(c, COL_REVIEW_DATE_TIME);
        vendorReview.rating = readInt(c, COL_RATING);
        vendorReview.title = readString(c, COL_TITLE);
        vendorReview.reviewText = readString(c, COL_REVIEW_TEXT);
        // IsDirty is read by its literal name, matching the create statement, since it has no
        // constant.
        vendorReview.dirty = readBoolean(c, "IsDirty");

        return vendorReview;
    }

}
