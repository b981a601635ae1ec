/*
 * Holds one notification's data for display and selection: its title, text, source package and id,
 * a checked flag, an ignored flag, the PendingIntent to fire when it is opened, and its collapsed
 * and expanded RemoteViews layouts. A record is filled either all at once by the full constructor
 * or field by field through the setters. No setter validates or copies its argument.
 */
package alterel.android.optimizer.clear_notify;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NotificationRecord {

    /**
     * 标题
     */
    private String title;

    /**
     * 来源应用的包名
     */
    private String packageName;

    /**
     * 通知id
     */
    private int notifyId;

    /**
     * 选中状态
     */
    private boolean checked;

    /**
     * 忽略状态
     */
    private boolean ignored;

    /**
     * 通知内容
     */
    private String content;

    /**
     * 详情意图（点入）
     */
    private PendingIntent contentIntent;

    /**
     * 布局
     */
    private RemoteViews contentView;

    /**
     * 展开布局
     */
    private RemoteViews bigContentView;

    /**
     * Leaves the strings, intent and layouts null, the id at 0 and both flags false; callers fill
     * the fields through the setters.
     */
    public NotificationRecord() {

    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isIgnored() {
        return ignored;
    }

    /**
     * The ignored flag is not a parameter, so records built here start not ignored until
     * setIgnored(true) is called.
     */
    public NotificationRecord(String title, int notifyId, boolean checked, String content, String packageName,
                              PendingIntent contentIntent,
                              RemoteViews contentView,
                              RemoteViews bigContentView) {
        this.title = title;
        this.notifyId = notifyId;
        this.checked = checked;
        this.content = content;
        this.packageName = packageName;
        this.contentIntent = contentIntent;
        this.contentView = contentView;
        this.bigContentView = bigContentView;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public RemoteViews getBigContentView() {
        return bigContentView;
    }

    public void setBigContentView(RemoteViews bigContentView) {
        this.bigContentView = bigContentView;
    }
}
