package co.implus.implus_base.helper;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import java.time.Duration;

/**
 * How long the battery will last.
 */
public class BatteryUtils {

    /** Assumed life of a full battery, used where the system gives no estimate. */
    private static final int FULL_BATTERY_MINUTES = 24 * 60;

    /**
     * {hours, minutes} left: the system's discharge estimate where it gives one (Android 12 on),
     * else the battery level's share of a full battery's life.
     */
    public static int[] getRemainingTime(Context context) {
        long minutes = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Duration prediction = context.getSystemService(PowerManager.class).getBatteryDischargePrediction();
            if (prediction != null) {
                minutes = prediction.toMinutes();
            }
        }
        if (minutes < 0) {
            BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int level = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            minutes = (long) Math.max(level, 0) * FULL_BATTERY_MINUTES / 100;
        }
        return new int[]{(int) (minutes / 60), (int) (minutes % 60)};
    }
}
