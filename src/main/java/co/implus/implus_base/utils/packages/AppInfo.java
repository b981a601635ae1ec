package co.implus.implus_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * An installed app as the lists show it. The size stays 0 until InstalledPackages.loadAppSize
 * finds it.
 */
public class AppInfo extends BaseCheckBean {

    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private long appSize;

    AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Never null: an app without a label is named by its package. */
    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Bytes of code, data and cache; 0 while unknown. */
    public long getAppSize() {
        return appSize;
    }

    void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
