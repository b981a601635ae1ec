package alterel.android.optimizer;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import alterel.android.optimizer.admob.AdSdkInitializer;

import co.implus.implus_base.ImplusBaseApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's application: initialises the stores and the ad SDK, and holds the app-wide handles
 * (analytics, flashlight state, the blurred wallpaper).
 */
public class ZenApplication extends ImplusBaseApplication {

    private static FirebaseAnalytics firebaseAnalytics;

    private static boolean flashlightStatus;

    private static Bitmap blurWallpaper;

    @Override
    public void onCreate() {
        super.onCreate();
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

    public static synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        }
        return firebaseAnalytics;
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
