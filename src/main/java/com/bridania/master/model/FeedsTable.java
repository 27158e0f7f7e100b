/*
 * Defines how feeds are stored. The constructor registers a parser per JSON key, getCreateTableSql
 * declares the Feeds columns, and fromCursor rebuilds a Feed from one row by reading each column
 * by name. AppFeedId is both the id column and the primary key, so two stored rows cannot share an
 * AppFeedId.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class FeedsTable extends AbstractModel {
    FeedsTable() {
        // A new field needs a parser here, a column in getCreateTableSql and a read in fromCursor, or
        // its value never reaches Feed.
        registerParser("AppFeedId", new LongFieldParser("AppFeedId"));
        registerParser("FeedName", new StringFieldParser("FeedName"));
        // The Is* flags are parsed as booleans and kept in INTEGER columns. readBoolean in
        // fromCursor converts them back for rssFeed, active and slugFeed.
        registerParser("IsRssFeed", new BooleanFieldParser("IsRssFeed"));
        registerParser("LastUpdated", new LongFieldParser("LastUpdated"));
        registerParser("FeedUrl", new StringFieldParser("FeedUrl"));
        registerParser("IsActive", new BooleanFieldParser("IsActive"));
        registerParser("AppId", new LongFieldParser("AppId"));
        registerParser("FeedImageUrl", new StringFieldParser("FeedImageUrl"));
        registerParser("AddDate", new LongFieldParser("AddDate"));
        registerParser("IsSlugFeed", new BooleanFieldParser("IsSlugFeed"));
        registerParser("XPathQuery", new StringFieldParser("XPathQuery"));
    }

    @Override
    public String getIdColumn() {
        return "AppFeedId";
    }

    @Override
    public String getCreateTableSql() {
        // The column order here differs from the parser order. That does not matter, because every
        // read in fromCursor looks the column up by name.
        return "CREATE TABLE IF NOT EXISTS Feeds(AppFeedId INTEGER PRIMARY KEY," +
                "IsRssFeed INTEGER,LastUpdated INTEGER,FeedUrl TEXT,IsActive INTEGER,AppId INTEGER,FeedImageUrl TEXT," +
                "AddDate INTEGER,IsSlugFeed INTEGER,XPathQuery TEXT,FeedName TEXT)";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEED;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("Feeds");
    }

    @Override
    public String getTableName() {
        return "Feeds";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        Feed feed = new Feed();

        feed.feedId = readLong(cursor, "AppFeedId");
        feed.name = readString(cursor, "FeedName");
        feed.rssFeed = readBoolean(cursor, "IsRssFeed");
        // LastUpdated and AddDate are copied as raw longs, with no conversion into dates here.
        feed.lastUpdated = readLong(cursor, "LastUpdated");
        feed.feedUrl = readString(cursor, "FeedUrl");
        feed.active = readBoolean(cursor, "IsActive");
        feed.appId = readLong(cursor, "AppId");
        feed.feedImageUrl = readString(cursor, "FeedImageUrl");
        feed.addDate = readLong(cursor, "AddDate");
        feed.slugFeed = readBoolean(cursor, "IsSlugFeed");
        feed.xPathQuery = readString(cursor, "XPathQuery");

        return feed;
    }
}
