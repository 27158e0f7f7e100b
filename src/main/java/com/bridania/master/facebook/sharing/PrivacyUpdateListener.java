/*
 * Receives the existing objects found for a share type and either updates the first one or creates
 * a new object. The chosen callback then publishes with the stored privacy JSON and listener.
 */
package com.bridania.master.facebook.sharing;

import java.util.List;

final class PrivacyUpdateListener implements ObjectsLoadedCallback {
    final ShareObject shareObject;
    final String privacy;
    final StringCallback callback;

    PrivacyUpdateListener(ShareObject shareObject, String privacy, StringCallback callback) {
        super();
        this.shareObject = shareObject;
        this.privacy = privacy;
        this.callback = callback;
    }

    @Override
    public void onObjectsLoaded(List<ShareObject> objects) {
        if (objects != null && objects.size() > 0) {
            final ShareObject fbObject = objects.get(0);
            // Adopting the remote id makes updateObject POST to that existing object; any further
            // objects returned are ignored.
            shareObject.objectId = fbObject.objectId;

            FacebookShareManager.updateObject(shareObject, new PublishAfterUpdateCallback(this));
        } else {
            FacebookShareManager.createObject(shareObject, new PublishAfterCreateCallback(this));
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed lookup falls back to creating a new object rather than reporting the error.
        FacebookShareManager.createObject(shareObject, new PublishAfterFailureCallback(this));
    }
}
