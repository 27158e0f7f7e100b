package com.bridania.master.proximity.network;

import com.bridania.master.proximity.model.ProximityReaction;

/**
 * LiveMessageTask calls exactly one of these per run, from onPostExecute.
 */
public interface LiveMessageListener {
    /** When no live message could be retrieved from the server */
    void onNoMessage();

    /**
     * When new live message is retrieved from the server
     */
    void onMessage(ProximityReaction reaction);
}
