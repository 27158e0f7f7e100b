/*
 * Reacts to sync status events for the schedule fragment. When a sync starts, it claims the
 * fragment's isSyncing flag and shows the fragment's progress dialog. When the sync finishes, it
 * clears the flag, dismisses the dialog, reloads the schedule and shows a result dialog. A
 * successful sync also records the schedule as synced and sets the initial-launch preference; a
 * failed authentication offers a retry that reopens the login dialog.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.content.Context;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.SyncResult;
import com.bridania.master.lineup.SyncStatus;
import com.bridania.master.lineup.SyncStatusListener;
import com.bridania.master.modelcore.ModelCore;

public class SyncDialogController implements SyncStatusListener {
	
	final MyScheduleFragment fragment;
	protected Context context;

	public SyncDialogController (MyScheduleFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
	public void onSyncStarted() {
		String mTitle = context.getString(ResourceIds2.facebook_title_dialog);
		String mMessage = context.getString(ResourceIds2.facebook_message_dialog);
		// If a sync is already marked as running, for example by LoginSyncTask, the progress
		// dialog is neither configured nor shown again.
		boolean isSyncing = this.fragment.isSyncing;

        if (!isSyncing) {
    		this.fragment.isSyncing = true;
    		this.fragment.progressDialog.setTitle(mTitle);
    		this.fragment.progressDialog.setMessage(mMessage);
    		this.fragment.progressDialog.setIndeterminate(true);
    		this.fragment.progressDialog.setCancelable(false);

            // show the dialog on the UI thread
            this.fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
        }		
	}

	
	@Override
	public void onSyncFinished(SyncResult result) {
		
		// Clears the flag whether or not onSyncStarted claimed it.
		this.fragment.isSyncing = false;
		this.fragment.progressDialog.dismiss();

		ModelCore mc = ModelCore.getInstance();
		// The random suffix makes the load key vary from one call to the next.
		mc.loadAsync("MySchedule"+Math.random(), this.fragment);

		
		showSyncResultDialog(result);
		
	}
	

	
	public void showSyncResultDialog(SyncResult result){
		

		String mSuccessTitle = context.getString(ResourceIds2.sync_success_title_dialog);
		String mSuccessMessage = context.getString(ResourceIds2.sync_success_message_dialog);
		String mOkButton = context.getString(ResourceIds2.sync_ok_button_dialog);

		String mErrorTitle = context.getString(ResourceIds2.sync_error_title_dialog);
		String mCancelButton = context.getString(ResourceIds2.sync_cancel_button_dialog);
		String mTryAgainButton = context.getString(ResourceIds2.sync_try_again_button_dialog);
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		// Error dialogs take their message from the SyncResult, while success uses fixed strings;
		// any other status throws.
		if(result.status == SyncStatus.SYNC_OK) {
			builder.setTitle(mSuccessTitle)
				   .setMessage(mSuccessMessage)
				   .setPositiveButton(mOkButton, null);

			PreferenceProvider.getMainPrefs().markScheduleSynced();
			PreferenceProvider.getSessionPrefs().setInitialLaunch();
			
				
		} else if(result.status == SyncStatus.NETWORK_ERROR) {
			builder 				
				.setTitle(mErrorTitle)
				.setMessage(result.message)
				.setPositiveButton(mOkButton, null);
		} else if(result.status == SyncStatus.AUTH_FAILED){
			builder 
				.setTitle(mErrorTitle)
				.setMessage(result.message)
				.setNeutralButton(mCancelButton, null)				
				.setPositiveButton(mTryAgainButton, new RetrySyncClickListener(this));
		} else if(result.status == SyncStatus.BAD_REQUEST) {
			builder 				
				.setTitle(mErrorTitle)
				.setMessage(result.message)
				.setPositiveButton(mOkButton, null);
		} else {
			throw new IllegalStateException("Unknown return code");
		}
		
		builder.show();
	}
}
