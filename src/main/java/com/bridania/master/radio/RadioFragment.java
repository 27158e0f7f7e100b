/*
 * Drives the radio screen: one button starts or stops the shared RadioPlayer stream, and the
 * title, artist and album views show the current song. While the stream plays and the fragment is
 * resumed, the fragment is registered as the player's song listener. Song updates are posted to
 * the UI thread through runnables. Title and artist are kept in fields so that the share menu item
 * appears only while a song is known and sharing is enabled. Opening the history and the tune-in
 * link is delegated to the host through PlaybackControlListener.
 */
package com.bridania.master.radio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.util.Arrays;
import java.util.Locale;

public class RadioFragment extends BaseFragment implements View.OnClickListener, SongChangeListener, RadioView {
	public static final String TAG = RadioFragment.class.getSimpleName();

	private boolean busy;
	private RadioItemViewHolder views;
	/**
	 * Placeholder text that fills all three song views from the moment streaming starts until real
	 * song data arrives.
	 */
	String pendingLabel;

	private PlaybackControlListener listener;
	/**
	 * Null means no song is known, which hides the share item through canShare.
	 */
	private String title, artist;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onClick and togglePlayback call this listener, so it must be set before any click
		// arrives.
		listener = getComponent(PlaybackControlListener.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.radio_activity, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewGroup container = (ViewGroup) view.findViewById(ResourceIds.main_content_container);

		View radioHistory = view.findViewById(ResourceIds.radio_history);
		// GONE removes the history entry from the layout entirely, so it takes no space and cannot
		// be tapped.
		if (!PreferenceProvider.getSessionPrefs().isRadioHistoryEnabled()) {
			radioHistory.setVisibility(View.GONE);
		}

		views = new RadioItemViewHolder(container);
		bindClicks(new int[]{ResourceIds.radio_history, ResourceIds.radio_tunein_layout,
				ResourceIds.radio_playpause});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume, since the stream may have started or stopped while the
		// fragment was paused.
		updatePlayButton();
		// Re-registers only while streaming. Otherwise togglePlayback registers the listener when
		// playback starts.
		if (isRadioPlaying()) {
		    RadioPlayer.getInstance(getActivity())
        			.registerSongListener(this);
		}
	}

	@Override
	public void onPause() {
		// Registered again in onResume while the radio streams.
		RadioPlayer.getInstance(getActivity()).unregisterSongListener(this);
		super.onPause();
	}

	@Override
	public void onClick(View view) {
	    int id = view.getId();
	    if (id == ResourceIds.radio_tunein_layout) {
			listener.openTuneIn();
		} else if (id == ResourceIds.radio_history) {
			listener.openHistory();
		} else if (id == ResourceIds.radio_playpause) {
			togglePlayback();
		} else {
			// Clicks on other ids go to the base fragment.
			super.onClick(view);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		// The share item exists only when canShare holds, which is why playback and song changes
		// invalidate the options menu.
		if (canShare()) {
			menuInflater.inflate(MenuIds.share_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ResourceIds.menu_share) {
			onClickShare();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void onClickShare() {
		if (!canShare()) {
		}
	}

	private boolean canShare() {
		return title != null && artist != null && PreferenceProvider.getSessionPrefs().isRadioSharingEnabled();
	}

	private void clearSongInfo() {
		title = artist = null;
	}

	private void togglePlayback() {
		if (!busy) {
			if (isRadioPlaying()) {
				Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_pause));
				// Stops the stream first, so that updatePlayButton, which checks isStreaming,
				// resets the display to the start label and the play icon.
				RadioPlayer.getInstance(getActivity()).stopStreaming();
				clearSongInfo();
				updatePlayButton();
			} else {
				listener.onPlaybackStarting();
				// onPlaybackStarting is called before the network check, so it runs even when the
				// stream cannot start.
				if (!AppUtils.isNetworkConnected(getActivity())) {
					AppUtils.showNoNetworkDialog(getActivity());
					return;
				}

				RadioPlayer.getInstance(getActivity()).startStreaming(
						getActivity(),
						PreferenceProvider.getSessionPrefs().getRadioStreamUrl(),
						this);
				// The icon follows whatever streaming state the player reports right after
				// startStreaming returns.
				updatePlayButton();
				pendingLabel = getString(ResourceIds2.pull_to_refresh_refreshing_label);
				// Fills all three views with the placeholder and sets the title and artist fields
				// to it until the first real song arrives.
				onSongInfoUpdated(SongInfo.create(pendingLabel, pendingLabel, pendingLabel), false);
				RadioPlayer.getInstance(getActivity()).registerSongListener(
					this);
			}
			// Rebuilds the menu so the share item follows the song fields that were just cleared
			// or set.
			getActivity().supportInvalidateOptionsMenu();
		}
		
		
	}

	@Override
	public void onSongInfoUpdated(SongInfo songInfo, boolean duplicateSong) {
		// A null songInfo skips the comparison and the field update, but NowPlayingRunnable is
		// still posted with null.
		if (songInfo != null) {
			String ov = views.titleView.getText().toString();
			String oa = views.artistView.getText().toString();
			String ob = views.albumView.getText().toString();
			String ns = songInfo.title;
			String ast = songInfo.artist;
			String alb = songInfo.album;

			// Nothing to do when the displayed song did not change
			if (hashOf(ov, oa, ob) == hashOf(ns, ast, alb)) {
				return;
			}

			Log.d(TAG, "Setting radio song info");
			artist = songInfo.artist;
			title = songInfo.title;
		}

		// getActivity is null once the fragment is detached, and UI work is skipped then.
		if (getActivity() != null) {
			try {
				getActivity().supportInvalidateOptionsMenu();				
			} catch (Exception e) {
				e.printStackTrace();
			}
			getActivity().runOnUiThread(new NowPlayingRunnable(this, songInfo));
		}
	}
	
	public void setSongViews(String title, String artist, String album) {
		views.titleView.setText(title);
		// The artist is upper-cased with the device's default locale.
		views.artistView.setText(artist.toUpperCase(Locale.getDefault()));
		views.albumView.setText(album);
	}

	private static int hashOf(String... strs) {
		for (int i = 0; i < strs.length; i++) {
			if (strs[i] == null) {
				// Nulls are replaced in the varargs array, so null and "" hash the same. For
				// example, hashOf(null, "a", "") equals hashOf("", "a", "").
				strs[i] = "";
			}
		}
		// Arrays.hashCode depends on element order, so title, artist and album must be passed in
		// the same order on both sides of the comparison.
		return Arrays.hashCode(strs);
	}

	private void updatePlayButton() {
		if (!isRadioPlaying()) {
			// When stopped, the start label goes into the title slot and the other two views are
			// blanked. The fields are cleared afterwards because onSongInfoUpdated has just set
			// them to the label.
			onSongInfoUpdated(SongInfo.create(getString(ResourceIds2.radio_start), "", ""), false);
			clearSongInfo();
		}
		views.artworkView.setImageResource(isRadioPlaying() ? R.drawable.radio_pause_btn
				: R.drawable.radio_play_btn);
	}

	private boolean isRadioPlaying() {
		return RadioPlayer.getInstance(getActivity()).isStreaming();
	}

	@Override
	public Context getContext() {
		// Returns null while the fragment is not attached.
		return getActivity();
	}

	@Override
	public void postOnUi(Runnable r) {
		if (getView() != null) {
			// The runnable runs after a five-second delay, not at once, and it is dropped when the
			// fragment has no view.
			getView().findViewById(ResourceIds.main_content_container).postDelayed(r, 5000);
		}
	}

	@Override
	public void onSongChanged(String songTitle, String songArtist, String songAlbum) {
		Log.d(TAG, String.format("title:%s", songTitle));
		Log.d(TAG, String.format("artist:%s", songArtist));
		Log.d(TAG, String.format("album:%s", songAlbum));

		if (getActivity() != null) {
			// The event label joins artist and title, for example "Band - Tune".
			Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_radio), getResources().getString(ResourceIds2.analytics_action_play), songArtist + " - " + songTitle);

			getActivity().runOnUiThread(new SongChangeRunnable(this, songTitle, songArtist, songAlbum));
		}
	}
}
