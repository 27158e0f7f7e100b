/*
 * Model for one feed row, filled field by field by FeedsTable.fromCursor through these
 * package-private fields. Its static TABLE is that FeedsTable, and getId and getFeedId both return
 * the AppFeedId value.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

public class Feed extends Model {
    public static final AbstractModel   TABLE   = new FeedsTable();

    long feedId;
    String name;
    boolean rssFeed;
    long lastUpdated;
    String feedUrl;
    boolean active;
    long appId;
    String feedImageUrl;
    long addDate;
    boolean slugFeed;
    String xPathQuery;

    Feed() {}

    @Override
    public long getId() {
        return feedId;
    }

    public long getFeedId() {
        return feedId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEED;
    }

    public String getName() {
        return name;
    }
}
