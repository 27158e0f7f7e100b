/*
 * Implemented by the host so it is told once the user has saved the tag selection.
 */
package com.bridania.master.push;

public interface SelectionListener {
	void onSelectionDone();
}
