package com.bridania.master.retail;

/**
 * A row's review button was pressed for the item with this id.
 */
public interface ReviewClickCallback {
    void onReviewClick(long itemId);
}
