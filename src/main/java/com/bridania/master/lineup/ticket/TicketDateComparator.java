package com.bridania.master.lineup.ticket;

import com.bridania.master.model.Ticket;

import java.util.Comparator;

/**
 * Orders tickets by ascending getSortOrder() value; no date is read, and the activity reference is
 * not used.
 */
class TicketDateComparator implements Comparator {

    final TicketsActivity activity;

    TicketDateComparator(TicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Ticket ticket1 = (Ticket) o1;
        Ticket ticket2 = (Ticket) o2;

        return compareDates(ticket1, ticket2);
    }

    public int compareDates(Ticket ticket1, Ticket ticket2) {
        return (int) (ticket1.getSortOrder() - ticket2.getSortOrder());
    }

}
