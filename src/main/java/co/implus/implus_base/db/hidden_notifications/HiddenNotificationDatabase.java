/*
 * Room database of the hidden_notification table in hidden_notifications.db, shared through one
 * static DatabaseHolder; Room implements getDao.
 */
package co.implus.implus_base.db.hidden_notifications;

import androidx.room.Database;

import co.implus.implus_base.db.DaoDatabase;
import co.implus.implus_base.db.DatabaseHolder;

@Database(entities = {HiddenNotification.class}, version = 1, exportSchema = false)
public abstract class HiddenNotificationDatabase extends DaoDatabase<HiddenNotificationDao> {

    private static final DatabaseHolder<HiddenNotificationDatabase> HOLDER =
            new DatabaseHolder<>(HiddenNotificationDatabase.class, "hidden_notifications.db");

    public static DatabaseHolder<HiddenNotificationDatabase> getInstance() {
        return HOLDER;
    }

    @Override
    public abstract HiddenNotificationDao getDao();
}
