/*
 * A found file, held as its path and its size in bytes and selectable through BaseCheckBean; both
 * fields are fixed when it is built.
 */
package co.implus.implus_base.helper.files;

import java.io.File;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A file found on storage, with its size in bytes.
 */
public class JunkFile extends BaseCheckBean {

    private final String path;
    private final long size;

    public JunkFile(String path, long size) {
        this.path = path;
        this.size = size;
    }

    /**
     * Taken from the path on each call; /sdcard/a/b.apk gives b.apk.
     */
    public String getName() {
        return new File(path).getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
