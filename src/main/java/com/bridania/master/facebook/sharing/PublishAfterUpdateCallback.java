/*
 * Publishes the object once its update POST succeeds, using the parent's privacy JSON and
 * listener; an update error goes straight to that listener.
 */
package com.bridania.master.facebook.sharing;

class PublishAfterUpdateCallback implements ShareObjectCallback {
    final PrivacyUpdateListener parent;

    PublishAfterUpdateCallback(PrivacyUpdateListener parent) {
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
