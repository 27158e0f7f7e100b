/*
 * Hosts the fragment that shares an object with Facebook friends, with the navigation drawers
 * turned off.
 */
package com.bridania.master.facebook.sharing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

public class FacebookObjectShareWithFriendsActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDrawersEnabled(false);
		
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			Fragment contents = Fragment.instantiate(this, FacebookObjectShareWithFriendsFragment.class.getName());
			t.replace(ResourceIds.content_frame, contents);
			t.commit();
		}
	}
}
