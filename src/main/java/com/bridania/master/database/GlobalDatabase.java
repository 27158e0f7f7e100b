/*
 * Holds configuration shared across apps in one file. It reuses every AppDatabase table and adds
 * the application configuration table. Unlike its parent it migrates in place: stored versions
 * above 7 receive column-adding steps, while 7 and below are rebuilt.
 */
package com.bridania.master.database;

import android.content.Context;
import android.util.Log;

import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.UrbanAirshipTagItem;

/**
 * A database for all things global... Generally needed for quick setup flows.
 */
public class GlobalDatabase extends AppDatabase {

//region Members

	private static final String tag = GlobalDatabase.class.getSimpleName();

//endregion Members

//region Functionality

	GlobalDatabase(Context context) {
		// No app id suffix, so every caller shares this single file, named by the global prefix
		// alone.
		super(context, PreferenceProvider.getMainPrefs().getDbNamePrefixGlobal());
	}

	@Override
	protected void createTables() {
		// Parent tables are created first, then the two extra ones; recreate also dispatches to
		// this override, so a rebuilt file gets both.
		super.createTables();

		execSql(ApplicationConfiguration.TABLE.getCreateStatement());
		execSql(UrbanAirshipTagItem.schema.getCreateStatement());
	}

	@Override
	protected int onUpgrade(int oldVersion, int newVersion) {
		if(oldVersion <= 7) {
			// Versions 7 and older are recreated from scratch.
			recreate();
		}
		else if(oldVersion <= newVersion) {
			// Traced from 22 to 26: steps 23, 24 and 25 run in that order and 26 is returned,
			// which open stores. Starting from 24, only step 25 runs.
			if(oldVersion < 23) {
				upgradeToVersion23();
			}

			if(oldVersion < 24) {
				upgradeToVersion24();
			}

			if(oldVersion < 25) {
				upgradeToVersion25();
			}
		}
		else {
			// A stored version above the target falls through to AppDatabase's full rebuild.
			newVersion = super.onUpgrade(oldVersion, newVersion);
		}

		return newVersion;
	}

//endregion Functionality

//region Version

	@Override
	public int getVersion() {
		return 26;
	}

//endregion Version

//region Upgrades

	@Override
	protected void upgradeToVersion23() {
		try {
			execSql("ALTER TABLE ApplicationConfiguration ADD COLUMN BackgroundDrawableName TEXT");
		} catch(Exception e) {
			Log.e(tag, "Global upgrade to version 23 failed", e);
		}
	}

	@Override
	protected void upgradeToVersion24() {
		try {
			execSql("ALTER TABLE " + MapConfiguration.dao.getTableName() + " ADD COLUMN kmlURLs TEXT");
			execSql("ALTER TABLE " + MapConfiguration.dao.getTableName() + " ADD COLUMN Update_kmlURLs TEXT");
		} catch(Exception e) {
			Log.e(tag, "Global upgrade to version 24 failed", e);
		}
	}

	@Override
	protected void upgradeToVersion25() {
		try {
			execSql("ALTER TABLE " + ApplicationConfiguration.TABLE.getTableName() + " ADD COLUMN LogoDrawableName TEXT");
			execSql("ALTER TABLE " + ApplicationConfiguration.TABLE.getTableName() + " ADD COLUMN TextColor TEXT");
		} catch(Exception e) {
			Log.e(tag, "Global upgrade to version 25 failed", e);
		}
	}

//endregion Upgrades
}
