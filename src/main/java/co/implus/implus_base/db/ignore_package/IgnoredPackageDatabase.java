/*
 * Room database of the ignored_package table in ignored_packages.db, shared through one static
 * DatabaseHolder.
 */
package co.implus.implus_base.db.ignore_package;

import androidx.room.Database;

import co.implus.implus_base.db.DaoDatabase;
import co.implus.implus_base.db.DatabaseHolder;

@Database(entities = {IgnoredPackage.class}, version = 1, exportSchema = false)
public abstract class IgnoredPackageDatabase extends DaoDatabase<IgnoredPackageDao> {

    private static final DatabaseHolder<IgnoredPackageDatabase> HOLDER =
            new DatabaseHolder<>(IgnoredPackageDatabase.class, "ignored_packages.db");

    public static DatabaseHolder<IgnoredPackageDatabase> getInstance() {
        return HOLDER;
    }

    @Override
    public abstract IgnoredPackageDao getDao();
}
