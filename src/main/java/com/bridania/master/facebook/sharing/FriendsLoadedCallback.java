/*
 * Receives the loaded friend list; failures arrive through the inherited onError.
 */
package com.bridania.master.facebook.sharing;

import java.util.List;

public interface FriendsLoadedCallback extends ErrorCallback
{
    void onFriendsLoaded(List<FacebookFriend> friendList);
}
