/*
 * One tickable row listing the paths of empty folders; it parcels the paths after JunkItem's
 * checked flag.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Empty folders on shared storage, as one row.
 */
public class OtherJunk extends JunkItem {

    private final List<String> location;

    /**
     * The list is held as given, not copied.
     */
    public OtherJunk(List<String> location) {
        super(TYPE_EMPTY_DIRS);
        this.location = location;
    }

    /**
     * Must read in writeToParcel's order: checked flag in super first, then the paths.
     */
    private OtherJunk(Parcel in) {
        super(TYPE_EMPTY_DIRS, in);
        location = new ArrayList<>();
        in.readStringList(location);
    }

    /** The folders' paths. */
    public List<String> getLocation() {
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(location);
    }

    public static final Creator<OtherJunk> CREATOR = new Creator<OtherJunk>() {
        @Override
        public OtherJunk createFromParcel(Parcel in) {
            return new OtherJunk(in);
        }

        @Override
        public OtherJunk[] newArray(int size) {
            return new OtherJunk[size];
        }
    };
}
