/*
 * Database holding proximity data: reactions, groups, rules, time windows, and the tables that
 * link rules and reactions to groups.
 */
package com.bridania.master.proximity;

import android.content.Context;

import com.bridania.master.database.Database;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ReactionGroupLink;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.model.RuleGroup;
import com.bridania.master.proximity.model.TimeWindow;

public class ProximityDatabase extends Database {

	public ProximityDatabase(Context context, int configDbVersion) {
		// The name joins the proximity prefix from main preferences with the configuration
		// version. For example, prefix "p" and version 7 give "p-7", so each configuration version
		// opens its own database.
		this(context, makeDatabaseName(PreferenceProvider.getMainPrefs().getDbNamePrefixProx(), configDbVersion));
	}

	private ProximityDatabase(Context context, String activeDatabaseName) {
		super(context, activeDatabaseName);
	}

	private static String makeDatabaseName(String appId, int versionId) {
		return appId + "-" + versionId;
	}

	@Override
	protected int onUpgrade(int oldVersion, int newVersion) {
		// Any version change discards the stored tables by recreating them, then reports the new
		// version as reached.
		recreate();
		return newVersion;
	}

	@Override
	protected void createTables() {
		execSql(ProximityReaction.createTableSql());
		execSql(ProximityGroup.createTableSql());
		execSql(Rule.createTableSql());
		execSql(TimeWindow.createTableSql());

		execSql(RuleGroup.createTableSql());
		execSql(ReactionGroupLink.createTableSql());

	}

	@Override
	public int getVersion() {
		return 2;
	}

}
