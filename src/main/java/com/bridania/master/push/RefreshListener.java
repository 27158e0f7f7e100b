/*
 * Called after a row's tag selection changes so the owner can resync its controls.
 */
package com.bridania.master.push;

public interface RefreshListener {
	void onRefresh();
}
