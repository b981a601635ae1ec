package app.init.startup;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Run by the home screen on each start, off the main thread. On the first start it records the
 * install time (the rate prompt and the unlock-screen ad count from it) and that the app started.
 */
public class StartupTask {

    public static void run(Context context) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.decodeBool("APP_STARTED", false)) {
            return;
        }
        // A campaign's ad config may have stored it already.
        if (mmkv.decodeLong("INSTALL_TIME", 0) == 0) {
            mmkv.encode("INSTALL_TIME", System.currentTimeMillis());
        }
        mmkv.encode("APP_STARTED", true);
    }
}
