/*
 * Runs after deleting an earlier share: whatever the delete result, it posts the new share action
 * using the fields kept on the parent FriendsShareIdsCallback.
 */
package com.bridania.master.facebook.sharing;

class ShareFallbackCallback implements StringCallback
{
    final FriendsShareIdsCallback parent;

    ShareFallbackCallback(FriendsShareIdsCallback parent) { this.parent = parent; }

    @Override
    public void onError(Exception e) { FacebookShareManager.postShareAction(parent.shareObject, parent.actionId, parent.callback); }

    /**
     * The success string from the delete is ignored.
     */
    @Override
    public void onSuccess(String string) { FacebookShareManager.postShareAction(parent.shareObject, parent.actionId, parent.callback); }
}
