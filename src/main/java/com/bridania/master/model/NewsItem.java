/*
 * News entry model that carries one story's id, title, text, two timestamps and feed id.
 * NewsSchema fills instances from database rows, and toContentValues writes the same six columns
 * back for storage. The shared static schema is the NewsSchema that describes this model's table.
 */
package com.bridania.master.model;

import android.content.ContentValues;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class NewsItem extends Model {

    public static final AbstractModel schema = new NewsSchema();

    long newsId;
    String newsTitle;
    String newsText;
    long addDate;
    long createdDate;
    long feedId;

    /**
     * Package-private so that NewsSchema.fromCursor can create an empty instance and then assign
     * the fields directly.
     */
    NewsItem() {

    }

    public NewsItem(long newsId, String title, String text, long addDate, long createdDate, long feedId) {

        this.newsId = newsId;
        this.newsTitle = title;
        this.newsText = text;
        this.addDate = addDate;
        this.createdDate = createdDate;
        this.feedId = feedId;
    }

    @Override
    public long getId() {
        return newsId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.NEWS;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsText() {
        return newsText;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getFeedId() {
        return feedId;
    }

    /**
     * Writes into the ContentValues it is given and returns that same object, so keys the caller
     * already put stay in place unless they share a column name. A null argument throws on the
     * first put. Each key is a NewsSchema column constant, so the result lines up with the News
     * table.
     */
    public ContentValues toContentValues(ContentValues initialValues) {
        ContentValues cv = initialValues;

        cv.put(NewsSchema.NEWS_ID, newsId);
        cv.put(NewsSchema.STORY_TITLE, newsTitle);
        cv.put(NewsSchema.STORY_TEXT, newsText);
        cv.put(NewsSchema.ADD_DATE, addDate);
        cv.put(NewsSchema.CREATED_DATE, createdDate);
        cv.put(NewsSchema.FEED_ID, feedId);

        return cv;
    }
}
