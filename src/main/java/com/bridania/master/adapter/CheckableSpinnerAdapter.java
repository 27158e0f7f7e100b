/*
 * Spinner adapter whose dropdown rows carry a checkbox. Check changes go to an optional
 * OnItemCheckedListener along with the row position.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;

public abstract class CheckableSpinnerAdapter extends BaseSpinnerAdapter
{
    OnItemCheckedListener listener;
    
    @Override
    public View getDropDownView(final int n, View view, final ViewGroup viewGroup) {
        // The row click handler is attached only when the row is first inflated, since a recycled
        // row already has one.
        final boolean b = view == null;
        view = super.getDropDownView(n, view, viewGroup);
        if (b) {
            view.setOnClickListener((View.OnClickListener)new CheckBoxClickListener(this));
        }
        final CheckBox checkBox = (CheckBox)view.findViewById(ResourceIds.checkBox);
        // Detach the listener so syncing the state does not report a change
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
        // Subclasses override isItemChecked to supply the real state. The default keeps whatever
        // the recycled checkbox already shows.
        final boolean itemChecked = this.isItemChecked(checkBox, n);
        if (itemChecked != checkBox.isChecked()) {
            checkBox.setChecked(itemChecked);
        }
        // A fresh listener on each bind captures this row's position and replaces the one left
        // from the row's earlier position.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CheckedChangeListener(this, n));
        return view;
    }
    
    @Override
    int getDropDownLayoutRes() {
        return Layout.spinner_checked_dropdown_item;
    }
    
    public boolean isItemChecked(final CheckBox checkBox, final int n) {
        return checkBox.isChecked();
    }
    
    public void setOnItemCheckedListener(final OnItemCheckedListener listener) {
        this.listener = listener;
    }
}
