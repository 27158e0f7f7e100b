package com.bridania.master.lineup.event;

import com.bridania.master.model.Event;

/** Host of an EventReviewFragment: starts writing a review of the event. */
public interface WriteReviewListener {

    void onClickWriteReview(Event event, long eventTime);
}
