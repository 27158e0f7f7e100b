/*
 * Row model for radio history entries. Its shared table instance fills the package-private fields
 * from a cursor, and getId returns the row id it read.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class RadioHistory extends Model{
	public static final AbstractModel table = new RadioHistoryTable();

	RadioHistory() {
	}

	@Override
	public ModelType getModelType() {
		return ModelType.RADIO_HISTORY;
	}	
	
	String songName,
		   artistName,
		   albumName;
	long rowId;
	int date;
	
	@Override
	public long getId() {
		return rowId;
	}
	
}
