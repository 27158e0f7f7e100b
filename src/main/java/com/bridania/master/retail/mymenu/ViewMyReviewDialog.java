/*
 * A read-only dialog that shows the user's saved rating and review text for a map pin item or a
 * POI. The id travels in the arguments bundle, while the model type is set directly on the
 * instance and written to saved state so it survives recreation. onViewCreated dismisses the
 * dialog when the id or type is missing, and otherwise fills the rating and text from the matching
 * save record. Only the cancel button closes it from inside.
 */
package com.bridania.master.retail.mymenu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.util.BundleUtils;

public class ViewMyReviewDialog extends BaseDialogFragment {

    private long mapPinId;

    private RatingHolder ratingBox;
    private TextView reviewText;

    private ModelType modelType;

    public static ViewMyReviewDialog newInstance(long mapPinId, ModelType modelType) {
        ViewMyReviewDialog dialog = new ViewMyReviewDialog();
        Bundle args = new Bundle();
        args.putLong("map_pin_id", mapPinId);
        // The model type is not put in the arguments, so after recreation it comes back only from
        // onSaveInstanceState.
        dialog.setModelType(modelType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(Layout.view_my_review_dialog, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why it
        // is done here and not in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the field is null again, so the type is read back from the state
        // written in onSaveInstanceState.
        if (modelType == null && savedInstanceState != null) {
            modelType = (ModelType) savedInstanceState.getSerializable("model_type");
        }
        Bundle args = getArguments();
        // -1 marks a missing id. The dialog is dismissed, but the rest of this method still runs.
        mapPinId = BundleUtils.getValue("map_pin_id", -1L, args);
        if (mapPinId == -1) {
            getDialog().dismiss();
        }

        ((TextView) view.findViewById(ResourceIds.review_header)).setText("My Rating");
        ratingBox = (RatingHolder) view.findViewById(ResourceIds.rating_box);
        reviewText = (TextView) view.findViewById(ResourceIds.review_text);


        // Any other type, including MENU_ITEM or null, dismisses the dialog.
        if (modelType == ModelType.MAP_PIN_ITEM) {
            showMapPinReview(mapPinId);
        } else if (modelType == ModelType.POI) {
            showPoiReview(mapPinId);
        } else {
            getDialog().dismiss();
        }

        bindClicks(ResourceIds.rating_cancel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.rating_cancel) {
            getDialog().dismiss();
        } else {
            super.onClick(v);
        }
    }

    private void showMapPinReview(long id) {
        MapPinSave save = new MapPinSave(id);

        // A map pin save keeps its rating in keyAdd2 and its text in keyAdd1.
        if (save.hasNote()) {
            int rating = save.getKeyAdd2Int();
            // A rating of 0 or less leaves the rating box as the layout set it.
            if (rating > 0) {
                ratingBox.setRating(rating);
            }
            String keyAdd1 = save.getKeyAdd1();
            if (reviewText != null) {
                reviewText.setText(keyAdd1);
            }
        }
    }

    private void showPoiReview(long id) {
        PoiSave save = new PoiSave(id);

        // A POI save keeps the fields the other way round from a map pin save: the rating is in
        // keyAdd1 and the text is in keyAdd2.
        if (save.hasNote()) {
            int rating = save.getKeyAdd1Int();
            if (rating > 0) {
                ratingBox.setRating(rating);
            }
            String keyAdd1 = save.getKeyAdd2();
            if (reviewText != null) {
                reviewText.setText(keyAdd1);
            }
        }
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onViewCreated that restores the type after recreation.
        outState.putSerializable("model_type", modelType);
    }
}
