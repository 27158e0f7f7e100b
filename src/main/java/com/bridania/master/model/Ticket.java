/*
 * Holds one Tickets row: id, type name, schedule day id, sort order and URL.
 * TicketTable.fromCursor fills it through the package-private constructor. Only the type name and
 * sort order have getters besides getId.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class Ticket extends Model {

	public static final AbstractModel table = new TicketTable();
		
	long id;
	String typeName;
	long scheduleDayId;
	long sortOrder;
	String url;
	
	Ticket() {
	}
	
	@Override
	public long getId() {
		return this.id;
	}
	
	@Override
	public ModelType getModelType() {
		return  ModelType.TICKETS;
	}
	
	public String getTypeName() {
	    return typeName;
	}
	
	public long getSortOrder() {
	    return sortOrder;
	}
}
