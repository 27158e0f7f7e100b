/*
 * Failure hook that the friend, id, object and string callback interfaces here extend to receive
 * an exception.
 */
package com.bridania.master.facebook.sharing;

interface ErrorCallback
{
    void onError(Exception e);
}
