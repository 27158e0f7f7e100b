/*
 * Shows the user's songs in a ListView and mirrors the shared RadioPlayer onto the rows: a
 * selection highlight and a per-row progress bar on a 0–320 scale. Songs can arrive through
 * setSongs before the view exists, so viewReady holds off building the list until onViewCreated.
 * togglePlayback chooses among pause, resume and play for a tapped song id. The player callbacks
 * update row progress and post runnables to the UI thread.
 */
package com.bridania.master.soundcloud;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.RadioPlayer;

import java.util.List;

public class SoundcloudListFragment extends SoundcloudRootFragment
{

    public static final String TAG = SoundcloudListFragment.class.getSimpleName();

	SoundcloudListAdapter adapter;
	private ListView listView;
	private View emptyView;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Until onViewCreated sets this, listView and emptyView are null, so refreshList must not run.
	 */
	private boolean viewReady = false;
    /**
     * Position of the current song's row among the ListView's visible children, not in the
     * adapter.
     */
    private int relativePosition;

    @Override
    public String getFragmentKey()
    {
        return TAG;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		return inflater.inflate(Layout.soundcloud_radio_list, container, false);
	}
		
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
    {
		super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(ResourceIds.soundcloud_list_view);
        emptyView = view.findViewById(ResourceIds.soundcloud_listview_empty);

        viewReady = true;
		refreshList();
	}

    @Override
    public void setSongs(List<SoundcloudSong> songs)
    {
        super.setSongs(songs);
        if(viewReady)
        {
            refreshList();
        }
    }
    
    /**
     * Builds a new adapter and click listener on every call instead of updating the old ones; with
     * zero songs only the empty view is shown.
     */
    public void refreshList()
    {
    	 if(getSongCount()>0)
         {
                emptyView.setVisibility(View.GONE);
				// The adapter gets the song list, the radio flag from the page arguments and the
				// show-artist-name preference.
				adapter = new SoundcloudListAdapter(songs, festRadio, PreferenceProvider.getSessionPrefs().isSoundcloudShowArtistName());
				itemClickListener = new SoundcloudItemClickListener(this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);                
         }
         else
         {
             emptyView.setVisibility(View.VISIBLE);
         }
    }
    
    /**
     * Handles three cases. If the tapped song is current and playing, it is paused. If it is
     * current and loaded but not playing, it resumes. Any other song clears the progress of the
     * row at currentIndex and starts the new id. The selection highlight is refreshed in every
     * case.
     */
    final void togglePlayback(long songId)
    {
		if(RadioPlayer.getInstance(getActivity()).isPlaying() && isCurrentId(songId))
        {
			RadioPlayer.getInstance(getActivity()).pause();
		}
		else if(RadioPlayer.getInstance(getActivity()).hasSongId() && isCurrentId(songId))
        {
            RadioPlayer.getInstance(getActivity()).resume();
        }
        else
        {
			resetRowProgress(adapter.getSong(currentIndex).getId());
            playSongById(songId);
        }
		adapter.refreshSelection(songId);
    }

    @Override
    protected void onCurrentSongChanged(long songId)
    {
        adapter.refreshSelection(songId);
    }

    @Override
    protected void playSong(SoundcloudSong song)
    {
        String audioUser = RadioPlayer.getStreamUrl();
        Log.d(TAG, "List - playSong() - Soundcloud user = "+soundcloudUser);
		Log.d(TAG, "List - playSong() - Audio user = "+audioUser);

        //
        // since we are playing from a new user, refresh the songs in the radio player
        //
		if(audioUser==null || audioUser.equals(soundcloudUser)==false)
		{
			// The player's stream belongs to another user or is empty, so it is pointed at this
			// fragment's user and given this fragment's list before the base class plays the song.
			RadioPlayer.setStreamUrl(soundcloudUser);
			RadioPlayer.getInstance(getActivity()).setSongs(songs);
		}
        super.playSong(song);
    }

    @Override
    public void onSongReady(long songId)
    {
        super.onSongReady(songId);
    }

    @Override
    public void onSongDone(long songId, boolean next)
    {
        // The base class handles the finished song first; then the finished row's bar is cleared
        // and SoundcloudPlaySongRunnable is posted with the same id on the UI thread.
        super.onSongDone(songId, next);
        resetRowProgress(songId);
        getActivity().runOnUiThread(new SoundcloudPlaySongRunnable(this, songId));
    }

    @Override
    public boolean onSongProgress(long songId, int newProgress)
    {
        super.onSongProgress(songId, newProgress);
        // Ids not found in this fragment's list are ignored; the method reports true either way.
        if(findSongById(songId)!=null)
        {
            updateRowProgress(songId, newProgress, findSongById(songId).getDuration());
            getActivity().runOnUiThread(new SoundcloudReplaySongRunnable(this, songId));
        }
        return true;
    }

    /**
     * newProgress is divided by 1000 and scaled to 320 parts of songDuration. For example, 90000
     * with a duration of 180 gives 90, then 28800, then 160, which is half the bar. Integer steps
     * truncate to whole units, and a songDuration of 0 throws ArithmeticException.
     */
    private void updateRowProgress(long songId, int newProgress, int songDuration)
    {
        int currentProgress = newProgress / 1000;
        currentProgress = currentProgress * 320;
        currentProgress = currentProgress / songDuration;

        // The value is stored on the song at currentIndex whether or not its row is on screen;
        // songId is not used to pick the song.
        adapter.getSong(currentIndex).setPlayedProgress(currentProgress);

        View row = null;
        // ListView children cover only the visible rows. For example, with the first visible
        // position at 5 and currentIndex at 7, the row is child 2.
        relativePosition = currentIndex - listView.getFirstVisiblePosition();

        //
        // Making sure the view is on screen
        //
        if(currentIndex >= listView.getFirstVisiblePosition() && currentIndex <= listView.getLastVisiblePosition())
        {
            row = listView.getChildAt(relativePosition);

            ProgressBar p;
            //
            // Making sure the progress bar is valid
            //
            if(row != null && (p = (ProgressBar) row.findViewById(ResourceIds.soundcloud_list_item_progress_bar)) != null)
            {
                // During the first second the bar is left as it is, because currentProgress is 0.
                if(newProgress / 1000 > 0)
                {
                    p.setProgress(currentProgress);
                    p.setMax(320);
                }
            }
        }
    }
    
    /**
     * Scans only the visible children. Each row whose song matches has its stored progress and bar
     * set to 0. A matching row without a progress bar ends the whole scan early.
     */
    private void resetRowProgress(long songId)
    {
    	for ( int i=0;i<listView.getChildCount();i++)
    	{
    		int position = listView.getFirstVisiblePosition() + i;
    		if(adapter.getSong(position).getId()==songId)
    		{
    			adapter.getSong(position).setPlayedProgress(0);
    			
    			View row = listView.getChildAt(i);
    	        ProgressBar p;
    	        
    	        //
                // Making sure the progress bar is valid
                //
    	        if(row == null || (p = (ProgressBar) row.findViewById(ResourceIds.soundcloud_list_item_progress_bar)) == null)
    	        {
    	        	return;
    	        }
    	        p.setProgress(0);
                p.setMax(320);
    		}
    	}
    }
}
