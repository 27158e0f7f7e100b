/*
 * A single shared player for two kinds of audio: SoundCloud MP3 tracks on an Android MediaPlayer
 * and an ICY radio stream on an aacdecoder MultiPlayer. The two are kept apart, because starting
 * either one stops the other. MP3 playback reports ready, progress and done states to tagged
 * PositionListeners through notifyListeners. When no listener is registered, a finished track
 * moves on through the songs list by currentIndex. Stream playback clears songHistory on each
 * start and polls song info for one weakly held RadioView. Every getInstance call also replaces
 * the static context used for notifications, so the last caller's context is the one used.
 */
package com.bridania.master.radio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.soundcloud.SoundcloudRootFragment;
import com.bridania.master.soundcloud.SoundcloudSection;
import com.bridania.master.soundcloud.SoundcloudSong;
import com.bridania.master.util.ActivityClassLoader;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RadioPlayer {
    static final String TAG = RadioPlayer.class.getSimpleName();
    /**
     * Created eagerly, and the private constructor keeps this the only instance, so the static and
     * instance fields below together make up one player state.
     */
    private static final RadioPlayer INSTANCE = new RadioPlayer();
    /**
     * Overwritten by every getInstance call, so showNotification builds its intents and
     * notification from whichever context was passed last.
     */
    private static Context appContext;
    /**
     * Position in songs of the track now playing. notifyListeners moves it forward when a track
     * ends with no listeners registered.
     */
    private static int currentIndex = 0;
    /**
     * Zero means no track, as hasSongId reads it, and setStreamUrlAndReset puts it back to zero.
     */
    private static long currentSongId;
    private static String pendingUrl;
    private static String streamUrl;
    private static SoundcloudSection soundcloudCallback;
    /**
     * Shared by the stop paths below, each of which cancels, purges and nulls it before reporting
     * the done state.
     */
    static Timer timer;
    static TimerTask timerTask;
    final MediaPlayer mediaPlayer = new MediaPlayer();
    private final MultiPlayer icyPlayer = new MultiPlayer();
    String defaultTitle;
    String metadataTitle;
    String metadataArtist;
    String metadataAlbum;
    String metadataStation;
    String metadataGenre;
    private boolean paused = false;
    /**
     * List of songs from SoundCloud.
     */
    private List<SoundcloudSong> songs;
    /**
     * When true, the ready state also posts a now-playing notification for the song at
     * currentIndex.
     */
    private boolean autoAdvance;
    private boolean streaming = false;
    /**
     * Holds the newest entry first and is cleared each time a stream starts.
     */
    private ArrayList<SongInfo> songHistory = new ArrayList<SongInfo>();
    /**
     * Keyed by tag, so each tag holds at most one listener.
     */
    private HashMap<String, PositionListener> listeners = new HashMap<String, PositionListener>();
    /**
     * Held weakly so that a registered view that goes away can still be collected; it starts out
     * empty.
     */
    WeakReference<RadioView> songListener = new WeakReference<RadioView>(null);
    NotificationManager notificationManager = null;
    private TelephonyManager telephonyManager = null;

    // Lets the player's helper classes reach its private members.
    static void dispatchToListeners(RadioPlayer player, int state, Boolean getNext) {
        player.notifyListeners(state, getNext);
    }

    static void recordSong(RadioPlayer player, SongInfo info) {
        player.addToHistory(info);
    }

    private RadioPlayer() {
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        try {
            // A JVM accepts a URL stream handler factory only once, so a second call throws an
            // Error. The catch below logs it and goes on, and URL handling then stays with the
            // factory set first.
            URL.setURLStreamHandlerFactory(new IcyHandlerFactory(this));
        } catch (Throwable t) {
            Log.w(TAG, "Cannot set the ICY URLStreamHandler - maybe already set ? - " + t);
        }
    }

    public static RadioPlayer getInstance(Context context) {
        return getInstanceAndSetContext(context);
    }

    public static RadioPlayer getInstanceAndSetContext(Context context) {
        appContext = context;
        return INSTANCE;
    }

    public static String getStreamUrl() {
        return streamUrl;
    }

    public static void setSoundcloudCallback(SoundcloudSection callback) {
        soundcloudCallback = callback;
    }

    public static SoundcloudSection getSoundcloudCallback() {
        return soundcloudCallback;
    }

    public static void setStreamUrl(String url) {
        streamUrl = url;
    }

    /**
     * Unlike setStreamUrl, this also drops the pending URL and the current song id, so hasSongId
     * turns false.
     */
    public static void setStreamUrlAndReset(String url) {
        streamUrl = url;
        pendingUrl = null;
        currentSongId = 0;
    }

    public long getSongId() {
        return currentSongId;
    }

    public void setSongs(List<SoundcloudSong> songs) {
        this.songs = songs;
    }

    public List<SoundcloudSong> getSongs() {
        return this.songs;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * A second listener under a tag that is already present is ignored, so removeListener has to
     * come first to replace it.
     */
    public void addListener(String tag, PositionListener positionListener) {
        if (!this.listeners.containsKey(tag)) {
            this.listeners.put(tag, positionListener);
        }
    }

    public void removeListener(String tag) {
        if (this.listeners.containsKey(tag)) {
            this.listeners.remove(tag);
        }
    }

    /**
     * MP3 and stream playback do not run together, so a running stream is stopped first.
     */
    public void playMp3(String url, long songId, boolean autoAdvance) {
        if (isStreaming()) {
            stopStreaming();
        }
        // The old track gets its done event before currentSongId changes, so listeners receive the
        // old id. getNext is false, so nothing advances.
        if (isPlaying() && !this.listeners.isEmpty()) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
            notifyListeners(2, false);
        }
        // The id and autoAdvance are stored before preparing. If setDataSource or prepareAsync
        // throws, the exception is only printed, and these fields already name the new track.
        currentSongId = songId;
        this.autoAdvance = autoAdvance;
        Log.d(TAG, "playMp3(" + url + ")");
        this.paused = false;
        try {
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(url);
            // Returns at once; the outcome arrives later through the PreparedListener set in the
            // constructor.
            this.mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        this.mediaPlayer.start();
        this.paused = false;
    }

    public void pause() {
        this.mediaPlayer.pause();
        this.paused = true;
    }

    /**
     * Same as stopPlayback(true) but also clears paused. With no listeners, the true flag makes
     * notifyListeners start the next song in the list.
     */
    public void stopAndFinish() {
        this.mediaPlayer.reset();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        notifyListeners(2, true);
        this.paused = false;
    }

    /**
     * Leaves paused as it was. The timer and its task are cancelled before state 2 goes out, so no
     * timer task runs after listeners hear that the track is done.
     */
    public void stopPlayback(boolean getNext) {
        this.mediaPlayer.reset();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        notifyListeners(2, getNext);
    }

    public boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean hasSongId() {
        return currentSongId != 0;
    }

    public synchronized boolean isStreaming() {
        return this.streaming;
    }

    /**
     * Synchronized with stopStreaming and isStreaming so that the flag and the MultiPlayer change
     * together. A call while already streaming does nothing, even with a different stream or
     * listener, and the context argument is not read.
     */
    public synchronized void startStreaming(Context context, String stream, SongChangeListener listener) {
        if (isPlaying()) {
            stopPlayback(false);
        }
        if (!this.streaming) {
            // History is reset for each stream session before the callback that can add to it is
            // installed.
            this.songHistory.clear();
            this.streaming = true;
            PlayerCallback playerCallback = new PlayerEventListener(this, listener);
            this.icyPlayer.setPlayerCallback(playerCallback);
            this.icyPlayer.playAsync(stream);
        }
    }

    public synchronized void stopStreaming() {
        if (this.streaming) {
            this.icyPlayer.stop();
            this.streaming = false;
            cancelNotification();
        }
    }

    /**
     * State codes are 0 for ready, 1 for progress and 2 for done. getNext is unboxed when state is
     * 2, so it must be non-null then. With no listeners, a done event with getNext true plays the
     * next song. For 3 songs at currentIndex 1, the index becomes 2 and that song plays; at index
     * 2 nothing follows. When listeners are present, nothing advances here.
     */
    private void notifyListeners(int state, Boolean getNext) {
        if (this.listeners == null || this.listeners.isEmpty()) {
            if (state == 2 && getNext) {
                if (!(this.songs == null || currentIndex >= this.songs.size() - 1)) {
                    currentIndex++;
                    long songId = this.songs.get(currentIndex).getId();
                    String songUrl = SoundcloudRootFragment.appendClientId(this.songs.get(currentIndex).getStreamUrl());
                    playMp3(songUrl, songId, this.autoAdvance);
                    Log.d(TAG, "Audio player is playing the next available song");
                    Log.d(TAG, "SongId = " + songId);
                    Log.d(TAG, "SongUrl = " + songUrl);
                }
            } else if (state == 0) {
                Log.d(TAG, "The audio listener map is empty");
            }
        } else {
            for (String tag : this.listeners.keySet()) {
                switch (state) {
                    case 0:
                        // With autoAdvance set, songs must be non-null and currentIndex inside it,
                        // because the notification reads that entry.
                        this.listeners.get(tag).onSongReady(currentSongId);
                        if (this.autoAdvance) {
                            showNotification(this.songs.get(currentIndex));
                        }
                        Log.d(TAG, "ON_READY called for listener: " + tag);
                        break;
                    case 1:
                        this.listeners.get(tag).onSongProgress(currentSongId, this.mediaPlayer.getCurrentPosition());
                        Log.d(TAG, "ON_UPDATE called for listener: " + tag);
                        break;
                    case 2:
                        this.listeners.get(tag).onSongDone(currentSongId, getNext.booleanValue());
                        Log.d(TAG, "ON_DONE called for listener: " + tag);
                        break;
                }
            }
        }
    }

    /**
     * Builds a back stack for the activity picked by the launch mode, so tapping the notification
     * opens that activity with its parents. A mode not listed keeps SoundcloudActivity with no
     * parent stack. A listed mode whose class cannot be loaded throws IllegalStateException.
     */
    private void showNotification(SoundcloudSong currentSong) {
        Class<?> targetClass;
        Intent resultIntent = new Intent(appContext, SoundcloudActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        switch (PreferenceProvider.getMainPrefs().getLaunchMode()) {
            case LINEUP:
                targetClass = LineupTabActivity.class;
                stackBuilder.addParentStack(targetClass);
                resultIntent = new Intent(appContext, LineupTabActivity.class);
                break;
            case TIMELINE:
                Class<?> timelineActivity = ActivityClassLoader.loadClass(appContext, "com.goldenvoice.coachellafest.timeline.TimelineTabActivity");
                if (timelineActivity == null) {
                    throw new IllegalStateException("Examplefest timeline not configured");
                }
                stackBuilder.addParentStack(timelineActivity);
                resultIntent = new Intent(appContext, timelineActivity);
                break;
            case DISCOVER:
                stackBuilder.addParentStack(DiscoverMultiActivity.class);
                resultIntent = new Intent(appContext, DiscoverMultiActivity.class);
                break;
            case STARTUP_HANDLER:
                targetClass = ActivityClassLoader.loadClass(appContext, appContext.getString(ResourceIds2.launch_startup_handler));
                if (targetClass != null) {
                    stackBuilder.addParentStack(targetClass);
                    resultIntent = new Intent(appContext, targetClass);
                    break;
                } else {
                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_startup_handler properly defined");
                }
            // HOME and WRISTBAND_WEBVIEW both open the landing activity named in resources.
            case HOME:
            case WRISTBAND_WEBVIEW:
                targetClass = ActivityClassLoader.loadClass(appContext, appContext.getString(ResourceIds2.launch_landing_activity));
                if (targetClass != null) {
                    stackBuilder.addParentStack(targetClass);
                    resultIntent = new Intent(appContext, targetClass);
                    break;
                } else {
                    throw new IllegalStateException("STARTUP_HANDLER launch mode MUST have R.string.launch_landing properly defined");
                }
            default:
                break;
        }
        if (resultIntent != null) {
            stackBuilder.addNextIntent(resultIntent);
        }
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, 134217728);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext);
        mBuilder.setSmallIcon(R.drawable.status_bar_ic);
        mBuilder.setContentTitle("Playing " + PreferenceProvider.getMainPrefs().getAppName() + " radio");
        // Needs currentSong.user to be non-null for the artist name.
        mBuilder.setContentText(currentSong.getTitle() + " by " + currentSong.user.username);
        mBuilder.setContentIntent(resultPendingIntent);
        ((NotificationManager) appContext.getSystemService("notification")).notify(1000, mBuilder.build());
    }

    /**
     * Cancels only through the manager cached by registerSongListener, so it does nothing before
     * the first registration.
     */
    final void cancelNotification() {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(123);
        }
    }

    /**
     * Only the first call caches the notification and telephony managers and registers a
     * CallStateListener for this player; the null check on notificationManager keeps that to one
     * time. Every call then replaces the weak listener and starts a new SongInfoDownloadTask, so
     * repeated calls start repeated tasks.
     */
    public void registerSongListener(RadioView listener) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) AppContext.get().getSystemService("notification");
            this.telephonyManager = (TelephonyManager) AppContext.get().getSystemService("phone");
            this.telephonyManager.listen(new CallStateListener(this), 32);
        }
        this.songListener = new WeakReference<RadioView>(listener);
        Log.d(TAG, "Song Receiver - Starting new SongInformationFetcher");
        AppUtils.executeTask(new SongInfoDownloadTask(this), new Object[0]);
    }

    /**
     * Drops the view if it is the one registered last; its polling ends at the next round.
     */
    public void unregisterSongListener(RadioView listener) {
        // An identity check, so that pausing an older view cannot clear a newer view's
        // registration.
        if (this.songListener.get() == listener) {
            this.songListener = new WeakReference<RadioView>(null);
        }
    }

    private void addToHistory(SongInfo info) {
        // Inserting at index 0 keeps the newest entry first, which is the entry isCurrentSong
        // reads.
        getSongHistory().add(0, info);
    }

    /**
     * Returns the live list, so callers see and can change the player's own history.
     */
    public ArrayList<SongInfo> getSongHistory() {
        return this.songHistory;
    }

    public boolean isCurrentSong(SongInfo info) {
        // An empty history is compared with null, which the equals contract makes false.
        return info.equals(getSongHistory().isEmpty() ? null : getSongHistory().get(0));
    }

    public String getDisplayTitle() {
        // The default title is returned only while no festival name is set; otherwise the result
        // is an empty string.
        return TextUtils.isEmpty(PreferenceProvider.getSessionPrefs().getFestivalName()) ? this.defaultTitle : "";
    }
}
