/*
 * Orders tickets by ascending sort order, casting both raw arguments to Ticket, so other objects
 * throw a ClassCastException.
 */
package com.bridania.master.lineup.ticket;

import com.bridania.master.model.Ticket;

import java.util.Comparator;

/**
 * Orders tickets by ascending getSortOrder() value; the activity reference is not used.
 */
class TicketOrderComparator implements Comparator {

    final TicketsActivity activity;

    TicketOrderComparator(TicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Ticket ticket1 = (Ticket) o1;
        Ticket ticket2 = (Ticket) o2;

        return compareSortOrder(ticket1, ticket2);
    }

    public int compareSortOrder(Ticket ticket1, Ticket ticket2) {
        // The difference is narrowed to int: sort orders 3 and 5 give -2, so the first ticket
        // sorts first.
        return (int) (ticket1.getSortOrder() - ticket2.getSortOrder());
    }

}
