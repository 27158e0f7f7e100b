/*
 * Dialog button handler that asks the default Bluetooth adapter to switch on and closes the
 * dialog. It then schedules follow-up work on a Handler for the current thread: a
 * BluetoothStatePollTask after 500 ms, and a BluetoothReadyNotifier at once.
 */
package com.bridania.master.onboarding;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Handler;

class BluetoothEnableClickListener implements DialogInterface.OnClickListener
{
    final OnsiteNotificationSetupFragment fragment;

    BluetoothEnableClickListener(OnsiteNotificationSetupFragment aFragment)
    {
        super();

        fragment = aFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.enable();

        BluetoothStatePollTask task = new BluetoothStatePollTask(this);
        dialog.dismiss();

        Handler handler = new Handler();
        handler.postDelayed(task, 500L);
        // This notifier is posted with no delay, so it runs before the poll task, which starts
        // only after 500 ms.
        handler.post(new BluetoothReadyNotifier(this));
    }
}
