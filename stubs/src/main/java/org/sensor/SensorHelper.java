/*
 * Stand-in for org.sensor.SensorHelper, the proximity-sensor helper of the VoIP call screen.
 * While registered, a near reading blanks the activity's window and stops touches (the ear
 * guard); a far reading, or unregister, restores it. Without a proximity sensor nothing happens.
 */
package org.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

public class SensorHelper {

    private static final Map<Activity, ProximityGuard> guards = new HashMap<Activity, ProximityGuard>();

    public static synchronized void register(Activity activity) {
        if (activity == null || guards.containsKey(activity)) {
            return;
        }
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor == null) {
            return;
        }
        ProximityGuard guard = new ProximityGuard(activity, sensor.getMaximumRange());
        manager.registerListener(guard, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        guards.put(activity, guard);
    }

    public static synchronized void unregister(Activity activity) {
        ProximityGuard guard = guards.remove(activity);
        if (guard == null) {
            return;
        }
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(guard);
        }
        guard.setNear(false);
    }
}
