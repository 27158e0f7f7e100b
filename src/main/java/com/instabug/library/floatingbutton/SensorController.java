/*
 * Turns delivery of accelerometer readings to the given AccelerometerListener on and off. The
 * SensorManager is looked up once in the constructor, and if it is null, setListening does nothing
 * in either direction.
 */
package com.instabug.library.floatingbutton;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.instabug.library.internal.sensor.AccelerometerListener;

/**
 * Registers and unregisters the accelerometer listener.
 */
public final class SensorController {

    private AccelerometerListener sensorListener;
    private SensorManager sensorManager;

    public SensorController(Context context, AccelerometerListener sensorListener) {
        this.sensorListener = sensorListener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public final void setListening(boolean listening) {
        if (listening) {
            // Listens to the default accelerometer at the normal delay rate.
            if(sensorManager != null) sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            if(sensorManager != null) {
                // Unregisters this listener from all sensors it was registered with.
                sensorManager.unregisterListener(sensorListener);
            }
        }
    }

}
