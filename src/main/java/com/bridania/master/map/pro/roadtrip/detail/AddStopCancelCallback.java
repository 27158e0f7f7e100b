package com.bridania.master.map.pro.roadtrip.detail;

/**
 * Told when the add-stop screen's cancel button is pressed.
 */
public interface AddStopCancelCallback {
    public void onClickCancel();
}
