package com.bridania.master.lineup.schedule.v2;

import android.app.AlertDialog;
import android.content.Context;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.SyncResult;
import com.bridania.master.lineup.SyncStatus;
import com.bridania.master.lineup.SyncStatusListener;
import com.bridania.master.modelcore.ModelCore;

public class SyncProgressListener implements SyncStatusListener
{
	final MyScheduleSharingFragment			fragment;
	
	protected Context						context;
	
	protected SyncProgressListener(MyScheduleSharingFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
	public void onSyncStarted() {
		String title = context.getString(ResourceIds2.facebook_title_dialog);
		String message = context.getString(ResourceIds2.facebook_message_dialog);
		
		if (!fragment.paused && PreferenceProvider.getMainPrefs().isSyncDialogEnabled()) {
			fragment.paused = true;
			fragment.progressDialog.setTitle(title);
			fragment.progressDialog.setMessage(message);
			fragment.progressDialog.setIndeterminate(true);
			fragment.progressDialog.setCancelable(false);
			fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
		}
	}

	@Override
	public void onSyncFinished(SyncResult result) {
		fragment.paused = false;
		fragment.progressDialog.dismiss();
		
		ModelCore.getInstance().loadAsync("MySchedule" + Math.random(), fragment);
		
		String successTitle = context.getString(ResourceIds2.sync_success_title_dialog);
		String successMessage = context.getString(ResourceIds2.sync_success_message_dialog);
		String okButtonText = context.getString(ResourceIds2.sync_ok_button_dialog);
		String errorTitle = context.getString(ResourceIds2.sync_error_title_dialog);
		String cancelButtonText = context.getString(ResourceIds2.sync_cancel_button_dialog);
		String buttonText = context.getString(ResourceIds2.sync_try_again_button_dialog);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		if(result.status == SyncStatus.SYNC_OK) {
			builder.setTitle(successTitle).setMessage(successMessage).setPositiveButton(okButtonText, null);
			PreferenceProvider.getSessionPrefs().markScheduleSynced();
			PreferenceProvider.getSessionPrefs().clearSyncReminder();
		} else if(result.status == SyncStatus.NETWORK_ERROR) {
			builder.setTitle(errorTitle).setMessage(result.message).setPositiveButton(okButtonText, null);
		} else if(result.status == SyncStatus.AUTH_FAILED){
			builder.setTitle(errorTitle).setMessage(result.message)
				.setNeutralButton(cancelButtonText, null)
				.setPositiveButton(buttonText, new RetrySyncClickListener(this));
		} else if(result.status == SyncStatus.BAD_REQUEST){
			builder.setTitle(errorTitle).setMessage(result.message)
				.setPositiveButton(okButtonText, null);
		} else{
			throw new IllegalStateException("Unknown return code");
		}
		
		if (PreferenceProvider.getMainPrefs().isSyncDialogEnabled()) {
			builder.show();
		}
	}
}
