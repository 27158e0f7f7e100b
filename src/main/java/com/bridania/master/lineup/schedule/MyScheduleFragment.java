/*
 * Shows the user's scheduled events as a sectioned list and drives the flows that sync that
 * schedule with an account. On each resume it rotates the sponsor banner and asks ModelCore to
 * load "MySchedule" with itself as the CacheStore. wrap reads scheduled ids from the user database
 * and loads and time-sorts their events; save then swaps in a new EventListAdapter nested in a
 * SectionedListAdapter and restores the saved scroll position. Sync clicks branch on network
 * state, account settings and the lineup sync mode into login dialogs, Facebook sync or
 * ScheduleSyncHelper. The first visible list position is saved on pause and cleared on destroy, in
 * session preferences keyed by TAG.
 */
package com.bridania.master.lineup.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ShareTarget;
import com.bridania.master.lineup.ScheduleSyncHelper;
import com.bridania.master.lineup.SyncCallback;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventDateHeaderBinder;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.AppUtils;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyScheduleFragment extends BaseListFragment implements SyncCallback, CacheStore {

    /**
     * Created in onViewCreated with this fragment and its activity, then handed to
     * ScheduleSyncHelper.startSync by onSync.
     */
    protected SyncDialogController tracker;
    ProgressDialog progressDialog;

    static final String TAG = MyScheduleFragment.class.getSimpleName();

    /**
     * onSync checks this flag; a sync starts only while it is false.
     */
    boolean isSyncing = false;

    // View Components
    private ViewFlipper loginFlipper;
    private ListView listView;

    // Adapter
    private EventListAdapter eventAdapter;



    // Callbacks
    private ScheduleActionCallback callbacks;

    // Session
    private boolean scheduleEmpty = true;
    /**
     * getFacebookId returns this once it is set; while it is null, that method runs a blocking
     * Graph "me" request first.
     */
    protected String facebookId;

    public static MyScheduleFragment newInstance(){
        return new MyScheduleFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolved from the host on attach; the click, menu and row handlers below all call
        // through it.
        this.callbacks = getComponent(ScheduleActionCallback.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(Layout.my_schedule_activity, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onCreate() - Is the schedule empty " + scheduleEmpty);

        // The value logged just before this line is the field's previous value, which is true on
        // first creation; it is recomputed from the user database here.
        scheduleEmpty = ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase()).isEmpty();

        Log.i(TAG, "Is the schedule empty " + scheduleEmpty);


        listView = getListView();



        // Load Views and Set Callbacks
        loginFlipper = (ViewFlipper)view.findViewById(ResourceIds.login_required_flipper);
        updateLoginFlipper();

        ShareTarget target = PreferenceProvider.getMainPrefs().getLineupSyncMode();
        // When a sync target exists and the banner is enabled, the sync banner becomes a
        // non-selectable list header and the empty-state banner is shown.
        if(target != ShareTarget.NONE && PreferenceProvider.getMainPrefs().hasSyncBanner()) {

            // On older Android versions a ListView takes header views only before an adapter is
            // set, so the adapter is cleared first.
            setListAdapter(null);

            View sync = LayoutInflater.from(getActivity()).inflate(Layout.my_schedule_sync_banner, null);
             listView.addHeaderView(sync, null, false);
             View empty = view.findViewById(ResourceIds.my_schedule_empty_sync_banner);
            empty.setVisibility(View.VISIBLE);

            bindClicks(ResourceIds.empty_sponsor_banner);
            bindClicks(ResourceIds.my_schedule_empty_sync_button);
        }

        if (shouldShowSponsorBanner()) {
            // The same ordering applies here: any current adapter is detached, the sponsor header
            // is added, and the adapter is put back.
            ListAdapter temp = null;

            if (getListAdapter() != null) {
                temp = getListAdapter();
                setListAdapter(null);
            }

            View v = LayoutInflater.from(getActivity()).inflate(Layout.sponsor_banner, null);
            getListView().addHeaderView(v, null, false);

            if (temp != null) {
                setListAdapter(temp);
            }
        }

        progressDialog = new ProgressDialog(getActivity());


        tracker = new SyncDialogController(this, getActivity());

        bindClicks(ResourceIds.login_button, ResourceIds.create_account_button,
                ResourceIds.lineup_button, ResourceIds.my_schedule_empty_sync_banner);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.login_button) {

            onLoginClicked();

        } else if (id == ResourceIds.create_account_button) {
            // The create-account button opens the session's web view URL through the host's
            // onClickCreateAccount.
            callbacks.onClickCreateAccount();
        } else if (id == ResourceIds.lineup_button) {
            callbacks.onClickLineup();
        } else if(id == ResourceIds.my_schedule_empty_sync_button || id == ResourceIds.empty_sponsor_banner) {
                onSyncClicked();
        } else {
            super.onClick(v);
        }
    }

    private void updateLoginFlipper() {

        // Child 1 shows only when a sync target exists, accounts are enabled and the account is
        // not yet synced; every other combination shows child 0.
        if (PreferenceProvider.getMainPrefs().getLineupSyncMode() != ShareTarget.NONE &&
                PreferenceProvider.getMainPrefs().isAccountEnabled() &&
                !PreferenceProvider.getMainPrefs().isAccountSynced()) {

            loginFlipper.setDisplayedChild(1);
        } else {
            loginFlipper.setDisplayedChild(0);
        }
    }

    @Override
    public void onPause() {

        if (eventAdapter != null) {
            eventAdapter.pause();
        }

        Log.d(TAG, "onPause() caled");
        super.onPause();
        // The position is saved here and is restored in save once the next load completes.
        saveListState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the stored position on destroy means a newly created fragment starts at the top
        // of the list.
        clearListState();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + this.getClass().getSimpleName());

        org.apprater.prompt.AppRater.significantEvent(getActivity(), PreferenceProvider.getMainPrefs().isAppRatingEnabled());

        // The banner moves on to the next sponsor on every resume.
        updateSponsorBanner();

        refreshData();
    }



    /**
     * Current rows are redrawn at once, and then an async reload starts whose result arrives in
     * save.
     */
    protected void refreshData() {
        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }

        ModelCore.getInstance().loadAsync("MySchedule", this);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (PreferenceProvider.getSessionPrefs().isGridViewEnabled()) {
            inflater.inflate(MenuIds.shared_gridview_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean found = false;
        if (item.getItemId() == ResourceIds.menu_gridview) {
            // The value 10 is passed to the host unchanged.
            callbacks.onGridClicked(10);
            found = true;
        } else {
            found = super.onOptionsItemSelected(item);
        }

        return found;
    }

    public void updateSponsorBanner() {
        // This needs the fragment's view, which exists from onViewCreated onward; when the view
        // has no sponsor banner image, nothing changes.
        ImageView sponsor = (ImageView)getView().findViewById(ResourceIds.sponsor_banner);

        if (sponsor != null) {

            if (!shouldShowSponsorBanner()) {
                sponsor.setVisibility(View.GONE);
            } else {
                sponsor.setVisibility(View.VISIBLE);
                SponsorRotation.showNextSponsor(sponsor, getActivity());
            }


        }
    }

    protected boolean shouldShowSponsorBanner() {
        // All three conditions must hold. For example, a FACEBOOK sync mode hides the banner even
        // when sponsors exist and are enabled.
        return SponsorRotation.hasSponsors()
                && PreferenceProvider.getMainPrefs().getLineupSyncMode() == ShareTarget.NONE
                && PreferenceProvider.getSessionPrefs().isSponsorsEnabled();
    }

    public void clearListState() {
        PreferenceProvider.getSessionPrefs().clearIndexed(TAG);
    }

    /**
     *
     * stores the position of the ListView
     *
     */
    public void saveListState() {

        // Only the first visible position is stored, not its pixel offset, so restoring aligns
        // that row with the top.
        int position = getListView().getFirstVisiblePosition();
        PreferenceProvider.getSessionPrefs().setIndexedInt(position, TAG);
        Log.d(TAG, "Saving list state at position = " + position);
    }

    /**
     *
     * restores the position of the ListView
     *
     */
    public boolean restoreListState() {
        boolean restored = false;

        // With nothing stored under TAG, for example after onDestroy has cleared it, the list
        // stays where it is and false is returned.
        if (PreferenceProvider.getSessionPrefs().hasIndexed(TAG)) {

            try {
                int position = PreferenceProvider.getSessionPrefs().getIndexedInt(TAG);
                getListView().setSelectionFromTop(position, 0);

                Log.d(TAG, "Restoring list view with position = " + position);

                restored = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return restored;
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {


        // Rows with id -1 are ignored; any other id is treated as an event id and resolved to that
        // event's artist through ModelCore.
        if (id != -1) {
            try {
                Event e = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, id);
                long artistId = e.getArtistId();
                callbacks.openArtistDetail(artistId, id);
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login follows the same path as the sync banner.
     */
    public void onLoginClicked() {
        onSyncClicked();
    }

    public void onSyncClicked() {
        Log.i(TAG, "Sync Banner clicked. Mode:" + PreferenceProvider.getMainPrefs());
        // Without a network connection an error dialog is shown and no sync flow starts.
        if (AppUtils.isNetworkConnected(getActivity())) {
            // When accounts are enabled and social credentials are stored, the options dialog is
            // skipped and startSyncFlow runs; otherwise the mode-specific options are shown.
            if (PreferenceProvider.getMainPrefs().isAccountEnabled() &&
                    PreferenceProvider.getMainPrefs().hasSocialCredentials()) {

                startSyncFlow();
            } else {
                showSyncOptions();
            }

        } else {
            AlertDialog.Builder error = new AlertDialog.Builder(getActivity());
            error.setMessage("You must have an internet connection to Sync your schedule.").setNeutralButton("OK", null).create().show();
        }
    }

    @Override
    public void onSync(String username, String password, String auth) {

        // Sync starts only while isSyncing is false.
        if (!isSyncing) {
            ScheduleSyncHelper.startSync(tracker, username, password, auth);
        }
    }

    private void showSyncDialog() {
        String message1 = getString(com.bridania.master.ResourceIds2.schedule_sync_message1);
        String message2 = getString(com.bridania.master.ResourceIds2.schedule_sync_message2);
        String message3 = getString(com.bridania.master.ResourceIds2.schedule_sync_message3);
        String facebookLabel = getString(ResourceIds2.facebook);

        // The negative button syncs through Facebook and the positive button through the app's own
        // account; the app name fills the title, the message and the positive label.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(PreferenceProvider.getMainPrefs().getAppName())
                .setMessage(message1 + " " + PreferenceProvider.getMainPrefs().getAppName()
                        + message2 + " " + PreferenceProvider.getMainPrefs().getAppName() + " " + message3)
                .setNegativeButton(facebookLabel, new FacebookSyncClickListener(this))
                .setPositiveButton(PreferenceProvider.getMainPrefs().getAppName(), new MyScheduleConfirmClickListener(this));

        builder.show();
    }

    void showLoginDialog() {

        View loginView = LayoutInflater.from(getActivity()).inflate(Layout.my_schedule_login, null);

        String dialogTitle = getString(com.bridania.master.ResourceIds2.syncapp_login_title_dialog);
        String loginButton = getString(com.bridania.master.ResourceIds2.facebook_login_button_dialog);
        String cancelButton = getString(com.bridania.master.ResourceIds2.sync_cancel_button_dialog);



        // Without stored sync credentials the user enters them in the dialog; with them,
        // LoginSyncTask runs at once using the stored username and password.
        if (!PreferenceProvider.getSessionPrefs().hasSyncCredentials()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(dialogTitle)
                    .setView(loginView)
                    .setPositiveButton(loginButton,
                            new LoginDialogClickListener(this, loginView))
                    .setNeutralButton(cancelButton, null);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {

            String username = PreferenceProvider.getSessionPrefs().getSyncUsername();
            String password = PreferenceProvider.getSessionPrefs().getSyncPassword();

            AppUtils.executeTask(new LoginSyncTask(this, getActivity()), username, password);
        }
    }






    @Override
    public ModelResult latest() {
        // latest and wrap do the same work, and wrap ignores the result passed to it.
        return wrap(null);
    }

    @Override
    public ModelResult wrap(ModelResult output) {
        Database db = DatabaseProvider.getActiveDatabase();
        List<Long> scheduledEvents = ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase());

        // scheduleEmpty is set from the id list on every load, so the empty-state flag follows the
        // latest data.
        if (scheduledEvents.isEmpty()) {
            scheduleEmpty = true;
        } else {
            scheduleEmpty = false;
        }

        Log.i(TAG, "reload() - Is the schedule empty " + scheduleEmpty);

        EventDataSet events = EventDataSet.loadEventsDefault(scheduledEvents, db);
        // Events are sorted in place by FragmentEventTimeComparator before being returned to the
        // cache for save.
        Collections.sort(events.events, new FragmentEventTimeComparator(this));
        return events;
    }

    @Override
    public void save(ModelResult result) {
        // A load that finishes after the fragment has been detached is dropped.
        if (getActivity() == null) return;

        EventDataSet events = (EventDataSet)result;

        // Pause the adapter if this is the second load,
        // so that we don't hold on to the first load.
        if (eventAdapter != null) {
            eventAdapter.pause();
        }

        eventAdapter = new EventListAdapter(events);
        eventAdapter.resume();

        List nestedAdapters = new ArrayList();
        EventDaySeparatorAdapter daySeparator = new EventDaySeparatorAdapter(getActivity());
        EventDateHeaderBinder timeHeader = new EventDateHeaderBinder(getActivity());

        // The day separator is added before the time header, and SectionedListAdapter receives
        // them in that order.
        nestedAdapters.add(daySeparator);
        nestedAdapters.add(timeHeader);
        SectionedListAdapter sectionedAdapter = new SectionedListAdapter(eventAdapter, nestedAdapters);

        setListAdapter(sectionedAdapter);

        // The scroll position is restored only after the new adapter is set, so the stored
        // position is applied to the new rows.
        restoreListState();


        // The flipper is re-evaluated after each load because the sync preferences it reads may
        // have changed since onViewCreated.
        updateLoginFlipper();
    }

    /**
     * Check for a facebook connection, show the login dialog if one doesn't exist.
     * If one does exist. Sync Facebook.
     */
    final void startFacebookSync() {
        Log.d(TAG, "started facebook sync");
        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            syncFacebook();
        } else {
            callbacks.showFacebookLoginDialog();
        }
    }

    public void syncFacebook() {

        Log.d(TAG, "syncing facebook");

            // SyncPackageDownloadTask is started with the device udid, and the toast appears
            // straight away without waiting for the task to finish.
            AppUtils.executeTask(new SyncPackageDownloadTask(this), PreferenceProvider.getMainPrefs().getUdid());
            String text = getString(ResourceIds2.toast_facebook_sync);
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }



    private void showSyncOptions() {

        // Modes without a case, such as NONE, do nothing.
        switch (PreferenceProvider.getMainPrefs().getLineupSyncMode()) {
            case FACEBOOK:
                showSyncDialog();
                break;

            case DO_STUFF:
                showSyncDialog();
                break;

            case SCHED:
                ScheduleSyncHelper.showSyncDialog(getActivity(), this);
                break;
        }
    }


    protected void startSyncFlow() {

        // FACEBOOK and DO_STUFF both mark login as required and show the login dialog; SCHED hands
        // over to ScheduleSyncHelper; any other mode does nothing.
        switch (PreferenceProvider.getMainPrefs().getLineupSyncMode()) {
            case FACEBOOK:
                PreferenceProvider.getMainPrefs().setLoginRequired(true);
                showLoginDialog();
                break;

            case DO_STUFF:
                PreferenceProvider.getMainPrefs().setLoginRequired(true);
                showLoginDialog();
                break;

            case SCHED:
                ScheduleSyncHelper.showSyncDialog(getActivity(), this);
                break;
        }
    }

    public String getFacebookId() {

        if (facebookId != null) {
            return facebookId;
        } else {
            Session session = Session.getActiveSession();

            Request meRequest = Request.newMeRequest(session,
                    new FacebookUserCallback(this, session));

            // executeAndWait blocks the calling thread until the request has returned.
            meRequest.executeAndWait();
            // The field is returned after the wait; this method never assigns it itself.
            return facebookId;
        }
    }



}
