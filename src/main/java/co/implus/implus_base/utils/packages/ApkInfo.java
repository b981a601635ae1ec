package co.implus.implus_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A row of the APK file list: an archive on storage (type 0) or a group header (1 installed,
 * 2 not installed), which the list makes with the no-argument constructor.
 */
public class ApkInfo extends BaseCheckBean {

    private int type;
    private String fileName;
    private String versionName;
    private Drawable icon;
    private boolean installed;
    private String fileSize;
    private String filePath;

    public ApkInfo() {
    }

    ApkInfo(String fileName, String versionName, Drawable icon, boolean installed) {
        this.fileName = fileName;
        this.versionName = versionName;
        this.icon = icon;
        this.installed = installed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Whether the archive's package is installed on this device. */
    public boolean isInstalled() {
        return installed;
    }

    /** Megabytes, as JunkFileUtils.getFileSize gives them. */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
