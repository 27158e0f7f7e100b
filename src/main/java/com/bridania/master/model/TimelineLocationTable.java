package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class TimelineLocationTable extends AbstractModel {

	/**
	 * getTableName returns a constant, so calling it from the constructor reads no uninitialised
	 * state.
	 */
	protected TimelineLocationTable() {
		registerParser(getTableName(), new LongFieldParser(getTableName()));
		registerParser("name", new StringFieldParser("name"));
	}
	
	/**
	 * The primary-key column "id" is shared with the parser key and fromCursor.
	 */
	@Override
	public String getIdColumn() {
		String columns = "(" +
						 getTableName() + " INTEGER PRIMARY KEY," +
						 "name TEXT)";
		
		return "CREATE TABLE IF NOT EXISTS " + getTableKey() + columns;
	}

	@Override
	public String getTableName() {
		return "id";
	}

	@Override
	public Collection<String> getFieldNames() {
		// The table key doubles as the source key, so source data and table share one name.
		return Arrays.asList(getTableKey());
	}

	@Override
	public ModelType getModelType() {
		return ModelType.TIMELINE_LOCATION;
	}

	@Override
	public String getTableKey() {
		return "TimelineLocations";
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		TimelineLocation timelineLocation = new TimelineLocation();
		timelineLocation.id = readLong(cursor, getTableName());
		timelineLocation.name = readString(cursor, "name");
		
		return timelineLocation;
	}

}
