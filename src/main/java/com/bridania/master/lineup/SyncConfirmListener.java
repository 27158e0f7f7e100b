/*
 * Sync button handler for the confirm dialog shown when credentials are already stored. It reads
 * the stored social key and secret plus the stored Facebook key and passes them to the callback
 * without asking again.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

import com.bridania.master.device.PreferenceProvider;

final class SyncConfirmListener implements DialogInterface.OnClickListener {

    final SyncCallback callback;

    SyncConfirmListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String username = PreferenceProvider.getMainPrefs().getSocialKey();
        String password = PreferenceProvider.getMainPrefs().getSocialSecret();
        String accessToken = PreferenceProvider.getFacebookPrefs().getStoredKey();
        callback.onSync(username, password, accessToken);
    }
}
