/*
 * Builds the schedule screen with two tabs: the user's own schedule in a child fragment, and a
 * list of friends who share theirs. Tab clicks swap which of the two is visible. Each press of the
 * friends tab asks ModelCore to load "FriendsSchedules" with this fragment as the CacheStore. wrap
 * gathers the friends and their schedules, blocking while it does, and save binds the result to a
 * FriendScheduleAdapter. A row click opens MyScheduleSharingFriendActivity for that friend.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.sharing.ScheduleSharing;

import java.util.ArrayList;
import java.util.List;

/**
 * My Schedule with a second tab listing the friends who share their schedules.
 */
public class ScheduleSharingFragment extends BaseFragment implements CacheStore, AdapterView.OnItemClickListener {

    private ListView friendsList;
    private View meHolder;

    /**
     * The schedule screen: with friends' tab when this app offers schedule sharing, else My
     * Schedule alone.
     */
    public static Fragment createScheduleFragment() {
        // Apps without schedule sharing get the plain my-schedule fragment, with no tabs and no
        // friends list.
        return ScheduleSharing.getInstance().isAvailable() ? new ScheduleSharingFragment() : new MyScheduleSharingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(Layout.my_schedule_share_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        meHolder = view.findViewById(ResourceIds.my_schedule_sharing_me_holder);
        friendsList = (ListView) view.findViewById(ResourceIds.my_schedule_sharing_my_friends_list);
        friendsList.setOnItemClickListener(this);
        bindClicks(ResourceIds.my_schedule_sharing_me, ResourceIds.my_schedule_sharing_my_friends);
        // After recreation the child fragment manager restores the existing child, so adding it
        // again would stack a second copy in the holder.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(ResourceIds.my_schedule_sharing_me_holder, new MyScheduleSharingFragment()).commit();
        }
    }

    /**
     * The two tab buttons switch between my schedule and the friends' list.
     */
    @Override
    public void onClick(View v) {
        boolean friends = v.getId() == ResourceIds.my_schedule_sharing_my_friends;
        // Clicks from any other view are ignored, and the me tab shows the holder and hides the
        // list.
        if (friends || v.getId() == ResourceIds.my_schedule_sharing_me) {
            meHolder.setVisibility(friends ? View.GONE : View.VISIBLE);
            friendsList.setVisibility(friends ? View.VISIBLE : View.GONE);
            if (friends) {
                // The load is asked for on every press of the friends tab, so the list is rebuilt
                // each time it is shown.
                ModelCore.getInstance().loadAsync("FriendsSchedules", this);
            }
        }
    }

    @Override
    public ModelResult latest() {
        // latest keeps no stored result and builds a fresh one through wrap, so it blocks in the
        // same way.
        return wrap(null);
    }

    /**
     * Reads the friends and their shared schedules. Blocks.
     */
    @Override
    public ModelResult wrap(ModelResult output) {
        FriendsScheduleData data = new FriendsScheduleData();
        List<FacebookFriend> friends = FacebookShareManager.fetchFriendsBlocking();
        // A null friends answer becomes an empty list, so the adapter always gets a list.
        data.friends = friends == null ? new ArrayList<FacebookFriend>() : friends;
        data.schedules = ScheduleSharing.getInstance().getSchedules();
        return data;
    }

    @Override
    public void save(ModelResult result) {
        // The result can arrive after the fragment has left its activity, and then nothing is
        // bound.
        if (getActivity() == null) return;

        // The ids of events in the user's own schedule go to the adapter along with the friends'
        // data.
        List<Long> scheduled = ScheduledEvent.getScheduledIds(DatabaseProvider.getActiveUserDatabase());
        friendsList.setAdapter(new FriendScheduleAdapter((FriendsScheduleData) result, scheduled));
    }

    /**
     * Opens the schedule of the friend in the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used as the schedule index as it stands, since this list has no
        // header rows added here.
        FriendScheduleAdapter adapter = (FriendScheduleAdapter) parent.getAdapter();
        Intent intent = new Intent(getActivity(), MyScheduleSharingFriendActivity.class);
        intent.putExtra(MyScheduleSharingFriendActivity.EXTRA_FRIEND_ID, adapter.getSchedule(position).userId);
        startActivity(intent);
    }
}
