package com.bridania.master.lineup.schedule.v2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.AppUtils;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My Schedule with the friends who go to each event, and its sync by Facebook id.
 */
public class MyScheduleSharingFragment extends BaseListFragment implements CacheStore {
    public static final String TAG = MyScheduleSharingFragment.class.getSimpleName();

    /**
     * True while a sync shows its progress dialog.
     */
    boolean paused;
    ProgressDialog progressDialog;
    /**
     * The signed-in Facebook user's id, once known.
     */
    String userId;
    private List<Schedule> schedules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.my_schedule_sharing_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        view.findViewById(ResourceIds.schedule_sharing_sync_btn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ModelCore.getInstance().loadAsync("MySchedule", this);
    }

    /**
     * The sync button asks whether to share the schedule with friends as it syncs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.schedule_sharing_sync_btn) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(ResourceIds2.schedule_share_options_title)
                    .setMessage(ResourceIds2.schedule_share_options_dialog_text)
                    .setPositiveButton(ResourceIds2.schedule_share_options_share_btn, new ShareDialogClickListener(this))
                    .setNegativeButton(ResourceIds2.sync_cancel_button_dialog, new ShareCancelClickListener(this))
                    .show();
        }
    }

    @Override
    public ModelResult latest() {
        return wrap(null);
    }

    /**
     * Reads the scheduled events and, when sharing is offered, the friends' schedules. Blocks.
     */
    @Override
    public ModelResult wrap(ModelResult output) {
        schedules = ScheduleSharing.getInstance().isAvailable() ? ScheduleSharing.getInstance().getSchedules() : new ArrayList<Schedule>();
        List<Long> scheduled = ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase());
        EventDataSet events = EventDataSet.loadEventsDefault(scheduled, DatabaseProvider.getActiveDatabase());
        Collections.sort(events.events, new EventTimeComparator(this));
        return events;
    }

    @Override
    public void save(ModelResult result) {
        // A load can finish after the fragment has left its activity.
        if (getActivity() == null) return;

        setListAdapter(new MyScheduleAdapter(getActivity(), (EventDataSet) result, schedules));
        getActivity().runOnUiThread(new ActivityRefreshRunnable(this));
    }

    /**
     * Opens the event of the row.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Event event = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, id);
        startActivity(ArtistDetailActivity.createIntent(getActivity(), event.getArtistId(), id));
    }

    /**
     * Downloads the schedule stored for the Facebook user; without a Facebook session the
     * Facebook login opens first.
     */
    void startFacebookSync() {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            AppUtils.executeTask(new SyncDownloadTask(this), PreferenceProvider.getMainPrefs().getUdid());
        } else {
            startActivity(SettingsActivity.createFacebookLoginIntent(getActivity()));
        }
    }

    /**
     * Shares the schedule with friends, then syncs it.
     */
    void syncWithPermission() {
        ScheduleSharing.getInstance().setEnabled(true);
        startFacebookSync();
    }

    /**
     * The Facebook user's id; asks Facebook the first time, so call it off the main thread.
     */
    String getUserId() {
        if (userId == null) {
            Session session = Session.getActiveSession();
            Request.newMeRequest(session, new FacebookUserCallback(this, session)).executeAndWait();
        }
        return userId;
    }
}
