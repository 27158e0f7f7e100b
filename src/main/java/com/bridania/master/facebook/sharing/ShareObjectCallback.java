package com.bridania.master.facebook.sharing;

/**
 * Reports that a share object was created, updated, sent or removed; failures arrive through
 * ErrorCallback.onError.
 */
public interface ShareObjectCallback extends ErrorCallback
{
    void onSuccess(ShareObject object);
}
