/*
 * Callback that receives a cover image URL, which may be empty, and inherits onError.
 */
package com.bridania.master.facebook;

public interface CoverUrlCallback extends ErrorCallback {

    void onCoverUrlReceived(String url);
}
