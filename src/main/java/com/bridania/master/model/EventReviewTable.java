/*
 * Defines the EventReviews table, whose ReviewId is an autoincrement key, and maps its rows to
 * EventReviewModel objects. The constructor registers parsers for five columns and leaves ReviewId
 * and IsDirty without one. fromCursor reads all seven columns, including those two.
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

class EventReviewTable extends AbstractModel {

    public static final String COL_EVENT_ID = "EventId";
    public static final String COL_RATING = "Rating";
    public static final String COL_TITLE = "ReviewTitle";
    public static final String COL_TEXT = "ReviewText";
    public static final String COL_CREATED = "CreatedOn";

	@Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("EventReviews");
    }

    @Override
    public String getCreateTableSql() {
        // ReviewId and IsDirty are written literally rather than through constants, so getIdColumn
        // and fromCursor must use the same spellings.
        return "CREATE TABLE IF NOT EXISTS EventReviews(ReviewId INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COL_EVENT_ID + " INTEGER,"
                + COL_RATING + " INTEGER,"
                + COL_TITLE + " TEXT,"
                + COL_TEXT + " TEXT,"
                + COL_CREATED + " INTEGER,"
                + "IsDirty INTEGER)";
    }

    EventReviewTable() {
		super();
        registerParser(COL_EVENT_ID, new LongFieldParser(COL_EVENT_ID));
        // Rating is parsed as a long here but read into the int rating field in fromCursor.
        registerParser(COL_RATING, new LongFieldParser(COL_RATING));
        registerParser(COL_TITLE, new StringFieldParser(COL_TITLE));
        registerParser(COL_TEXT, new StringFieldParser(COL_TEXT));
        registerParser(COL_CREATED, new LongFieldParser(COL_CREATED));
	}

	/**
	 * Returns the id column name.
	 */
	@Override
	public String getIdColumn() {
        return "ReviewId";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.EVENT_REVIEW;
	}

	@Override
	public String getTableName() {
		return "EventReviews";
	}

    @Override
    public Model fromCursor(Cursor c) {
        // A new model is made on each call, so no instance is shared between rows.
        EventReviewModel evm = new EventReviewModel();

        // ReviewId is read by its literal name and must match getIdColumn and the CREATE
        // statement.
        evm.reviewId = readLong(c, "ReviewId");
        evm.eventId = readLong(c, COL_EVENT_ID);
        evm.rating = readInt(c, COL_RATING);
        evm.reviewTitle = readString(c, COL_TITLE);
        evm.reviewText = readString(c, COL_TEXT);
        evm.createdOn = readLong(c, COL_CREATED);
        evm.dirty = readBoolean(c, "IsDirty");

        return evm;
    }

}
