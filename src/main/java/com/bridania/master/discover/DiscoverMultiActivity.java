/*
 * Hosts the discover screen fragment and carries out its navigation requests by starting the
 * artist, POI or view-all activities. The fragment is added only on a fresh start, because after a
 * restore the fragment manager brings back the existing one. Intents delivered to a running
 * instance go to the shared notification handler and then the special-launch handler.
 */
package com.bridania.master.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.AppUtils;

public class DiscoverMultiActivity extends BaseActivity implements DiscoverNavigationListener {
	/**
	 * Set only when the fragment is created here, so it stays null after a state restore.
	 */
	private DiscoverMultiFragment discoverFragment;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, DiscoverMultiActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(ResourceIds2.discover_title);

		// Skipping this on restore keeps a second fragment from stacking in the content frame.
		if (savedInstanceState == null) {
			discoverFragment = DiscoverMultiFragment.newInstance();

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			fragmentTransaction.add(ResourceIds.content_frame, discoverFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void openArtistDetail(long artistId) {
		Intent intent = ArtistDetailActivity.createIntent(this, artistId);
		startActivity(intent);	
	}

	@Override
	public void openArtistDetailForEvent(long artistId, long eventId) {
		Intent intent = ArtistDetailActivity.createIntent(this, artistId, eventId);
		startActivity(intent);
	}

	@Override
	public void openPoiDetail(long poiId) {
		Intent intent = POIDetailActivity.createIntent(this, poiId);
		startActivity(intent);
	}

	@Override
	public void openViewAll(DiscoverType type, String title) {
		startActivity(DiscoverViewAllActivity.createIntent(this, type, title));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		AppUtils.handleNotificationIntent(intent, this);
		AppUtils.handleSpecialLaunch(intent, this);
	}
}
