/*
 * Binds a MenuEntryList to list rows, showing each entry's name, vendor, whole-number rating,
 * review count and image. A button on each row hands clicks to the ReviewActions listener through
 * EntryClickListener. Rows are recycled through an EntryViewHolder kept as the view's tag.
 */
package com.bridania.master.retail.mymenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.util.ImageLoader2;

public class MenuEntryAdapter extends BaseDataAdapter {

    private MenuEntryList entries;
    private ImageLoader2 imageLoader;
    private CharSequence defaultButtonText;
    ReviewActions listener;

    public MenuEntryAdapter(MenuEntryList entries, ReviewActions listener) {
        this.entries = entries;
        this.listener = listener;
        imageLoader = new ImageLoader2();
    }

    @Override
    public int getCount() {
        // Reads the entries list held by the MenuEntryList on every call, so the count follows
        // that list's current size.
        return entries.entries.size();
    }

    public MenuEntry getEntry(int i) {
        return entries.entries.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        return getEntry(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(Layout.my_menu_list_item, parent, false);
            view.setTag(new EntryViewHolder(view));
            // The button text of the first inflated row is kept before any row is set to VIEW, so
            // rows that were recycled can go back to the layout's default text.
            if (defaultButtonText == null) {
                defaultButtonText = ((EntryViewHolder) view.getTag()).addToMenuText.getText();
            }
        }

        EntryViewHolder rowHolder = (EntryViewHolder) view.getTag();

        MenuEntry entry = entries.entries.get(i);

        rowHolder.name.setText(entry.getName());
        rowHolder.vendor.setText(entry.getVendor());
        // The cast drops the fraction, so a rating of 3.7 shows as 3.
        rowHolder.rating.setRating((int) entry.getRating());
        // Set to the placeholder before loading, so a recycled row does not keep the image of the
        // entry it showed before.
        rowHolder.image.setImageResource(R.drawable.list_view_default_ic);

        // Rows whose save has a note show VIEW; other rows keep the layout's default text.
        if (entry.getDetail().hasNote()) {
            rowHolder.addToMenuText.setText("VIEW");
        } else {
            rowHolder.addToMenuText.setText(defaultButtonText);
        }

        rowHolder.hadButton.setTag(getItemId(i));
        // A new listener is made on each bind so the button acts on the entry now in this row, not
        // on one the recycled view showed earlier.
        rowHolder.hadButton.setOnClickListener(new EntryClickListener(this, entry));

        // The singular is used only for exactly one review, so zero shows as "0 Reviews".
        if (entry.getReviewCount() == 1) {
            rowHolder.reviewsLabel.setText("1 Review");
        } else {
            rowHolder.reviewsLabel.setText(entry.getReviewCount() + " Reviews");
        }

        imageLoader.load(entry.getImageUrl(), rowHolder.image);

        return view;
    }

}
