/*
 * Read-only view of a record: id, timestamp, count, title and subtitle.
 */
package com.bridania.master.model;

public interface RecordInfo {

	long getId();
	long getTimestamp();
	int getCount();
	String getTitle();
	String getSubtitle();
}
