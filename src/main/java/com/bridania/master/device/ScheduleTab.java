/*
 * Plain schedule tab constants, with no integer codes or lookup.
 */
package com.bridania.master.device;

public enum ScheduleTab {
    MY_SCHEDULE, LINEUP, TIMES, WHEN, WHERE, STAGES, WHATS_HOT, PARTNERS
}
