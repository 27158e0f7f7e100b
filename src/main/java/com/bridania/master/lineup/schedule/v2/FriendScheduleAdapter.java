/*
 * Backs a list of friends' shared schedules. Each row shows a friend's picture and the friend's
 * name, looked up in the source's friend list, and it counts how many of the friend's event ids
 * also appear in the scheduledIds list passed in. Rows are inflated once and reused through a
 * FriendViewHolder stored as the view's tag. The source and the id list are read at bind time, so
 * changes to them show on the next redraw.
 */
package com.bridania.master.lineup.schedule.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class FriendScheduleAdapter extends BaseDataAdapter{
    private FriendsScheduleData source;
    protected ImageLoader2 imageLoader;
    protected List<Long> scheduledIds;

    public FriendScheduleAdapter(FriendsScheduleData source, List<Long> scheduledIds){
        this.source = source;
        this.scheduledIds = scheduledIds;
        imageLoader = new ImageLoader2();
    }

    @Override
    public int getCount() {
        // Any failure reading the schedules, such as a null source or a null list, is swallowed
        // and gives zero rows instead of an error.
        int count = 0;
        try{
            count = source.schedules.size();
        }catch(Exception e){

        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getSchedule(i);
    }

    public Schedule getSchedule(int i){
        return source.schedules.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        FriendViewHolder holder;

        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(Layout.my_schedule_share_friends_list_item,null);
            holder = new FriendViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (FriendViewHolder) view.getTag();
        }

        Schedule schedule = getSchedule(i);

        // The bitmap is cleared and the placeholder set before the new load starts, so a reused
        // row doesn't keep showing the previous friend's picture while the new one arrives.
        holder.image.setImageBitmap(null);
        holder.image.setImageResource(R.drawable.list_view_default_ic);
        imageLoader.displayImage(schedule.getImageUrl(100, 100), holder.image);
        holder.name.setText(getFriendName(schedule.userId));

        // Counts the friend's event ids that are also in scheduledIds. Each contains call scans
        // the whole list, and a repeated id in the friend's list counts twice. For example, friend
        // events [1, 2, 3] against scheduled [2, 3, 9] give 2.
        int intersection = 0;

        for(long id : schedule.eventIds){
            if(scheduledIds.contains(id)){
                intersection++;
            }
        }

        String subtitle = "";

        // Exactly one match picks the singular text. Zero and two or more pick the plural, so no
        // shared events reads as "0" plus the plural text.
        if(intersection == 1){
            subtitle = " "+view.getContext().getString(ResourceIds2.schedule_share_event_scheduled);
        }else{
            subtitle =  " "+view.getContext().getString(ResourceIds2.schedule_share_events_scheduled);
        }

        holder.events.setText(intersection+subtitle);

        return view;
    }

    protected String getFriendName(String id){
        FacebookFriend friend = findFriend(id);
        // An unknown friend id gives an empty name, never null.
        String name = "";

        if(friend != null){
            name = friend.name;
        }

        return name;
    }

    public FacebookFriend findFriend(String id){
        FacebookFriend was = null;

        // Matches ids by a linear, case-insensitive scan. If ids repeat, the first friend found
        // wins, and null is returned when none match.
        for(FacebookFriend friend : source.friends){
            if(friend.id.equalsIgnoreCase(id)){
                was = friend;
                break;
            }
        }

        return was;
    }
}
