/*
 * Keeps the description view of one ticket row so TicketsAdapter.getView can reuse a recycled row
 * without finding it again.
 */
package com.bridania.master.lineup.ticket;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class TicketViewHolder {

    public final TextView descriptionView;

    public TicketViewHolder(View view) {
        descriptionView = (TextView) view
                .findViewById(ResourceIds.tickets_description);
    }

}
