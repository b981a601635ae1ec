package alterel.android.optimizer.clear_notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import alterel.android.optimizer.R;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.utils.NotificationHelper;

import java.util.List;

/**
 * Keeps the app's one notification that tells how many notifications are hidden; a tap opens
 * the list.
 */
public class NotificationCleaner {

    public static final int NOTIFICATION_ID = 869;

    private static final NotificationCleaner instance = new NotificationCleaner();

    public static NotificationCleaner getInstance() {
        return instance;
    }

    /** After the list cleared rows: notifications are the rows left. */
    public void clean(Context context, List<HiddenNotification> notifications) {
        refresh(context, notifications);
    }

    /** Shows the count of these rows, or removes the notification when there are none. */
    public void refresh(Context context, List<HiddenNotification> notifications) {
        NotificationHelper helper = new NotificationHelper(context);
        if (notifications.isEmpty()) {
            helper.cancel(NOTIFICATION_ID);
            return;
        }
        RemoteViews content = new RemoteViews(context.getPackageName(), R.layout.notification_text);
        content.setTextViewText(R.id.text_notification,
                context.getString(R.string.notifications_count, notifications.size()));
        PendingIntent open = PendingIntent.getActivity(context, NOTIFICATION_ID,
                new Intent(context, ClearNotificationsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        helper.showNotification(NOTIFICATION_ID, R.mipmap.ic_notification_logo, content, open, false);
    }
}
