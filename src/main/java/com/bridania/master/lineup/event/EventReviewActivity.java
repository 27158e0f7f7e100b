/*
 * Hosts the review screen for a single event. onCreate loads the event from the id in the intent
 * extras and finishes the activity if that load throws. It then either gives the event to a
 * fragment restored by the system or adds a new EventReviewFragment. The fragment's write-review
 * click comes back through onClickWriteReview: before the event starts, it shows a come-back
 * message; after that, it opens the review dialog.
 */
package com.bridania.master.lineup.event;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.TimeUtils;

public class EventReviewActivity extends BaseActivity implements WriteReviewListener {

	/**
	 * Set in onCreate before any fragment is created or given the event. Both the restore path and
	 * the review dialog rely on it.
	 */
	private Event event2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDrawersEnabled(false);
		// The id must be stored under "event_id" in the launching intent's extras.
		long event_id = BundleUtils.getValue("event_id", Long.class, getIntent().getExtras());
		try {
			event2 = (Event) ModelCore.getInstance().getModel(ModelType.EVENT, event_id);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// A recreated activity gets its fragment back without the event, which lives only in a field.
		Fragment restored = getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
		if (restored instanceof EventReviewFragment) {
			((EventReviewFragment) restored).setEvent(event2);
			return;
		}
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
		fragmentManager.add(ResourceIds.content_frame, EventReviewFragment.newInstance(event2));
		fragmentManager.commit();
	}

	@Override
	public void onClickWriteReview(Event event, long eventTime) {
		// Before the event has started, only an informational dialog is shown. Its OK button has
		// no listener and just dismisses the dialog.
		if (TimeUtils.currentTime() < event.getStartSeconds()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(ResourceIds2.artist_detail_come_back_review);
			builder.setPositiveButton(getString(ResourceIds2.camera_ok), null);
			builder.show();

		} else {
			// Builds the dialog from the event loaded in onCreate, not from the event argument
			// passed in.
			if (event2 != null) {
				ReviewDialogFragment reviewDialogFragment = ReviewDialogFragment.newInstance(event2);
				reviewDialogFragment.show(getSupportFragmentManager(), "review_dialog");
			}
		}
	}
}
