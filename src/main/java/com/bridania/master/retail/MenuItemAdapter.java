/*
 * Binds MapPinItem rows of a menu list: image, name, description, review count, rating, price and
 * artist names. Each row also gets either a My Menu add button or a review button, depending on
 * the constructor's mode. Each bind builds a MapPinSave for the item's id, and its user-menu,
 * tried, dirty and note flags choose the add button's look and the added count. Review taps go to
 * the listener set through setListener.
 */
package com.bridania.master.retail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MapPinItem> {
    
    protected final LayoutInflater inflater;
    
    /**
     * One loader serves every row this adapter binds.
     */
    private ImageLoader2 imageLoader;
    
    Context context;

    /**
     * May be null, in which case tapping the add button on a row with a note does nothing.
     */
    FragmentManager fragmentManager;

    /**
     * True shows the add button and added-count label and hides the review button; false does the
     * reverse.
     */
    private boolean myMenuMode;

    /**
     * Receives the item id when a review button is tapped; while null, those taps are ignored.
     */
    ReviewClickCallback listener;

    public MenuItemAdapter(Context context, List<MapPinItem> items, FragmentManager fragmentManager, boolean isMyMenu) {
        super(context, Layout.poi_detail_menu_item, items);
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = new ImageLoader2();
        this.fragmentManager = fragmentManager;
        this.myMenuMode = isMyMenu;
    }

    @Override
    public long getItemId(int position) {
        // Uses the model id instead of the position, so an item keeps its id wherever it sits in
        // the list.
        return getItem(position).getId();
    }
    

    public View getView(final int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        // Child views are looked up only for a new row; the holder kept in the tag serves every
        // later rebind of that recycled row.
        if (ret == null) {
            ret = inflater.inflate(Layout.poi_detail_menu_item, null);
            ret.setTag(new MenuItemHolder(ret));
        }

        final MapPinItem item = getItem(position);
        final long itemId = item.getId();
        final MenuItemHolder holder = (MenuItemHolder) ret.getTag();
        // The image load is requested even when the item has no list image; the visibility check
        // below hides the view in that case.
        imageLoader.loadImage(item.getListViewImageUrl(), holder.image);
        if (item.hasListViewImage()) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // Starts from the item's tries and adds one when the save is on the user's menu or is
        // tried and dirty, so 4 tries on the user's menu shows "Added 5 Times".
        long tries = item.getTries();

        // A fresh save is built on each bind and captured by this row's click handlers, so the
        // handlers act on the item currently bound.
        final MapPinSave save = new MapPinSave(itemId);
        if(save.isUserMenu() || (save.isTried() && save.isDirty())){
            tries++;
        }

        holder.name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.info.setText(item.getDescription());
        } else {
            holder.info.setText(context.getString(ResourceIds2.vendor_no_description));
        }

        holder.reviewCount.setText("("+item.getNumberOfReviews()+")");
        // Rounded to the nearest whole star, so 3.6 shows as 4 and 3.4 as 3.
        holder.rating.setRating((int) Math.round(item.getRating()));

        if (item.getPriceRange() != null) {
            holder.price.setText(item.getPriceRange());
            holder.priceHolder.setVisibility(View.VISIBLE);
        } else {
            holder.priceHolder.setVisibility(View.GONE);
        }
        holder.reviewButton.setTag(itemId );
        holder.addButton.setTag(itemId);
        setAddedCount(holder, tries);

        if(myMenuMode){
            holder.addButton.setVisibility(View.VISIBLE);
            holder.reviewButton.setVisibility(View.GONE);
            holder.addLabel.setVisibility(View.VISIBLE);
        }else {
            holder.addButton.setVisibility(View.GONE);
            holder.addLabel.setVisibility(View.GONE);
            holder.reviewButton.setVisibility(View.VISIBLE);
        }



        // The handler is replaced on every bind. It opens the stored review if a note exists,
        // shows the confirm dialog if the item is tried, and only otherwise toggles the user-menu
        // state.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (save.hasNote()) {
                    if (fragmentManager != null) {

                        ViewMyReviewDialog
                            .newInstance(save.getMapPinId(), Model.ModelType.MAP_PIN_ITEM)
                            .show(fragmentManager, null);
                    }
                } else if (save.isTried()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(ResourceIds2.my_menu_reviewed_dialog_txt);
                    builder.setPositiveButton(ResourceIds2.my_menu_reviewed_dialog_add, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            save.toggleSaved();
                            updateButtons(holder, save.isUserMenu(), save.hasNote());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(ResourceIds2.my_menu_reviewed_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else {
                    save.toggleUserMenu();
                    updateButtons(holder, save.isUserMenu(), save.hasNote());
                    // Recounts from the item's base tries count, not from the shown value, so add
                    // then remove goes 4, 5, 4.
                    updateCountLabel(holder, item.getTries(), save.isUserMenu());
                }
            }
        });

        if (save.hasNote()) {
            holder.addButtonImage.setImageResource(R.drawable.pencil_ic_small);
            holder.addButtonText.setText(ResourceIds2.my_menu_view);
        } else if (save.isTried()) {
            holder.addButtonImage.setVisibility(View.GONE);
            holder.addButtonText.setText(ResourceIds2.my_menu_reviewed);
        }

        if(save.hasNote()){
            holder.reviewButtonText.setText(parent.getContext().getString(ResourceIds2.my_menu_reviewed));
        }else {
            holder.reviewButtonText.setText(parent.getContext().getString(ResourceIds2.my_menu_review_btn_txt));
        }
        holder.reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReviewClick(itemId);
                }
            }
        });

        // Runs last, so the add button's final icon, label, colors and background come from the
        // current save flags.
        updateButtons(holder, save.isUserMenu(), save.hasNote());

        // The artist row shows only when artist names are non-empty.
        if (!TextUtils.isEmpty(item.getArtistNames())) {
            holder.subtype.setText(item.getArtistNames());
            holder.subtypeHolder.setVisibility(View.VISIBLE);
        } else {
            holder.subtypeHolder.setVisibility(View.GONE);
        }

        return ret;
    }

    /**
     * With a note, the add button shows a pencil and the view label. Otherwise a saved item shows
     * remove with a gray-tinted minus icon and gray background, and an unsaved one shows add with
     * a plus icon tinted in the session's main color.
     */
    private void updateButtons(MenuItemHolder holder, boolean isUserSave, boolean hasNote) {
        if(hasNote){
            holder.addButtonImage.setVisibility(View.VISIBLE);
            holder.addButtonImage.setImageResource(R.drawable.pencil_ic_small);
            holder.addButtonText.setText(ResourceIds2.my_menu_view);
            holder.addButton.setBackgroundResource(R.drawable.coachella_rectangle_bg_u);
        }else {
            holder.addButtonImage.setVisibility(View.VISIBLE);
            holder.addButtonText.setText(isUserSave ? ResourceIds2.my_menu_remove_btn_txt : ResourceIds2.my_menu_add);
            holder.addButtonText.setTextColor(isUserSave ? context.getResources().getColorStateList(R.color.rectangle_btn_selector_s):context.getResources().getColorStateList(R.color.rectangle_btn_selector));
            holder.addButtonImage.setImageResource(isUserSave ? R.drawable.minus_ic_small : R.drawable.plus_ic_small);
            if (isUserSave) {
                holder.addButtonImage.getDrawable().setColorFilter(context.getResources().getColor(R.color.lt_gray), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.addButtonImage.getDrawable().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
            }
            holder.addButton.setBackgroundResource(isUserSave ? R.drawable.coachella_rectangle_bg_gray : R.drawable.coachella_rectangle_bg_u);
        }

    }

    /**
     * Adds one for an item on the user's menu before formatting, so a base of 4 shows 5 after
     * adding.
     */
    private void updateCountLabel(MenuItemHolder holder, long count, boolean addedToMenu) {
        if (addedToMenu) {
            count++;
        }
        setAddedCount(holder, count);
    }

    /**
     * Clamps negatives to zero and uses the singular only for one: 1 gives "Added 1 Time", while 0
     * or -2 give "Added 0 Times".
     */
    private void setAddedCount(MenuItemHolder holder, long count) {
        if (count < 0) {
            count = 0;
        }
        if (count == 1) {
            holder.addLabel.setText("Added 1 Time");
        } else {
            holder.addLabel.setText("Added " + count + " Times");
        }
    }

    public void setListener(ReviewClickCallback listener) {
        this.listener = listener;
    }


}
