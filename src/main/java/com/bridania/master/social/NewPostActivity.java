package com.bridania.master.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;

public class NewPostActivity extends BaseActivity {

    /**
     * Also used as the log tag by the fragment's lifecycle logs.
     */
    final static String tag = NewPostActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are copied key by key into a fresh Bundle. The fragment reads the same key names,
        // so renaming one means changing both sides.
        Bundle args = this.getIntent().getExtras();

        String message = BundleUtils.getValue("message", null, args);
        boolean fromAtHash = BundleUtils.getValue("fromArtist", false, args);
        String postLink = BundleUtils.getValue("link_url", null, args);
        boolean postOnFacebook = BundleUtils.getValue("is_facebook", false, args);
        boolean postOnTwitter = BundleUtils.getValue("is_twitter", false, args);
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("message", message);
        fragmentArgs.putBoolean("fromArtist", fromAtHash);
        fragmentArgs.putString("link_url", postLink);
        fragmentArgs.putBoolean("is_facebook", postOnFacebook);
        fragmentArgs.putBoolean("is_twitter", postOnTwitter);

        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        // Fragment.instantiate builds the fragment through its public no-argument constructor and
        // attaches fragmentArgs as its arguments.
        trans.add(ResourceIds.content_frame,
                Fragment.instantiate(this,
                        NewPostActivity$NewPostFragment.class.getName(),
                        fragmentArgs));
        trans.commit();
    }

}
