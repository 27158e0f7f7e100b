/*
 * Callback that receives a FacebookAccount on success and inherits onError for failures.
 */
package com.bridania.master.facebook;

public interface AccountCallback extends ErrorCallback {

    void onAccountReceived(FacebookAccount account);
}
