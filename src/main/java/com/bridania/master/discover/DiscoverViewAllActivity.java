/*
 * Shows every item of one discover category. The type and title arrive as intent extras built by
 * createIntent, and the title becomes the screen title when it is non-empty. On a fresh start a
 * fragment for the type is added to the content frame. The activity handles artist and POI
 * navigation for that fragment, with drawers disabled.
 */
package com.bridania.master.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.BundleUtils;

public class DiscoverViewAllActivity extends BaseActivity implements ViewAllNavigationListener {
	public static final String TAG2 = DiscoverViewAllActivity.class.getSimpleName();

	/**
	 * Extra keys are prefixed with the class's simple name, giving keys such as
	 * "DiscoverViewAllActivity_title".
	 */
	public static final String EXTRA_DISCOVER_TYPE = TAG2 + "_discover_type";
	protected static final String EXTRA_TITLE = TAG2 + "_title";

	protected DiscoverType discoverType;
	private String title;

	public static Intent createIntent(Context context, DiscoverType type, String title) {
		Intent intent = new Intent(context, DiscoverViewAllActivity.class);

		// The cast selects the Parcelable overload of putExtra, so DiscoverType must implement
		// Parcelable or a ClassCastException is thrown.
		intent.putExtra(EXTRA_DISCOVER_TYPE, (Parcelable) type);
		intent.putExtra(EXTRA_TITLE, title);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDrawersEnabled(false);

		Bundle extras = getIntent().getExtras();

		this.title = BundleUtils.getString(EXTRA_TITLE, null, extras);
		this.discoverType = BundleUtils.getParcelable(EXTRA_DISCOVER_TYPE, DiscoverType.class, extras);

		// TextUtils.isEmpty treats a null title as empty, so the default title is kept.
		if (!TextUtils.isEmpty(this.title)) {
			setTitle(this.title);
		}

		if (savedInstanceState == null) {
			showFragment(extras);
		}
	}

	/**
	 * The extras argument is not read; the fragment gets only the type stored in onCreate.
	 */
	protected void showFragment(Bundle extras) {
		DiscoverViewAllFragment fragment = DiscoverViewAllFragment.newInstance(discoverType);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		fragmentTransaction.add(ResourceIds.content_frame, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void openArtistDetail(long artistId) {
		Intent intent = ArtistDetailActivity.createIntent(this, artistId);
		startActivity(intent);
	}

	@Override
	public void openPoiDetail(long poiId) {
		Intent i = new Intent(this, POIDetailActivity.class);
		i.putExtra("poi_id", poiId);
		startActivity(i);
	}
}
