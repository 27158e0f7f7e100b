package com.bridania.master.lineup.schedule;

/** The navigation a schedule list asks of its host. */
public interface ScheduleSharingCallbacks {

    void onClickLineup();

    void showFacebookLoginDialog();

    void onGridClicked(int mode);
}
