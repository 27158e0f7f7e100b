/*
 * Caches a partner row's logo ImageView, so PartnerAdapter.getView does not search the view tree
 * on each rebind.
 */
package com.bridania.master.lineup.partner;

import android.view.View;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;

class PartnerViewHolder {
    public final ImageView logo;

    public PartnerViewHolder(View item) {
        logo = (ImageView)item.findViewById(ResourceIds.partnerview);
    }
}
