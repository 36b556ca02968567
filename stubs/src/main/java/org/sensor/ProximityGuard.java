/*
 * Part of the org.sensor.SensorHelper stand-in: the proximity listener that blanks the window of
 * its activity while something is near the sensor and restores it when it goes away.
 */
package org.sensor;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Window;
import android.view.WindowManager;

class ProximityGuard implements SensorEventListener {

    private final Activity activity;
    private final float maxRange;
    private boolean near = false;
    private float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    ProximityGuard(Activity activity, float maxRange) {
        this.activity = activity;
        this.maxRange = maxRange;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Many sensors report only 0 (near) or their maximum range (far).
        setNear(event.values[0] < Math.min(maxRange, 5f));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    void setNear(boolean isNear) {
        if (isNear == near) {
            return;
        }
        near = isNear;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isNear) {
            savedBrightness = params.screenBrightness;
            params.screenBrightness = 0f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            params.screenBrightness = savedBrightness;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
