/*
 * Holds one vendor review (vendor, menu item, timestamp, rating, title, text and dirty flag) and
 * exposes it through RecordInfo. The four RecordInfo getters return existing fields: the timestamp
 * is reviewDateTime, the count is the rating, the title is title and the subtitle is reviewText.
 * toString lists all eight fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class VendorReview extends Model implements RecordInfo{

	public static final AbstractModel table = new VendorReviewTable();

	long id;
	long vendorId;
	long menuItemId;
	long reviewDateTime;
	int rating;
	String title;
	String reviewText;
	boolean dirty;
	
	VendorReview() {
	}
	
	@Override
	public String toString() {
		// Appends each field as "Label: value ; ", so id 5 and vendor 2 begin with "ReviewId: 5 ;
		// VendorId: 2 ; ", and the output ends with a trailing " ; ".
		String ret = new String();
		ret += "ReviewId: " + this.id + " ; ";
		ret += "VendorId: " + this.vendorId + " ; ";
		ret += "ReviewDateTime: " + this.reviewDateTime + " ; ";
		ret += "Rating: " + this.rating + " ; ";
		ret += "Title: " + this.title + " ; ";
		ret += "MenuItemId: " + this.menuItemId + " ; ";
		ret += "ReviewText: " + this.reviewText + " ; ";
		ret += "IsDirty: " + this.dirty + " ; ";
		return ret;
	}
	
	
	@Override
	public long getId() {
		return this.id;
	}
	
	@Override
	public ModelType getModelType() {
		return  ModelType.VENDOR_REVIEW;
	}

	@Override
	public long getTimestamp() {
		return this.reviewDateTime;
	}
	
	@Override
	public int getCount() {
		return this.rating;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return reviewText;
	}

}
