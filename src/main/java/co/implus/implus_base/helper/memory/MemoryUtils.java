package co.implus.implus_base.helper.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * The device's memory from ActivityManager. Figures are kilobytes, so they fit the int the boost
 * screens hand on.
 */
public class MemoryUtils {

    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return new MemoryInfo(info.availMem / 1024, info.totalMem / 1024);
    }

    /** Kilobytes in the device's units, e.g. "1.2 GB". */
    public static String formatSize(Context context, long kilobytes) {
        return Formatter.formatFileSize(context, kilobytes * 1024);
    }

    /** The share of memory in use, 0 to 100. */
    public static int getMemoryUsagePercent(Context context) {
        MemoryInfo info = getMemoryInfo(context);
        if (info.getTotalMemory() == 0) {
            return 0;
        }
        return (int) (100 * (info.getTotalMemory() - info.getAvailableMemory()) / info.getTotalMemory());
    }
}
