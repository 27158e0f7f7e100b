/*
 * Holds one event row of the now-and-next list, together with the adapter that owns it; the start
 * time is the only field readable outside the package.
 */
package com.bridania.master.discover.nowandnext;

public class NowAndNextItem {

	final EventListAdapter owner;

	long id;
	String title;
	boolean live;
	long lastUpdate;
	private long startTime;
	private long endTime;
	int type;
	long sortOrder;
	String subtitle;


	public NowAndNextItem(EventListAdapter owner, long id, String title, int type, int live, long startTime, long endTime, long lastUpdate, long sortOrder, String subtitle) {
		this.owner = owner;
		// live arrives as an int: only 1 means live, and any other value means not live.
		this.live = (live == 1);
		this.id = id;
		this.title = title;
		this.lastUpdate = lastUpdate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.type = type;
		this.sortOrder = sortOrder;
		this.subtitle = subtitle;
	}

    public long getStartTime() {
        return startTime;
    }
}
