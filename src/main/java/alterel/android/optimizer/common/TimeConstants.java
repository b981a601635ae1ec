/*
 * Preference keys for the last run time of each tool, and the window after a run in which
 * showIfRecent opens the results screen instead of a new scan.
 */
package alterel.android.optimizer.common;

public class TimeConstants {
    public static final String KEY_LAST_BOOST_TIME = "LAST_BOOST_TIME";
    public static final String KEY_LAST_CPU_COOLER_TIME = "LAST_CPU_COOLER_TIME";
    public static final String KEY_LAST_ZEN_BOOSTER_TIME = "LAST_ZEN_BOOSTER_TIME";
    public static final String KEY_LAST_BATTERY_SAVER_TIME = "LAST_BATTERY_SAVER_TIME";

    // 5 minutes.
    public static final long RESCAN_INTERVAL_MS = 5 * 60 * 1000;
}
