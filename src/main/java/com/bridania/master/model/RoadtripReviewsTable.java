/*
 * Creates the RoadtripReviews table, keyed by _id, with one row for each review of a pin. It
 * builds no model objects from its rows.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class RoadtripReviewsTable extends AbstractModel {

	@Override
	public String getIdColumn() {
		return "_id";
	}

	@Override
	public ModelType getModelType() {
		return null;
	}

	@Override
	public Collection<String> getFieldNames() {
		return Arrays.asList(new String[]{"RoadtripReviews"});
	}

	@Override
	public String getCreateTableSql() {
		// The table name is written here as a literal, so it must match getTableName.
		return "CREATE TABLE IF NOT EXISTS RoadtripReviews( _id integer PRIMARY KEY, "
				+"PinId integer, "
				+"PinRating integer, "
				+"ReviewTitle text, "
				+"ReviewText text, "
				+"CreatedDate integer)";
	}

	@Override
	public String getTableName() {
		return "RoadtripReviews";
	}

	/**
	 * Returns null for every row, so reading this table through it yields no models.
	 */
	@Override
	public Model fromCursor(Cursor cursor) {
		return null;
	}

}
