package com.bridania.master.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;

/**
 * Base for profile screens; each subclass supplies the fragment through createFragment.
 */
public abstract class ProfileActivity extends BaseActivity {
	private static final String TAG7 = ProfileActivity.class.getSimpleName();

	protected ProfileFragment fragment;
	public abstract ProfileFragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDrawersEnabled(false);

		// Built once; createFragment also runs on a restore, as subclasses read their extras there, but a
		// restored fragment is reused. A null from createFragment leaves the content frame empty.
		if (fragment == null) {
			fragment = createFragment();

			ProfileFragment restored = savedInstanceState == null ? null
					: (ProfileFragment) getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
			if (restored != null) {
				fragment = restored;
			} else if (fragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(ResourceIds.content_frame, fragment);
				ft.commit();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishAll();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void startActivity(Intent intent) {
		// every launch expects a result so a child profile can close this one too
		startActivityForResult(intent, 3941);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only launches made through startActivity carry 3941, so other results cannot trigger the
		// chained close.
		if (requestCode == 3941 &&
				data != null) {
			boolean finishAll = BundleUtils
					.getValue("finish_all", Boolean.valueOf(false), data.getExtras()).booleanValue();

			if (finishAll) {
				finishAll();
			}
		}
	}

	private void finishAll() {
		Intent returnIntent = new Intent();
		// The result must be set before finish() for the launching profile to receive it.
		returnIntent.putExtra("finish_all", true);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
}
