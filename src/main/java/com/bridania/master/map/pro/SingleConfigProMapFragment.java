/*
 * Map fragment driven by one MapConfiguration taken from its arguments, which supplies the default
 * center and zoom, the pin grouping switch and the map version check. Its main work is the pin
 * caddy. buildPinCaddy turns the saved pin store's groups into rows, each either a single toggle
 * row or an expandable header with sub-type rows. The bind methods color each row by whether its
 * group is visible in the store. Check and X bitmaps are cached by name from onViewCreated until
 * onDestroy recycles them, and subclasses append their own rows through populateLayout.
 */
package com.bridania.master.map.pro;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.ArrayResources;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.map.pro.clustering.PinInfo;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class SingleConfigProMapFragment extends ProRootMapFragment {

    /**
     * Read from the arguments in onCreate; getDefaultZoom, getDefaultLocation and onZoomChanged
     * use it without a null check, so the arguments need a map_configuration entry.
     */
    MapConfiguration mapConfiguration;
    /**
     * When true, the top-left overlay button is hidden; a missing argument counts as false.
     */
    private boolean singleMap;

    /**
     * Created once on the first checkForMapUpdate and then reused; an AsyncTask instance runs at
     * most once, so after it finishes no further check starts.
     */
    protected MapVersionChecker loadTask2;
    /**
     * Keyed by sub-type text for the tinted check marks, and by "x" for the single X mark shared
     * by every hidden row.
     */
    private HashMap<String, Bitmap> bitmapCache;
    AlertDialog dialog;
    TextView progressText;
    ProgressBar progressBar;
    /**
     * Null when the layout has no progress panel; progressBar and progressText are then never
     * assigned.
     */
    View progressRoot;
    View selectedView;

    /**
     * Called near the end of buildPinCaddy, after the category rows and before the optional
     * sponsor image, so subclass rows come after the categories.
     */
    protected abstract void populateLayout(LinearLayout pinLayout, LayoutInflater inflator);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleMap = BundleUtils.getBoolean("single_map", Boolean.valueOf(false), getArguments());
        mapConfiguration = BundleUtils.getArgument("map_configuration", MapConfiguration.class, getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new empty cache is created each time a view is created.
        bitmapCache = new HashMap<String, Bitmap>();
        progressRoot = view.findViewById(ResourceIds.progressRoot);
        if (progressRoot != null) {
            progressRoot.setBackgroundColor(getResources().getColor(R.color.actionbar_background));
            progressBar = (ProgressBar) view.findViewById(ResourceIds.progressBar);
            // The progress drawable must be a LayerDrawable. Only its progress layer is tinted
            // with the action bar color, and the track is left as it is.
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable showingDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
            showingDrawable.setColorFilter(ActionBarColors.getActionBarColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
            progressText = (TextView) view.findViewById(ResourceIds.progressText);
        }
    }

    @Override
    protected void setupOverlayContainer(View overlaysContainer) {

        View focusButton = overlaysContainer.findViewById(ResourceIds.overlay_top_left);

        // INVISIBLE rather than GONE, so in single map mode the button still takes up its space in
        // the layout.
        focusButton.setVisibility(singleMap ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected float getDefaultZoom() {
        MapConfiguration prefs = getMapConfiguration();
        return prefs.getZoom();
    }

    @Override
    protected LatLng getDefaultLocation() {
        MapConfiguration prefs = getMapConfiguration();
        return prefs.getCenter();
    }

    public MapConfiguration getMapConfiguration() {
        return mapConfiguration;
    }

    @Override
    protected void onZoomChanged(CameraPosition cameraPosition) {
        // With pin grouping off, a zoom change leaves marker visibility as it is.
        if (mapConfiguration.isPinGroupingEnabled()) {
            getSavedPinStore().applyVisibility();
        }
    }

    @Override
    protected void bindAllPinsRow() {
        // The all-pins row is built on rootView and bound like any single category row, so its
        // colors follow the all-pins group's visibility.
        bindCategoryView(new PinInfo(MapPinManager.allPinsKey, this.rootView));
    }

    @Override
    protected void clearPinCaddy() {
        LinearLayout linearLayout = (LinearLayout) getMapContainerView().findViewById(ResourceIds.pin_types_holder);
        linearLayout.removeAllViews();
    }

    @Override
    protected void buildPinCaddy() {
        LinearLayout pinLayout = (LinearLayout) getMapContainerView().findViewById(ResourceIds.pin_types_holder);
        pinLayout.removeAllViews();
        List<PinGroup> groups = getSavedPinStore().getGroups();

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // A group is dropped when its header text equals any name in this array; with an empty
        // array the loops are skipped.
        String[] excludedCategories = getResources().getStringArray(ArrayResources.map_excluded_categories);

        if (excludedCategories.length != 0) {
            for (String category : excludedCategories) {
                for (Iterator<PinGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                    PinGroup group = iterator.next();
                    if (category.equals(group.header.text)) {
                        // Removal goes through the iterator so that the list returned by getGroups
                        // can shrink during the scan without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
        }

        for (PinGroup group : groups) {
            LinearLayout pinType;
            // A group with no entries becomes one tappable category row; a group with entries
            // becomes an expandable header that holds one row per sub-type.
            if (!group.hasEntries()) {
                pinType = createPinTypeView(inflater);
                group.header.view = pinType;
                bindCategoryView(group.header);
                pinType.setTag(group.header.text);
                pinType.setOnClickListener(new CategoryToggleListener(this, group));
                pinLayout.addView(pinType);
            } else {
                pinType = (LinearLayout) inflater.inflate(Layout.map_pin_caddy_slide_over_item, null);
                group.header.view = pinType;
                // With open true and hide false, bindPinTypeView collapses the sub-type container,
                // so every header starts closed.
                bindPinTypeView(group, true, false);

                pinType.setOnClickListener(new CategoryClickListener(this, group));
                pinType.setOnLongClickListener(new CategoryLongClickListener(this, group));

                ViewGroup pinTypeGroup = (ViewGroup) pinType.findViewById(ResourceIds.pin_type_container);

                for (PinInfo subGroup : group.items) {

                    RelativeLayout pinSubType = (RelativeLayout) inflater.inflate(Layout.map_pin_caddy_slide_over_sub_item, null);

                    subGroup.view = pinSubType;
                    bindSubTypeView(subGroup, group.header.color);

                    pinSubType.setOnClickListener(new ItemClickListener(this, group, subGroup));

                    // Records the sub-type row in the group under its text.
                    group.setEntryView(subGroup.text, pinSubType);

                    pinTypeGroup.addView(pinSubType);
                }
                pinLayout.addView(pinType);
            }
        }
        //Allow subclasses to handle this
        populateLayout(pinLayout, inflater);

        // The sponsor image is created on every build but is added only when the preference
        // enables it.
        ImageView sponsor = new ImageView(getActivity());
        sponsor.setImageResource(R.drawable.map_sponsor);

        if (PreferenceProvider.getMapPrefs().isPinCaddySponsorEnabled()) {
            pinLayout.addView(sponsor);
        }
    }

    protected LinearLayout createPinTypeView(LayoutInflater inflater) {
        return (LinearLayout) inflater.inflate(Layout.map_pin_caddy_slide_over_item, null);
    }

    protected void bindCategoryView(PinInfo category) {
        View view = category.view;
        TextView tv = (TextView) view.findViewById(ResourceIds.pin_category_name);
        View categoryColorView = view.findViewById(ResourceIds.pin_category_color);
        ImageView arrow = (ImageView) view.findViewById(ResourceIds.map_category_arrow);
        // A category stored as the text "null" in any case shows as UNCATEGORIZED, and other names
        // are upper-cased in the default locale; a null text would throw here.
        String text = category.text.equalsIgnoreCase("null") ? "UNCATEGORIZED" : category.text.toUpperCase(Locale.getDefault());
        tv.setText(text);
        view.setTag(category.text);
        // Single category rows never show the expand arrow.
        arrow.setVisibility(View.GONE);

        // Visible groups get white text and the category color; hidden groups get light gray text
        // and the disabled color.
        if (getSavedPinStore().isGroupVisible(category.text)) {
            tv.setTextColor(Color.WHITE);
            categoryColorView.setBackgroundColor(category.color);
        } else {
            tv.setTextColor(Color.LTGRAY);
            categoryColorView.setBackgroundColor(getResources().getColor(R.color.map_color_disabled));
        }
    }

    /**
     * Colors the header by its sub-types and toggles the sub-type container. The header counts as
     * hidden only when none of its sub-type groups is visible, so a group with no items is shown
     * as hidden. The container collapses when hide is false and either it is showing or open is
     * true; otherwise it expands. So with open and hide both false, each call flips it, and hide
     * true always expands it.
     */
    protected void bindPinTypeView(PinGroup groupContainer, boolean open, boolean hide) {
        View view = groupContainer.header.view;
        TextView tv = (TextView) view.findViewById(ResourceIds.pin_category_name);
        ViewGroup pinTypeGroup = (ViewGroup) view.findViewById(ResourceIds.pin_type_container);
        ImageView arrow = (ImageView) view.findViewById(ResourceIds.map_category_arrow);
        View pinTypeColor = view.findViewById(ResourceIds.pin_category_color);

        String text = groupContainer.header.text.equalsIgnoreCase("null") ? "UNCATEGORIZED" : groupContainer.header.text.toUpperCase(Locale.getDefault());

        tv.setText(text);
        List<PinInfo> groups = groupContainer.items;
        boolean hidden = true;
        for (PinInfo group : groups) {
            if (getSavedPinStore().isGroupVisible(group.text)) {
                hidden = false;
                break;
            }
        }

        if (hidden) {
            pinTypeColor.setBackgroundColor(getResources().getColor(R.color.map_color_disabled));
        } else {
            pinTypeColor.setBackgroundColor(groupContainer.header.color);
        }

        if (!hide && (pinTypeGroup.getVisibility() == View.VISIBLE || open)) {
            arrow.setImageResource(R.drawable.map_caddy_arrow);
            pinTypeGroup.setVisibility(View.GONE);
        } else {
            arrow.setImageResource(R.drawable.map_caddy_arrow_up);
            pinTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a sub-type row. A visible group gets text in the header color and a check bitmap
     * tinted with that color, while a hidden group gets gray text and the shared X bitmap. Check
     * bitmaps are cached by sub-type text, so the first color used for a name is kept for later
     * binds.
     */
    protected void bindSubTypeView(PinInfo subGroup, int color) {
        View pinSubType = subGroup.view;
        TextView tv = (TextView) pinSubType.findViewById(ResourceIds.pin_sub_type_name);
        ImageView checkView = (ImageView) pinSubType.findViewById(ResourceIds.pin_type_check);
        String text = subGroup.text.equalsIgnoreCase("null") ? "UNCATEGORIZED" : subGroup.text.toUpperCase(Locale.getDefault());
        tv.setText(text);
        pinSubType.setTag(subGroup.text);
        boolean visible = getSavedPinStore().isGroupVisible(subGroup.text);
        if (visible) {
            tv.setTextColor(color);

            Bitmap checkBmp;

            if (bitmapCache.containsKey(subGroup.text)) {
                checkBmp = bitmapCache.get(subGroup.text);
            } else {
                Bitmap baseCheck = BitmapFactory.decodeResource(getResources(), R.drawable.map_check_blank);
                // Only the composed bitmap goes into the cache, and the decoded base is recycled
                // once composing returns.
                checkBmp = getSavedPinStore().composePinBitmap(baseCheck, color, null, -1, null, -1);
                bitmapCache.put(subGroup.text, checkBmp);
                baseCheck.recycle();
            }

            checkView.setImageBitmap(checkBmp);
        } else {
            tv.setTextColor(Color.LTGRAY);

            Bitmap xBmp;

            if (bitmapCache.containsKey("x")) {
                xBmp = bitmapCache.get("x");
            } else {
                xBmp = BitmapFactory.decodeResource(getResources(), R.drawable.map_caddy_x);
                bitmapCache.put("x", xBmp);
            }

            checkView.setImageBitmap(xBmp);
        }
    }

    /**
     * Recycles every cached bitmap not already recycled and starts an empty cache; after this, no
     * view may still draw a bitmap that came from the old cache.
     */
    private void recycleBitmapCache() {
        for (String key : bitmapCache.keySet()) {
            Bitmap value = bitmapCache.get(key);
            if (value != null && !value.isRecycled()) value.recycle();
        }

        bitmapCache = new HashMap<String, Bitmap>();
        System.gc();
    }

    /**
     * Interrupts a running version check and dismisses any dialog stored in the dialog field; a
     * task that is pending or finished is left as it is.
     */
    private void cancelVersionCheck() {
        if (loadTask2 != null && loadTask2.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask2.cancel(true);
        }
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelVersionCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmapCache();
    }

    @Override
    protected void checkForMapUpdate() {
        // Only one checker is ever made per fragment.
        if (loadTask2 == null) {
            loadTask2 = new MapVersionChecker(new UpdatePromptListener(this), getMapConfiguration());
        }

        // A running check is not started twice, and a finished one cannot be run again, so later
        // calls return here.
        if (loadTask2.getStatus() == AsyncTask.Status.FINISHED || loadTask2.getStatus() == AsyncTask.Status.RUNNING)
            return;

        // AppUtils.executeTask starts the pending task, and its result goes to the
        // UpdatePromptListener built above.
        AppUtils.executeTask(loadTask2);
    }
}
