/*
 * Lays out the discover grid as columns: each addItems call appends one vertical column whose item
 * views split its height equally. Columns share the row width equally through zero width and
 * weight 1. itemViews collects every added item across columns until clearItems empties both the
 * row and the list.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.IntegerIds;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRow extends LinearLayout {

    /**
     * Insertion order, column by column; getDiscoverItemViews returns this same list, not a copy.
     */
    private List<DiscoverItemView> itemViews = new ArrayList<>();

    public DiscoverRow(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addItems(DiscoverItemView... items) {
        LinearLayout columnLayout = new LinearLayout(getContext());
        LayoutParams columnLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        columnLayout.setLayoutParams(columnLp);
        columnLayout.setOrientation(VERTICAL);
        Resources r = getContext().getResources();

        // Each margin is an integer resource read as dp and converted for screen density, so 8 at
        // density 2.0 gives 16 px; the cast drops fractions.
        int mRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getInteger(IntegerIds.AP_DISCOVER_ITEM_MARGIN_LEFT), r.getDisplayMetrics());
        int mTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getInteger(IntegerIds.AP_DISCOVER_ITEM_MARGIN_TOP), r.getDisplayMetrics());
        int mLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getInteger(IntegerIds.AP_DISCOVER_ITEM_MARGIN_RIGHT), r.getDisplayMetrics());
        int mBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getInteger(IntegerIds.AP_DISCOVER_ITEM_MARGIN_BOTTOM), r.getDisplayMetrics());

        for (DiscoverItemView item : items) {
            // Null entries are skipped, so a column can hold fewer views, and it is still added
            // when every entry is null.
            if (item != null) {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
                lp.setMargins(mRight, mTop, mLeft, mBottom);
                item.setLayoutParams(lp);

                columnLayout.addView(item);
                itemViews.add(item);
            }
        }

        addView(columnLayout);
    }

    public void clearItems() {
        removeAllViews();
        itemViews.clear();
    }

    public List<DiscoverItemView> getDiscoverItemViews() {
        return itemViews;
    }
}
