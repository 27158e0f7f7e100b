/*
 * Positive-button handler for the confirmation dialog. It keeps the list, position and filter
 * captured from the original tap, and on confirm selects that row and applies the filter, as
 * FilterItemClickListener does for filters that need no confirmation.
 */
package com.bridania.master.camera;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.AdapterView;

import com.bridania.master.camera.filter.Filter;

class OverrideConfirmClickListener implements OnClickListener {
    final FilterFragment fragment;
    final AdapterView view;
    final int position;
    final Filter item;

    OverrideConfirmClickListener(FilterFragment fragment, AdapterView view, int position, Filter item) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not checked, because this listener is attached only to the
        // confirm button.
        view.setSelection(position);
        fragment.applyFilter(item);
    }
}
