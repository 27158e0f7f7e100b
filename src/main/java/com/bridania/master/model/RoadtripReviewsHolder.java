/*
 * Holds only the shared RoadtripReviews table instance and defines no fields or methods of its
 * own.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;

public class RoadtripReviewsHolder {
	private final static String tag = RoadtripReviewsHolder.class.getSimpleName();
	public static final AbstractModel table = new RoadtripReviewsTable();

}
