/*
 * Holds the tickets from one load, passed as a ModelResult between a cache store's latest, wrap
 * and save.
 */
package com.bridania.master.lineup.ticket;

import com.bridania.master.model.Ticket;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

class TicketList implements ModelResult {

    public final List<Ticket> tickets = new ArrayList<>();

}
