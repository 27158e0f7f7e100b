/*
 * Callback that CountdownTicker invokes when its countdown reaches zero.
 */
package com.bridania.master.discover.countdown;

public interface CountdownFinishListener {

    void onCountdownFinished();
}
