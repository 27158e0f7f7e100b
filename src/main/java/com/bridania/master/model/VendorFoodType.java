/*
 * Holds one row linking a vendor id to a food type id, plus the row's own id.
 * VendorFoodTypeTable.fromCursor builds it through the package-private constructor and sets all
 * three fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class VendorFoodType extends Model {
	public final static AbstractModel table = new VendorFoodTypeTable();
	
	long id;
	long vendorId;
	long foodTypeId;
	
	VendorFoodType() {
	}
	
	@Override
	public long getId() {
		return id;
	}

	@Override
	public ModelType getModelType() {
		return ModelType.VENDOR_FOOD_TYPE;
	}

}
