package com.bridania.master.lineup.ticket;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ViewIds;

/**
 * Caches the description TextView of a ticket row for reuse on recycling.
 */
class TicketViewHolder {

    public final TextView descriptionView;

    public TicketViewHolder(View view) {
        descriptionView = (TextView) view
                .findViewById(ViewIds.tickets_description);
    }

}
