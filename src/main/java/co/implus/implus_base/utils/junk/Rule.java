package co.implus.implus_base.utils.junk;

import android.os.Parcel;

/**
 * A junk folder of an app that exists on this device: from the junk rules shipped in assets, or
 * the data of a package no longer installed. The junk type is the kind the rows name (100 cache,
 * 101 picture cache, 102 video cache, 103 ad cache, 104 music cache, 200 logs, 300 temp files,
 * 400 junk file, 500 thumbnail files).
 */
public class Rule extends JunkItem {

    private final String pkg;
    private final String title;
    private final String absoluteDir;
    private final int junkType;
    private final long size;

    Rule(String pkg, String title, String absoluteDir, int junkType, long size) {
        super(TYPE_RULE);
        this.pkg = pkg;
        this.title = title;
        this.absoluteDir = absoluteDir;
        this.junkType = junkType;
        this.size = size;
    }

    private Rule(Parcel in) {
        super(TYPE_RULE, in);
        pkg = in.readString();
        title = in.readString();
        absoluteDir = in.readString();
        junkType = in.readInt();
        size = in.readLong();
    }

    public String getPkg() {
        return pkg;
    }

    /** Never null; empty where the app's own name serves. */
    public String getTitle() {
        return title;
    }

    public String getAbsoluteDir() {
        return absoluteDir;
    }

    public int getJunkType() {
        return junkType;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pkg);
        dest.writeString(title);
        dest.writeString(absoluteDir);
        dest.writeInt(junkType);
        dest.writeLong(size);
    }

    public static final Creator<Rule> CREATOR = new Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel in) {
            return new Rule(in);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
