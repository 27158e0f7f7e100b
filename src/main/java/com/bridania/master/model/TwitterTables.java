/*
 * Holds the CREATE statements for four Twitter tables and cannot be instantiated. The three tweet
 * tables share the same columns; TwitterFriends drops UserId and adds Friends, Followers and Url.
 */
package com.bridania.master.model;

public class TwitterTables {
	private final static String tag = TwitterTables.class.getSimpleName();

	/**
	 * Each statement uses IF NOT EXISTS, so running them again leaves existing tables and their
	 * rows in place.
	 */
	public static final String[] createStatements = new String[]{
		"CREATE TABLE IF NOT EXISTS FestivalTweets(_id INTEGER PRIMARY KEY,Name TEXT,Handle TEXT,ImageUrl TEXT,Timestamp INTEGER,Status TEXT,UserId INTEGER)",
		"CREATE TABLE IF NOT EXISTS AtFestivalTweets(_id INTEGER PRIMARY KEY,Name TEXT,Handle TEXT,ImageUrl TEXT,Timestamp INTEGER,Status TEXT,UserId INTEGER)",
		"CREATE TABLE IF NOT EXISTS PersonalTweets(_id INTEGER PRIMARY KEY,Name TEXT,Handle TEXT,ImageUrl TEXT,Timestamp INTEGER,Status TEXT,UserId INTEGER)",
		"CREATE TABLE IF NOT EXISTS TwitterFriends(_id INTEGER PRIMARY KEY,Name TEXT,Handle TEXT,ImageUrl TEXT,Timestamp INTEGER,Status TEXT,Friends INTEGER,Followers INTEGER,Url TEXT)"
	};
	
	private TwitterTables() {
	}
}
