/*
 * Creates the RoadtripPins table and maps its rows to RoadtripPin models that carry only the row
 * id.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class RoadtripPinTable extends AbstractModel {

	@Override
	public String getIdColumn() {
		return "_id";
	}

	@Override
	public ModelType getModelType() {
		// Returns null in place of a ModelType, so callers must not expect this table to report
		// one.
		return null;
	}

	@Override
	public Collection<String> getFieldNames() {
		return Arrays.asList(new String[]{"RoadtripPins"});
	}

	@Override
	public String getCreateTableSql() {
		// The table name is written here as a literal, so it must match getTableName.
		return "CREATE TABLE IF NOT EXISTS RoadtripPins( _id integer PRIMARY KEY, "
				+"PinId integer, "
				+"PinTypeId integer, "
				+"Name text, "
				+"Address1 text, "
				+"Address2 text, "
				+"City text, "
				+"StateAbbr text, "
				+"Zip text, "
				+"CreatedDate integer, "
				+"Lat double, "
				+"Long double, "
				+"AverageRating double)";
	}

	@Override
	public String getTableName() {
		return "RoadtripPins";
	}
	
	@Override
	public Model fromCursor(Cursor cursor) {
		// Only _id is read; the pin's other columns stay in the table and are not copied into the
		// model.
		RoadtripPin model = new RoadtripPin();
		model.rowId = readLong(cursor, "_id");
		return model;
	}

}
