// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: a foreground service that, while app lock is on and usage access is granted,
// watches the foreground app and asks for the pattern when a locked package comes up.
package top.liziyang.applock;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

public class AppLockService extends Service {
    private static final String CHANNEL = "app_lock";
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::check;
    /** The last foreground package other than this app; its lock is asked for once per visit. */
    private String lastPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "App lock", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("App lock is on")
                .setOngoing(true)
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    private void check() {
        if (!AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            stopSelf();
            return;
        }
        handler.postDelayed(check, INTERVAL);
        if (!hasUsageAccess()) {
            return;
        }
        String top = foregroundPackage();
        if (top == null || top.equals(getPackageName()) || top.equals(lastPackage)) {
            return;
        }
        lastPackage = top;
        if (LockedPackageManager.getInstance(getApplication()).isLocked(top)) {
            startActivity(new Intent(this, UnlockSelfActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("lock_package_name", top)
                    .putExtra("lock_from", "lock_from_service"));
        }
    }

    private boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** The package of the latest activity moved to the foreground in the last minute. */
    private String foregroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60_000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
