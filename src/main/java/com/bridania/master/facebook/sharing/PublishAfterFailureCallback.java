/*
 * Used when the lookup failed and a new object was created instead. Publishes it with the parent's
 * privacy and listener, or forwards the creation error.
 */
package com.bridania.master.facebook.sharing;

class PublishAfterFailureCallback implements ShareObjectCallback {
    final PrivacyUpdateListener parent;

    PublishAfterFailureCallback(PrivacyUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(ShareObject shareObject) {
        FacebookShareManager.publishObject(shareObject, parent.privacy, parent.callback);
    }

    @Override
    public void onError(Exception e) {
        parent.callback.onError(e);
    }
}
