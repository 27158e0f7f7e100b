package com.bridania.master.facebook.sharing;

import java.util.List;

/**
 * Delivers existing share ids; FriendsShareIdsCallback uses only the first.
 */
public interface IdsLoadedCallback extends ErrorCallback
{
    void onIdsLoaded(List<String> ids);
}
