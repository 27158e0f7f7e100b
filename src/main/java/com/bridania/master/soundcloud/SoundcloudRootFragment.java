/*
 * Shared base for SoundCloud list screens: it holds the song list and current position, drives
 * RadioPlayer, and keeps both in step with player events and local broadcasts. onAttach registers
 * the fragment as a RadioPlayer listener and registers two receivers. The data receiver installs
 * the downloaded list and closes the loading dialog; the change receiver moves the current song.
 * currentSongId and currentIndex are the shared state read by playSong, playNext, playPrevious and
 * hasNext, and setCurrentSong keeps them aligned. onDetach undoes the registrations, so it relies
 * on onAttach having run.
 */
package com.bridania.master.soundcloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.PositionListener;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SoundcloudRootFragment extends BaseFragment implements PositionListener {
    public static final String TAG = SoundcloudRootFragment.class.getSimpleName();
    /**
     * Argument keys that onAttach reads from the fragment's arguments.
     */
    public final static String festRadioKey = TAG + "_is_fest_radio";
    public final static String soundcloudUserKey = TAG + "_soundcloud_user";

    protected SoundcloudFragmentCallbacks callbacks;

    protected ArrayList<SoundcloudSong> songs = new ArrayList<SoundcloudSong>();
    protected int currentIndex;
    protected long currentSongId;
    protected boolean festRadio;
    protected String soundcloudUser;

    public abstract String getFragmentKey();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callbacks must be set here before setSongs runs, since an empty list is reported through
        // it.
        callbacks = getComponent(SoundcloudFragmentCallbacks.class);
        RadioPlayer.getInstance(getActivity()).addListener(getFragmentKey(), this);

        festRadio = BundleUtils.getBooleanArgument(festRadioKey, false, getArguments());
        soundcloudUser = BundleUtils.getArgument(soundcloudUserKey, String.class, getArguments());

        // The two actions must match the intents sent by the fetch task and by whatever announces
        // song changes.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(songDataReceiver, new IntentFilter("com.bridania.master.soundcloud.action.DATA_RECEIVE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(songChangeReceiver, new IntentFilter("com.bridania.master.soundcloud.action.SONG_RECEIVE"));

        // The dialog stays up until the data receiver or onDetach dismisses it.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getResources().getString(ResourceIds2.soundcloud_loading));
        loadingDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.handleNotificationIntent(getActivity().getIntent(), getActivity());
        AppUtils.handleSpecialLaunch(getActivity().getIntent(), getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RadioPlayer.getInstance(getActivity()).removeListener(getFragmentKey());
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(songDataReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(songChangeReceiver);
        loadingDialog.dismiss();
    }

    @Override
    public void onSongReady(long id) {
        // The index is resolved first, so the player receives the new position before the subclass
        // reacts.
        setCurrentSong(id);
        RadioPlayer.getInstance(getActivity()).setCurrentIndex(currentIndex);
        onCurrentSongChanged(id);
    }

    @Override
    public void onSongDone(long id, boolean finished) {
        // Advances automatically only when the song ran to completion and a later song exists; at
        // the last song, playback simply stops.
        if (finished && hasNext()) {
            playNext();
        }
    }

    @Override
    public boolean onSongProgress(long id, int position) {
        // Returns true unconditionally; subclasses may override it.
        return true;
    }

    public void setSongs(List<SoundcloudSong> songs) {
        // The cast needs an ArrayList and throws ClassCastException for any other List. An empty
        // list triggers onPlaylistEmpty.
        this.songs = (ArrayList<SoundcloudSong>) songs;

        if (this.songs.isEmpty()) {
            callbacks.onPlaylistEmpty();
        }
    }

    protected abstract void onCurrentSongChanged(long songId);

    protected boolean setCurrentSong(long songId) {
        // Returns true only when the id differs from the current one. If the id is not in the
        // list, currentSongId changes but currentIndex keeps its old value.
        boolean changed = false;

        if (!isCurrentId(songId)) {
            changed = true;
            currentSongId = songId;
            for (int i = 0; i < getSongCount(); ++i) {
                if (currentSongId == songs.get(i).getId()) {
                    currentIndex = i;
                    break;
                }
            }
            Log.d(TAG, "Root - setCurrentSong(): current index set to " + currentIndex);
        }

        return changed;
    }

    protected SoundcloudSong getCurrentSong() {
        // Throws on an empty list, since currentIndex then points at no element.
        return songs.get(currentIndex);
    }

    protected int getSongCount() {
        return songs == null ? 0 : songs.size();
    }

    protected SoundcloudSong getSong(int index) {
        // Only the upper bound is checked, so a negative index throws from ArrayList.
        if (index >= getSongCount()) {
            return null;
        }

        SoundcloudSong song = songs.get(index);
        return song;
    }

    protected SoundcloudSong findSongById(long id) {
        for (SoundcloudSong song : songs) {
            if (song.getId() == id) {
                return song;
            }
        }

        return null;
    }

    ProgressDialog loadingDialog;

    protected void playSongAt(int position) {
        SoundcloudSong song = getSong(position);
        if (song != null) playSong(song);
    }

    protected void playSongById(long streamId) {
        if (findSongById(streamId) != null) {
            playSong(findSongById(streamId));
        }
    }

    protected void playSong(SoundcloudSong song) {
        RadioPlayer radioPlayer = RadioPlayer.getInstance(getActivity());
        String streamUrl = RadioPlayer.getStreamUrl();

        Log.d(TAG, "List - playSong() - Soundcloud user = " + soundcloudUser);
        Log.d(TAG, "List - playSong() - Audio user = " + streamUrl);

        // On first use, the player receives this fragment's user as its stream key, along with the
        // song list.
        if (streamUrl == null) {
            RadioPlayer.getInstance(getActivity()).setStreamUrl(soundcloudUser);

            RadioPlayer.getInstance(getActivity()).setSongs(songs);
        }

        // A song matching the current id is resumed rather than restarted.
        if (isCurrentSong(song)) {
            // Just resume instead of setting the same song over again.
            RadioPlayer.getInstance(getActivity()).resume();
        } else if (song != null) {
            // The client id must be appended to the stream URL before it is handed to the player.
            RadioPlayer.getInstance(getActivity()).playMp3(appendClientId(song.getStreamUrl()), song.getId(), festRadio);
            callbacks.onSongSelected(song.getId());
        }
    }

    protected void pause() {
        RadioPlayer.getInstance(getActivity()).stopPlayback(false);
    }

    protected boolean isCurrentSong(SoundcloudSong song) {
        return song.getId() == currentSongId;
    }

    protected boolean isCurrentId(long songId) {
        return songId == currentSongId;
    }

    public void playNext() {
        // Scans forward for the current song, then plays the one after it. With songs A, B, C and
        // B current: i=0 finds nothing; i=1 matches B and returns true; i=2 sees playNext, plays C
        // and sets currentIndex to 2. If the current song is last, the loop ends and nothing
        // plays.
        boolean playNext = false;
        boolean nextPlayed = true;
        for (int i = 0; i < getSongCount(); ++i) {
            if (playNext) {
                nextPlayed = false;
            }
            playNext = processSongAt(i, playNext);
            if (!nextPlayed) {
                currentIndex = i;
                break;
            }
        }
    }

    public void playPrevious() {
        // Same scan as playNext but running from the end, so the song before the current one is
        // played. Nothing plays when the current song is first.
        boolean playNext = false;
        boolean nextPlayed = true;
        for (int i = getSongCount() - 1; i >= 0; --i) {
            if (playNext) {
                nextPlayed = false;
            }
            playNext = processSongAt(i, playNext);
            if (!nextPlayed) {
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * Returns true when index i holds the current song, which marks the next index visited for
     * playback. Once that song has been played, it returns false.
     */
    private boolean processSongAt(int i, boolean playNext) {
        SoundcloudSong song = getSong(i);

        if (playNext) {
            playSong(song);
            return false;
        } else if (song.getId() == getCurrentSong().getId()) {
            return true;
        }
        return false;
    }

    protected boolean hasNext() {
        // currentIndex must be below the last index; with 3 songs, only indices 0 and 1 have a
        // next.
        return songs != null && currentIndex < (getSongCount() - 1);
    }

    protected boolean hasPrevious() {
        return songs != null && currentIndex >= 1;
    }

    public static String appendClientId(String streamUrl) {
        // Uses & when the URL already has a query string and ? otherwise; a bare stream path
        // becomes path?client_id=X.
        if (streamUrl.contains("?")) {
            return streamUrl + "&client_id=" + PreferenceProvider.getMainPrefs().getSoundcloudClientId();
        } else {
            return streamUrl + "?client_id=" + PreferenceProvider.getMainPrefs().getSoundcloudClientId();
        }
    }

    /**
     * Formats seconds as m:ss with zero-padded seconds; 125 gives 2:05 and 600 gives 10:00.
     */
    protected String formatDuration(int duration) {
        int min = duration / 60;
        int sec = duration % 60;

        String result = "";
        result += min + ":";
        if (sec < 10) {
            result += "0" + sec;
        } else {
            result += sec;
        }

        return result;
    }

    /**
     * Created once per fragment, so the same instances are registered in onAttach and unregistered
     * in onDetach.
     */
    private SoundcloudSongDataReceiver songDataReceiver = new SoundcloudSongDataReceiver(this);
    private SoundcloudSongChangeReceiver songChangeReceiver = new SoundcloudSongChangeReceiver(this);

    protected static class SoundcloudSongDataReceiver extends BroadcastReceiver {
        final SoundcloudRootFragment fragment;

        protected SoundcloudSongDataReceiver(SoundcloudRootFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag defaults to false, so an intent without it leaves the songs untouched.
            boolean isDataReady = intent.getBooleanExtra("soundcloud_data_flag", false);
            ArrayList<SoundcloudSong> list = intent.getParcelableArrayListExtra("soundcloud_song_list");

            if (isDataReady) {
                Log.d(TAG, "Root - Soundcloud data is being broadcasted to fragments");
                fragment.setSongs(list);
            }

            // Dismissed whether or not data arrived, which ends the loading state started in
            // onAttach.
            fragment.loadingDialog.dismiss();
        }
    }
}
