/*
 * Describes the EventBriteTicket table, whose key is the text Barcode column, and maps its rows to
 * EventbriteTicketModel objects. The constructor registers a string parser for each of the five
 * columns, under the same name it reads. fromCursor copies all five columns into the ticket's
 * public fields.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class EventbriteTicketTable extends AbstractModel {

	@Override
    public Collection<String> getFieldNames() {
        // Returns a one-element list holding the table name.
        return Arrays.asList("EventBriteTicket");
    }

	/**
	 * Built from getTableName and getIdColumn, so Barcode is a TEXT primary key and a second
	 * ticket with the same barcode conflicts with the first.
	 */
	@Override
	public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" + getIdColumn() + " TEXT PRIMARY KEY,"
                + "EventName TEXT,"
                + "TicketType TEXT,"
                + "TicketOwner TEXT,"
                + "TicketHash TEXT)";
	}

	/**
	 * This constructor leaves the superclass constructor call implicit; Java still runs it before
	 * the parsers are registered.
	 */
	EventbriteTicketTable() {
        registerParser("Barcode", new StringFieldParser("Barcode"));
        registerParser("EventName", new StringFieldParser("EventName"));
        registerParser("TicketType", new StringFieldParser("TicketType"));
        registerParser("TicketOwner", new StringFieldParser("TicketOwner"));
        registerParser("TicketHash", new StringFieldParser("TicketHash"));
	}

	@Override
	public String getIdColumn() {
        return "Barcode";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.EVENTBRITE_TICKET;
	}

	@Override
	public String getTableName() {
		return "EventBriteTicket";
	}

    @Override
    public Model fromCursor(Cursor c) {
        EventbriteTicketModel ticket = new EventbriteTicketModel();

        // Every column is read as a string, matching the TEXT types in the create statement.
        ticket.barcode = readString(c, "Barcode");
        ticket.eventName = readString(c, "EventName");
        ticket.ticketType = readString(c, "TicketType");
        ticket.ticketOwner = readString(c, "TicketOwner");
        ticket.ticketHash = readString(c, "TicketHash");

        return ticket;
    }
}
