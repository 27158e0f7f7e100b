/*
 * Holds one route's raw coordinate text, as set by CoordinatesHandler.
 */
package com.bridania.master.map.pro.path;

public class RoutePath {

	String coordinates;

	public String getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(String string) {
		coordinates = string;
	}
}
