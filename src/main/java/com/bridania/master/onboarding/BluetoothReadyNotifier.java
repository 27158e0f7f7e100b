package com.bridania.master.onboarding;

class BluetoothReadyNotifier implements Runnable
{
    final BluetoothEnableClickListener enableClickListener;

    BluetoothReadyNotifier(BluetoothEnableClickListener aEnableClickListener)
    {
        super();

        enableClickListener = aEnableClickListener;
    }

    @Override
    public void run()
    {
        // The fragment's listener must be set by the time this runs.
        enableClickListener.fragment.listener.onBluetoothReady();
    }
}
