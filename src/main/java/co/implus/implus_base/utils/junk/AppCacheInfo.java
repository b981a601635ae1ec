/*
 * A JunkItem for one app's cache folder: the package name, the folder path and its size in bytes,
 * tagged TYPE_APP_CACHE. It is Parcelable: writeToParcel writes the superclass's fields first,
 * then the package, path and size. The private Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

/**
 * An installed app's cache folder on shared storage and its size in bytes.
 */
public class AppCacheInfo extends JunkItem {

    private final String packageName;
    private final String path;
    private final long size;

    AppCacheInfo(String packageName, String path, long size) {
        super(TYPE_APP_CACHE);
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    private AppCacheInfo(Parcel in) {
        // Reads JunkItem's part first, as writeToParcel writes it, so the fields line up; changing
        // one order without the other would misread every field after it.
        super(TYPE_APP_CACHE, in);
        packageName = in.readString();
        path = in.readString();
        size = in.readLong();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeLong(size);
    }

    public static final Creator<AppCacheInfo> CREATOR = new Creator<AppCacheInfo>() {
        @Override
        public AppCacheInfo createFromParcel(Parcel in) {
            return new AppCacheInfo(in);
        }

        @Override
        public AppCacheInfo[] newArray(int size) {
            return new AppCacheInfo[size];
        }
    };
}
