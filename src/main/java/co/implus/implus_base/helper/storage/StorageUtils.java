/*
 * Each method asks StatFs afresh for the shared storage root; the free figure counts only the
 * bytes that apps may use.
 */
package co.implus.implus_base.helper.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Total and free bytes of shared storage.
 */
public class StorageUtils {

    public static long getTotalSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
