/*
 * Hosts the artist detail screen and carries out the actions its fragment asks for. createFragment
 * passes the OPEN_ARTIST_BY_ID and SHOW_SPECIFIC_EVENT extras, each defaulting to -1, to
 * ArtistDetailFragment, and the createIntent helpers set those extras for the class
 * ActivityClasses resolves. Most callbacks open WebActivity with a webview_url extra or start
 * another screen. openStage chooses between the in-app map, an external geo intent and
 * StageActivity from session preferences and map configurations, and writing a review waits for
 * the event start time.
 */
package com.bridania.master.lineup.artist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventReviewActivity;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.participant.ParticipantsActivity;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.MapType;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.LatLngPair;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.web.WebActivity;

public class ArtistDetailActivity extends ProfileActivity implements ArtistActionListener{
	private static final String TAG8 = ArtistDetailActivity.class.getSimpleName();



	@Override
	public ProfileFragment createFragment() {
		Bundle extras = getIntent().getExtras();
		// -1 stands for no artist or no specific event when an extra is missing.
		return ArtistDetailFragment.newInstance(
				BundleUtils.getOrDefault("OPEN_ARTIST_BY_ID", -1L, extras),
				BundleUtils.getOrDefault("SHOW_SPECIFIC_EVENT", -1L, extras));
	}




	/**
	 * Builds an intent for the artist alone, so the fragment receives -1 as the event id.
	 */
	public static Intent createIntent(Context context, long artistId) {
		Intent i = new Intent(context, ActivityClasses.getArtistDetailActivity(context));
		i.putExtra("OPEN_ARTIST_BY_ID", artistId);

		return i;
	}

	/**
	 * Same as the one-argument form, plus the SHOW_SPECIFIC_EVENT extra that createFragment reads.
	 */
	public static Intent createIntent(Context context, long artistId, long eventId) {
		Intent i = new Intent(context, ActivityClasses.getArtistDetailActivity(context));
		i.putExtra("OPEN_ARTIST_BY_ID", artistId);
		i.putExtra("SHOW_SPECIFIC_EVENT", eventId);

		return i;
	}

	@Override
	public void openStage(long stageId) {
		// Stays null, or a bare Intent with neither action nor component, whenever no destination
		// is built; the final check then starts nothing.
		Intent intent = null;

		// Open the stage on a map when stage maps are enabled
		if (PreferenceProvider.getSessionPrefs().isDetailLocationToMap()) {
			try
			{
			    // Starts as an empty intent so the ProFest branch can fill in its class and
			    // extras; with no stage address or no coordinates it stays empty.
			    intent = new Intent();
				Stage s = (Stage) ModelCore.getInstance().getModel(Model.ModelType.STAGE, stageId);
				StageAddress sa = DatabaseQueries.getAddressForStage(DatabaseProvider.getActiveDatabase(), s.getId());

				if (sa != null) {
					// This text becomes the query part of the geo URI.
					String source = sa.getAddressLine() + ", " + sa.getCityStateZip();
					LatLngPair addressPair = s.resolveCoordinates(sa);

					// Check for a ProFest map configuration
					boolean hasProFestMap = false;
					// Any ProFest map configuration sends the stage to the in-app map instead of
					// an external map app.
					for (MapConfiguration mapConfig : MapConfiguration.dao.getAllConfigurations()) {
						if (mapConfig.getMapType() == MapType.ProFest) {
							hasProFestMap = true;
							break;
						}
					}

					if (!hasProFestMap) {
						if (!TextUtils.isEmpty(source)) {
							// Opens an app that handles geo URIs, centred on the resolved
							// coordinates and searching for the address text.
							intent = new Intent(android.content.Intent.ACTION_VIEW,
									Uri.parse("geo:" + addressPair.latitude
											+ "," + addressPair.longitude + "?q="
											+ source));
						} else {
							// Without address text the stage title labels a query by coordinates
							// alone; with no coordinates either, nothing opens.
							if (addressPair.hasCoordinates()) {
								intent = new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse("geo:" + addressPair.latitude
												+ "," + addressPair.longitude
												+ "?q=" + addressPair.latitude + ","
												+ addressPair.longitude + "("
												+ s.getTitle() + ")"));
							} else {
								return;
							}
						}
					} else {
						if (addressPair.hasCoordinates()) {
							// Opens MapTabActivity on its profest tab showing this stage, with the
							// main menu turned off.
							intent.setClass(this, MapTabActivity.class);
							intent.putExtra("ModelType", "Stage");
							intent.putExtra("ModelId", s.getId());
							intent.putExtra("initial_tab", "profest");
							intent.putExtra("disable_main_menu", true);
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any failure in lookup or resolution cancels the navigation.
				intent = null;
				e.printStackTrace();
			}
		}
		else {
			// With stage maps off, the stage screen opens directly by id.
			intent = new Intent(this, StageActivity.class);
			intent.putExtra("StageId", stageId);

		}

		// Skips the empty intent left by branches that found nothing to open.
		if (intent != null && (intent.getAction() != null || intent.getComponent() != null)) {
			startActivity(intent);
		}
	}

	@Override
	public void openParticipants(long eventId) {
		startActivity(ParticipantsActivity.createIntent(this, eventId));
	}

	@Override
	public void openEventReview(long id) {
		Intent intent = new Intent(this, EventReviewActivity.class);
		intent.putExtra("event_id", id);
		startActivity(intent);
	}

	@Override
	public void openSoundcloud(String pageId) {
		Intent intent = SoundcloudActivity.createArtistIntent(this, pageId);
		startActivity(intent);
	}

	@Override
	public void onClickVideo(String url) {
		// Videos and Facebook pages go through the same in-app browser as other links.
		openWebUrl(url);
	}

	@Override
	public void openWebUrl(String url) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("webview_url", url);
		startActivity(intent);
	}

	@Override
	public void onClickFacebook(String url) {
		openWebUrl(url);
	}

	@Override
	public void onClickRegister(String registerLink) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("webview_url", registerLink);
		// The registration page is titled with the onboarding register string.
		intent.putExtra("title_string", getString(ResourceIds2.onboarding_register));
            startActivity(intent);
	}

	/**
	 * Reviews open only once the event has started, with getStartSeconds() compared as epoch seconds.
	 * Before that, a dialog asks the user to come back later. If the event cannot be loaded,
	 * nothing happens.
	 */
	@Override
	public void onClickWriteReview(long eventId){
		Model model = null;
		try {

			model = ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Event event = (Event) model;

		// For example, one second before the start the dialog appears; from the start second on,
		// the review opens.
		if (TimeUtils.getEpochSeconds() < event.getStartSeconds()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(ResourceIds2.artist_detail_come_back_review);
			// DetailDismissListener only closes the dialog.
			builder.setPositiveButton(getString(ResourceIds2.camera_ok), new DetailDismissListener(this));
			builder.show();
		} else {
			Log.d(TAG8, "Event id = " + eventId);

			// The review dialog is shown with a null tag.
			ReviewDialogFragment.newInstance(event).show(getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onClickTickets(String url) {
		Log.d(TAG8, "Tickets button clicked");

		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("webview_url", url);
		startActivity(intent);
	}

	@Override
	public void onClickTwitter(String twitterHandle) {

		// The handle is appended as given, so a leading @ would stay in the path.
		String url = "https://www.twitter.com/" + twitterHandle;

		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("webview_url", url);
		startActivity(intent);
	}

	@Override
	public void onReminderChanged(long artistId, long eventId, boolean nowHasReminder) {

	}

    @Override
    public void openEventTypes(long eventId) {
        // open artist list for a given event
        startActivity(EventTypeListActivity.createIntent(this, eventId));
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up button acts like back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

}
