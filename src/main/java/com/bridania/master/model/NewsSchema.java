/*
 * Table description for news items, covering the column names, the CREATE TABLE statement, the
 * parsers registered per column and the mapping from a cursor row to a NewsItem. The constructor
 * registers one typed parser per column. fromCursor reads the same columns by name, and
 * NewsItem.toContentValues writes them back.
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

class NewsSchema extends AbstractModel {

    public static final String NEWS = "News";
    public static final String NEWS_ID = "NewsId";
    public static final String STORY_TITLE = "NewsTitle";
    public static final String STORY_TEXT = "NewsText";
    public static final String ADD_DATE = "AddDate";
    public static final String CREATED_DATE = "CreatedDate";
    public static final String FEED_ID = "FeedId";

    /**
     * Each parser is registered under its column name, with a long parser for the id, the dates
     * and the feed and a string parser for the title and text.
     */
    NewsSchema() {

        registerParser(NEWS_ID, new LongFieldParser(NEWS_ID));
        registerParser(STORY_TITLE, new StringFieldParser(STORY_TITLE));
        registerParser(STORY_TEXT, new StringFieldParser(STORY_TEXT));
        registerParser(ADD_DATE, new LongFieldParser(ADD_DATE));
        registerParser(CREATED_DATE, new LongFieldParser(CREATED_DATE));
        registerParser(FEED_ID, new LongFieldParser(FEED_ID));
    }

    /**
     * Returns the NewsId column name.
     */
    @Override
    public String getIdColumn() {
        return NEWS_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.NEWS;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns a single field name, "News", which is also the table name.
        return Arrays.asList(
                NEWS
        );
    }

    @Override
    public String getCreateTableSql() {
        // NewsId is the INTEGER PRIMARY KEY, the same column that getIdColumn reports. The dates
        // and the feed id are INTEGER, which matches the long parsers and readLong below.
        return "CREATE TABLE IF NOT EXISTS " + NEWS + "("
            + NEWS_ID + " INTEGER PRIMARY KEY,"
            + STORY_TITLE + " TEXT,"
            + STORY_TEXT + " TEXT,"
            + ADD_DATE + " INTEGER,"
            + CREATED_DATE + " INTEGER,"
            + FEED_ID + " INTEGER" + ")";
    }

    @Override
    public String getTableName() {
        return NEWS;
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Uses NewsItem's package-private constructor and reads every column by name, so a column
        // missing from the cursor depends on what readLong and readString do in AbstractModel.
        NewsItem news = new NewsItem();

        news.newsId = readLong(cursor, NEWS_ID);
        news.newsTitle = readString(cursor, STORY_TITLE);
        news.newsText = readString(cursor, STORY_TEXT);
        news.addDate = readLong(cursor, ADD_DATE);
        news.createdDate = readLong(cursor, CREATED_DATE);
        news.feedId = readLong(cursor, FEED_ID);

        return news;
    }
}
