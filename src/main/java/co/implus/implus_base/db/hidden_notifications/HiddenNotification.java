package co.implus.implus_base.db.hidden_notifications;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A notification the cleaner took off the status bar and keeps for the user to review.
 */
@Entity(tableName = "hidden_notification")
public class HiddenNotification {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String packageName;

    private String title;

    private String content;

    /** Ticked in the cleaner's list; not stored. */
    @Ignore
    private boolean selected;

    public HiddenNotification(String packageName, String title, String content) {
        this.packageName = packageName;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
