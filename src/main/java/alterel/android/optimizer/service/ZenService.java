/*
 * Keeps a foreground notification whose memory reading is redrawn every minute while the stored
 * shortcut flag is on, and opens a full-screen activity on device unlock when the stored ad
 * settings allow it. onCreate joins the event bus and registers the unlock receiver.
 * onStartCommand and bus events both go through onShortcutToggle, so starting the service and
 * later toggles follow one path. The refresh runnable, the receiver and the bus handler all run on
 * the main thread, and onDestroy undoes each registration. getBackgroundApps is static and needs
 * no running service.
 */
package alterel.android.optimizer.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import alterel.android.optimizer.R;
import alterel.android.optimizer.ZenApplication;
import alterel.android.optimizer.admob.UnlockScreenActivity;
import alterel.android.optimizer.admob.UnlockScreenConfigManager;
import alterel.android.optimizer.notifications.shortcut.CloseShortcutActivity;
import alterel.android.optimizer.notifications.shortcut.ShortcutNotifier;
import alterel.android.optimizer.notifications.shortcut.ShortcutToggleEvent;

import co.implus.implus_base.helper.memory.MemoryUtils;
import co.implus.implus_base.utils.NotificationHelper;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's long-running service, started by home in the foreground: shows the shortcut bar as
 * its notification while the user keeps it on, and opens the unlock-screen ad on unlock.
 */
public class ZenService extends Service {

    /** ShortcutNotifier's id: the bar is posted over the foreground notification. */
    private static final int SHORTCUT_ID = 868;

    /**
     * One minute in milliseconds, the delay between redraws.
     */
    private static final long REFRESH_MS = 60 * 1000;

    /**
     * Bound to the main looper, so the refresh runs on the main thread, and removeCallbacks on
     * this same handler cancels its pending post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Redraws the memory ring now and every REFRESH_MS. */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            ShortcutNotifier.getInstance().showMemoryNotification(ZenService.this,
                    MemoryUtils.getMemoryUsagePercent(ZenService.this));
            // The runnable reposts itself, so the chain runs until removeCallbacks stops it in
            // onShortcutToggle or onDestroy.
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    /**
     * Registered at runtime in onCreate; each unlock runs showUnlockScreen, which decides whether
     * anything is shown.
     */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUnlockScreen();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before onStartCommand runs, so toggle events posted while the service lives
        // reach it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Not delivered to manifest receivers since Android 8.
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stored flag defaults to true, so the bar shows until the user turns it off; the
        // handler is called directly with an event built from the stored value.
        onShortcutToggle(new ShortcutToggleEvent(
                MMKV.defaultMMKV().decodeBool(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, true)));
        // The system recreates the service after killing it and calls onStartCommand again,
        // possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * MAIN mode runs this on the main thread, the same thread as the refresh runnable, so the
     * cancel and restart below cannot interleave with a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortcutToggle(ShortcutToggleEvent event) {
        // A service started in the foreground must call startForeground even with the bar off.
        startForeground(SHORTCUT_ID, new NotificationHelper(this).build(R.mipmap.ic_notification_logo, null, null, true));
        // Dropping any pending redraw first keeps a single chain; otherwise two enable events in a
        // row would start two chains and redraw twice a minute.
        handler.removeCallbacks(refresh);
        if (event.isEnabled()) {
            // Redraws at once and schedules the next redraw.
            refresh.run();
        } else {
            // Takes the service out of the foreground and removes its notification; the service
            // keeps running.
            stopForeground(true);
        }
    }

    /** Once per interval, after the active time the ad config gave. */
    private void showUnlockScreen() {
        // All three tests must pass. The feature is off by default. The current time must be past
        // the stored active time (default 0). The time since the last show must be at least the
        // interval in minutes. Example: interval 30, last show at 10:00, unlock at 10:20 gives 20
        // min < 30 min, so nothing shows; at 10:31 it shows. An interval of 0 lets every unlock
        // pass the last test.
        MMKV mmkv = MMKV.defaultMMKV();
        long now = System.currentTimeMillis();
        if (mmkv.decodeBool(UnlockScreenConfigManager.KEY_ENABLE, false)
                && now > mmkv.decodeLong(UnlockScreenConfigManager.KEY_ACTIVE_TIME, 0)
                && now - mmkv.decodeLong(UnlockScreenConfigManager.KEY_LAST_SHOW_TIME, 0)
                >= mmkv.decodeInt(UnlockScreenConfigManager.KEY_INTERVAL, 0) * 60 * 1000L) {
            // The show time is stored before the activity starts, so the next unlock measures its
            // interval from this one.
            mmkv.encode(UnlockScreenConfigManager.KEY_LAST_SHOW_TIME, now);
            // A service is not an activity context, so NEW_TASK is needed to start an activity
            // from here.
            startActivity(new Intent(this, UnlockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The installed apps, other than this one, with a process or a service running. */
    public static List<AppInfo> getBackgroundApps() {
        // Uses the application context, so this works without a service instance.
        Context context = ZenApplication.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> running = new HashSet<>();
        // getRunningAppProcesses may return null, which the check below handles.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // pkgList holds every package in the process; the set drops repeats across
                // processes and services.
                Collections.addAll(running, process.pkgList);
            }
        }
        // Integer.MAX_VALUE as the limit asks for all running services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            running.add(service.service.getPackageName());
        }
        // This app is always running while this code runs, so it is removed.
        running.remove(context.getPackageName());
        List<AppInfo> apps = new ArrayList<>();
        // The result keeps the order of the installed-app list; running packages missing from that
        // list are left out.
        for (AppInfo app : InstalledPackages.getInstalledApps(context, false)) {
            if (running.contains(app.getPackageName())) {
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    public void onDestroy() {
        // Stops the redraw chain, which would otherwise keep posting after the service is gone.
        handler.removeCallbacks(refresh);
        unregisterReceiver(unlockReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
