package com.instabug.library.internal.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.instabug.library.InstabugSdk;

/**
 * Invokes the library when the device is shaken.
 */
public final class AccelerometerListener implements SensorEventListener {

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // The acceleration in g, gravity included: 1 at rest, above 2.5 in a shake. The readings
        // of one shake invoke only once, since invoke does nothing while the options are showing.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) > 2.5) {
            InstabugSdk.getInstance().invoke();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
