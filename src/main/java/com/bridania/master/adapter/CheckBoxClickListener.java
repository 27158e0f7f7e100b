/*
 * Click handler for a whole dropdown row. Tapping anywhere on the row toggles its checkbox, which
 * fires the row's checked-change listener.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bridania.master.ResourceIds;

class CheckBoxClickListener implements View.OnClickListener {
    final CheckableSpinnerAdapter owner;

    CheckBoxClickListener(final CheckableSpinnerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        ((CheckBox)view.findViewById(ResourceIds.checkBox)).toggle();
    }
}
