/*
 * Keeps image data in one fixed file named Image_DB, shared by all apps, with a single table at
 * version 1.
 */
package com.bridania.master.database;

import android.content.Context;


public class ImageDatabase extends Database {

	public ImageDatabase(Context context){
		super(context, "Image_DB");
	}

	/**
	 * No migrations; the installed version is kept.
	 */
	@Override
	protected int onUpgrade(int oldVersion, int newVersion) {
		return oldVersion;
	}

	@Override
	protected void createTables() {
		execSql(com.bridania.master.util.ImageDatabase.getCreateTableSql());

	}

	@Override
	public int getVersion() {
		return 1;
	}
}
