/*
 * Dialog button handler that turns proximity on and opens the system Bluetooth settings screen
 * from the BluetoothSetupFragment.
 */
package com.bridania.master.onboarding;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridania.master.proximity.ProximityManager;

class BluetoothSettingsClickListener implements DialogInterface.OnClickListener
{
    final BluetoothSetupFragment fragment;

    BluetoothSettingsClickListener(BluetoothSetupFragment aFragment)
    {
        super();

        fragment = aFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ProximityManager.setProximityEnabled(true);
        // This action string is the value of Settings.ACTION_BLUETOOTH_SETTINGS.
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        fragment.startActivity(intent);
    }
}
