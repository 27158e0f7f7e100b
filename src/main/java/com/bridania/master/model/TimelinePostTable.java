/*
 * Maps rows of the TimelinePosts table to TimelinePost objects. The constructor registers a parser
 * per column, getCreateTableSql declares the ten columns under the table name from getTableName,
 * and fromCursor reads each column by name into a new TimelinePost. The id column name comes from
 * getIdColumn in all three places. Timestamps are declared DATETIME but handled as strings, and
 * is_rfid_post is declared INTEGER and read as a boolean.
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
 * Maps TimelinePosts rows.
 */
public class TimelinePostTable extends AbstractModel {


    protected TimelinePostTable() {
        // The id key comes from getIdColumn, which returns the constant "id", so this registers
        // under the same name the schema and fromCursor use.
        registerParser(getIdColumn(), new LongFieldParser(getIdColumn()));
        registerParser("body", new StringFieldParser("body"));
        registerParser("image_url", new StringFieldParser("image_url"));
        registerParser("artist_id", new LongFieldParser("artist_id"));
        registerParser("lineup_id", new LongFieldParser("lineup_id"));
        registerParser("location_id", new LongFieldParser("location_id"));
        registerParser("friends", new StringFieldParser("friends"));
        registerParser("created_on", new StringFieldParser("created_on"));
        registerParser("pushed_at", new StringFieldParser("pushed_at"));
        // is_rfid_post is registered with a string parser, while fromCursor reads the column with
        // readBoolean.
        registerParser("is_rfid_post", new StringFieldParser("is_rfid_post"));
    }

    @Override
    public String getCreateTableSql() {
        // Column order here differs from the parser order, which does not matter because every
        // read is by column name.
        String columns = "(" +
                getIdColumn() + " INTEGER PRIMARY KEY," +
                "body TEXT," +
                "image_url TEXT," +
                "location_id INTEGER," +
                "artist_id INTEGER," +
                "lineup_id INTEGER," +
                "friends TEXT," +
                "created_on DATETIME," +
                "pushed_at DATETIME," +
                "is_rfid_post INTEGER)";

        return "CREATE TABLE IF NOT EXISTS " + getTableName() + columns;
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Collection<String> getFieldNames() {
        // Derived from getTableName, so the single field name always equals TimelinePosts.
        return Arrays.asList(getTableName());
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_POST;
    }

    @Override
    public String getTableName() {
        return "TimelinePosts";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        TimelinePost timelinePost = new TimelinePost();
        timelinePost.id = readLong(cursor, getIdColumn());
        timelinePost.body = readString(cursor, "body");
        timelinePost.imageUrl = readString(cursor, "image_url");
        // Replaces the -1 default set in TimelinePost with whatever readLong returns for
        // artist_id; lineup_id and location_id below work the same way.
        timelinePost.artistId = readLong(cursor, "artist_id");
        timelinePost.lineupId = readLong(cursor, "lineup_id");
        timelinePost.locationId = readLong(cursor, "location_id");
        timelinePost.friends = readString(cursor, "friends");
        // created_on and pushed_at are copied as strings with no date parsing.
        timelinePost.createdOn = readString(cursor, "created_on");
        timelinePost.pushedAt = readString(cursor, "pushed_at");
        timelinePost.rfidPost = readBoolean(cursor, "is_rfid_post");

        return timelinePost;
    }
}
