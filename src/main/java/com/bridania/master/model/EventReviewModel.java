/*
 * Holds one event review row and serves it through the RecordInfo getters. Those getters map the
 * creation time to the timestamp, the rating to the count, and the review title and text to title
 * and subtitle. The fields are filled by EventReviewTable.fromCursor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class EventReviewModel extends Model implements RecordInfo {


    public final static AbstractModel table = new EventReviewTable();


    long reviewId;

    long eventId;

    int rating;

    String reviewTitle;

    String reviewText;

    long createdOn;

    boolean dirty;

    EventReviewModel(){}

    @Override
    public long getId() {
        return reviewId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_REVIEW;
    }

    @Override
    public long getTimestamp() {
        return createdOn;
    }

    @Override
    public int getCount() {
        return rating;
    }

    @Override
    public String getTitle() {
        return reviewTitle;
    }

    @Override
    public String getSubtitle() {
        return reviewText;
    }
}
