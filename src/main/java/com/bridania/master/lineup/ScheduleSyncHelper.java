/*
 * Entry points for syncing the user's schedule with a server: choosing and showing the sync
 * dialog, checking typed credentials, and starting the background ScheduleSyncTask. The dialogs
 * end in a SyncCallback, and startSync takes the credentials and launches the task.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.Context;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ShareTarget;
import com.bridania.master.util.AppUtils;

public class ScheduleSyncHelper
{
	public static String logTag = ScheduleSyncHelper.class.getSimpleName();

	public static void startSync(SyncStatusListener callback, String username, String password, String accessToken) {
		ScheduleSyncTask task = new ScheduleSyncTask(callback, null);
		String accessTokenSync = accessToken;
		// Order matters: ScheduleSyncTask reads these as username, password, events to add (first
		// list), events to remove (second list) and access token.
		String[] syncParams = new String[] {username, password, PreferenceProvider.getSessionPrefs().getFirstList(), 
				PreferenceProvider.getSessionPrefs().getSecondList(), accessTokenSync};

		AppUtils.executeTask(task, syncParams);
	}

	public static boolean areCredentialsValid(String username, String password) {
		// Only null and the empty string fail; a string of spaces passes.
		return(username != null && !"".equalsIgnoreCase(username) &&
				password != null && !"".equalsIgnoreCase(password));
	}

	public static void showSyncDialog(final Context context, final SyncCallback listener) {
		// Outside the SCHED sync mode no dialog is shown.
		if(PreferenceProvider.getMainPrefs().getLineupSyncMode() == ShareTarget.SCHED) {
			final String sched = PreferenceProvider.getMainPrefs().getAppName();
			String title = context.getString(ResourceIds2.schedule_sync_dialog_title, sched);
			final String logIn = context.getString(ResourceIds2.schedule_sync_dialog_log_in);
			String syncButton = context.getString(ResourceIds2.schedule_sync_dialog_sync_button);
			final String cancel = context.getString(ResourceIds2.schedule_sync_dialog_cancel);
			String message = context.getString(ResourceIds2.schedule_sync_dialog_message, sched);

			
			// Without stored credentials the log-in path asks for them; otherwise the confirm
			// dialog syncs with the stored ones. Cancel has no listener, so it only closes the
			// dialog.
			if(!PreferenceProvider.getMainPrefs().hasSocialCredentials()) {
				new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(logIn, new LoginDialogListener(context, logIn, listener, cancel))
				.setNeutralButton(cancel, null)
				.create()
				.show();
			} else {
				new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage("You are about to Sync your schedule with " + sched + ", click Sync to continue or Cancel to exit")
				.setPositiveButton(syncButton, new SyncConfirmListener(listener))
				.setNeutralButton(cancel, null)
				.create()
				.show();
			}
		}
	}
}
