/*
 * Decides how to post a share action once existing ids are known. With no ids it posts at once;
 * otherwise it deletes the first id and ShareFallbackCallback posts afterward using these three
 * fields.
 */
package com.bridania.master.facebook.sharing;

import java.util.List;

final class FriendsShareIdsCallback implements IdsLoadedCallback
{
    final ShareObject shareObject;
    final String actionId;
    final StringCallback callback;

    FriendsShareIdsCallback(ShareObject shareObject, String actionId, StringCallback callback)
    {
        this.shareObject = shareObject;
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public void onIdsLoaded(List<String> ids)
    {
        // A null list and an empty list are treated alike; when several ids come back, only the
        // first is deleted.
        if(ids == null || ids.size() < 1)
            FacebookShareManager.postShareAction(shareObject, actionId, callback);
        else
        {
            // Delete the existing share first, then post the new one; post even if the delete fails.
            FacebookShareManager.deleteShare(ids.get(0), new ShareFallbackCallback(this));
        }
    }

    @Override
    public void onError(Exception exception) { FacebookShareManager.postShareAction(shareObject, actionId, callback); }
}
