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
        // The fragment's bluetoothReadyListener must be set by the time this runs.
        enableClickListener.fragment.bluetoothReadyListener.onBluetoothReady();
    }
}
