/*
 * Maps rows of the TimelineLocations table to TimelineLocation objects. The id column name comes
 * from getIdColumn and the table name from getTableName. The parser registration, the CREATE
 * statement and fromCursor all call these methods, so changing either return value changes all
 * three at once.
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

class TimelineLocationTable extends AbstractModel {

	/**
	 * getIdColumn returns a constant, so calling it from the constructor reads no uninitialised
	 * state.
	 */
	protected TimelineLocationTable() {
		registerParser(getIdColumn(), new LongFieldParser(getIdColumn()));
		registerParser("name", new StringFieldParser("name"));
	}
	
	@Override
	public String getCreateTableSql() {
		// For the current values this builds "CREATE TABLE IF NOT EXISTS TimelineLocations(id
		// INTEGER PRIMARY KEY,name TEXT)".
		String columns = "(" +
						 getIdColumn() + " INTEGER PRIMARY KEY," +
						 "name TEXT)";
		
		return "CREATE TABLE IF NOT EXISTS " + getTableName() + columns;
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

	@Override
	public Collection<String> getFieldNames() {
		// Derived from getTableName, so the single field name always equals the table name.
		return Arrays.asList(getTableName());
	}

	@Override
	public ModelType getModelType() {
		return ModelType.TIMELINE_LOCATION;
	}

	@Override
	public String getTableName() {
		return "TimelineLocations";
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		TimelineLocation timelineLocation = new TimelineLocation();
		// Reads the id under the same column name the constructor registered.
		timelineLocation.id = readLong(cursor, getIdColumn());
		timelineLocation.name = readString(cursor, "name");
		
		return timelineLocation;
	}

}
