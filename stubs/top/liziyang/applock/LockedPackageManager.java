// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: the table of packages app lock may lock, each with its state, kept in SQLite.
package top.liziyang.applock;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import top.liziyang.applock.db.package_locked.LockedPackage;

public class LockedPackageManager {
    private static final String TABLE = "locked_package";
    private static LockedPackageManager instance;

    private final Application application;
    private final SQLiteOpenHelper helper;

    private LockedPackageManager(Application application) {
        this.application = application;
        helper = new SQLiteOpenHelper(application, "app_lock.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, locked INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized LockedPackageManager getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new LockedPackageManager(application);
        }
        return instance;
    }

    public synchronized List<LockedPackage> getAll() {
        List<LockedPackage> all = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"package_name", "locked"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                all.add(new LockedPackage(c.getString(0), c.getInt(1) == 1));
            }
        }
        return all;
    }

    public synchronized boolean isLocked(String packageName) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"package_name"},
                "package_name = ? AND locked = 1", new String[]{packageName}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** A package already in the table is left as it is. */
    public synchronized void insert(LockedPackage lockedPackage) {
        ContentValues values = new ContentValues();
        values.put("package_name", lockedPackage.getPackageName());
        values.put("locked", lockedPackage.isLocked() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Locks or unlocks a package of the table. */
    public synchronized void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("locked", locked ? 1 : 0);
        helper.getWritableDatabase().update(TABLE, values, "package_name = ?", new String[]{packageName});
    }

    /** Closes the database; the next call opens it again. */
    public synchronized void close() {
        helper.close();
    }
}
