/*
 * Downloads now-playing XML from the configured radio info URL in the background and parses it
 * with the parser chosen in preferences. On the UI side it updates the notification, history and
 * view for new songs. While the player streams and a view is attached, each non-null result queues
 * another download through RestartSongInfoTask, so a null result ends the chain.
 */
package com.bridania.master.radio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.ImageDownloader;
import com.bridania.master.util.NamedAsyncTask;

import java.io.InputStream;

class SongInfoDownloadTask extends NamedAsyncTask<Object, Void, SongInfo> {
    final RadioPlayer player;

    SongInfoDownloadTask(RadioPlayer player) {
        this.player = player;
    }

    @Override
    protected SongInfo doWork(Object[] params) {
        return fetchSongInfo(params);
    }

    @Override
    protected void onPostExecute(SongInfo songInfo) {
        handleSongInfo(songInfo);
    }

    protected SongInfo fetchSongInfo(Object... params) {
        SongInfo songInfo = null;

        Log.d(RadioPlayer.TAG, "Song information download requested");
        String songXml = PreferenceProvider.getSessionPrefs().getRadioInfoUrl();
        // With no info URL set, no download is tried and null is returned, which handleSongInfo
        // reports as a null update.
        if (songXml == null || songXml.isEmpty()) {
            return songInfo;
        }

        InputStream stream = ImageDownloader.download(songXml);
        if (null == stream) {
            Log.i(RadioPlayer.TAG, "Song information download failed");
            return songInfo;
        }

        Log.i(RadioPlayer.TAG, "Song information download finished");

        SongInfoParser parser;
        // OSL mode uses the pull parser; DEFAULT and any other value use the SAX parser.
        switch (PreferenceProvider.getMainPrefs().getRadioParseMode()) {
            case OSL:
                parser = new PullSongInfoParser();
                break;
            case DEFAULT:
            default:
                parser = new SaxSongInfoParser();
                break;
        }
        try {
            // Exceptions from either parser are caught here, so a failed parse also yields null.
            songInfo = parser.parse(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return songInfo;
    }

    protected void handleSongInfo(SongInfo info) {
        super.onPostExecute(info);

        RadioView radioView = player.songListener.get();
        if (null == info) {
            if (radioView != null) {
                // A null result is reported with the duplicate flag set, and no further download
                // is queued.
                radioView.onSongInfoUpdated(null, true);
            }
        } else {
            Log.d(RadioPlayer.TAG, "Song Receiver - Updating song info for " + info.title);

            // Albums equal to "@nonmusic", in any case, skip the notification, history and view
            // update, but the next download is still queued.
            if ("@nonmusic".equalsIgnoreCase(info.album)) {
                // don't care
            } else {
                boolean isSame = player.isCurrentSong(info);
                player.metadataAlbum = "Radio is playing";
                player.metadataStation = "Now Playing on Radio";
                player.metadataGenre = "by";

                // check whether it's a new song
                if (!isSame) {
                    // History is recorded only when a view is attached, even if no notification is
                    // shown.
                    if (radioView != null) {
                        // The notification is built only for a new song, while streaming, and with
                        // a notification manager present.
                        if (player.notificationManager != null && player.isStreaming()) {
                            Notification mNotification = new Notification(R.drawable.status_bar_ic,
                                    player.metadataAlbum, System.currentTimeMillis());
                            mNotification.flags |= Notification.FLAG_NO_CLEAR;
                            Intent notifyIntent = RadioActivity.createIntent(radioView.getContext());
                            PendingIntent contentIntent = PendingIntent.getActivity(radioView.getContext(), 0,
                                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mNotification.setLatestEventInfo(AppContext.getContext(), player.metadataStation,
                                    info.title + " " + player.metadataGenre + " " + info.artist,
                                    contentIntent);
                            // Reusing id 123 replaces the previous song's notification instead of
                            // adding another.
                            player.notificationManager.notify(123, mNotification);
                        }

                        // add song to history list
                        RadioPlayer.recordSong(player, info);
                    }
                }
                if (radioView != null && player.isStreaming()) {
                    // isSame goes to the view as the duplicate flag so it can tell a repeat of the
                    // current song.
                    radioView.onSongInfoUpdated(info, isSame);
                }
            }
            if (radioView != null && player.isStreaming()) {
                // Every non-null result queues the next download this way while streaming.
                radioView.postOnUi(new RestartSongInfoTask(this));
            }
        }
    }
}
