/*
 * Handles a checkbox toggle in EventTypeFilterAdapter. It marks the event type at that position
 * hidden when unchecked and shown when checked, then forwards the event to the adapter's own
 * listener if one is set.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.adapter.OnItemCheckedListener;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.EventTypeModel;

class FilterCheckListener implements OnItemCheckedListener {
    final EventTypeFilterAdapter filterAdapter;

    FilterCheckListener(EventTypeFilterAdapter ownerAdapter) {
        this.filterAdapter = ownerAdapter;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        EventTypeModel model = this.filterAdapter.getEventType(position);
        // The preference is written before forwarding, so the forwarded listener reads the updated
        // hidden flag.
        PreferenceProvider.getDefaultPrefs().setHidden(model.getId(), !checked);
        if (this.filterAdapter.checkListener != null) {
            this.filterAdapter.checkListener.onItemChecked(position, checked);
        }
    }
}
