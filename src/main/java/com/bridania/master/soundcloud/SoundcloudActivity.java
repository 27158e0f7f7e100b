/*
 * Hosts a two-page pager for one SoundCloud user: the radio player page at index 0 and the song
 * list page at index 1. The user name and section type come from intent extras, which the static
 * factories write. Those factories also check the shared RadioPlayer and decide whether to stop
 * playback and reset its stream to the new user. onCreate registers the section with RadioPlayer,
 * builds the pages and starts a SoundcloudFetchTask. The fragment callbacks then switch pages,
 * broadcast selected song ids locally, or close the activity when no playlist loads.
 */
package com.bridania.master.soundcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class SoundcloudActivity extends PagerActivity implements SoundcloudRadioCallbacks, SoundcloudFragmentCallbacks
{

    public static final String TAG = SoundcloudActivity.class.getSimpleName();

	String userName;
	SoundcloudSection sourceType;
	ArrayList<SoundcloudSong> songs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		setTabStripEnabled(true);
        setDrawersEnabled(false);
		setTitle("SoundCloud");
		// These keys must match the extras written by createRadioIntent and createArtistIntent;
		// either value is missing if the launching intent did not set it.
		userName = BundleUtils.getValue("soundcloud_user", String.class, getIntent().getExtras());
		sourceType = BundleUtils.getValue("soundcloud_type", SoundcloudSection.class, getIntent().getExtras());

		// The section stored here is what the factories later read back through
		// getSoundcloudCallback when deciding whether to keep the current playback.
		RadioPlayer.setSoundcloudCallback(sourceType);
		setPagerAdapter(createPagerAdapter());

        String outstandingUsername = RadioPlayer.getStreamUrl();
        // getStreamUrl holds the user name the player was last reset to. When nothing is loaded,
        // or it belongs to another user, the activity opens on the list page instead of the player
        // page.
        if(outstandingUsername == null || !outstandingUsername.equals(userName))
        {
            getViewPager().setCurrentItem(1);
        }

        //
        // now set the title
        //
		if(sourceType == SoundcloudSection.RADIO)
		{
			// Replaces the generic title set above, for radio launches only.
			setTitle(ResourceIds2.radio_title);
		}
		
		// Kick off SoundcloudFetchTask to load songs
		songs = new ArrayList<SoundcloudSong>();
		AppUtils.executeTask(new SoundcloudFetchTask(this, this));
	}

	@Override
	protected void onResume()
    {
		super.onResume();
	}

	/**
	 * Keeps the current playback only for a null user or the user already streaming, and then only
	 * if the player is playing or its registered section is set to something other than RADIO. For
	 * example, if user "a" is streaming and playing, a radio intent for "a" leaves playback
	 * running. Any other case stops playback and resets the stream to username.
	 */
	public static Intent createRadioIntent(Context context, SoundcloudSection sourceType, String username)
    {
		Intent result = new Intent(context, ActivityClasses.getSoundcloudActivity(context));
		result.putExtra("soundcloud_type", SoundcloudSection.RADIO);
		result.putExtra("soundcloud_user", username);

		//
		// Stops playback and resets the stream if necessary
		//
		if(username == null || username.equals(RadioPlayer.getStreamUrl()))
		{
            if(RadioPlayer.getInstance(context).isPlaying())
            {
                return result;
            }
            if(RadioPlayer.getInstance(context).getSoundcloudCallback()!=null && RadioPlayer.getInstance(context).getSoundcloudCallback().equals(SoundcloudSection.RADIO)==false)
            {
                return result;
            }
		}
		// Playback is stopped before the stream is switched, so the old user's audio does not keep
		// running under the new user's name.
		RadioPlayer.getInstance(context).stopPlayback(false);
		RadioPlayer.setStreamUrlAndReset(username);
		return result;
	}
	
	/**
	 * Unlike the radio factory, this does not check whether the player is playing. For the same or
	 * a null user, playback survives only when the registered section is non-null and not ARTIST;
	 * otherwise it is stopped and the stream is reset.
	 */
	public static Intent createArtistIntent(Context context, String userName)
    {
		Intent result = new Intent(context, SoundcloudActivity.class);
		result.putExtra("soundcloud_type", SoundcloudSection.ARTIST);
		result.putExtra("soundcloud_user", userName);

		//
		// Stops playback and resets the stream if necessary
		//
		if(userName == null || userName.equals(RadioPlayer.getStreamUrl()))
		{
			if(RadioPlayer.getInstance(context).getSoundcloudCallback()!=null && RadioPlayer.getInstance(context).getSoundcloudCallback().equals(SoundcloudSection.ARTIST)==false)
            {
                return result;
            }
		}
		RadioPlayer.getInstance(context).stopPlayback(false);
		RadioPlayer.setStreamUrlAndReset(userName);
		return result;
	}

	public TabPagerAdapter createPagerAdapter()
    {
		TabPagerAdapter adapter = new TabPagerAdapter(this, createPages());
		return adapter;
	}

	/**
	 * Both tabs share one Bundle carrying the user name, with festRadioKey true only for the RADIO
	 * section. The add order fixes radio at index 0 and list at index 1, which onCreate,
	 * onDataReady and onBackPressed depend on.
	 */
	public List<TabInfo> createPages()
    {
		List<TabInfo> infoList = new ArrayList<TabInfo>();
		Bundle args = new Bundle();
		if(sourceType == SoundcloudSection.RADIO)
		{
			args.putBoolean(SoundcloudRootFragment.festRadioKey, true);
		}
		else
		{
			args.putBoolean(SoundcloudRootFragment.festRadioKey, false);
		}
		args.putString(SoundcloudRootFragment.soundcloudUserKey, userName);
		infoList.add(new TabInfo(SoundcloudRadioFragment.class, getString(ResourceIds2.soundcloud_radio_title), "Radio", args));
		infoList.add(new TabInfo(SoundcloudListFragment.class, getString(ResourceIds2.soundcloud_list_title), "List", args));
		return infoList;
	}
	
	@Override
	public void onClickRadio(View v)
    {
		super.closeDrawers();
	}

	/**
	 * Advances one page. The radio page calls this from its list button, which moves the pager
	 * from the player page (0) to the list page (1).
	 */
	@Override
	public void onDataReady()
    {
		setCurrentPage(getCurrentPage()+1);
	}
	
	/**
	 * Called when no songs could be loaded: shows the connection error and closes the activity.
	 */
	@Override
	public void onPlaylistEmpty()
    {
		Toast.makeText(this, ResourceIds2.soundcloud_connection_error, Toast.LENGTH_LONG).show();
		finish();
	}
	
	@Override
	public void onSongSelected(long songId)
    {
	    // Fragments listening for this action receive the id under "soundcloud_song_id"; the
	    // action string must match what they register for.
	    Intent i = new Intent("com.bridania.master.soundcloud.action.SONG_RECEIVE");
	    i.putExtra("soundcloud_song_id", songId);
	    Log.d(TAG, "onUpdateSong() - sending broadcast to fragments");
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}

    @Override
    public void onBackPressed()
    {
        // Back from the list page returns to the player page; only on page 0 does the default back
        // handling run.
        if(getViewPager().getCurrentItem() != 0)
        {
            getViewPager().setCurrentItem(0);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
