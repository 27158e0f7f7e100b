/*
 * First step of the fragment's loading chain: it stores and sorts the loaded friends on the
 * fragment, then fetches existing objects of the share's type and passes them to
 * ObjectsLoadCallback.
 */
package com.bridania.master.facebook.sharing;

import java.util.Collections;
import java.util.List;

class FriendsLoadCallback implements FriendsLoadedCallback
{
    final FacebookObjectShareWithFriendsFragment fragment;

    FriendsLoadCallback(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onFriendsLoaded(List<FacebookFriend> friendList)
    {
        fragment.friends = friendList;
        // Sorts in place the list just stored on the fragment, so the caller's list object is
        // reordered too.
        Collections.sort(fragment.friends, new FriendNameComparator(this));
        FacebookShareManager.fetchObjects(fragment.shareObject.getShareType(), new ObjectsLoadCallback(this));
    }

    /**
     * Failures are dropped, so neither the object fetch nor the list refresh runs.
     */
    @Override
    public void onError(Exception e) {}
}
