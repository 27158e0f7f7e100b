/*
 * Dialog button handler that only asks the OnsiteNotificationSetupFragment to refresh its toggle,
 * so the switch shows the current state once the dialog is answered.
 */
package com.bridania.master.onboarding;

import android.content.DialogInterface;

class OnsiteNotificationClickListener implements DialogInterface.OnClickListener

{
    final OnsiteNotificationSetupFragment fragment;

    OnsiteNotificationClickListener(OnsiteNotificationSetupFragment aFragment)
    {
        super();

        fragment = aFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.updateToggle();
    }
}
