/*
 * Hosts the radio screen. It places the radio fragment in the content frame and acts on that
 * fragment's requests to open the history screen or the external banner link. createIntent builds
 * a single-top intent with a "StartRadio" extra, so an instance already on top of the stack is
 * reused instead of a second one being created.
 */
package com.bridania.master.radio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.history.RadioHistoryActivity;

public class RadioActivity extends BaseActivity implements PlaybackControlListener {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RadioActivity.class);
        intent.putExtra("StartRadio", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResourceIds2.radio_title);
        setDrawersEnabled(true);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment frag = Fragment.instantiate(this, RadioFragment.class.getName());
            ft.add(ResourceIds.content_frame, frag);
            ft.commit();
        }
    }

    @Override
    public void openHistory() {
        startActivityClosingDrawers(this, RadioHistoryActivity.class, false);
    }

    @Override
    public void onPlaybackStarting() {
    }

    @Override
    public void openTuneIn() {
        // The banner URL is read from session preferences at click time and opened with
        // ACTION_VIEW in whichever app handles it.
        Intent tuneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceProvider.getSessionPrefs().getRadioBannerUrl()));
        startActivity(tuneIntent);
    }
}
