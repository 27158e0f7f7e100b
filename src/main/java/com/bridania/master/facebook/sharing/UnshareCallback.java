package com.bridania.master.facebook.sharing;

/**
 * Reports an unshare result; failures arrive through ErrorCallback.onError.
 */
public interface UnshareCallback extends ErrorCallback
{
    void onUnshared(ShareObject object);
}
