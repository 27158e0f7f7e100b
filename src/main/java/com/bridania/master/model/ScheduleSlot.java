package com.bridania.master.model;

/**
 * Class for tracking a slot in the schedule grid.
 */
public class ScheduleSlot {

	/**
	 * The start time in milliseconds.
	 */
	private long startMillis;

	/**
	 * The track/stage index of this slot.
	 */
	private int trackIndex;

	/**
	 * The number of slots that, when combined, compose the whole grid.
	 */
	private int slotCount;

	/**
	 * Whether or not this schedule slot is flagged.
	 */
	private boolean flagged;

	public ScheduleSlot(long startMillis, int trackIndex, int slotCount,
			boolean flagged) {
		this.startMillis = startMillis;
		this.trackIndex = trackIndex;
		this.slotCount = slotCount;
		this.flagged = flagged;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getTrackIndex() {
		return trackIndex;
	}

	public int getSlotCount() {
		return slotCount;
	}
}
