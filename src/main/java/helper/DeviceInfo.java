/*
 * Measures the display through the activity's window manager, giving the physical shorter side
 * from real pixel counts and dots per inch, and checks whether the sensor manager has a default
 * motion detect sensor.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;

/**
 * The device's measures that decide the main screen's orientation and tab text size.
 */
public class DeviceInfo {
    private final Activity activity;

    public DeviceInfo(Activity activity) {
        this.activity = activity;
    }

    /**
     * The screen's shorter side in millimetres, the same in either orientation; 0 when the display
     * reports no density, so that the caller measures again on the next start.
     */
    public float getDeviceWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the whole display, system bars included, so the result does not
        // depend on what the bars cover.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0)
            return 0;
        // Example: 1080 by 1920 pixels at 420 dpi on both axes gives min(2.571, 4.571) inches, and
        // 2.571 times 25.4 is about 65.3 mm.
        return Math.min(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi) * 25.4f;
    }

    /**
     * Whether the device has a sensor of type 30.
     */
    public boolean hasMotionDetectSensor() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_MOTION_DETECT) != null;
    }
}
