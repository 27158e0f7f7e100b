/*
 * Publishes a newly created object with the parent's privacy JSON and listener; a creation error
 * goes straight to that listener.
 */
package com.bridania.master.facebook.sharing;

class PublishAfterCreateCallback implements ShareObjectCallback {
    final PrivacyUpdateListener parent;

    PublishAfterCreateCallback(PrivacyUpdateListener parent) {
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
