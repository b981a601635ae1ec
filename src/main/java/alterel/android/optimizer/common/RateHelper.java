/*
 * Returns true only when the rating dialog has not been shown and three whole days have passed
 * since install.
 */
package alterel.android.optimizer.common;

import android.text.format.DateUtils;

import com.tencent.mmkv.MMKV;

public class RateHelper {

    public static boolean shouldShowRateDialog() {
        boolean rateDialogShowed = MMKV.defaultMMKV().decodeBool(AppConstants.KEY_PLAY_RATE_SHOWED, false);
        if (!rateDialogShowed) {
            long installTime = MMKV.defaultMMKV().decodeLong(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis());
            // Days truncate, so 71 hours gives 2; a missing install time defaults to now, giving
            // 0.
            int elapsedDays = (int) ((System.currentTimeMillis() - installTime) / DateUtils.DAY_IN_MILLIS);
            return elapsedDays >= 3;
        }
        return false;
    }
}
