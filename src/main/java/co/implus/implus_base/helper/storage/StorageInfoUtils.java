package co.implus.implus_base.helper.storage;

import android.text.format.Formatter;

import co.implus.implus_base.ImplusBaseApplication;

/**
 * Shared storage's total and used space as text, e.g. "64 GB". StorageUtils gives the same
 * figures as numbers; the two getTotalSize() differ in type, hence two classes.
 */
public class StorageInfoUtils {

    public static String getTotalSize() {
        return Formatter.formatFileSize(ImplusBaseApplication.getContext(), StorageUtils.getTotalSize());
    }

    public static String getUsedSize() {
        return Formatter.formatFileSize(ImplusBaseApplication.getContext(),
                StorageUtils.getTotalSize() - StorageUtils.getFreeSize());
    }
}
