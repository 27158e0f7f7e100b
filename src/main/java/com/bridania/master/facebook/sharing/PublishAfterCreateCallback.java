package com.bridania.master.facebook.sharing;

/**
 * Publishes the newly created object with the stored privacy. Errors go to the original callback.
 */
class PublishAfterCreateCallback implements UnshareCallback {
    final PrivacyUpdateListener parent;

    PublishAfterCreateCallback(PrivacyUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnshared(ShareObject shareObject) {
        FacebookShareManager.publishObject(shareObject, parent.privacy, parent.callback);
    }

    @Override
    public void onError(Exception e) {
        parent.callback.onError(e);
    }
}
