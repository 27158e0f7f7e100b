/*
 * Binds artists to reusable lineup rows. A row view is inflated only when no recycled view is
 * given, and its ViewHolder rides in the view's tag. Each bind does several things. It sets the
 * title, optionally numbered by position, and colours the title by schedule state. It writes the
 * like count with a singular or plural label, coloured by liked state and shown or hidden by a
 * session setting. It also loads the image and shows or removes the alert icon. resume() and
 * pause() only forward to the image loader.
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class ArtistListAdapter extends BaseDataAdapter {
    /**
     * The application context is taken from the passed context. It is used at bind time for
     * strings, colours and the scheduled-item colour.
     */
    private final Context appContext;
    /**
     * May be null. getCount() then returns 0 and getArtist() returns null.
     */
    private List<Artist> artists;
    private final LayoutInflater inflater;
    private final ImageLoader2 imageLoader;
    private String likeLabel;
    private String likesLabel;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    private boolean showNumbers;

    @Override
    public Object getItem(int i) {
        return getArtist(i);
    }

    public ArtistListAdapter(Context context, List<Artist> artistList) {
        this.appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader2();
        this.artists = artistList;
    }

    public ArtistListAdapter(Context context, List<Artist> artistList, boolean newShowNumbers) {
        this(context, artistList);
        this.showNumbers = newShowNumbers;
    }

    @Override
    public int getCount() {
        if (this.artists == null) {
            return 0;
        }
        return this.artists.size();
    }

    public Artist getArtist(int idx) {
        // Returns null when there is no list. An index outside the list still throws from
        // List.get.
        return this.artists == null ? null : (Artist) this.artists.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // The artist's own id is the item id, so an artist keeps its id when its position changes.
        return ((Artist) this.artists.get(idx)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // A view is inflated only when there is nothing to recycle. The holder is stored in the
        // tag, so the child lookups run once per row view.
        if (rowView == null) {
            rowView = this.inflater.inflate(Layout.lineup_list_item, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        Artist artist = (Artist) this.artists.get(position);
        String s = artist.getTitle();
        // With showNumbers set, position 0 and the title "Band" give "1. Band". Numbers follow
        // list position, not artist id.
        String artistName = this.showNumbers ? (position + 1) + ". " + s : s;
        holder.name.setText(artistName);
        holder.name.setTextColor(artist.isInMySchedule() ? ActionBarColors.getScheduledItemColor(this.appContext) : this.appContext.getResources().getColor(R.color.lineup_list_item_not_scheduled));
        long likes = artist.getPopularityScore();
        // Both labels are read again on every bind and kept in fields. Only the two locals of this
        // call use them.
        this.likeLabel = this.appContext.getString(ResourceIds2.like_label);
        this.likesLabel = this.appContext.getString(ResourceIds2.likes_label);
        // A count of 1 gives "1 " plus the singular label. Counts of 0 or 2 get the plural label,
        // for example "2 " plus likesLabel.
        holder.likes.setText(new StringBuilder(String.valueOf(likes)).append(likes == 1 ? " " + this.likeLabel : " " + this.likesLabel).toString());
        // A new ArtistLike is made for each bind, so the colour reflects the liked state at bind
        // time.
        ArtistLike artistLike = new ArtistLike(artist.getId());
        holder.likes.setTextColor(artistLike.isLiked() ? this.appContext.getResources().getColor(R.color.main_fest_color) : this.appContext.getResources().getColor(R.color.lineup_list_item_not_liked));
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The likes view follows the session setting
        // each time a row is bound, including when its row is recycled.
        if (!PreferenceProvider.getSessionPrefs().isLikesEnabled()) {
            holder.likes.setVisibility(4);
        } else {
            holder.likes.setVisibility(0);
        }
        // The default drawable is set before displayImage, so a recycled row does not keep the
        // previous artist's picture.
        holder.image.setImageResource(R.drawable.list_view_default_ic);
        this.imageLoader.displayImage(artist.getListViewImage(), holder.image);
        if (PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId())) {
            holder.alertToggle.setVisibility(0);
        } else {
            // 8 is View.GONE, so the alert icon takes no space. The hidden likes text above still
            // keeps its space.
            holder.alertToggle.setVisibility(8);
        }
        return rowView;
    }

    @Override
    public void resume() {
        this.imageLoader.resume();
    }

    @Override
    public void pause() {
        this.imageLoader.pause();
    }

    public void setArtists(List<Artist> artists) {
        // Only replaces the reference. getCount() and later binds read the new list.
        this.artists = artists;
    }
}
