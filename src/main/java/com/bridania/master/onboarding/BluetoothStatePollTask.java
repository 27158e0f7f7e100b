/*
 * Waits off the main thread until the fragment reports Bluetooth enabled, then posts a
 * BluetoothEnabledToast to the UI thread. When it runs on the main looper, it starts itself on a
 * new thread and returns, so the wait never blocks the UI.
 */
package com.bridania.master.onboarding;

import android.os.Looper;
import android.os.Process;

class BluetoothStatePollTask implements Runnable
{
    final BluetoothEnableClickListener enableClickListener;

    BluetoothStatePollTask(BluetoothEnableClickListener aEnableClickListener)
    {
        super();

        enableClickListener = aEnableClickListener;
    }

    @Override
    public void run()
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            new Thread(this).start();
            return;
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Spin until the adapter reports that Bluetooth is on
        boolean enabled = enableClickListener.fragment.isBluetoothEnabled();
        // There is no sleep between checks, so the loop spins until isBluetoothEnabled returns
        // true.
        while (!enabled)
        {
            enabled = enableClickListener.fragment.isBluetoothEnabled();
        }

        enableClickListener.fragment.getActivity().runOnUiThread(new BluetoothEnabledToast(this));
    }
}
