/*
 * Callback with one method, onBluetoothReady, for code that waits until Bluetooth is ready.
 */
package com.bridania.master.onboarding;

public interface BluetoothReadyListener
{
    public void onBluetoothReady();
}
