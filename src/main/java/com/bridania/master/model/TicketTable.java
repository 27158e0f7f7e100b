/*
 * Maps rows of the Tickets table to Ticket objects. The constructor registers one parser per
 * column, getCreateTableSql declares the five columns, and fromCursor reads each column by name
 * into a new Ticket. Because reads go by name, the column order in the CREATE statement, which
 * differs from the registration order, has no effect on parsing.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class TicketTable extends AbstractModel {

	TicketTable() {
		// TicketTypeName and TicketUrl use string parsers; the three numeric columns use long
		// parsers.
		registerParser("TicketId", 		new LongFieldParser("TicketId"));
		registerParser("TicketTypeName", 	new StringFieldParser("TicketTypeName"));
		registerParser("ScheduleDayId", 	new LongFieldParser("ScheduleDayId"));
		registerParser("SortOrder", 		new LongFieldParser("SortOrder"));
		registerParser("TicketUrl", 		new StringFieldParser("TicketUrl"));
	}
	
	@Override
	public String getCreateTableSql() {
		// IF NOT EXISTS lets this statement run again without error once the table exists.
		return "CREATE TABLE IF NOT EXISTS Tickets(" +
				"TicketId INTEGER PRIMARY KEY," +
				"ScheduleDayId INTEGER," +
				"TicketUrl TEXT," +
				"TicketTypeName TEXT," +
				"SortOrder INTEGER)";		
	}

	@Override
	public String getIdColumn() {
		return "TicketId";
	}

	@Override
	public Collection<String> getFieldNames() {
		// Returns Tickets, the same string getTableName returns.
		return Arrays.asList("Tickets");
	}

	@Override
	public ModelType getModelType() {
		return ModelType.TICKETS;
	}

	@Override
	public String getTableName() {
		return "Tickets";
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		// Uses Ticket's package-private constructor, which this class can reach because both are
		// in the same package.
		Ticket ticket = new Ticket();
		
		ticket.id = readLong(cursor, "TicketId");
		ticket.typeName = readString(cursor, "TicketTypeName");
		ticket.scheduleDayId = readLong(cursor, "ScheduleDayId");
		ticket.sortOrder = readLong(cursor, "SortOrder");
		ticket.url = readString(cursor, "TicketUrl");
		
		return ticket;
	}

}
