/*
 * Address model for a stage, filled from the Address table through AddressTable.fromCursor. It
 * formats a street line and a city-state-zip line from whatever parts are non-null. getId returns
 * addressId, not stageId.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class StageAddress extends Model {
	public static final AbstractModel table = new AddressTable();
	public static Long cachedId;
	
	@Override
	public ModelType getModelType() {
		return ModelType.STAGE_ADDRESS;
	}
	
	public long stageId;
	public long addressId;
	public String addressName;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String zip;
	public long stateId;
	public String stateAbbr;
	public String stateName;
	public long countryId;
	public String countryAbbr;
	public String countryName;
	public double latitude;
	public double longitude;
	public boolean removed;
	public long addDate;
	
	@Override
	public long getId() {
		return addressId;
	}
	
	/**
	 * Stops at the first null line, so a later line is dropped even when it is set: ("1 Main",
	 * null, "Suite 2") gives "1 Main", and a null address1 gives "".
	 */
	public String getAddressLine() {
		String addressLine = "";
		
		if (address1 != null) {
			addressLine += address1;
		} else {
			return addressLine;
		}
		
		if (address2 != null) {
			addressLine += ", " + address2;
		} else {
			return addressLine;
		}
		
		if (address3 != null) {
			addressLine += ", " + address3;
		} else {
			return addressLine;
		}
		
		return addressLine;
	}
	
	/**
	 * Each part is added on its own, so missing parts leave their separators behind: a null city
	 * with state "Ohio" and zip "44101" gives ", Ohio 44101".
	 */
	public String getCityStateZip() {
		String cityStateZip = "";
		if (city != null) {
			cityStateZip += city;
		}
		
		if (stateName != null) {
			cityStateZip += ", " + stateName;
		}
		
		if (zip != null) {
			cityStateZip += " " + zip;
		}
		
		return cityStateZip;
	}
	
}
