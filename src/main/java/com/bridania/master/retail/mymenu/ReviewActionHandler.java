package com.bridania.master.retail.mymenu;

import android.util.Log;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;

class ReviewActionHandler implements ReviewActions {

    final MyMenuFragment fragment;

    ReviewActionHandler(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param id       id of the map pin item or POI
     * @param detail   model type of the entry
     */
    @Override
    public void onClickWriteReview(long id, ModelType detail) {
        // MENU_ITEM ids are also looked up as MAP_PIN_ITEM models. A failed lookup is logged and
        // opens nothing.
        if (detail == ModelType.MENU_ITEM || detail == ModelType.MAP_PIN_ITEM) {

            MapPinItem item;
            try {
                item = (MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, id);
            } catch (Exception e) {
                Log.e(MyMenuFragment.logTag, "Null MapPinItems model returned from id " + id, e);
                return;
            }

            // The fragment is passed to the dialog as its listener. Its MapPinReviewListener and
            // PoiReviewListener methods toggle the save and reload the list.
            ReviewDialogFragment.newInstance(item, fragment).show(fragment.getFragmentManager(), null);
        } else if (detail == ModelType.POI) {
            // Model types other than these are ignored.
            ReviewPOIDialogFragment.newInstanceWithListener(id, fragment).show(fragment.getFragmentManager(), null);
        }
    }

    /**
     *
     * @param id       id of the map pin item or POI
     * @param detail   model type of the entry
     */
    @Override
    public void showReview(long id, ModelType detail) {
        // Shows the user's own rating and text read-only. The dialog closes itself for types it
        // does not handle.
        ViewMyReviewDialog dialog = ViewMyReviewDialog.newInstance(id, detail);

        dialog.show(fragment.getFragmentManager(), null);
    }
}
