// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: one row of the locked-package table, a package and whether it is locked.
package top.liziyang.applock.db.package_locked;

public class LockedPackage {
    private final String packageName;
    private final boolean locked;

    /** A package the app puts into the table starts unlocked. */
    public LockedPackage(String packageName) {
        this(packageName, false);
    }

    public LockedPackage(String packageName, boolean locked) {
        this.packageName = packageName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }
}
