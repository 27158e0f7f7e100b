/*
 * Schema, incoming-field parsers and cursor mapping for the Sponsors table, which is read into
 * Sponsor objects.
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

class SponsorTable extends AbstractModel {

	@Override
	public String getCreateTableSql() {
		// SponsorId is the INTEGER PRIMARY KEY and also the value Sponsor.getId returns.
		return "CREATE TABLE IF NOT EXISTS "
				+ getTableName()
				+ "(SponsorId INTEGER PRIMARY KEY,"
				+ "SponsorImage TEXT,"
				+ "SponsorOrder INTEGER,"				
				+ "SponsorName TEXT,"
				+ "SponsorUrl TEXT)";
	}

	/**
	 * Every key matches its column name except one: the incoming field Sponsor1xImageUrl is stored
	 * in the SponsorImage column.
	 */
	SponsorTable() {
		registerParser("SponsorId", new LongFieldParser("SponsorId"));
		registerParser("Sponsor1xImageUrl", new StringFieldParser("SponsorImage"));
		registerParser("SponsorName", new StringFieldParser("SponsorName"));
		registerParser("SponsorOrder", new LongFieldParser("SponsorOrder"));
		registerParser("SponsorUrl", new StringFieldParser("SponsorUrl"));
	}

	@Override
	public String getIdColumn() {
		return "SponsorId";
	}
	@Override
	public Collection<String> getFieldNames() {
		// The only field name returned is the table name itself.
		return Arrays.asList(getTableName());
	}

	@Override
	public ModelType getModelType() {
		return ModelType.SPONSORS;
	}

	@Override
	public String getTableName() {
		
		return "Sponsors";
	}

	/**
	 * Reads each column by the literal names used in getCreateTableSql; SponsorImage is the column
	 * the Sponsor1xImageUrl parser writes to.
	 */
	@Override
	public Model fromCursor(Cursor cursor) {
		Sponsor cur = new Sponsor();
		
		cur.sponsorId = readLong(cursor, "SponsorId");
		cur.sponsorImage = readString(cursor, "SponsorImage");
		cur.sponsorName = readString(cursor, "SponsorName");
		cur.sponsorOrder = readLong(cursor, "SponsorOrder");
		cur.sponsorUrl = readString(cursor, "SponsorUrl");
		return cur;
	}

}
