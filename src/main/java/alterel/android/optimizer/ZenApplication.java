package alterel.android.optimizer;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import alterel.android.optimizer.admob.AdSdkInitializer;

import co.implus.implus_base.ImplusBaseApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import top.liziyang.applock.utils.AppLockPrefs;

/**
 * The app's application: initialises the stores and the ad SDK, and holds the app-wide handles
 * (analytics, flashlight state, the blurred wallpaper).
 */
public class ZenApplication extends ImplusBaseApplication {

    /** Placeholder property: the app's Google Analytics id is not in its code. */
    private static final String GA_TRACKING_ID = "UA-00000000-1";

    private static Tracker tracker;

    private static boolean flashlightStatus;

    private static Bitmap blurWallpaper;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        AppLockPrefs.init(this);
        AdSdkInitializer.init(this);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** The SDK keeps the one instance. */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(getContext());
    }

    public static synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(getContext()).newTracker(GA_TRACKING_ID);
        }
        return tracker;
    }

    public static boolean getFlashlightStatus() {
        return flashlightStatus;
    }

    public static void setFlashlightStatus(boolean status) {
        flashlightStatus = status;
    }

    /**
     * The wallpaper, blurred once by drawing it at an eighth of its size and scaling it back up
     * with filtering, then kept. Null while the wallpaper cannot be read.
     */
    public static synchronized Bitmap getBlurWallpaper() {
        if (blurWallpaper == null) {
            try {
                Drawable wallpaper = WallpaperManager.getInstance(getContext()).getDrawable();
                if (wallpaper != null && wallpaper.getIntrinsicWidth() > 0 && wallpaper.getIntrinsicHeight() > 0) {
                    Bitmap small = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth() / 8),
                            Math.max(1, wallpaper.getIntrinsicHeight() / 8), Bitmap.Config.ARGB_8888);
                    wallpaper.setBounds(0, 0, small.getWidth(), small.getHeight());
                    wallpaper.draw(new Canvas(small));
                    blurWallpaper = Bitmap.createScaledBitmap(small, wallpaper.getIntrinsicWidth(), wallpaper.getIntrinsicHeight(), true);
                }
            } catch (SecurityException | LinkageError e) {
                // Without storage access, or on a host whose wallpaper service classes do not load
                // (Robolectric 4.18 on SDK 35), there is no wallpaper to blur.
            }
        }
        return blurWallpaper;
    }
}
