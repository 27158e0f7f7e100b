package com.bridania.master.sharing;

/**
 * Receives a shared location on the main thread.
 */
public interface LocationShareListener {

    void onLocationLoaded(LocationShare locationShare);

    /**
     * Nothing is shared for that user, or it could not be read.
     */
    void onLocationUnavailable();
}
