/*
 * Click handler that toggles the visibility of the pin group whose key is stored in the clicked
 * view's tag, then rebinds the category header.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;

class CategoryToggleListener implements View.OnClickListener {

    final SingleConfigProMapFragment fragment;
    final PinGroup category;

    CategoryToggleListener(SingleConfigProMapFragment fragment, PinGroup category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        String key = (String)v.getTag();

        fragment.getSavedPinStore().setGroupVisible(key, !fragment.getSavedPinStore().isGroupVisible(key));
        // With grouping on, the whole visibility state is reapplied; otherwise only the toggled
        // group is updated.
        if (fragment.mapConfiguration.isPinGroupingEnabled()) {
            fragment.getSavedPinStore().applyVisibility();
        } else {
            fragment.getSavedPinStore().updateGroupVisibility(key);
        }

        // A case-insensitive match on the all-pins key also stores the clicked view as the
        // fragment's selected view.
        if (MapPinManager.allPinsKey.equalsIgnoreCase(key)) {
            fragment.selectedView = v;
        }

        fragment.bindCategoryView(category.header);
    }
}
