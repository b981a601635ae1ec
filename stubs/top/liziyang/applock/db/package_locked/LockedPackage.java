// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: one row of the locked-package table.
package top.liziyang.applock.db.package_locked;

public class LockedPackage {
    private final String packageName;

    public LockedPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
