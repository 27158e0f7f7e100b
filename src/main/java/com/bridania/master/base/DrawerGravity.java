/*
 * Names the two drawer sides, carrying the matching Gravity values.
 */
package com.bridania.master.base;

public enum DrawerGravity {
	LEFT(3),
	RIGHT(5);
	
	private int gravity;
	
	private DrawerGravity(int gravity) {
		this.gravity = gravity;
	}
	
	public int getGravity() {
		return gravity;
	}
}
