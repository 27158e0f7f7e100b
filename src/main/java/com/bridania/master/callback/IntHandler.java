package com.bridania.master.callback;

/**
 * Callback for processing integer results.
 */
public interface IntHandler {
	/**
	 * Receives one integer result per call; nothing is returned to the caller.
	 */
	void handle(int value);
}
