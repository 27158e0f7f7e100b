/*
 * Second step of the fragment's loading chain. If an object of the share's type already exists, it
 * copies that object's id and privacy onto the fragment's share object, then refreshes the friend
 * list.
 */
package com.bridania.master.facebook.sharing;

import java.util.List;

class ObjectsLoadCallback implements ObjectsLoadedCallback
{
    final FriendsLoadCallback parent;

    ObjectsLoadCallback(FriendsLoadCallback parent)
    {
        this.parent = parent;
    }

    public void onObjectsLoaded(List<ShareObject> objectList)
    {
        if(objectList != null && objectList.size() > 0)
        {
            // Only the first object in the list is used; any others are ignored.
            parent.fragment.shareObject.objectId = objectList.get(0).objectId;
            parent.fragment.shareObject.privacy = objectList.get(0).privacy;
        }
        // else leave shareObject.id null
        parent.fragment.refreshFriendList();
    }

    @Override
    public void onError(Exception e)
    {
        // FriendsLoadCallback sets friends before it starts this fetch, so on that path the list
        // is refreshed even when the fetch fails.
        if(parent.fragment.friends != null)
            parent.fragment.refreshFriendList();
    }
}
