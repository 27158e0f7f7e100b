package com.bridania.master.lineup.schedule;

public interface ScheduleActionCallback extends ScheduleSharingCallbacks {

    public void onRangeChanged(long startTimestamp, long endTimestamp);

    public void onClickTickets(String eventUrl);

    public void onRefresh();

}
