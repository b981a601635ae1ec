package co.implus.implus_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of junk the user can tick. The type tells the kind: TYPE_APP_CACHE (AppCacheInfo),
 * TYPE_RULE (Rule), TYPE_LOGS (LogsInfo), TYPE_EMPTY_DIRS (OtherJunk).
 */
public abstract class JunkItem implements Parcelable {

    public static final int TYPE_APP_CACHE = 100;
    public static final int TYPE_RULE = 200;
    public static final int TYPE_LOGS = 300;
    public static final int TYPE_EMPTY_DIRS = 400;

    private final int type;
    private boolean checked;

    JunkItem(int type) {
        this.type = type;
    }

    JunkItem(int type, Parcel in) {
        this.type = type;
        checked = in.readInt() != 0;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Subclasses write their own fields after this. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checked ? 1 : 0);
    }
}
