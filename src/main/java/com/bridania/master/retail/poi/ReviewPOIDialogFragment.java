/*
 * Dialog for rating and reviewing one POI, whose id arrives in the arguments under poi_id.
 * onViewCreated binds the four star views and the submit and cancel buttons. onClick stores the
 * chosen star count both in the RatingHolder and as its String tag. submitReview reads that tag,
 * logs an analytics event and refuses to send when no star was chosen. Otherwise it saves the
 * rating and text locally and hands all fields to ReviewSubmitTask.
 */
package com.bridania.master.retail.poi;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

public class ReviewPOIDialogFragment extends BaseDialogFragment implements Animation.AnimationListener {

	long poiId;
	final static String TAG = ReviewPOIDialogFragment.class.getSimpleName();
	private TextView noRatingText;
	private EditText reviewText;
	private EditText reviewTitleText;
	private RatingHolder ratingHolder;
	private String userId;
	String lastRating;
	/**
	 * Optional; it stays null when the dialog is built through newInstance.
	 */
	PoiReviewListener listener;

	public static ReviewPOIDialogFragment newInstance(long id) {
		return newInstanceWithListener(id, null);

	}

	public static ReviewPOIDialogFragment newInstanceWithListener(long id, PoiReviewListener listener) {
		ReviewPOIDialogFragment frag = new ReviewPOIDialogFragment();
		Bundle data = new Bundle();
		data.putLong("poi_id", id);
		frag.setArguments(data);
		// The listener is set on the instance, not stored in the arguments Bundle.
		frag.setListener(listener);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);

		// no title
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return d;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.review_vendor_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		poiId = BundleUtils.getAs("poi_id", Long.class, new Bundle[]{this.getArguments()});
		userId = PreferenceProvider.getMainPrefs().getUdid();

		// The no rating text on the popup.
		noRatingText = (TextView) view.findViewById(ResourceIds.no_rating);

		// The review text on the popup.
		reviewText = (EditText) view.findViewById(ResourceIds.write_review);

		reviewTitleText = (EditText) view.findViewById(ResourceIds.review_title);

		ratingHolder = (RatingHolder) view.findViewById(ResourceIds.rating_box);
		// Rating and tag both start at 0, which submitReview treats as no rating chosen.
		ratingHolder.setRating(0);
		ratingHolder.setTag("0");

		bindClickViews(new View[]{ratingHolder.findViewById(ResourceIds.rate1), ratingHolder.findViewById(ResourceIds.rate2),
			ratingHolder.findViewById(ResourceIds.rate3), ratingHolder.findViewById(ResourceIds.rate4)});

		bindClicks(new int[]{ResourceIds.rating_submit, ResourceIds.rating_cancel});
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == ResourceIds.rate1) {
			ratingHolder.setRating(1);
			ratingHolder.setTag("1");
		} else if (id == ResourceIds.rate2) {
			ratingHolder.setRating(2);
			ratingHolder.setTag("2");
		} else if (id == ResourceIds.rate3) {
			ratingHolder.setRating(3);
			ratingHolder.setTag("3");
		} else if (id == ResourceIds.rate4) {
			ratingHolder.setRating(4);
			ratingHolder.setTag("4");
		} else if (id == ResourceIds.rating_cancel) {
			dismiss();
		} else if (id == ResourceIds.rating_submit) {
			submitReview();
		} else {
            super.onClick(view);
        }
	}

	public void setListener(PoiReviewListener listener) { this.listener = listener; }

	public void submitReview() {

        // The tag, not the displayed stars, is what gets parsed and submitted.
        String strRating = ratingHolder.getTag().toString();
        try {
            long rating = Long.parseLong(strRating);
            // The analytics event goes out before the no-rating check, so a rejected submission
            // with rating 0 is still counted.
            Analytics.sendEvent(getActivity(),
                getResources().getString(ResourceIds2.analytics_category_review),
                getResources().getString(ResourceIds2.analytics_action_poi),
                String.valueOf(poiId), rating);
        } catch(NumberFormatException e) {
            Log.e(TAG, "Unable to parse rating for analytics. tag: "+strRating, e);
            e.printStackTrace();
        }

		Integer dbId = PreferenceProvider.getMainPrefs().getAppId();

		Log.i(TAG, "Submitted review with Id: " + poiId);

        String reviewTextValue = "";
        String reviewTitleValue = "";

		if (reviewText.getText() != null) {
            reviewTextValue = reviewText.getText().toString();
		}
		if (reviewTitleText != null && reviewTitleText.getText() != null) {
            reviewTitleValue = reviewTitleText.getText().toString();
		}

		// With rating 0 the no-rating message is shown and the dialog stays open without sending
		// anything.
		if (strRating == null || strRating.equals("0")) {
			noRatingText.setVisibility(View.VISIBLE);
			return;
		}

		// Whole seconds since the Unix epoch.
		long time = System.currentTimeMillis() / 1000;

		// The fields go in this order: user id, POI id, rating, review text, review title, app id
		// and time.
		String[] params = new String[] {
				userId,
				String.valueOf(poiId),
				strRating,
				reviewTextValue,
            reviewTitleValue,
				dbId.toString(),
				String.valueOf(time)
		};
        // The rating and text are saved locally before the submit task is started.
        new PoiSave(poiId).setKeys(strRating, reviewTextValue);
		AppUtils.executeTask(new ReviewSubmitTask(this), params);
	}

}
