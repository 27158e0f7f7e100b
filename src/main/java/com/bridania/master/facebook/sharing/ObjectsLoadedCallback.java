/*
 * Receives the share objects found for a share type; failures arrive through onError.
 */
package com.bridania.master.facebook.sharing;

import java.util.List;

public interface ObjectsLoadedCallback extends ErrorCallback
{
    void onObjectsLoaded(List<ShareObject> objectList);
}
