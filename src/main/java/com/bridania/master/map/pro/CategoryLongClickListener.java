/*
 * Long-click handler for a pin category that switches all of its sub-groups on or off together
 * through the fragment's saved pin store, then rebinds each row and the category view.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.map.pro.clustering.PinInfo;

class CategoryLongClickListener implements View.OnLongClickListener {

    final SingleConfigProMapFragment fragment;
    final PinGroup category;

    CategoryLongClickListener(SingleConfigProMapFragment fragment, PinGroup category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean anySelected = false;

        for (PinInfo info : category.items) {
            if (fragment.getSavedPinStore().isGroupVisible(info.text)) {
                anySelected = true;
                break;
            }
        }

        // If any sub-group was visible, all are hidden; only when none were visible are all shown.
        for (PinInfo info : category.items) {
            fragment.getSavedPinStore().setGroupVisible(info.text, !anySelected);
            fragment.bindSubTypeView(info, category.header.color);
        }

        fragment.bindPinTypeView(category, false, true);
        fragment.getSavedPinStore().applyVisibility();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
