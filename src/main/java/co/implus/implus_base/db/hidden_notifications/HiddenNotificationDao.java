/*
 * Room access to the hidden_notification table: list every hidden notification by id, add some and
 * delete one.
 */
package co.implus.implus_base.db.hidden_notifications;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.implus.implus_base.db.DbEntity;

import java.util.List;

@Dao
public interface HiddenNotificationDao extends DbEntity {

    /** Oldest first; the list may be changed by the caller. */
    @Query("SELECT * FROM hidden_notification ORDER BY id")
    List<HiddenNotification> getAll();

    @Insert
    void insert(HiddenNotification... notifications);

    /**
     * Matches on id, so the object must come from getAll or have its id set.
     */
    @Delete
    void delete(HiddenNotification notification);
}
