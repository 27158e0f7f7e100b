/*
 * Stores per-app user saves in a file named by the user prefix and app id, creating four tables on
 * first install.
 */
package com.bridania.master.database;

import android.content.Context;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.saves.ScheduledEvent;

public class UserDatabase extends Database {

	UserDatabase(Context context, int appId) {
		super(context, databaseFileName(PreferenceProvider.getMainPrefs().getDbNamePrefixUser(), appId));
	}

    private static String databaseFileName(String baseDatabaseName, int appId) {
        return baseDatabaseName + "-" + appId;
    }

    @Override
	protected int onUpgrade(int oldVersion, int newVersion) {
		// Only a stored version of 1 gets the PoiSave table added; returning newVersion lets open
		// store 2. New files get PoiSave directly from createTables.
		if (oldVersion == 1){
			upgradeToVersion2();
			oldVersion++;
		}
		return newVersion;
	}

	protected void upgradeToVersion2() {
		execSql(PoiSave.SCHEMA.getCreateSql());
	}

	@Override
	protected void createTables() {
		execSql(ScheduledEvent.SCHEMA.getCreateSql());
		execSql(ArtistLike.SCHEMA.getCreateSql());
		execSql(MapPinSave.SCHEMA.getCreateSql());
		execSql(PoiSave.SCHEMA.getCreateSql());
	}

	@Override
	public int getVersion() {
		return 2;
	}



}
