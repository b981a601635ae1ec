/*
 * onCreate registers a receiver for package added and removed broadcasts. Each start puts the
 * service in the foreground with a status notification. onDestroy unregisters the receiver, so it
 * listens only while the service lives.
 */
package alterel.android.optimizer.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import alterel.android.optimizer.R;
import alterel.android.optimizer.storages.InstallAndUninstallReceiver;

import co.implus.implus_base.utils.NotificationHelper;

/**
 * Started by home in the foreground; listens for apps being installed and removed while it runs,
 * since manifest receivers no longer get those broadcasts on Android 8 and later.
 */
public class GuardService extends Service {

    private static final int NOTIFICATION_ID = 870;

    private final InstallAndUninstallReceiver receiver = new InstallAndUninstallReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteViews content = new RemoteViews(getPackageName(), R.layout.notification_text);
        content.setTextViewText(R.id.text_notification, getString(R.string.guard_running));
        // Every start posts under the same id, so repeated starts update a single notification.
        startForeground(NOTIFICATION_ID, new NotificationHelper(this).build(R.mipmap.ic_notification_logo, content, null, true));
        // If the system kills the service, it recreates it and calls this again, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
