/*
 * The radio tab screen shows the stream's current title, artist and album. Its buttons start or
 * stop the shared RadioPlayer stream, open the tune-in link and history, and send a song request
 * through a dialog. While streaming and resumed, it is registered as the player's song listener,
 * which feeds onSongInfoUpdated, and it unregisters on pause. The play button and labels follow
 * the player's streaming flag, not a field of their own. At most one dialog is open; it is tracked
 * in dialog and dismissed when the view goes.
 */
package com.bridania.master.radio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.util.Arrays;
import java.util.Locale;

public class WatchAndListenRadioFragment extends BaseFragment implements RadioView {
    public static final String TAG = WatchAndListenRadioFragment.class.getSimpleName();
    private RadioViewHolder views;
    private RadioActionListener radioActions;
    private boolean busy;

    private Dialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must supply a RadioActionListener through getComponent. The tune-in and history
        // clicks in onClick go through it.
        this.radioActions = getComponent(RadioActionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.watch_and_listen_radio, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Log.d(TAG, "Fragment created");
        ViewGroup vg = (ViewGroup) v.findViewById(ResourceIds.main_content_container);
        View historyButton = v.findViewById(ResourceIds.radio_history);
        // The button is hidden but stays in the bindClicks list below.
        if (!PreferenceProvider.getSessionPrefs().isRadioHistoryEnabled()) {
            historyButton.setVisibility(View.GONE);
        }
        this.views = new RadioViewHolder(vg);
        this.views.albumView.setSelected(true);
        this.views.artistView.setSelected(true);
        this.views.titleView.setSelected(true);
        // These are the ids onClick matches; any other click goes to the base class.
        bindClicks(new int[]{ResourceIds.radio_tunein, ResourceIds.radio_playpause, ResourceIds.radio_history,
                ResourceIds.radio_request});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only while streaming, because registering starts song info fetching.
        if (isPlaying()) {
            RadioPlayer.getInstance(getActivity()).registerSongListener(this);
        }
        updatePlayButton();
    }

    @Override
    public void onPause() {
        // Registered again in onResume while the stream runs.
        RadioPlayer.getInstance(getActivity()).unregisterSongListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.radio_tunein) {
            radioActions.openTuneIn();
        } else if (id == ResourceIds.radio_playpause) {
            togglePlayback();
        } else if (id == ResourceIds.radio_history) {
            radioActions.openHistory();
        } else if (id == ResourceIds.radio_request) {
            showRequestDialog();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public Context getContext() {
        // Needs an attached activity, and returns its application context rather than the activity
        // itself.
        return getActivity().getApplicationContext();
    }

    /**
     * Simple hashcode algorithm for strings.
     * Null entries count as empty strings.
     * @return hash of inputs
     */
    private static int hashStrings(String... strings) {
        // For example, (null, "a", "b") hashes the same as ("", "a", "b"). The replacement writes
        // into the varargs array, which each call site builds afresh.
        for (int i = 0; i < strings.length; i++) if (strings[i] == null) strings[i] = "";
        return Arrays.hashCode(strings);
    }

    private void updatePlayButton() {
        if (!isPlaying()) {
            // While stopped, the title shows the start prompt and the artist and album are empty.
            onSongInfoUpdated(SongInfo.create(getString(ResourceIds2.radio_start), "", ""), false);
        }
        this.views.playPauseButton.setBackgroundResource(isPlaying() ? R.drawable.radio_pause_btn : R.drawable.radio_play_btn);
        // Tints the button background with the festival's main color.
        this.views.playPauseButton.getBackground().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private boolean isPlaying() {
        return RadioPlayer.getInstance(getActivity()).isStreaming();
    }

    public void showRequestDialog() {
        Log.d(TAG, "onClickSubmitRequest");
        View dialogView = LayoutInflater.from(getActivity()).inflate(Layout.radio_request_popup, null);
        EditText songField = (EditText) dialogView.findViewById(ResourceIds.radio_request_song);
        EditText artistField = (EditText) dialogView.findViewById(ResourceIds.radio_request_artist);
        EditText albumField = (EditText) dialogView.findViewById(ResourceIds.radio_request_album);
        ((Button) dialogView.findViewById(ResourceIds.radio_request_submit_btn)).setOnClickListener(new RequestSubmitListener(this, songField, artistField, albumField));
        showDialog(dialogView);
    }

    private void dismissDialog() {
        if (this.dialog != null) {
            Log.d(TAG, "Dismissing dialog..");
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    private void showDialog(View view) {
        Log.d(TAG, "Showing dialog..");
        dismissDialog();
        this.dialog = new Dialog(getActivity(), R.style.Theme_Dialog_Backgroundless);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(view);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    public void togglePlayback() {
        // While busy is set, none of the three branches run.
        if (!this.busy) {
            if (isPlaying()) {
                RadioPlayer.getInstance(getActivity()).stopStreaming();
                updatePlayButton();
            } else if (!AppUtils.isNetworkConnected(getActivity())) {
                AppUtils.showNoNetworkDialog(getActivity());
            } else {
                // The stream starts first, then the button flips and all three fields show the
                // connecting label. Registering comes last, and it starts the song info fetching
                // that can replace that label.
                RadioPlayer.getInstance(getActivity()).startStreaming(getActivity(), PreferenceProvider.getSessionPrefs().getRadioStreamUrl(), new SongInfoRelay(this));
                updatePlayButton();
                String connecting = getString(ResourceIds2.pull_to_refresh_refreshing_label);
                onSongInfoUpdated(SongInfo.create(connecting, connecting, connecting), false);
                RadioPlayer.getInstance(getActivity()).registerSongListener(this);
            }
        }
    }

    @Override
    public void onSongInfoUpdated(SongInfo info, boolean couldBeDuplicate) {
        // A failed song info download gives null and leaves the shown song as it is.
        if (info == null) {
            return;
        }
        // The three fields are compared as one combined hash, so a song that matches what is shown
        // leaves the views untouched.
        if (hashStrings(this.views.titleView.getText().toString(), this.views.artistView.getText().toString(), this.views.albumView.getText().toString()) != hashStrings(info.title, info.artist, info.album)) {
            try {
                this.views.titleView.setText(info.title);
            } catch (Exception e) {
                this.views.titleView.setText("");
                e.printStackTrace();
            }
            try {
                // Each field is set in its own try, so one bad value blanks only that field. A
                // null artist throws on toUpperCase, and the artist then shows empty while the
                // title and album still update.
                this.views.artistView.setText(info.artist.toUpperCase(Locale.getDefault()));
            } catch (Exception e) {
                this.views.artistView.setText("");
                e.printStackTrace();
            }
            try {
                this.views.albumView.setText(info.album);
            } catch (Exception e) {
                this.views.albumView.setText("");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void postOnUi(Runnable r) {
        // Runs r on the UI thread after 5000 ms through the content container, which needs the
        // fragment's view to exist.
        getView().findViewById(ResourceIds.main_content_container).postDelayed(r, 5000);
    }
}
