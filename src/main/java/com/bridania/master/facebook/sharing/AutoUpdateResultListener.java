/*
 * Logs the result of re-sending an auto-updated shared schedule. Success is also logged at error
 * level, and neither outcome is passed on to any other listener.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

class AutoUpdateResultListener implements ShareObjectCallback {
	final AutoUpdateListener parent;

	AutoUpdateResultListener(final AutoUpdateListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(Exception error) {
		Log.e(FacebookShareManager.LOG_TAG,"Error when updating shared schedule with current schedule:"+error.getMessage(), error);
	}

	@Override
	public void onSuccess(ShareObject object) {
		Log.e(FacebookShareManager.LOG_TAG,"Auto-Updated schedule with current schedule!");
	}
}
