/*
 * Maps rows of the VendorFoodTypes table to VendorFoodType objects. The constructor registers a
 * long parser for each of the three columns, getCreateTableSql declares them, and fromCursor reads
 * them by name into a new VendorFoodType. getTableName and getFieldNames both return
 * VendorFoodTypes.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class VendorFoodTypeTable extends AbstractModel {

	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS VendorFoodTypes(" + 
				"VendorFoodTypeId INTEGER PRIMARY KEY,"+ 
				"VendorId INTEGER," + 
				"FoodTypeId INTEGER)";
	}

	public VendorFoodTypeTable() {
		// All three columns are integer ids, so each gets a LongFieldParser keyed by its column
		// name.
		registerParser("VendorFoodTypeId", new LongFieldParser("VendorFoodTypeId"));
		registerParser("VendorId", new LongFieldParser("VendorId"));
		registerParser("FoodTypeId",  new LongFieldParser("FoodTypeId"));
	}

	@Override
	public String getIdColumn() {
		return "VendorFoodTypeId";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.VENDOR_FOOD_TYPE;
	}

	@Override
	public Collection<String> getFieldNames() {
		// Returns the same string as getTableName.
		return Arrays.asList("VendorFoodTypes");
	}

	@Override
	public String getTableName() {
		return "VendorFoodTypes";
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		// Uses VendorFoodType's package-private constructor, reachable because both classes share
		// a package.
		VendorFoodType vendorFoodType = new VendorFoodType();
		
		vendorFoodType.id = readLong(cursor, "VendorFoodTypeId");
		vendorFoodType.vendorId = readLong(cursor, "VendorId");
		vendorFoodType.foodTypeId = readLong(cursor, "FoodTypeId");
		
		return vendorFoodType;
	}

}
