/*
 * Player page: shows the current song's title, artist and artwork, a progress bar on a 0–320 scale
 * and elapsed/remaining time, with play/pause, next, previous and list buttons. It shares
 * RadioPlayer with the list page. When the player is already playing as the view is created, it
 * takes the player's index, user and songs instead of its own. Songs that arrive during playback
 * are kept in pendingSongs, and setCurrentSong only adopts them when the player's user differs
 * from this fragment's. viewCreated holds off UI refreshes until the views are bound.
 */
package com.bridania.master.soundcloud;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.view.AspectRatioImageView;
import com.bridania.master.view.FestImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoundcloudRadioFragment extends SoundcloudRootFragment implements View.OnClickListener
{
    public static String TAG = SoundcloudRadioFragment.class.getSimpleName();

	/**
	 * Looked up in onAttach; used only by the list button to ask the host to move to the next
	 * page.
	 */
	private SoundcloudRadioCallbacks callback;
	private AspectRatioImageView albumArt;
	private TextView songNameText, artistNameText;
	private ProgressBar progressBar;
	TextView elapsedText, remainingText;
	private View listButton;
	private ImageView previousButton, nextButton;
	private FestImageView playPauseButton;
	/**
	 * Song list received while the player was playing, held back so the running playback and its
	 * index are not disturbed.
	 */
	private List<SoundcloudSong> pendingSongs;
	private boolean viewCreated = false;

    @Override
    public String getFragmentKey()
    {
        return TAG;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		return inflater.inflate(Layout.soundcloud_radio_player, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		albumArt = (AspectRatioImageView) view.findViewById(ResourceIds.radio_album_art);
		songNameText = (TextView) view.findViewById(ResourceIds.radio_song_name);
		artistNameText = (TextView) view.findViewById(ResourceIds.radio_artist_name);
		progressBar = (ProgressBar) view.findViewById(ResourceIds.radio_progress_bar);
        elapsedText = (TextView) view.findViewById(ResourceIds.radio_song_elapsed_text);
        remainingText = (TextView) view.findViewById(ResourceIds.radio_song_remaining_text);

		// Setup progress bar styling
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Only the progress layer is tinted with the main color; the other layers keep their own
        // look.
        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        progressDrawable.setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        // 320 matches the scale that updateProgress computes.
        progressBar.setMax(320);

		listButton = view.findViewById(ResourceIds.radio_list_btn);
		playPauseButton = (FestImageView) view.findViewById(ResourceIds.radio_play_pause);
		nextButton = (ImageView) view.findViewById(ResourceIds.radio_next);
		previousButton = (ImageView) view.findViewById(ResourceIds.radio_previous);
		bindClickViews(listButton, playPauseButton, nextButton, previousButton);

		//
		// Set up the radio UI to display current stats
		//
		if(RadioPlayer.getInstance(getActivity()).isPlaying() == true)
		{
			// Copies the running player's position, user and list into this fragment and reports
			// the player's song id through the base class's callbacks. The cast assumes the
			// player's list is an ArrayList.
			currentIndex = RadioPlayer.getInstance(getActivity()).getCurrentIndex();
			soundcloudUser = RadioPlayer.getStreamUrl();
			songs = (ArrayList<SoundcloudSong>) RadioPlayer.getInstance(getActivity()).getSongs();
			callbacks.onSongSelected(RadioPlayer.getInstance(getActivity()).getSongId());
			
			 Log.d(TAG, "Radio - onCreate(): radio is already playing");
			 Log.d(TAG, "Radio - onCreate(): user = "+soundcloudUser);
			 Log.d(TAG, "Radio - onCreate(): index = "+currentIndex);
			 
		}

		// Refresh data once View is created
        viewCreated = true;
		// Runs only after all views are bound; setSongs relies on viewCreated for the same reason.
		refreshCurrentSong();
	}

	/**
	 * While the player is playing it shows the song at currentIndex, otherwise the first song.
	 * With no songs and nothing playing, it shows nothing.
	 */
	private void refreshCurrentSong()
    {
		// Refresh bound song
        if(RadioPlayer.getInstance(getActivity()).isPlaying())
        {
            showSong(getSong(currentIndex));
        }
        else if(getSongCount()>0)
        {
            showSong(getSong(0));
        }
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		callback = getComponent(SoundcloudRadioCallbacks.class);
	}
	
	/**
	 * While playing, the new list is only parked, and the current list and the player stay as they
	 * are. Otherwise the base class stores the list and the player gets the same one, so both
	 * pages play from one list.
	 */
	@Override
	public void setSongs(List<SoundcloudSong> songs)
    {
		if(RadioPlayer.getInstance(getActivity()).isPlaying())
		{
			pendingSongs = songs;
		}
		else
		{
			super.setSongs(songs);
			RadioPlayer.getInstance(getActivity()).setSongs(songs);
		}

        if(viewCreated) {
            refreshCurrentSong();
        }
	}
	
	@Override
	public void onClick(View v)
    {
		final int id = v.getId();
		
		if(id == ResourceIds.radio_play_pause)
		{
			onPlayPauseClick(v);
		}
		else if(id == ResourceIds.radio_next)
		{
			onNextClick(v);
		}
		else if(id == ResourceIds.radio_previous)
		{
			onPreviousClick(v);
		}
		else if(id == ResourceIds.radio_list_btn)
		{
			// The list button triggers the activity's onDataReady, which moves the pager one page
			// forward.
			callback.onDataReady();
		}
	}

	@Override
	protected void onCurrentSongChanged(long songId)
    {
		showSong(findSongById(songId));
	}
	
	/**
	 * When the player streams a different user (not null), this fragment switches to any parked
	 * list and the player's index before the base class applies songId. A null stream user skips
	 * the switch.
	 */
	@Override
	protected boolean setCurrentSong(long songId)
    {
		String audioUser = RadioPlayer.getStreamUrl();
		
		Log.d(TAG, "Radio - setCurrentSong() - Audio user = "+audioUser);
		Log.d(TAG, "Radio - setCurrentSong() - Radio user = "+soundcloudUser);
			
		if(audioUser!=null && audioUser.equals(soundcloudUser)==false)
		{
			if(pendingSongs!=null)
			{
				songs = (ArrayList<SoundcloudSong>) pendingSongs;
			}
			currentIndex = RadioPlayer.getInstance(getActivity()).getCurrentIndex();
		}
		return super.setCurrentSong(songId);
	}

	@Override
	public void onSongReady(long songId)
    {
		super.onSongReady(songId);
	}

    /**
     * With both values 0 the bar update is skipped, and only the time runnable is posted, with 0
     * elapsed and 0 duration.
     */
    @Override
    public void onSongDone(long songId, boolean next)
    {
        super.onSongDone(songId, next);
        updateProgress(0,0);
    }

	@Override
	public boolean onSongProgress(long songId, int seekTime)
    {
		super.onSongProgress(songId, seekTime);
		if(findSongById(songId)!=null)
		{
			updateProgress(seekTime, findSongById(songId).getDuration());
		}
	    return true;
	}
	
	/**
	 * Does nothing without a next song. Otherwise it logs the event, clears the bar and pauses
	 * before moving on; onPreviousClick follows the same order.
	 */
	private void onNextClick(View v)
    {
		if(hasNext())
        {
			Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_next));
			resetProgressBar();
			pause();
			playNext();
		}
	}
	
	private void onPreviousClick(View v)
    {
		if(hasPrevious())
        {
			Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_previous));
			resetProgressBar();
			pause();
			playPrevious();
		}
	}
	
	/**
	 * If the player is playing, it pauses. If no song is loaded, it starts the song at
	 * currentIndex, but only when that song exists and the index is below the count. Otherwise it
	 * resumes. The icon follows each action through setPlaying.
	 */
	private void onPlayPauseClick(View v)
    {
		if(RadioPlayer.getInstance(getActivity()).isPlaying())
        {
			Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_pause));
			RadioPlayer.getInstance(getActivity()).pause();
			setPlaying(false);
		}
        else if(RadioPlayer.getInstance(getActivity()).hasSongId()==false)
        {
			SoundcloudSong song = getSong(currentIndex);
			if(song != null)
			{
				// The analytics label is the uploader's user name and the track title joined by "
				// - ".
				Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_play), song.user.username+" - "+song.getTitle());
				if(currentIndex < getSongCount())
                {
					playSongAt(currentIndex);
					setPlaying(true);
				}
			}
        }
		else
        {
			RadioPlayer.getInstance(getActivity()).resume();
			setPlaying(true);
		}
	}
	
	/**
	 * mutate() gives this button its own drawable state, so the tint does not spread to other
	 * views sharing the same drawable resource.
	 */
	private void setPlaying(boolean flag)
	{
		if(!flag)
        {
			playPauseButton.setImageResource(R.drawable.soundcloud_play_btn_blank);
		}
        else
        {
			playPauseButton.setImageResource(R.drawable.soundcloud_pause_btn_blank);
		}
        playPauseButton.getDrawable().mutate().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
	}
	
	/**
	 * Previous and next are tinted with the main color when a song exists in that direction, and
	 * light gray otherwise. The pause icon shows only when the player is playing and not paused. A
	 * null song leaves the text and artwork unchanged.
	 */
	private void showSong(SoundcloudSong song)
    {
		//set previous button color
		if (hasPrevious())
        {
			previousButton.getDrawable().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
		}
        else
        {
			previousButton.getDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		}
		//set next button color
		if (hasNext())
        {
			nextButton.getDrawable().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
		}
        else
        {
			nextButton.getDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		}
		//set playPause button image and color
		if (RadioPlayer.getInstance(getActivity()).isPlaying() && RadioPlayer.getInstance(getActivity()).isPaused() == false)
        {
			setPlaying(true);
		}
        else
        {
			setPlaying(false);
		}
		playPauseButton.getDrawable().mutate().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
		
		if (song != null)
        {
			songNameText.setText(song.getTitle());
			if (PreferenceProvider.getSessionPrefs().isSoundcloudShowArtistName())
            {
				// Upper-cased with the device locale, so the result can differ between locales.
				artistNameText.setText(song.user.username.toUpperCase(Locale.getDefault()));
				artistNameText.setVisibility(View.VISIBLE);
            }
			else
            {
				artistNameText.setVisibility(View.GONE);
            }
			albumArt.loadImage(song.getArtworkUrl(), R.drawable.radio_album_placeholder);
		}
		
	}
	
	 /**
	  * The bar moves only after the first second. For example, 45000 with a duration of 180 gives
	  * 45, then 45 × 320 / 180 = 80. The time runnable is posted only while the fragment is
	  * attached to an activity.
	  */
	 private void updateProgress(int newProgress, int songDuration)
	 {
         final int currentProgress = newProgress / 1000;
         if(currentProgress > 0)
         {
             progressBar.setProgress(currentProgress * 320 / songDuration);
             progressBar.setMax(320);
         }

         if(getActivity()!= null)
         {
            getActivity().runOnUiThread(new SoundcloudRadioTimeRunnable(this, currentProgress, songDuration));
         }
     }   
     
     /**
      * Used before next and previous, so the bar starts empty before the player moves to another
      * song.
      */
     private void resetProgressBar()
     {
         progressBar.setProgress(0);
         progressBar.setMax(320);
     }
}
