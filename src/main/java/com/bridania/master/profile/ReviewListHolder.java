/*
 * A model result that carries the list of reviews which ReviewAdapter reads by position.
 */
package com.bridania.master.profile;

import com.bridania.master.model.RecordInfo;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;

public class ReviewListHolder implements ModelResult {
	public List<RecordInfo> reviews;
}
