/*
 * Checkbox listener bound to one dropdown position. On each change it passes that position and the
 * new state to the adapter's listener, and does nothing when no listener is set.
 */
package com.bridania.master.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableSpinnerAdapter owner;
    final int position;

    CheckedChangeListener(final CheckableSpinnerAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        if (((CheckableSpinnerAdapter)this.owner).listener != null) {
            ((CheckableSpinnerAdapter)this.owner).listener.onItemChecked(this.position, b);
        }
    }
}
