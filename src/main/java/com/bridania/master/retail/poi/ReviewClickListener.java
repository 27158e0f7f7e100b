/*
 * Handles a tap on a POI's review. If the saved map pin already holds a note, that review opens in
 * ViewMyReviewDialog; otherwise POIDetailFragment opens its own review-writing dialog.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.retail.ReviewClickCallback;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.saves.MapPinSave;

class ReviewClickListener implements ReviewClickCallback {

    final POIDetailFragment fragment;

    ReviewClickListener(POIDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReviewClick(long poiId) {
        MapPinSave mpSave = new MapPinSave(poiId);
        // Checks whether a note is already saved, which decides between viewing that review and
        // writing a new one.
        if (mpSave.hasNote()) {
            ViewMyReviewDialog.newInstance(mpSave.getMapPinId(), ModelType.MAP_PIN_ITEM).show(fragment.getFragmentManager(), null);
        } else {
            fragment.showReviewDialog(poiId);
        }
    }
}
