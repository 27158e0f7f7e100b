/*
 * Handles taps in the filter list. A tap is ignored while a filter is running or before the source
 * bitmap exists. Otherwise the tapped filter is selected and applied, except the filter with id
 * 314, which goes through showOver21Dialog and is applied only if the user confirms.
 */
package com.bridania.master.camera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bridania.master.camera.filter.Filter;

class FilterItemClickListener implements OnItemClickListener {
    final FilterFragment fragment;

    FilterItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!fragment.filtering && fragment.sourceBitmap != null){
            Filter item = (Filter) parent.getItemAtPosition(position);
            // For this id nothing is selected here; selecting and applying wait for the dialog's
            // confirm button.
            if(item.getId() == 314L){
                fragment.showOver21Dialog(item, parent, position);
            }else{
                parent.setSelection(position);
                fragment.applyFilter(item);
            }
        }
    }
}
