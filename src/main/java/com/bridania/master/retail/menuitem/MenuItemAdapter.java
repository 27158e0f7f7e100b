/*
 * List adapter over MapPinItems, used for both the alphabetical and the by-type list. getView
 * reuses rows through a MenuItemViewHolder kept as the view's tag and fills in the image, name,
 * POI location, price, rating and the add-to-menu button. The button's look follows
 * MapPinSave.isUserMenu and is set by styleReviewButton, which the click listeners also call after
 * a toggle so the row updates without a rebind.
 */
package com.bridania.master.retail.menuitem;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseDataAdapter {
    private static final String TAG = MenuItemAdapter.class.getSimpleName();
    /**
     * May be null, in which case getCount returns 0 and getItemAt returns null.
     */
    private ArrayList<MapPinItem> items;
    private ImageLoader2 imageLoader;
    private ModelCore modelCache;

    /**
     * Used only by styleReviewButton for colors; bindRating uses the parent's context instead.
     */
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MenuItemAdapter(ArrayList<MapPinItem> items, Context context) {
        this.items = items;

        imageLoader = new ImageLoader2();
        modelCache = ModelCore.getInstance();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MapPinItem getItemAt(int position) {
        // Returns null only when the list is empty; an index out of range on a non-empty list
        // still throws from ArrayList.
        return getCount() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        MapPinItem item = getItemAt(position);
        // An empty adapter reports id 0.
        return item == null ? 0l : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated row and reused whenever the list hands back a
        // recycled convertView.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.poi_list_item, parent, false);
            convertView.setTag(new MenuItemViewHolder(this, convertView));
        }

        MenuItemViewHolder holder = (MenuItemViewHolder) convertView.getTag();

        MapPinItem item = getItemAt(position);

        loadImage(holder, item);
        bindName(holder, item);
        bindLocation(holder, item);
        bindPrice(holder, item);
        bindRating(holder, item, parent.getContext());
        bindReviewButton(holder, item);

        return convertView;
    }

    private void loadImage(MenuItemViewHolder holder, MapPinItem item) {
        // getListViewImageUrl() supplies the image URL here. Null, empty or a single space shows the
        // default icon.
        String url = item.getListViewImageUrl();

        if (url == null || url.equalsIgnoreCase("") || url.equalsIgnoreCase(" ")) {
            int vendorIcon = R.drawable.list_view_default_ic;
            holder.image.setImageResource(vendorIcon);
        } else {
            imageLoader.load(item.getListViewImageUrl(), holder.image);
        }
    }

    private void bindName(MenuItemViewHolder holder, MapPinItem item) {
        holder.name.setText(item.getName());
    }

    private void bindLocation(MenuItemViewHolder holder, MapPinItem item) {
        POI vendor;

        try {
            // The POI is looked up by the item's MapPinId. On any failure the error is logged
            // and the location row is hidden.
            vendor = (POI) modelCache.getModel(Model.ModelType.POI, item.getMapPinId());
            holder.location.setText(vendor.getTitle());
            holder.locationHolder.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "Null POI model returned from id " + item.getMapPinId(), e);
            holder.locationHolder.setVisibility(View.GONE);
        }
    }

    private void bindPrice(MenuItemViewHolder holder, MapPinItem item) {

        // Only null hides the price row; an empty string still shows the row with no text.
        if (item.getPriceRange() != null) {
            holder.price.setText(item.getPriceRange());
            holder.priceHolder.setVisibility(View.VISIBLE);
        } else {
            holder.priceHolder.setVisibility(View.GONE);
        }
    }

    private void bindRating(MenuItemViewHolder holder, MapPinItem item, Context context) {
        if (PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled()) {
            // Rounds to whole stars: 3.5 gives 4 and 3.49 gives 3.
            holder.rating.setRating((int) Math.round(item.getRating()));

            // getNumberOfReviews() supplies the review count here. The plural label is used for 0 and for
            // more than 1, the singular only for exactly 1: "0 reviews", "1 review", "5 reviews".
            long numberOfReviews = item.getNumberOfReviews();

            String NumberOfReviews = numberOfReviews > 1 || numberOfReviews == 0 ? context.getString(ResourceIds2.reviews_label) : context.getString(ResourceIds2.review_label);
            holder.reviewCount.setText(item.getNumberOfReviews() + " " + NumberOfReviews);

        } else {
            // When reviews are disabled, both the stars and the count text are hidden.
            holder.rating.setVisibility(View.GONE);
            holder.reviewCount.setVisibility(View.GONE);
        }
    }

    private void bindReviewButton(MenuItemViewHolder holder, MapPinItem item) {
        // The AlertDialog in AddToMenuClickListener is built with this button's context.
        Context reviewBtnAnchor = holder.reviewButton.getContext();

        // The save is keyed by item.getId(), not by getMapPinId().
        MapPinSave mapPinSave = new MapPinSave(item.getId());

        holder.reviewButton.setVisibility(View.VISIBLE);
        // Each bind sets a new listener, replacing the old one, so a recycled row acts on the item
        // it now shows.
        holder.reviewButton.setOnClickListener(new AddToMenuClickListener(this, mapPinSave, reviewBtnAnchor, holder));

        boolean isInCollection = mapPinSave.isUserMenu();
        styleReviewButton(holder, isInCollection);
    }

    /**
     * Called from bindReviewButton and from both toggle paths. When the item is in the menu, it
     * shows the remove text, a minus icon tinted light gray and a gray background. Otherwise it
     * shows the add text and a plus icon tinted with the session's main color. The tint is set
     * again on every call.
     */
    void styleReviewButton(MenuItemViewHolder holder, boolean isInCollection) {
        holder.reviewButtonIcon.setVisibility(View.VISIBLE);
        holder.reviewButtonText.setText(isInCollection ? ResourceIds2.my_menu_remove_btn_txt : ResourceIds2.my_menu_add);

        holder.reviewButtonText.setTextColor(isInCollection ? context.getResources().getColorStateList(R.color.rectangle_btn_selector_s) : context.getResources().getColorStateList(R.color.rectangle_btn_selector));

        holder.reviewButtonIcon.setImageResource(isInCollection ? R.drawable.minus_ic_small : R.drawable.plus_ic_small);

        if (isInCollection) {
            holder.reviewButtonIcon.getDrawable().setColorFilter(context.getResources().getColor(R.color.lt_gray), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.reviewButtonIcon.getDrawable().setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.SRC_ATOP);
        }
        holder.reviewButton.setBackgroundResource(isInCollection ? R.drawable.coachella_rectangle_bg_gray : R.drawable.coachella_rectangle_bg_u);
    }
}
