/*
 * Schema and cursor mapping for the RadioHistory table, which is read into RadioHistory objects in
 * the same package.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class RadioHistoryTable extends AbstractModel {

	@Override
	public String getCreateTableSql() {
		// _id is AUTOINCREMENT, so rows inserted without an id get a new one that is never reused.
		return "CREATE TABLE IF NOT EXISTS "
				+ getTableName()
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				
				+ "SongName TEXT,"
				+ "ArtistName TEXT,"
				+ "AlbumName TEXT,"
				+ "Date INTEGER)";
	}

	@Override
	public String getTableName() {
		return "RadioHistory";
	}

	@Override
	public String getIdColumn() {
		return "_id";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.RADIO_HISTORY;
	}

	@Override
	public Collection<String> getFieldNames() {
		// The only field name returned is the table name itself.
		return Arrays.asList(getTableName());
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		RadioHistory radioHistory = new RadioHistory();
		radioHistory.rowId = readLong(cursor, "_id");
		radioHistory.songName = readString(cursor, "SongName");
		radioHistory.artistName = readString(cursor, "ArtistName");
		radioHistory.albumName = readString(cursor, "AlbumName");
		// Date is stored as INTEGER but read as an int, not a long.
		radioHistory.date = readInt(cursor, "Date");
		
		return radioHistory;
	}

}
