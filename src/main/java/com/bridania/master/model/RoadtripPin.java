/*
 * Model that holds only a row id. Its table fills that id from a cursor's _id column, getId
 * returns it, and the model reports ROADTRIP_PIN as its type.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class RoadtripPin extends Model{
	private final static String TAG = RoadtripPin.class.getSimpleName();
	public static final AbstractModel table = new RoadtripPinTable();
	
	long rowId;

	RoadtripPin() {
	}
	
	@Override
	public long getId() {
		return rowId;
	}

	@Override
	public ModelType getModelType() {
		return ModelType.ROADTRIP_PIN;
	}

}
