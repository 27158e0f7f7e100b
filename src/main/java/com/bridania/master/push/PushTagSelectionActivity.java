/*
 * Hosts PushTagSelectionFragment in the content frame with drawers disabled. It copies the
 * on_site_mode flag from the launching intent into the fragment's arguments, with false passed as
 * the fallback. It finishes when the fragment reports that the selection is done.
 */
package com.bridania.master.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;

public class PushTagSelectionActivity extends BaseActivity implements SelectionListener {

	public static final String TAG = PushTagSelectionActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDrawersEnabled(false);

		final Bundle args = new Bundle();
        // The fragment reads this flag to choose between the plain header and the header with the
        // on-site proximity toggle.
        args.putBoolean("on_site_mode", BundleUtils.getBoolean("on_site_mode", false, getIntent().getExtras()));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(ResourceIds.content_frame, Fragment.instantiate(this, PushTagSelectionFragment.class.getName(), args));
		transaction.commit();
	}

    /**
     * Called by the fragment after it has sent the tag registration, so closing here ends the
     * flow.
     */
    @Override
    public void onSelectionDone() {
        finish();
	}
}
