/*
 * Hosts the participant list for one event and opens artist details from it. createIntent stores
 * the event id as an extra. onCreate reads it back and, only on a fresh start, adds a
 * ParticipantsFragment for that id to the content frame; after a restore, the fragment manager
 * brings back the existing fragment instead. The fragment reaches openArtistDetail through the
 * ParticipantActionListener interface.
 */
package com.bridania.master.lineup.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.util.BundleUtils;

public class ParticipantsActivity extends BaseActivity implements ParticipantActionListener {
    public static final String TAG = ParticipantsActivity.class.getSimpleName();
    private static String EVENT_ID_KEY = "event_id";

    public static Intent createIntent(Context context, long eventId) {
        Intent intent = new Intent(context, ActivityClasses.getParticipantsActivity(context));
        intent.putExtra(EVENT_ID_KEY, eventId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersEnabled(false);

        Bundle args = getIntent().getExtras();
        // The id is read from the extras under the same key that createIntent wrote.
        long eventId = BundleUtils.getValue(EVENT_ID_KEY, Long.class, args);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds.content_frame, ParticipantsFragment.newInstance(eventId));
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items of its own.
        return true;
    }
    
    @Override
    public void openArtistDetail(long artistId) {
        startActivity(ArtistDetailActivity.createIntent(this, artistId));
    }
}
