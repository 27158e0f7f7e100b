/*
 * Opens the events of a single event type. It shows either a WhenFragment or an
 * EventTypeListFragment, chosen by a flag in the intent extras. createIntent always sets that flag
 * to false, so only callers that build their own arguments get the WhenFragment.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.callback.IntHandler;
import com.bridania.master.lineup.whenwhere.WhenFragment;

public class EventTypeListActivity extends BaseActivity implements IntHandler {
	public static Intent createIntent(Context context, long eventTypeId) {
		Intent intent = new Intent(context, EventTypeListActivity.class);
		Bundle args = createArguments(eventTypeId, false);
		intent.putExtras(args);
		return intent;
	}

	/**
	 * These keys must match the ones onCreate reads back.
	 */
	public static Bundle createArguments(long eventTypeId, boolean useWhen) {
		Bundle args = new Bundle();
		args.putLong("extra_event_type_id", eventTypeId);
		args.putBoolean("extra_use_when_spinner", useWhen);
		return args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDrawersEnabled(false);
		// Reads -1 when the extra is absent. EventTypeListFragment.newInstance returns null for a
		// negative id, which leads to finish below.
		long eventTypeId = getIntent().getExtras().getLong("extra_event_type_id", -1);
		BaseListFragment fragment = null;

		if (getIntent().getExtras().getBoolean("extra_use_when_spinner", false)) {
			fragment = WhenFragment.newInstance(eventTypeId, true);
		} else {
			fragment = EventTypeListFragment.newInstance(eventTypeId);
		}

		if(fragment != null) {
			// Adds the fragment only on a fresh start. After recreation the system has already put
			// back the previous fragment, so the one just built is discarded.
			if (savedInstanceState == null) {
				FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
				fragmentManager.add(ResourceIds.content_frame, fragment);
				fragmentManager.commit();
			}
		} else {
			finish();
		}
	}

	@Override
	public void handle(int value) {
	}
}
