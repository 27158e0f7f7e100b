/*
 * Runnable that shows a short toast with the onsite Bluetooth-enabled string. It reaches the
 * fragment through the poller's click listener, and BluetoothStatePollTask posts it to the UI
 * thread once Bluetooth is on.
 */
package com.bridania.master.onboarding;

import android.widget.Toast;

import com.bridania.master.ResourceIds2;

class BluetoothEnabledToast implements Runnable
{
    final BluetoothStatePollTask poller;

    BluetoothEnabledToast(BluetoothStatePollTask aPoller)
    {
        super();

        poller = aPoller;
    }

    @Override
    public void run()
    {
        Toast.makeText(poller.enableClickListener.fragment.getActivity(), poller.enableClickListener.fragment.getString(ResourceIds2.onsite_bluetooth_enabled), Toast.LENGTH_SHORT).show();
    }
}
