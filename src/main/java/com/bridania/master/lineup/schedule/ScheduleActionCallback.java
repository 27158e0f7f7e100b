/*
 * Adds artist detail, ticket and account-creation actions to the schedule sharing callbacks.
 */
package com.bridania.master.lineup.schedule;

public interface ScheduleActionCallback extends ScheduleSharingCallbacks {

    public void openArtistDetail(long artistId, long eventId);

    public void onClickTickets(String eventUrl);

    public void onClickCreateAccount();

}
