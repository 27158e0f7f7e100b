/*
 * Holds one ticket's barcode, event name, type, owner and hash, filled by
 * EventbriteTicketTable.fromCursor. getId is 0 for every ticket, while rows are keyed by the text
 * barcode.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class EventbriteTicketModel extends Model {

    public static final AbstractModel table = new EventbriteTicketTable();

    public String barcode;
	public String eventName;
	public String ticketType;
	public String ticketOwner;
	public String ticketHash;

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public ModelType getModelType() {
		return ModelType.EVENTBRITE_TICKET;
	}
}
