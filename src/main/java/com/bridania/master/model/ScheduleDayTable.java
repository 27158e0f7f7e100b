/*
 * Schema and cursor mapping for the ScheduleDays table. The begin column's name comes from
 * ScheduleDay.getDayStartName(), so the SQL, the parser target and the read in fromCursor all
 * follow that one name.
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

class ScheduleDayTable extends AbstractModel {
	@Override
	public String getCreateTableSql() {
		// The id column comes from getIdColumn, so it is named ScheduleDayId, matching the literal
		// that fromCursor reads.
		return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" +
			 getIdColumn() + " INTEGER PRIMARY KEY," +
			 "ScheduleDayName TEXT," +
			 ScheduleDay.getDayStartName() + " INTEGER," +
			 "ScheduleDayEnd INTEGER," +
			 "ScheduleDayColor TEXT)";
	}

	/**
	 * The begin parser is keyed "ScheduleDayBegin" but writes to the column named by
	 * getDayStartName(). The other parsers use the same name for key and column.
	 */
	ScheduleDayTable() {
		registerParser("ScheduleDayId", new LongFieldParser("ScheduleDayId"));
		registerParser("ScheduleDayName", new StringFieldParser("ScheduleDayName"));
		registerParser("ScheduleDayBegin", new LongFieldParser(ScheduleDay.getDayStartName()));
		registerParser("ScheduleDayEnd", new LongFieldParser("ScheduleDayEnd"));
		registerParser("ScheduleDayColor", new StringFieldParser("ScheduleDayColor"));
	}

	@Override
	public String getIdColumn() {
		return "ScheduleDayId";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.SCHEDULE_DAY;
	}

	@Override
	public Collection<String> getFieldNames() {
		// The only field name returned is the table name itself.
		return Arrays.asList(getTableName());
	}

	@Override
	public String getTableName() {
		return "ScheduleDays";
	}
	
	@Override
	public Model fromCursor(Cursor cursor) {
		// Copies all five columns into a new ScheduleDay. startTime is read through
		// getDayStartName() so it follows any change to that name.
		ScheduleDay scheduleDay = new ScheduleDay();
		scheduleDay.dayId = readLong(cursor, "ScheduleDayId");
		scheduleDay.title = readString(cursor, "ScheduleDayName");
		scheduleDay.startTime = readLong(cursor, ScheduleDay.getDayStartName());
		scheduleDay.endTime = readLong(cursor, "ScheduleDayEnd");
		scheduleDay.color = readString(cursor, "ScheduleDayColor");
		return scheduleDay;
	}
}
