package com.bridania.master.facebook.sharing;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for choosing friends to share with. A row click toggles that friend's selection, and the
 * filter narrows which friends are shown.
 */
class FriendsAdapter extends BaseDataAdapter implements AdapterView.OnItemClickListener, Filterable {
    private Context context;
    private LayoutInflater inflater;
    protected ImageLoader2 imageLoader;

    private FriendFilter friendFilter = new FriendFilter(this);

    /**
     * Full list that filtering always starts from. Selection is stored on each FacebookFriend, so
     * it survives filtering.
     */
    List<FacebookFriend> allFriends;
    /**
     * Positions, counts and clicks all refer to this list. FriendFilter replaces it with each
     * result.
     */
    List<FacebookFriend> visibleFriends;

    public FriendsAdapter(Context context, List<FacebookFriend> friends) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.allFriends = friends;
        // Copied so that a filtered result never becomes the caller's list.
        this.visibleFriends = new ArrayList<FacebookFriend>(allFriends);
        this.imageLoader = new ImageLoader2();
    }

    /**
     * Shows all friends again and redraws the rows, e.g. after selections changed.
     */
    public void refresh() {
        visibleFriends = new ArrayList<FacebookFriend>(allFriends);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    public FacebookFriend getFriend(int position) {
        return visibleFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ItemViewHolder vh;

        if (v == null) {
            v = inflater.inflate(Layout.facebook_object_share_with_friends_item, null);
            vh = new ItemViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ItemViewHolder)v.getTag();
        }

        final int defaultIcon = R.drawable.list_view_default_ic;
        // Reset before loading so a recycled row never shows the previous friend's picture while
        // the new one loads.
        vh.image.setImageResource(defaultIcon);
        FacebookFriend friend = visibleFriends.get(position);

        // picture size of 32dp in pixels
        final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, v.getContext().getResources().getDisplayMetrics());

        // At density 2.0 the 32dp size becomes 64.0, so 64 px is requested. The cast truncates any
        // fraction.
        int imgW = (int) size;
        int imgH = (int) size;

        String imageUrl = friend.getProfileImageUrl(imgW, imgH);
        imageLoader.load(imageUrl, vh.image);

        vh.name.setText(friend.name);
        // Selection styling is applied on every bind because a recycled view still carries its
        // previous row's colors.
        bindRow(v, position);

        return v;
    }

    @Override
    public Filter getFilter() {
        return friendFilter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FacebookFriend friend = getFriend(position);
        // Only the clicked row is restyled; the rest of the list is not notified.
        friend.setSelected(!friend.isSelected());

        bindRow(view, position);
    }

    private void bindRow(View v, int position) {
        TextView name = (TextView)v.findViewById(ResourceIds.schedule_share_options_item_name);
        ImageView img = (ImageView)v.findViewById(ResourceIds.schedule_share_options_item_add);

        boolean checked = getFriend(position).isSelected();

        if (checked) {
            v.setBackgroundResource(R.color.my_schedule_bg_alt);
            name.setTextColor(PreferenceProvider.getSessionPrefs().getHighlightColor());
            img.setBackgroundResource(R.drawable.schedule_share_ic_s);
        } else {
            v.setBackgroundResource(R.drawable.my_schedule_sharing_item_bg_selector);
            name.setTextColor(context.getResources().getColor(R.color.day_pick_text));
            img.setBackgroundResource(R.drawable.schedule_share_ic_u);
        }
    }

    /**
     * Collects the ids of selected friends, including those hidden by the current filter. Returns
     * an empty list when nobody is selected.
     */
    public List<String> getSelectedFriendNames() {
        List<String> result = new ArrayList<String>();

        for (FacebookFriend f : allFriends) {
            if (f.isSelected()) {
                result.add(f.id);
            }
        }

        return result;
    }
}
