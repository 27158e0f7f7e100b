/*
 * Click handler for a single pin sub-type row. It toggles the group keyed by the view's tag,
 * applies that change, and then rebinds both the parent category and the row itself.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.map.pro.clustering.PinInfo;

class ItemClickListener implements View.OnClickListener {
    final SingleConfigProMapFragment fragment;
    final PinGroup category;
    final PinInfo item;

    ItemClickListener(SingleConfigProMapFragment fragment, PinGroup category, PinInfo item) {
        this.fragment = fragment;
        this.category = category;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        String key = (String)v.getTag();

        fragment.getSavedPinStore().setGroupVisible(key, !fragment.getSavedPinStore().isGroupVisible(key));
        // Grouping needs a full visibility pass; without it, only the one group is refreshed.
        if (fragment.mapConfiguration.isPinGroupingEnabled()) {
            fragment.getSavedPinStore().applyVisibility();
        } else {
            fragment.getSavedPinStore().updateGroupVisibility(key);
        }

        fragment.bindPinTypeView(category, false, true);
        // The row is bound with its category header's color.
        fragment.bindSubTypeView(item, category.header.color);
    }
}
