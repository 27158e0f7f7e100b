package com.bridania.master.map.pro.roadtrip.detail;

/**
 * Result of SubmitPinTask, on the UI thread.
 */
interface PinSubmitCallback {
    void onSubmitSuccess(NewPinData submission);

    void onSubmitError();
}
