package co.implus.implus_base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import alterel.android.optimizer.R;

/**
 * Shows and cancels the app's notifications by id, on one channel made on first use.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "general";

    private final Context context;

    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** A notification drawn by content; a null contentIntent leaves taps to the views' own intents. */
    public void showNotification(int id, int smallIcon, RemoteViews content, PendingIntent contentIntent, boolean ongoing) {
        manager.notify(id, build(smallIcon, content, contentIntent, ongoing));
    }

    /** The notification showNotification posts, for a service to hand to startForeground. */
    public Notification build(int smallIcon, RemoteViews content, PendingIntent contentIntent, boolean ongoing) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(content)
                .setContentIntent(contentIntent)
                .setOngoing(ongoing)
                .build();
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
