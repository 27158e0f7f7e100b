package com.bridania.master.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

/**
 * Adapter for the horizontal friends list. It uses the given list directly, and item ids are just
 * positions.
 */
public class FriendListAdapter extends BaseAdapter {
    private List<FriendItem> friends;
    private ImageLoader2 imageLoader = new ImageLoader2();

    public FriendListAdapter(List<FriendItem> aFriends) {
        super();
        friends = aFriends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int aIndex) {
        return getFriend(aIndex);
    }

    public FriendItem getFriend(int aIndex) {
        return friends.get(aIndex);
    }

    @Override
    public long getItemId(int aIndex) {
        return aIndex;
    }

    @Override
    public View getView(int aIndex, View aView, ViewGroup aParent) {
        View result = aView;
        FriendViewHolder vh;
        // Fresh rows are inflated without a parent and tagged with a holder. Recycled rows reuse
        // that tag.
        if (aView == null) {
            LayoutInflater inflater = LayoutInflater.from(aParent.getContext());
            result = inflater.inflate(Layout.onboarding_share_friend_item, null);
            vh = new FriendViewHolder(result);
            result.setTag(vh);
        } else {
            vh = (FriendViewHolder) result.getTag();
        }

        FriendItem item = friends.get(aIndex);

        // Location availability is checked again at bind time, on top of the flag set at build
        // time.
        boolean sharingLocation = LocationSharing.isAvailable() && item.checked;
        boolean sharingSchedule = item.scheduledCount != -1;

        // The top line shows the schedule count when a schedule is shared, otherwise the location
        // message. The bottom line shows the location message only when both are shared. Example:
        // 4 matching events plus a location gives "4 " followed by the scheduled label on top.
        if (sharingSchedule && sharingLocation) {
            vh.scheduleTextView.setText(item.scheduledCount + " " + PreferenceProvider.getSessionPrefs().getResourceString(ResourceIds2.schedule_share_events_scheduled));
            vh.locationTextView.setText(aParent.getContext().getString(ResourceIds2.onboarding_friend_is_sharing_location));
        } else if (sharingSchedule) {
            vh.scheduleTextView.setText(item.scheduledCount + " " + PreferenceProvider.getSessionPrefs().getResourceString(ResourceIds2.schedule_share_events_scheduled));
            vh.locationTextView.setText("");
        } else {
            vh.scheduleTextView.setText(aParent.getContext().getString(ResourceIds2.onboarding_friend_is_sharing_location));
            vh.locationTextView.setText("");
        }

        vh.nameView.setText(item.friend.name);

        // Requests a 300 by 300 picture, and the avatar is loaded again on every bind.
        imageLoader.load(item.friend.getPictureUrl(300, 300), vh.avatar);

        return result;
    }
}
