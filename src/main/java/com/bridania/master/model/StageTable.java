/*
 * Schema, incoming-field parsers and cursor mapping for the Stages table, which is read into Stage
 * objects. Incoming Lat and Long fields are stored in the Latitude and Longitude columns, which
 * fromCursor reads back by those names.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

public class StageTable extends AbstractModel {

	@Override
	public String getCreateTableSql() {
		// StageId is the INTEGER PRIMARY KEY and is the value Stage.getId returns.
		return "CREATE TABLE IF NOT EXISTS " 
				+ getTableName() 
				+ "(StageId INTEGER PRIMARY KEY,"
				+ "StageName TEXT,"
				+ "StageOrder INTEGER,"
				+ "Latitude REAL,"
				+ "Longitude REAL,"
				+ "StageDescription TEXT,"
                + "BigImageUrl TEXT,"
                + "ListViewImageUrl TEXT)";
	}

	/**
	 * Lat and Long are keyed by their incoming names but stored as Latitude and Longitude; the
	 * other keys match their columns.
	 */
	StageTable() {
		registerParser("StageId", new LongFieldParser("StageId"));
		registerParser("StageName", new StringFieldParser("StageName"));
		registerParser("StageOrder", new LongFieldParser("StageOrder"));
        registerParser("Lat", new DoubleFieldParser("Latitude"));
        registerParser("Long", new DoubleFieldParser("Longitude"));
        registerParser("StageDescription", new StringFieldParser("StageDescription"));
        registerParser("BigImageUrl", new StringFieldParser("BigImageUrl"));
		registerParser("ListViewImageUrl", new StringFieldParser("ListViewImageUrl"));
	}

	@Override
	public String getIdColumn() {
		return "StageId";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.STAGE;
	}

	@Override
	public Collection<String> getFieldNames() {
		// The only field name returned is the table name itself.
		return Arrays.asList(getTableName());
	}

	@Override
	public String getTableName() {
		return "Stages";
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		Stage cur = new Stage();

		cur.stageId = readLong(cursor, "StageId");
		cur.name = readString(cursor, "StageName");
		cur.order = readLong(cursor, "StageOrder");
        cur.latitude = readDouble(cursor, "Latitude");
        cur.longitude = readDouble(cursor, "Longitude");

        // The three text fields are read inside one try block in this order. If description fails
        // to read, both image URLs stay null too, and the Stage is still returned with its id,
        // name, order and coordinates set.
        try {
            cur.description = readString(cursor, "StageDescription");
            cur.listViewImageUrl = readString(cursor, "ListViewImageUrl");
            cur.bigImageUrl = readString(cursor, "BigImageUrl");
        }catch (Exception e ){
            e.printStackTrace();
        }


        return cur;
	}

}
