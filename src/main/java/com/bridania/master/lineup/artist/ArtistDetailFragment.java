/*
 * Shows one artist's profile: a header with title, image and like count, a schedule tab with one
 * row per event, an about tab with the description and links, and a share tab. onViewCreated reads
 * the artist and optional event ids from the arguments and asks ModelCore to load asynchronously
 * with this fragment as the CacheStore. latest() gathers the artist, the stage map and the
 * time-sorted events into an ArtistDetailData, and save() stores it and, while the view exists,
 * builds every section through refreshArtistViews. Clicks on the bound rows and links come back to
 * onClick, which passes the value stored in the view's tag to the ArtistActionListener taken from
 * the host. The fields artistModel, artist, showEvent and eventColor are shared by the binding
 * methods, so header binding must run before the about and schedule sections.
 */
package com.bridania.master.lineup.artist;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.Stage;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.profile.ArtistAboutHolder;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.TitleProvider;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.NotificationReceiver;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.FestImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the CacheStore callbacks wrap, latest and save; onViewCreated passes this fragment to
 * ModelCore.loadAsync, so this class both builds its data and receives it.
 */
public class ArtistDetailFragment extends ProfileFragment implements CacheStore {

    private static final String TAG = ArtistDetailFragment.class.getSimpleName();

    // Contents
    protected final long NO_ID = -1L;
    /**
     * Loaded data set only in save(); it stays null until the first result arrives, which is why
     * onClickLike checks it, and populateSchedule, scheduleAlert and cancelAlert read it without
     * checking.
     */
    protected ArtistDetailData artistModel;
    /**
     * Copied from artistModel.artist each time populateArtistHeader runs; bindAboutSection,
     * bindEventItem logging and the share getters read this copy, so the header has to be bound
     * first.
     */
    protected Artist artist;
    /**
     * The event named by the SHOW_SPECIFIC_EVENT argument, or null when none was given or the
     * lookup threw; it decides whether event show info replaces the artist bio and whether the
     * "view less" row is added.
     */
    protected Event showEvent;
    /**
     * Read from the OPEN_ARTIST_BY_ID argument; latest() uses it for the artist and event queries,
     * and it forms part of the load key.
     */
    protected long artistId = NO_ID;
    /**
     * Set to true only after the event lookup in onViewCreated succeeds; populateSchedule then
     * shows that event alone followed by a link to the others.
     */
    protected boolean hasSpecificEvent;
    /**
     * Holds the requested event id, reset to NO_ID when the lookup fails; getEventId exposes it.
     */
    protected long eventId = NO_ID;
    /**
     * Overwritten by every bindEventItem call with the type color of the event being bound, so
     * updateScheduleButton and the rating coloring use the color of whichever event was bound most
     * recently.
     */
    protected String eventColor;

    // Views
    protected LinearLayout aboutContainer2;
    /**
     * In two-view mode the summary and the unread view are swapped on read more; in single-view
     * mode only the summary view is used and resized by animation.
     */
    protected ProfileWebView aboutWebViewSummary, aboutWebViewUnread;
    protected TextView readMoreText;
    protected View readMoreContainer;

    // Helpers
    protected boolean noDescription = true, descriptionCollapsed, animationsReady;
    /**
     * Set from the main preferences in save() each time data arrives; toggleReadMore branches on
     * it.
     */
    public boolean useSingleWebView;
    /**
     * Built lazily on the first single-view toggle, because building them measures the web view.
     */
    protected ExpandAnimation expandAnimation, collapseAnimation;

    // Settings
    protected int pendingMenuState, pendingScrollState;
    protected boolean reloadPending;

    // Tasks
    protected ArtistImageTask loadTask;

    // Interface
    protected ArtistActionListener actionListener;

    /**
     * Stores both ids in the arguments for onViewCreated to read back; pass -1 as showEventId to
     * list all events, since -1 equals NO_ID.
     */
    public static ArtistDetailFragment newInstance(long artistId, long showEventId) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("OPEN_ARTIST_BY_ID", artistId);
        bundle.putLong("SHOW_SPECIFIC_EVENT", showEventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getAnalyticsPrefix() {
        return "Artist";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every onClick branch except read more and the base class fallback calls this listener,
        // so the host must supply an ArtistActionListener component before any row or link is
        // clicked.
        actionListener = getComponent(ArtistActionListener.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three values are reset on each resume, not kept across pauses.
        pendingMenuState = -1;
        pendingScrollState = -1;
        reloadPending = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Figure out the event and artist we are displaying
        artistId = BundleUtils.getValue("OPEN_ARTIST_BY_ID", Long.class, getArguments());
        // finish() only asks the activity to close; the method keeps running, so the load below is
        // still started with the NO_ID value.
        if (artistId == NO_ID) {
            getActivity().finish();
        }

        // The load key is "ArtistDetail" followed by the id, e.g. artistId 42 gives
        // "ArtistDetail42".
        ModelCore.getInstance().loadAsync("ArtistDetail" + artistId, this);

        // A missing argument yields -1L, which equals NO_ID, so the specific-event branch is
        // skipped.
        eventId = BundleUtils.getValueOrDefault("SHOW_SPECIFIC_EVENT", -1L, getArguments());
        if (eventId != NO_ID) {
            // Any exception from the lookup or the cast resets eventId to NO_ID; hasSpecificEvent
            // is only set after getModel returns, so a throwing lookup leaves the full schedule
            // mode.
            try {
                showEvent = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId);
                hasSpecificEvent = true;
                Log.d("ArtistDetail", "Event requested has show info text: " + showEvent.getShowInfo());
            } catch (Exception e) {
                e.printStackTrace();
                eventId = NO_ID;
            }
        }

        // Breadcrumbs for crash reports, so a crash on this screen carries the artist and event
        // ids.
        com.crashlytics.android.Crashlytics.log("ArtistId: " + artistId);
        com.crashlytics.android.Crashlytics.log("EventId: " + eventId);
    }

    @Override
    public void onDestroyView() {
        // Cancels the header image task only while it is pending or running, before the base class
        // tears the view down.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    //region Options Menu
    /**
     * Initialize the options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //if sponsor information is available
        if (PreferenceProvider.getSessionPrefs().isShowSponsorActionbarMenu()) {
            // The sponsor menu is added only when the session preferences enable it; the base
            // class then adds its own items.
            inflater.inflate(MenuIds.sponsor_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    //endregion Options Menu

    //region Event/Click Handlers
    @Override
    public void onClick(View source) {
        // Dispatches by view id; the payload comes from the view's tag set during binding: link
        // strings for about containers, Long ids for stage, event type, participant and rating
        // containers, and a URL string for tickets.
        int id = source.getId();

        if (id == ResourceIds.artist_detail_about_read_container)
            toggleReadMore();

        else if (id == ResourceIds.artist_detail_about_soundcloud_container)
            actionListener.openSoundcloud((String) source.getTag());

        else if (id == ResourceIds.artist_detail_about_video_container)
            actionListener.onClickVideo((String) source.getTag()); // link is youtube

        else if (id == ResourceIds.artist_detail_about_twitter_container)
            actionListener.onClickTwitter((String) source.getTag());

        else if (id == ResourceIds.artist_detail_about_website_container)
            actionListener.openWebUrl((String) source.getTag());

        else if (id == ResourceIds.artist_detail_about_facebook_container)
            actionListener.onClickFacebook((String) source.getTag());

        else if (id == ResourceIds.artist_detail_schedule_add_btn)
            toggleSchedule(source);

        else if (id == ResourceIds.artist_detail_schedule_stage_container) {
            // The tag is the value bindEventItem stored from event.getStageId(); a stage row that
            // was never bound carries no tag.
            actionListener.openStage((Long) source.getTag());

        } else if (id == ResourceIds.artist_detail_schedule_event_type_container) {
            actionListener.openEventTypes((Long) source.getTag());

        } else if (id == ResourceIds.artist_detail_schedule_multi_container) {
            // The multi-participant tag holds the event id only when bindEventItem showed that
            // container; a null or non-Long tag is swallowed by the catch and leaves -1, which
            // shows the toast.
            long eventId = -1;
            try {
                eventId = (Long) source.getTag();
            } catch (Exception e) {/*Do nothing*/}

            if (eventId != -1) {
                actionListener.openParticipants(eventId);
            } else {
                Toast.makeText(getActivity(), "There are no artists associated with this event", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ResourceIds.artist_detail_schedule_reviews_container) {
            // The tag is the event id that bindEventItem stores when ratings are enabled in the
            // session preferences.
            actionListener.openEventReview((Long) source.getTag());

        } else if (id == ResourceIds.artist_detail_schedule_tickets_container) {
            // The tag is the event's ticketing URL, set only when that URL is present.
            actionListener.onClickTickets((String) source.getTag());

        } else if (id == ResourceIds.artist_detail_schedule_write_review_container) {
            // Gets the same event id tag that bindEventItem puts on the ratings container.
            actionListener.onClickWriteReview((Long) source.getTag());

        } else {
            // Ids not handled here, such as the base profile's own controls, go to
            // ProfileFragment.
            super.onClick(source);
        }
    }
    //endregion Event/Click Handlers

    @Override
    public boolean supportsLike() {
        // The like control is offered only when the session preferences enable likes.
        return PreferenceProvider.getSessionPrefs().isLikesEnabled();
    }

    /**
     * Builds the tab list in the fixed order schedule, about, share; about is included only when
     * there is event show info or any artist bio or link, so an artist with neither gets two tabs.
     */
    public void addArtistTags(Artist artist){
        ArrayList<String> tags = new ArrayList<String>();

        tags.add(scheduleTag);

        // Only show about tab if artist has any about content
        if (hasShowInfo(showEvent) || hasArtistLinks(artist)) {
            tags.add(aboutTag);
        }

        tags.add(shareTag);

        if (tags != null) {
            populateTabs(tags);
        }
    }

    /**
     * Show info counts only when it is non-empty and starts with '<', e.g. "<p>Live set</p>"
     * passes while plain "Live set" fails and the artist bio is used instead.
     */
    protected boolean hasShowInfo(Event event) {
        return event != null &&
                event.getShowInfo() != null &&
                !event.getShowInfo().equals("") &&
                event.getShowInfo().charAt(0) == '<';
    }

    /**
     * True when any single source exists: a non-empty bio or any one of the five link kinds. A bio
     * of one space counts here, while bindAboutSection treats it as empty.
     */
    protected boolean hasArtistLinks(Artist artist) {
        return (artist.getArtistBio() != null && !artist.getArtistBio().equals("")) ||
                artist.hasWebsite() ||
                artist.hasTwitterHandle() ||
                artist.hasFacebook() ||
                artist.hasSoundCloud() ||
                artist.hasVideo();
    }


    @Override
    protected void onClickLike() {

        Log.d(TAG, "Like button clicked");

        // Ignores taps that arrive before save() has delivered data.
        if (artistModel == null || artist == null) {
            return;
        }

        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + getClass().getSimpleName());
        // Each like counts as a significant event for the app rating prompt, gated by the main
        // preference.
        org.apprater.prompt.AppRater.significantEvent(getActivity(), PreferenceProvider.getMainPrefs().isAppRatingEnabled());

        // 2. Log to analytics
		logFavoriteAnalytics(artistModel.artist.getId());

        // 3. Do the actual like stuff
        ArtistLike artistLike = new ArtistLike(artistModel.artist.getId());
        // The like state flips first so the isLiked() read below shows the new state; the count
        // text still comes from the artist loaded in save() and is not adjusted here.
        artistLike.toggleLike();

        // 4.0 Update views
        showDisplayText(
                artist.isInMySchedule(),
                artist.getPopularityScore() + " " + getString(ResourceIds2.likes_label),
                artistLike.isLiked());

    }

    /**
     * Two modes chosen by the addToScheduleInArtist preference: a direct toggle that updates the
     * button in place, or a reminder flow where adding is handed to the listener and only removal
     * happens here.
     */
    protected void toggleSchedule(View scheduleBtn) {

        // The tag is the event id set in bindEventItem; when isRemoveMySchedule hides the button
        // no tag is set, but the button is also not visible to click.
        long eventId = (Long) scheduleBtn.getTag();

        ScheduledEvent e = new ScheduledEvent(eventId);

        // Direct mode: toggle first, then recolor and relabel using the new state, so a scheduled
        // event turns into the check icon and "added" text.
        if (PreferenceProvider.getMainPrefs().addToScheduleInArtist()) {
            e.toggleScheduled();
            updateScheduleButton(scheduleBtn, e);

            FestImageView scheduleImg = (FestImageView) scheduleBtn.findViewById(ResourceIds.artist_detail_schedule_add_img);
            TextView scheduleTxt = (TextView) scheduleBtn.findViewById(ResourceIds.artist_detail_schedule_add_txt);

            // Update views
            final int plus = R.drawable.event_detail_plus_ic;
            final int checkmark = R.drawable.event_detail_check_ic;
            scheduleImg.setImageResource(e.isScheduled() ? checkmark : plus);
            scheduleTxt.setText(e.isScheduled() ? ResourceIds2.my_schedule_added : ResourceIds2.my_schedule_add);

        } else {
            // Reminder mode, already scheduled: unschedule here and tell the listener the reminder
            // is off.
            if (e.isScheduled()) {

                e.toggleScheduled();
                updateScheduleButton(scheduleBtn, e);

                actionListener.onReminderChanged(eventId, artist.getId(), false);

                ImageView scheduleImg = (ImageView) scheduleBtn.findViewById(ResourceIds.artist_detail_schedule_add_img);
                TextView scheduleTxt = (TextView) scheduleBtn.findViewById(ResourceIds.artist_detail_schedule_add_txt);

                // Update views
                final int plus = R.drawable.event_detail_plus_ic;
                final int checkmark = R.drawable.event_detail_check_ic;
                scheduleImg.setImageResource(e.isScheduled() ? checkmark : plus);
                scheduleTxt.setText(e.isScheduled() ? ResourceIds2.my_schedule_added : ResourceIds2.my_schedule_add);
            } else {
                // Reminder mode, not scheduled: nothing is stored here; the listener receives true
                // and the button is left unchanged.
                actionListener.onReminderChanged(eventId, artist.getId(), true);
            }

        }

        // Every schedule tap counts as an app rating event and is logged, whichever branch ran.
        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + getClass().getSimpleName());
        org.apprater.prompt.AppRater.significantEvent(getActivity(), PreferenceProvider.getMainPrefs().isAppRatingEnabled());

        // 3. Log the event to Analytics
        logScheduleAnalytics(eventId);
    }

    /**
     * Toggles between the short and full description and flips the label; it does nothing when
     * noDescription is still true after binding.
     */
    public void toggleReadMore() {

        // 1. Log Analytics
        logReadMoreAnalytics();

        // 2. Show/Hide Description
        if (!noDescription) {

            // Two-view mode switches visibility only; descriptionCollapsed records which view is
            // showing.
            if (!useSingleWebView) {
                // a. If using two web views, we show one and hide the other.
                if (descriptionCollapsed) {
                    aboutWebViewSummary.setVisibility(View.VISIBLE);
                    aboutWebViewUnread.setVisibility(View.GONE);
                    readMoreText.setText(getString(ResourceIds2.artist_read_less));
                    descriptionCollapsed = false;
                } else {
                    aboutWebViewUnread.setVisibility(View.VISIBLE);
                    aboutWebViewSummary.setVisibility(View.GONE);
                    readMoreText.setText(getString(ResourceIds2.artist_read_more));
                    descriptionCollapsed = true;
                }
            } else {

                // b. If we only have one webview, we resize it instead.
                //**We initialize the animations once since this calculates the measure of the web view.
                if (!animationsReady) {

                    // Measuring takes place here so we know ahead of time what size our webview.
                    aboutWebViewSummary.measure(0, 0);

                    // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the measured
                    // height is the web view's full content height, the target of the expand
                    // animation.
                    final int webviewFullHeight = aboutWebViewSummary.getMeasuredHeight();
                    // The collapsed state is a fixed 300 pixel preview.
                    final int webviewPreviewHeight = 300;
                    // The expanding animation grows to the full measured height and the collapsing
                    // one shrinks to the preview height; both act on the same summary web view.
                    expandAnimation = new ExpandAnimation(this, aboutWebViewSummary, webviewFullHeight, true);
                    collapseAnimation = new ExpandAnimation(this, aboutWebViewSummary, webviewPreviewHeight, false);

                    // Both directions run for 500 ms with the same ease-in-out curve.
                    final int duration = 500;
                    expandAnimation.setDuration(duration);
                    collapseAnimation.setDuration(duration);

                    expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                    // The animations are created only once, so content that changes size later
                    // keeps the height measured on the first tap.
                    animationsReady = true;
                }

                // Collapsed means the next tap expands; the flag is flipped after starting the
                // animation so the following tap goes the other way.
                if (descriptionCollapsed) {

                    aboutWebViewSummary.startAnimation(expandAnimation);
                    readMoreText.setText(getString(ResourceIds2.artist_read_less));

                    Log.d("animation", "is set: " + animationsReady);

                    descriptionCollapsed = false;
                } else {

                    aboutWebViewSummary.startAnimation(collapseAnimation);
                    readMoreText.setText(getString(ResourceIds2.artist_read_more));

                    Log.d("animation", "is set: " + animationsReady);

                    descriptionCollapsed = true;
                }
            }
        }
    }

    //region Analytics
	protected void logScheduleAnalytics(long eventId){
		// Sends the UI action category and schedule action with the event id as decimal text for
		// the label.
		Analytics.sendEvent(getActivity(),
				getResources().getString(ResourceIds2.analytics_category_ui_action),
				getResources().getString(ResourceIds2.analytics_action_schedule),
				Long.toString(eventId));
	}

	protected void logReadMoreAnalytics(){
		// Read more taps are logged under the lineup category with a fixed label, whether or not a
		// description exists.
		Analytics.sendEvent(getActivity(),
				getResources().getString(ResourceIds2.analytics_category_lineup),
                getResources().getString(ResourceIds2.analytics_action_touch),
                getResources().getString(ResourceIds2.analytics_label_read_more));
	}

	/**
	 * Called from onClickLike with the artist id; the label is that id as decimal text.
	 */
	protected void logFavoriteAnalytics(long eventId){
		Analytics.sendEvent(getActivity(),
				getResources().getString(ResourceIds2.analytics_category_ui_action),
				getResources().getString(ResourceIds2.analytics_action_favorite),
				Long.toString(eventId));
	}
	//endregion Analytics

    //region View/Data Updating
    protected void refreshArtistViews() {

        // Push data to the views
        populateArtistHeader(false);
        // Runs after the header, which sets the artist field this method reads, and before the
        // schedule.
        bindAboutSection();
        // The field hasSpecificEvent is passed, and refreshTime is false so new schedule rows are
        // inflated.
        populateSchedule(hasSpecificEvent, false);

    }

    /**
     * Rebinds the header from artistModel; with popularityOnly it only updates the schedule flag,
     * like count and like state, without rebuilding tabs.
     */
    protected void populateArtistHeader(boolean popularityOnly) {

        artist = artistModel.artist;

        // A new image task starts on every call, keyed by the artist id; onDestroyView cancels the
        // latest one.
        loadTask = new ArtistImageTask(this);
        AppUtils.executeTask(loadTask, artist.getId());

        String likes = getString(ResourceIds2.likes_label);

        ArtistLike artistLike = new ArtistLike(artist.getId());

        if (!popularityOnly) {

            // Add the tags to the tab view controls
            addArtistTags(artist);

            // Show the schedule tab by default
            showTab(scheduleTag);

            // The like count text is the popularity score followed by the likes label, e.g. 12 and
            // "likes" give "12 likes"; the third argument is always an empty string.
            showDetails(
                    artist.getTitle(),
                    artist.isInMySchedule(),
                    "",
                    artist.getPopularityScore() + " " + likes,
                    artistLike.isLiked(),
                    artist.getOriginalImage());
        } else {
            // Updates only the display text, leaving the title and image as they were.
            showDisplayText(
                    artist.isInMySchedule(),
                    artist.getPopularityScore() + " " + likes,
                    artistLike.isLiked()
            );
        }
    }

    // region Event List Updating
    protected View inflateScheduleItem() {
        // Inflates one schedule row with no parent and routes clicks on its seven controls to
        // onClick.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View convertView = inflater.inflate(Layout.artist_detail_schedule, null);

        bindClickListenerTo(
                this,
                convertView,
                ResourceIds.artist_detail_schedule_add_btn,
                ResourceIds.artist_detail_schedule_stage_container,
                ResourceIds.artist_detail_schedule_multi_container,
                ResourceIds.artist_detail_schedule_reviews_container,
                ResourceIds.artist_detail_schedule_tickets_container,
                ResourceIds.artist_detail_schedule_write_review_container,
                ResourceIds.artist_detail_schedule_event_type_container);

        // The holder is stored as the row's tag so the binding loop in populateSchedule can read
        // it back with getTag().
        ArtistScheduleHolder holder = new ArtistScheduleHolder(convertView);

        convertView.setTag(holder);

        return convertView;
    }

    /**
     * The branch below reads the field this.hasSpecificEvent, not the parameter of the same name;
     * refreshTime true reuses the rows already in the container instead of adding new ones.
     */
    protected void populateSchedule(boolean hasSpecificEvent, boolean refreshTime) {

        // artistModel must already be set, since events is read without a null check.
        List<Event> events = artistModel.events;
        Log.d(TAG, "ARTISTDETAIL artist has " + events.size() + " events.");

        // Specific event mode clears the container and shows only the requested event, with a link
        // row when the artist has others.
        if (this.hasSpecificEvent) {

            // Always show this event first, then a link to the rest of them
            getScheduleContainer().removeAllViews();
            View convertView = inflateScheduleItem();
            // A new holder is built over the same row; binding goes into this holder rather than
            // the one stored as the tag.
            ArtistScheduleHolder holder = new ArtistScheduleHolder(convertView);
            bindEventItem(showEvent, holder);
            addScheduleView(convertView);

            // The link counts the other events, e.g. 2 events give "<view> 1 <other event>" and 5
            // give "<view> 4 <other events>".
            if (events.size() > 1) {
                // Add link to view the rest of the events

                convertView = LayoutInflater.from(getActivity()).inflate(Layout.artist_detail_view_more, null);
                // Tapping the link goes to ExpandClickListener, which receives this fragment.
                convertView.setOnClickListener(new ExpandClickListener(this));

                // Set the view more text appropriately
                String extraEvents = getString(ResourceIds2.artist_detail_view);

                if (events.size() == 2) {
                    extraEvents += " 1 " + getString(ResourceIds2.artist_detail_other_event);
                } else {
                    extraEvents += " " + (events.size() - 1) + " " + getString(ResourceIds2.artist_detail_other_events);
                }

                TextView moreText = (TextView) convertView.findViewById(ResourceIds.artist_detail_view_more_text);
                moreText.setText(extraEvents);

                addScheduleView(convertView);

            }
        } else {

            // For an artist with no events the empty layout is added only if the container has no
            // children, so repeated calls do not stack empty views.
            if (events.size() == 0) {
                // This artist has no events.

                if (getScheduleContainer().getChildCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View convertView = inflater.inflate(Layout.profile_detail_empty, null);


                    addScheduleView(convertView);
                }
                return;
            } else {

                // When not refreshing, one blank row per event is appended; on refresh the
                // existing rows are rebound instead.
                if (!refreshTime) {

                    for (int i = 0; i < events.size(); i++) {
                        addScheduleView(inflateScheduleItem());
                    }

                }

                // Bind each event to its schedule view

                for (int i = 0; i < events.size(); i++) {
                    // Assumes the first events.size() children are schedule rows in the same order
                    // as events, so child i is bound to events.get(i).
                    View convertView = getScheduleContainer().getChildAt(i);
                    ArtistScheduleHolder holder = (ArtistScheduleHolder) convertView.getTag();
                    Event event = events.get(i);
                    // getStageId() is the stage key here: bindEventItem uses it for the stagesById
                    // lookup and the stage container tag. Rows for events whose value is 0 keep
                    // their freshly inflated, unbound content.
                    if (event.getStageId() != 0) {
                        bindEventItem(event, holder);
                    }
                }

                // Add the "view less" link when a specific event was requested

                if (showEvent != null && events.size() > 1) {

                    // The "view less" row is added after the full list only when a specific event
                    // exists and there is more than one event; its listener collapses back.
                    if (events.size() > 1) {

                        View viewMore = LayoutInflater.from(getActivity()).inflate(Layout.artist_detail_view_more, null);
                        viewMore.setOnClickListener(new CollapseClickListener(this));

                        // Set the view more text appropriately
                        String extraEvents = getString(ResourceIds2.artist_detail_view_less);

                        TextView moreText = (TextView) viewMore.findViewById(ResourceIds.artist_detail_view_more_text);
                        moreText.setText(extraEvents);

                        addScheduleView(viewMore);
                    }
                }
            }
        }
    }

    /**
     * Fills one schedule row from the event, database lookups and session preferences, and as a
     * side effect stores the event type color in eventColor for later color choices.
     */
    protected void bindEventItem(Event event, ArtistScheduleHolder holder) {

        Log.d(TAG, "Binding item data for event with id = " + event.getId());

        // Validate the input arguments
        if (holder == null || event == null)
            throw new NullPointerException("Null item holder not allowed");

        // The local eventId shadows the field of the same name; it is the id of the event being
        // bound.
        long eventId = event.getId();

        // Set the event type text and color if applicable
        final Database db = DatabaseProvider.getActiveDatabase();
        // getEventTypeId() serves as the event type key here. The same value goes into the container
        // tag that onClick passes to openEventTypes.
        eventColor = DatabaseQueries.getEventTypeColor(db, event.getEventTypeId());


        // Without a type color, or when coloring is turned off, the type row is hidden and the
        // side color strip becomes invisible but keeps its space.
        if (eventColor == null || eventColor.isEmpty() || PreferenceProvider.getSessionPrefs().isHideEventTypeColoring()) {
            if (holder.eventTypeContainer != null) {
                holder.eventTypeContainer.setVisibility(View.GONE);
            }

            if (holder.sideColorView != null) {
                holder.sideColorView.setVisibility(View.INVISIBLE);
            }
        } else {
            // The same color tints the type text, its left drawable and the side strip; the
            // container tag carries the type id for openEventTypes.
            holder.eventTypeText.setTextColor(Color.parseColor(eventColor));
            holder.eventTypeText.setText(DatabaseQueries.getEventTypeName(db, event.getEventTypeId()));

            // Takes the left compound drawable, tints it and sets it back, so the row layout must
            // give the type text a left drawable.
            Drawable d = holder.eventTypeText.getCompoundDrawables()[0];
            d.setColorFilter(Color.parseColor(eventColor), PorterDuff.Mode.SRC_ATOP);
            holder.eventTypeText.setCompoundDrawables(d, null, null, null);

            holder.sideColorView.setBackgroundColor(Color.parseColor(eventColor));
            // set the tag to the event type to be opened
            holder.eventTypeContainer.setTag(event.getEventTypeId());
        }


        // Set the appropriate tag for the add button
        ScheduledEvent e = new ScheduledEvent(eventId);

        // When the schedule feature is off the add button is hidden and gets no tag.
        if (PreferenceProvider.getSessionPrefs().isRemoveMySchedule())
            holder.addButton.setVisibility(View.GONE);
        else
            holder.addButton.setTag(event.getId());


        // Fill in the tags view
        List<Tag> eventTags = DatabaseQueries.getEventTags(eventId, false);

        // At most two tags are shown: none hides both labels, one hides the second, and any beyond
        // the second are ignored.
        if (eventTags.size() < 1) {
            holder.tag1Text.setVisibility(View.GONE);
            holder.tag2Text.setVisibility(View.GONE);
        } else {
            holder.tag1Text.setText(eventTags.get(0).getDisplayName());

            if (eventTags.size() > 1) {
                holder.tag2Text.setText(eventTags.get(1).getDisplayName());
            } else {
                holder.tag2Text.setVisibility(View.GONE);
            }
        }

        // Set up the alert group
        holder.alertContainer.setTag(eventId);
        // The alert container carries the event id and a listener bound to this row's holder, so
        // the alert label can be updated in place.
        holder.alertContainer.setOnClickListener(new ReminderClickListener(this, eventId, event, holder));
        // The label reflects whether an alert for this event is stored in the default preferences.
        setAlertText(holder.alertText, event.getId());

        // Set up the time information
        String eventTime = "";

        // Depending on the preference, display the start/end times or a TBD message
        if (PreferenceProvider.getSessionPrefs().isDateTbd()) {
            // The TBD preference replaces every row's time range with the literal "TBD".
            eventTime = "TBD";

        } else {
            // getStartTime() supplies the start instant for the time, day and date texts.
            // getEndSeconds() supplies the end.
            eventTime = AppUtils.formatTime(event.getStartTime())
                    + " - "
                    + AppUtils.formatTime(event.getEndSeconds());
        }

        // Day and date are always shown from the start time; only the time range obeys the TBD
        // preference.
        holder.timeText.setText(eventTime);
        // Uppercased with US locale rules regardless of the device locale.
        holder.dayText.setText(AppUtils.formatDayOfWeek(event.getStartTime()).toUpperCase(Locale.US));
        holder.dateText.setText(AppUtils.formatDate(event.getStartTime(), "MMM dd"));

        // Set up the multi artist link
        if (event.isWaitlisted() && Event.FACTORY.loadArtistsForEvent(DatabaseProvider.getActiveDatabase(), event).size() > 0) {
            // The participants row shows only for waitlisted events with at least one linked
            // artist; its tag is the event id used by openParticipants.
            holder.multiContainer.setVisibility(View.VISIBLE);
            holder.multiContainer.setTag(event.getId());

            // Names are listed when a specific event was requested or the preference demands it;
            // otherwise a default text or the event title is used.
            if (hasSpecificEvent || PreferenceProvider.getSessionPrefs().isAlwaysShowParticipantNames()) {
                holder.multiParticipantsText.setText(joinArtistNames(event));
            } else {
                holder.multiParticipantsText.setText((PreferenceProvider.getSessionPrefs().isUseMultiArtistDefaultTxt()) ?
                        getString(ResourceIds2.artist_detail_multi_artist_default_text) : event.getTitle());
            }
        } else {
            holder.multiContainer.setVisibility(View.GONE);
        }

        // Set up the tickets link
        if (event.getTicketingUrl() == null || event.getTicketingUrl().equals("null")) {
            // A null URL and the literal string "null" both count as no ticketing link.
            holder.ticketsContainer.setVisibility(View.GONE);
        } else {
            holder.ticketsContainer.setVisibility(View.VISIBLE);
            holder.ticketsContainer.setTag(event.getTicketingUrl());
        }

        // Set up the ticket message

        if (event.getAlertMessage() == null || event.getAlertMessage().equals("")) {

            // The message row is shown only for a non-empty alert message.
            holder.alertMessageContainer.setVisibility(View.GONE);
        } else {

            holder.alertMessageContainer.setVisibility(View.VISIBLE);
            holder.alertMessageText.setText(event.getAlertMessage());

        }

        // Setup the registration button
        if (event.getRegistrationUrl() != null && !TextUtils.isEmpty(event.getRegistrationUrl())) {
            holder.registerContainer.setVisibility(View.VISIBLE);
        }

        // The visibility set just above is overwritten here from the same test, so this line
        // decides the final state.
        final boolean hasRegisterLink = (event.getRegistrationUrl() != null && !TextUtils.isEmpty(event.getRegistrationUrl()));
        holder.registerContainer.setVisibility((hasRegisterLink) ? View.VISIBLE : View.GONE);

        if (hasRegisterLink) {
            // The click listener is set only when a registration URL exists.
            holder.registerContainer.setOnClickListener(new RegisterClickListener(this, event));
        }

        // Set the stage link text and `tag`
        holder.stageContainer.setTag(event.getStageId());

        try {
            // A stage id absent from stagesById makes get() return null; the resulting exception
            // is caught and the stage container is hidden.
            holder.stageText.setText(artistModel.stagesById.get(event.getStageId()).getTitle());
        } catch (NullPointerException npe) {
            Log.e(TAG, "NPE when setting stage text. EventId: " + event.getId());

            // Do not display the stage container
            holder.stageContainer.setVisibility(View.GONE);
        }

        // Populate reviews data
        if (PreferenceProvider.getSessionPrefs().isEventReviewsEnabled()) {
            String singReview = getString(ResourceIds2.review_label);
            // getNumberOfReviews() is the review count here. Only a count of exactly 1 uses the
            // singular label, e.g. 1 -> "1 review" and 3 -> "3 reviews".
            if (event.getNumberOfReviews() != 1) {
                singReview = getString(ResourceIds2.reviews_label);
            }

            if (eventColor == null || eventColor.isEmpty() || PreferenceProvider.getSessionPrefs().isHideEventTypeColoring()) {
                // The average is rounded half up by adding 0.5 and truncating, e.g. 3.5 gives 4
                // and 3.4 gives 3.
                holder.ratingView.setRating((int) (event.getAverageRating() + 0.5));
            } else {
                // The rating view gets the type color with a "#" prefixed.
                holder.ratingView.setRatingColor((int) (event.getAverageRating() + 0.5), "#" + eventColor);
            }
            holder.reviewsText.setText(event.getNumberOfReviews() + " " + singReview);

            //log
            Log.d("EventReviews", artist.getTitle() + " has " + event.getNumberOfReviews() + " reviews");
            Log.d("EventReviews", artist.getTitle() + " has a " + (event.getAverageRating() + 0.5) + " avg rating");

            // Both containers carry the event id for onClick.
            holder.reviewsContainer.setTag(eventId);
            holder.writeReviewContainer.setTag(eventId);
        } else {
            holder.reviewsContainer.setVisibility(View.GONE);
        }

        // Ticket availability is not shown
        holder.ticketsRemainingText.setVisibility(View.GONE);

        // Label and icon follow the stored schedule state, then the button background is colored
        // to match.
        holder.addText.setText(e.isScheduled() ? ResourceIds2.my_schedule_added : ResourceIds2.my_schedule_add);
        holder.addImage.setImageResource(e.isScheduled() ? R.drawable.event_detail_check_ic : R.drawable.event_detail_plus_ic);

        updateScheduleButton(holder.addButton, e);
    }


    //endregion

    protected void bindAboutSection() {

        // Inflates a new about layout on each call and adds it through addAboutView at the end.
        aboutContainer2 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(Layout.profile_detail_about, null);

        // Bind the actions to the click events on the about page
        bindClickListenerTo(
                this,
                aboutContainer2,
                ResourceIds.artist_detail_about_read_container,
                ResourceIds.artist_detail_about_soundcloud_container,
                ResourceIds.artist_detail_about_video_container,
                ResourceIds.artist_detail_about_twitter_container,
                ResourceIds.artist_detail_about_website_container,
                ResourceIds.artist_detail_about_facebook_container
        );

        // The read container is also bound in the call above; this sets the same listener again.
        ArtistAboutHolder holder = new ArtistAboutHolder(aboutContainer2);
        holder.readContainer.setOnClickListener(this);

        // The artist's about text is taken from getArtistBio(). hasArtistLinks checks that same
        // value when deciding whether the about tab exists.
        String showInfo = artist.getArtistBio();

        // Event show info, when valid, wins over the artist bio.
        if (hasShowInfo(showEvent)) {
            // Use the event specific info if it exists, not the artist description
            showInfo = showEvent.getShowInfo();

            // hasShowInfo already requires a non-empty string starting with '<', so only the
            // single character "<" reaches the no description text here.
            if (showInfo == null || showInfo.length() <= 1) {
                // Use the default no description text
                holder.webViewUrl.loadData(
                        getString(ResourceIds2.profile_no_description),
                        "text/html",
                        null);

                holder.webViewSummary.loadData(
                        getString(ResourceIds2.profile_no_description),
                        "text/html",
                        null);
                noDescription = true;
            } else {
                // White font tags become black, the text goes through convertHtml, and the result
                // is wrapped with an XML prologue and a closing div tag.
                showInfo = AppUtils.convertHtml(showInfo.replace("<font color=\"white\">", "<font color=\"black\">"));
                StringBuilder builder = new StringBuilder();
                builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                        .append(showInfo).append("</div>");
                String html = builder.toString();

                // Both web views receive identical HTML; whether a short or full view shows is
                // decided only by visibility or height.
                holder.webViewUrl.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                holder.webViewSummary.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                noDescription = false;
            }
        } else if (showInfo != null && !showInfo.equals("") && !showInfo.equals(" ")) {
            // Artist bio path, taken when the bio is not null, empty or a single space; it builds
            // the HTML the same way as the show info path.
            showInfo = AppUtils.convertHtml(showInfo.replace("<font color=\"white\">", "<font color=\"black\">"));
            StringBuilder builder = new StringBuilder();
            builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                    .append(showInfo).append("</div>");
            String html = builder.toString();

            holder.webViewUrl.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            holder.webViewSummary.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            noDescription = false;
        } else {
            // With no text at all the web views and the read more control are hidden, and
            // noDescription stays as it was.
            holder.webviewContainer.setVisibility(View.GONE);
            holder.readContainer.setVisibility(View.GONE);
        }

        // Each value goes to the container of the same name; the twitter handle gets an "@"
        // prefix and the video value becomes a YouTube watch link. onClick dispatches by
        // container id, so each tag reaches the listener method of its container.
        if (artist.hasTwitterHandle()) {
            // The handle without "@" is the tag passed to onClickTwitter; only the visible text
            // gets the prefix.
            holder.twitterContainer.setTag(artist.getTwitterHandle());
            holder.twitterText.setText("@" + artist.getTwitterHandle());
            noDescription = false;
        } else {
            holder.twitterContainer.setVisibility(View.GONE);
        }

        if (artist.hasSoundCloud()) {
            // The SoundCloud value is used unchanged as both tag and visible text.
            holder.soundcloudContainer.setTag(artist.getSoundCloud());
            holder.soundcloudText.setText(artist.getSoundCloud());
            noDescription = false;
        } else {
            holder.soundcloudContainer.setVisibility(View.GONE);
        }

        if (artist.hasVideo()) {
            holder.videoContainer.setTag("http://www.youtube.com/watch?v=" + artist.getVideo());
            noDescription = false;
        } else {
            holder.videoContainer.setVisibility(View.GONE);
        }

        // Unlike the other links, a Facebook link alone does not clear noDescription, so the empty view
        // can still appear beside it.
        if (artist.hasFacebook()) {
            holder.facebookContainer.setTag(artist.getFacebook());
            holder.facebookText.setText("Facebook");
        } else {
            holder.facebookContainer.setVisibility(View.GONE);
        }

        if (artist.hasWebsite()) {
            holder.websiteContainer.setTag(artist.getWebsite());
            noDescription = false;
        } else {
            holder.websiteContainer.setVisibility(View.GONE);
        }

        // The empty view appears only when no description and no link other than Facebook cleared
        // the flag.
        if (noDescription)
            holder.emptyContainer.setVisibility(View.VISIBLE);

        // The Instagram row is always hidden.
        holder.instagramContainer.setVisibility(View.GONE);


        // The finished layout is handed to the base class and redrawn.
        addAboutView(aboutContainer2);
        aboutContainer2.invalidate();

    }

    protected String joinArtistNames(Event event) {

        // Loads the event's artists again from the active database each call.
        List<Artist> artists = Event.FACTORY.loadArtistsForEvent(DatabaseProvider.getActiveDatabase(), event);

        // Join artists with a divider
        String artistNames = "";
        // Titles are joined with " | " between them, e.g. A, B, C give "A | B | C"; one artist
        // gives its title and none gives "".
        for (int i = 0; i < artists.size(); i++) {
            artistNames += artists.get(i).getTitle();
            artistNames += (i < artists.size() - 1) ? " | " : "";
        }

        return artistNames;
    }

    //endregion

    //region CacheStore
    @Override
    public ModelResult wrap(ModelResult value) {
        // Returns the result unchanged; no wrapping is applied.
        return value;
    }

    @Override
    public void save(ModelResult data) {

        // Make sure this fragment is still attached
        if (getActivity() != null) {

            // A null result leaves any earlier data and views as they were.
            if (data == null)
                return;

            // Data is stored even when the view is gone, so later calls can use it.
            artistModel = (ArtistDetailData) data;

            // Views are built only while the fragment is not being removed and still has a view.
            if (!isRemoving() && getView() != null) {

                // All sections are bound before the about web views are looked up and configured
                // below.
                refreshArtistViews();

                final String readMoreString = getString(ResourceIds2.artist_read_more);
                final String readLessString = getString(ResourceIds2.artist_read_less);

                // Set helper variables
                useSingleWebView = PreferenceProvider.getMainPrefs().isBioExpandedEnabled();
                // Looked up from the fragment's root view by id.
                aboutWebViewSummary = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_s);
                aboutWebViewUnread = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_u);
                readMoreText = (TextView) getView().findViewById(ResourceIds.artist_detail_about_read_more);
                readMoreContainer = getView().findViewById(ResourceIds.artist_detail_about_read_container);

                ScrollListener mScrollListener = new ScrollListener(this);

                // One scroll listener instance serves both web views.
                aboutWebViewSummary.setCallback(mScrollListener);
                aboutWebViewUnread.setCallback(mScrollListener);

                // depending if using one or two webviews
                if (useSingleWebView) {

                    // Single-view mode starts expanded with the read less label, so the first tap
                    // collapses.
                    descriptionCollapsed = false;
                    readMoreText.setText(readLessString);

                } else {
                    // Two-view mode starts with the read more label and descriptionCollapsed true,
                    // so the first tap shows the summary view and hides the other.
                    aboutWebViewSummary.setVisibility(View.VISIBLE);
                    aboutWebViewUnread.setVisibility(View.VISIBLE);

                    readMoreText.setText(readMoreString);

                    descriptionCollapsed = true;

                }

                // Called last, once all sections and web view states are set.
                updateMinHeight();
            }
        }
    }

    @Override
    public ModelResult latest() {

        // Builds a fresh snapshot from ModelCore and the database; returning null makes save()
        // keep the old data.
        ArtistDetailData freshData = new ArtistDetailData();

        try {
            // If the artist cannot be loaded nothing is returned, so no partial data reaches
            // save().
            freshData.artist = (Artist) ModelCore.getInstance().getModel(Model.ModelType.ARTIST, artistId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The full stage map is loaded so bindEventItem and scheduleAlert can look stages up by
        // id.
        freshData.stagesById = Stage.loadStageMap();
        freshData.events = new ArrayList<Event>();
        freshData.eventsById = new HashMap<Long, Event>();

        List<Long> rElements = DatabaseQueries.getEventIdsForArtist(DatabaseProvider.getActiveDatabase(), artistId);

        // An event that fails to load is skipped, so events and eventsById always hold the same
        // loaded events.
        for (Long eventId : rElements) {
            try {
                Event e = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId);
                freshData.eventsById.put(eventId, e);
                freshData.events.add(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Sorted with EventTimeComparator so schedule rows and child indexes follow time order.
        Collections.sort(freshData.events, new EventTimeComparator(this));
        return freshData;
    }
    //endregion CacheStore

    protected void setAlertText(TextView textView, long eventId) {
        // The label and color come from whether the default preferences hold an alert for this
        // event id.
        boolean isAlertSet = PreferenceProvider.getDefaultPrefs().isAlertSet(eventId);

        if (isAlertSet) {
            textView.setTextColor(getResources().getColor(R.color.profile_main_gradient_start));
            textView.setText(getString(ResourceIds2.artist_alert_is_set));
        } else {
            textView.setTextColor(Color.parseColor("#4f4f4f"));
            textView.setText(getString(ResourceIds2.artist_set_alert));
        }

        Log.d("ArtistDetail", "Artist is scheduled for alert = " + isAlertSet);
    }

    /**
     * Pads single digits with a leading zero, e.g. 5 gives "05" and 12 gives "12".
     */
    protected String twoDigits(int n) {
        return (n < 10 ? "" + "0" : "") + n;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * The event must be in eventsById; the alarm fires at alertTime and carries the artist name,
     * countdown text, milliseconds left, event id and stage name.
     */
    protected void scheduleAlert(long eventId, Calendar alertTime, Calendar showTime) {

        AlarmManager alarmMgr;

        alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotificationReceiver.class);

        Event event = artistModel.eventsById.get(eventId);

        // getStartSeconds() is read as the show start in epoch seconds. Both sides are scaled to
        // milliseconds, so a negative result means the show has already started.
        long showTimeUntil = (event.getStartSeconds() * 1000L) - (TimeUtils.nowSeconds() * 1000L);

        // The countdown text is computed once here, at scheduling time.
        String timeUntilStr = formatCountdown(showTimeUntil);

        intent.putExtra("alert_artist_name", artistModel.artist.getTitle());
        intent.putExtra("alert_time_until_show", timeUntilStr);
        intent.putExtra("alert_millis_until_show", showTimeUntil);

        intent.putExtra("alert_event_id", event.getId());
        Stage eventStage = artistModel.stagesById.get(event.getStageId());
        // An event whose stage is not in the map sends an empty stage name.
        if (eventStage != null) {
          intent.putExtra("alert_stage_name", artistModel.stagesById.get(event.getStageId()).getTitle());
        } else {
          intent.putExtra("alert_stage_name", "");
        }

        // The request code is the event id cast to int, the same code cancelAlert uses, so both
        // build a matching pending intent.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(getActivity(), (int) event.getId(), intent, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alert time is reached.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, alertTime.getTimeInMillis(), pendingIntent);
    }

    /**
     * Turns milliseconds into days, hours and minutes text; the sign is dropped, so a past start
     * reads like a future one. Example: 93,780,000 ms is 93,780 s, giving 1 day, 2 hours, 3
     * minutes.
     */
    protected String formatCountdown(long showTimeUntil) {

        Log.i(TAG, "Time to be formatted = " + showTimeUntil + " ms");

        showTimeUntil = Math.abs(showTimeUntil) / 1000;

        final long days = showTimeUntil / 86400;
        final long hours = (showTimeUntil - (days * 60 * 60 * 24)) / 3600;
        final long minutes = (showTimeUntil - (days * 60 * 60 * 24) - (hours * 60 * 60)) / 60;
        final long seconds = (showTimeUntil % 60);

        String timeUntilStr;

        String countdown1 = getString(ResourceIds2.artist_countdown1);

        String countdown2;
        // Singular units are chosen only for exactly one hour or one minute; the day unit has a
        // single form.
        if (hours == 1) {
            countdown2 = getString(ResourceIds2.artist_countdown2_single);
        } else {
            countdown2 = getString(ResourceIds2.artist_countdown2);
        }

        String countdown3;
        if (minutes == 1) {
            countdown3 = getString(ResourceIds2.artist_countdown3_single);
        } else {
            countdown3 = getString(ResourceIds2.artist_countdown3);
        }

        // Days appear only when at least one full day remains, e.g. 3,660,000 ms gives "1 <hour> 1
        // <minute>" with no day part.
        if (days >= 1) {

            timeUntilStr = days + " " + countdown1 + " " + hours + " " + countdown2 + " " + minutes + " " + countdown3;
        } else {

            timeUntilStr = hours + " " + countdown2 + " " + minutes + " " + countdown3;
        }
        return timeUntilStr;
    }

    /**
     * Rebuilds the pending intent with the same receiver and request code used by scheduleAlert,
     * cancels it, and clears the stored alert flag; the event must be in eventsById.
     */
    protected void cancelAlert(long eventId) {

        Intent intent = new Intent(getActivity(), NotificationReceiver.class);

        Event event = artistModel.eventsById.get(eventId);

        long identifier = event.getId();

        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(getActivity(), (int) (identifier), intent, 0);
        pendingIntent.cancel();

        PreferenceProvider.getDefaultPrefs().clearAlert(eventId);
    }

    /**
     * Scheduled buttons get a gray multiply tint; others use the event type color or, without one,
     * the main festival color.
     */
    protected void updateScheduleButton(View button, ScheduledEvent e) {

        Drawable d;

        if (e.isScheduled()) {
            d = getResources().getDrawable(R.drawable.prim_btn_blank);
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

        } else {

            d = getResources().getDrawable(R.drawable.prim_btn_blank);

            // Reads the eventColor field, so the chosen color follows the last bound event, not
            // necessarily the one on this button.
            if (eventColor == null || eventColor.isEmpty() || PreferenceProvider.getSessionPrefs().isHideEventTypeColoring()) {
                d.setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.MULTIPLY);
            } else {
                d.setColorFilter(Color.parseColor(eventColor), PorterDuff.Mode.SRC_ATOP);
            }
        }

        AppUtils.setBackgroundCompat(button, d);
    }

    @Override
    public String getItemId() {
        // The share id is built from the artist field, so it reflects the data bound in the
        // header.
        return buildArtistParams(artist);
    }

    @Override
    public String getItemTitle() {
        // The artist is cast to TitleProvider for the base class share text.
        return buildShareText((TitleProvider) artist);
    }
}
