/*
 * Sponsor entry read from the Sponsors table. Only this package can construct it, and SponsorTable
 * fills its fields from a cursor row.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class Sponsor extends Model{
	public static final AbstractModel table = new SponsorTable();

	/**
	 * Package-private, so code outside this package cannot create sponsors directly.
	 */
	Sponsor() {
	}

	@Override
	public ModelType getModelType() {
		return ModelType.SPONSORS;
	}	
	
	long sponsorId;	
	String sponsorName;
	String sponsorUrl;
	String sponsorImage;
	/**
	 * Stored and read from the table, but exposed by no getter here.
	 */
	long sponsorOrder;
	
	@Override
	public long getId() {
		
		return sponsorId;
	} 
	
	public String getName() {
		
		return sponsorName;
	} 

	public String getImage() {
		
		return sponsorImage;
	}
	
	public String getUrl() {
		
		return sponsorUrl;
	}
}
