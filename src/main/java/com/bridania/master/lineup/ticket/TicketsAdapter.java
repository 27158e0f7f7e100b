/*
 * Backs the ticket list with a TicketList that setTicketList can swap out. Each row shows the
 * ticket's type name. The row id is the ticket id, which TicketsActivity uses to look up the
 * ticket URL when a row is tapped.
 */
package com.bridania.master.lineup.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.Ticket;
import com.bridania.master.util.ImageLoader2;

public class TicketsAdapter extends BaseDataAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private TicketList ticketList;
    private final ImageLoader2 imageLoader;

    @Override
    public Object getItem(int pos) {
        return getTicket(pos);
    }


    public TicketsAdapter(Context context, TicketList list) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        imageLoader = new ImageLoader2();

        this.ticketList = list;
    }

    @Override
    public int getCount() {
        return ticketList.tickets.size();
    }

    public Ticket getTicket(int position) {
        return ticketList.tickets.get(position);
    }

    /**
     * Returns the ticket's own id, not the position.
     */
    @Override
    public long getItemId(int index) {
        return ticketList.tickets.get(index).getId();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        TicketViewHolder holder;

        // Only a new row is inflated and given a holder in its tag; a recycled row reuses the
        // holder it already carries.
        if (view == null) {
            view = inflater.inflate(Layout.tickets_list_item, null);
            holder = new TicketViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TicketViewHolder) view.getTag();
        }

        Ticket ticket = ticketList.tickets.get(index);
        holder.descriptionView.setText(ticket.getTypeName());

        return view;
    }

    public void pauseImages() {
        imageLoader.pause();
    }

    public void resumeImages() {
        imageLoader.resume();
    }

    /**
     * Replaces the list without notifying, so callers follow with notifyDataSetChanged.
     */
    public void setTicketList(TicketList list) {
        this.ticketList = list;
    }
}
