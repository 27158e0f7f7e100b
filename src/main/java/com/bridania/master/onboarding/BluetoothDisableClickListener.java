/*
 * Dialog button handler that turns proximity off through ProximityManager, then asks the
 * BluetoothSetupFragment to redraw its toggle so the switch matches the new setting.
 */
package com.bridania.master.onboarding;

import android.content.DialogInterface;

import com.bridania.master.proximity.ProximityManager;

class BluetoothDisableClickListener implements DialogInterface.OnClickListener
{
    final BluetoothSetupFragment fragment;

    BluetoothDisableClickListener(BluetoothSetupFragment aFragment)
    {
        super();

        fragment = aFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ProximityManager.setProximityEnabled(false);
        fragment.updateToggle();
    }
}
