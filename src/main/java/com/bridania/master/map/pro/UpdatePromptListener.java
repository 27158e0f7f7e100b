/*
 * Receives the result of a map update check. When an update exists and the fragment is attached,
 * it builds a dialog asking whether to update; confirming hands off to UpdateDialogListener, and
 * cancel just closes the dialog.
 */
package com.bridania.master.map.pro;

import android.app.AlertDialog;

import com.bridania.master.ResourceIds2;
import com.bridania.master.map.update.MapUpdateListener;

class UpdatePromptListener implements MapUpdateListener {

    final SingleConfigProMapFragment fragment;

    UpdatePromptListener(SingleConfigProMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateResult(boolean isUpdateAvailable) {
        if (isUpdateAvailable && fragment.getActivity() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

            builder.setTitle(fragment.getString(ResourceIds2.map_update_title));
            builder.setMessage(ResourceIds2.map_update_message);
            builder.setPositiveButton(fragment.getString(ResourceIds2.settings_update_btn_txt), new UpdateDialogListener(this));
            builder.setNegativeButton(fragment.getString(ResourceIds2.general_cancel), null);

            // No dialog appears once loadTask2 is cancelled; otherwise any dialog already open is
            // dismissed first, so the fragment's field only holds the new one.
            if (!fragment.loadTask2.isCancelled()) {
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                fragment.dialog = builder.show();
            }
        }
    }

}
