package alterel.android.optimizer.clear_notify;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The notification access the user grants: takes each clearable notification of an app that is
 * not on the ignore list out of the shade and keeps it as a HiddenNotification row.
 */
public class NotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The app's own notifications (the shortcut bar, the hidden count) stay; the system keeps
        // ongoing ones in the shade whatever is asked.
        if (sbn.getPackageName().equals(getPackageName()) || !sbn.isClearable()) {
            return;
        }
        // Room refuses the main thread; one thread, so the newest row read back is this one.
        Schedulers.single().scheduleDirect(() -> {
            if (IgnoredPackageDatabase.getInstance().getDatabase(this).getDao()
                    .findByPackageName(sbn.getPackageName()) != null) {
                return;
            }
            cancelNotification(sbn.getKey());
            Bundle extras = sbn.getNotification().extras;
            HiddenNotificationDao dao = HiddenNotificationDatabase.getInstance().getDatabase(this).getDao();
            dao.insert(new HiddenNotification(sbn.getPackageName(),
                    text(extras.getCharSequence(Notification.EXTRA_TITLE)),
                    text(extras.getCharSequence(Notification.EXTRA_TEXT))));
            // The stored row (the newest) carries its id, so the list can delete it later.
            List<HiddenNotification> all = dao.getAll();
            EventBus.getDefault().post(all.get(all.size() - 1));
            NotificationCleaner.getInstance().refresh(this, all);
        });
    }

    private static String text(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
