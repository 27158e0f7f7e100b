/*
 * Binds the artists of a ParticipantsData to list rows. getCount, getItem and getItemId read the
 * artists list, and getView fills an ArtistViewHolder with the name, a likes count, the image and
 * an alert marker, coloring the text by schedule and like state. pause and resume stop and start
 * the image loader, and setData swaps the backing data without notifying the list.
 */
package com.bridania.master.lineup.participant;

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
import com.bridania.master.util.ImageLoader2;

public class ParticipantsAdapter extends BaseDataAdapter {

    protected final ImageLoader2 imageLoader;
    /**
     * Not final, because setData replaces it; every lookup reads the current value, so positions
     * refer to the latest list.
     */
    protected ParticipantsData data;
    protected String likeLabel;
    protected String likesLabel;

    public Object getItem(int position) {
        return getArtist(position);
    }

    public ParticipantsAdapter(ParticipantsData data) {
        this.imageLoader = new ImageLoader2();
        this.data = data;
    }

    @Override
    public int getCount() {
        return this.data.artists.size();
    }

    public Artist getArtist(int position) {
        return this.data.artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the artist id, not the position; the click listener passes this id to openArtistDetail.
        return this.data.artists.get(position).getId();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final Context context = parent.getContext();
        ArtistViewHolder holder;

        // A null convertView means a new row, so it is inflated and given a holder as its tag;
        // otherwise the holder saved on the recycled view is reused.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(Layout.lineup_list_item, null);
            holder = new ArtistViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ArtistViewHolder) v.getTag();
        }

        Artist artist = data.artists.get(position);
        holder.name.setText(artist.getTitle());
        // Scheduled artists get the scheduled color. Both branches set a color, so a recycled row
        // never keeps its old one.
        holder.name.setTextColor((artist.isInMySchedule() ? context.getResources().getColor(R.color
                .lineup_list_item_scheduled) : context
                .getResources().getColor(
                        R.color.lineup_list_item_not_scheduled)));

        ArtistLike artistLike = new ArtistLike(artist.getId());
        long popularityScore = artist.getPopularityScore();
        likeLabel = context.getString(ResourceIds2.like_label);
        likesLabel = context.getString(ResourceIds2.likes_label);
        // The singular label is used only for exactly one: a score of 1 shows "1" plus the like
        // label, while 0 or 5 use the likes label.
        holder.likes.setText( popularityScore +
                ((popularityScore == 1) ? (" " + likeLabel) : (" " + likesLabel)) );
        holder.likes.setTextColor((artistLike.isLiked() ? context.getResources().getColor(R.color
                .lineup_list_item_liked) : context
                .getResources().getColor(
                        R.color.lineup_list_item_not_liked)));

        // Resetting to the default icon first clears any image left over from the recycled row
        // before the loader runs.
        holder.image.setImageResource(R.drawable.list_view_default_ic);
        imageLoader.displayImage(artist.getListViewImage(), holder.image);

        // The likes view's visibility follows the likes setting on every bind, so a recycled
        // row that was hidden earlier is shown again when likes are enabled.
        if (PreferenceProvider.getSessionPrefs().isLikesEnabled()) {
            holder.likes.setVisibility(View.VISIBLE);
        } else {
            holder.likes.setVisibility(View.INVISIBLE);
        }

        // GONE rather than INVISIBLE frees the alert icon's space when the artist has no alert.
        if(PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId())){
            holder.alertToggle.setVisibility(View.VISIBLE);
        }else{
            holder.alertToggle.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void pause() {
        imageLoader.stop();
    }

    @Override
    public void resume() {
        imageLoader.start();
    }

    public void setData(ParticipantsData data) {
        this.data = data;
    }

}
