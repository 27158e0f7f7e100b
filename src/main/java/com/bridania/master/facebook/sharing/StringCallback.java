package com.bridania.master.facebook.sharing;

/**
 * Receives a string result, such as a created object id or a message, or an error.
 */
public interface StringCallback extends ErrorCallback
{
    void onSuccess(String successString);
}
