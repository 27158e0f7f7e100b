/*
 * A contract for any object that can report a title string.
 */
package com.bridania.master.profile;

public interface TitleProvider {
	String getTitle();
}
