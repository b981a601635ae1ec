package co.implus.implus_base.db.ignore_package;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A package whose notifications the cleaner leaves alone. Also posted as an event when the user
 * ticks or unticks an app, with the new state in ignored.
 */
@Entity(tableName = "ignored_package")
public class IgnoredPackage {

    @PrimaryKey
    @NonNull
    private String packageName;

    /** Carried by the event only; a stored row is always ignored. */
    @Ignore
    private boolean ignored = true;

    public IgnoredPackage(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @Ignore
    public IgnoredPackage(@NonNull String packageName, boolean ignored) {
        this.packageName = packageName;
        this.ignored = ignored;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public boolean isIgnored() {
        return ignored;
    }
}
