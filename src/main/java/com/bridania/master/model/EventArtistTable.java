/*
 * Describes the EventArtists table that links artists to events: its create statement, a parser
 * for each column, and the id and type lookups. The constructor registers one parser per column,
 * keyed and named by the same constant. fromCursor turns a query row into an EventArtistModel.
 * Only the id column is copied into the model; the artist and event columns are stored in the
 * table but not read back here.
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

/**
 * Tracks relationship between artists and events.
 * 
 */
class EventArtistTable extends AbstractModel {

    /**
     * These column names are shared by the create statement, the parser registrations and
     * fromCursor, so renaming one changes the schema and the parsing together.
     */
    public static final String COL_ID = "EventArtistId";
    public static final String COL_ARTIST_ID = "ArtistId";
    public static final String COL_ARTIST_NAME = "ArtistName";
    public static final String COL_ARTIST_TITLE = "ArtistTitle";
    public static final String COL_ARTIST_COMPANY = "ArtistCompany";
    public static final String COL_EVENT_ID = "EventId";
    public static final String COL_EVENT_TITLE = "EventTitle";

	@Override
	public Collection<String> getFieldNames() {
		// Returns a one-element list holding the table name.
		return Arrays.asList("EventArtists");
	}

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS EventArtists("
                + COL_ID + " INTEGER PRIMARY KEY,"
                + COL_ARTIST_ID + " INTEGER,"
                + COL_ARTIST_NAME + " TEXT,"
                + COL_ARTIST_TITLE + " TEXT,"
                + COL_ARTIST_COMPANY + " TEXT,"
                + COL_EVENT_ID + " INTEGER,"
                + COL_EVENT_TITLE + " TEXT)";
    }

	EventArtistTable() {
		super();
        registerParser(COL_ID, new LongFieldParser(COL_ID));
        registerParser(COL_ARTIST_ID, new LongFieldParser(COL_ARTIST_ID));
        registerParser(COL_ARTIST_NAME, new StringFieldParser(COL_ARTIST_NAME));
        registerParser(COL_ARTIST_TITLE, new StringFieldParser(COL_ARTIST_TITLE));
        registerParser(COL_ARTIST_COMPANY, new StringFieldParser(COL_ARTIST_COMPANY));
        registerParser(COL_EVENT_ID, new LongFieldParser(COL_EVENT_ID));
        registerParser(COL_EVENT_TITLE, new StringFieldParser(COL_EVENT_TITLE));
	}

	/**
	 * Returns the id column name.
	 */
	@Override
	public String getIdColumn() {
        return COL_ID;
	}
	
	@Override
	public ModelType getModelType() {
		return ModelType.EVENT_ARTIST;
	}

	@Override
	public String getTableName() {
		return "EventArtists";
	}

    @Override
    public Model fromCursor(Cursor c) {
        final EventArtistModel eavm = new EventArtistModel();

        // Reads only EventArtistId; the artist and event columns stay in the table but are not
        // copied onto the model.
        eavm.eventArtistId = readLong(c, COL_ID);
        return eavm;
    }

}
