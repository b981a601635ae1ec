/*
 * Room access to the ignored_package table, keyed by package name: list the packages, add them,
 * look one up and remove one.
 */
package co.implus.implus_base.db.ignore_package;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.implus.implus_base.db.DbEntity;

import java.util.List;

@Dao
public interface IgnoredPackageDao extends DbEntity {

    @Query("SELECT * FROM ignored_package")
    List<IgnoredPackage> getAll();

    /** A package already on the list stays as it is. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(IgnoredPackage... packages);

    /**
     * Null when the package is not ignored; at most one row can match, as packageName is the
     * primary key.
     */
    @Query("SELECT * FROM ignored_package WHERE packageName = :packageName")
    IgnoredPackage findByPackageName(String packageName);

    /**
     * Deletes by package name, so an IgnoredPackage built from the name alone is enough.
     */
    @Delete
    void delete(IgnoredPackage ignoredPackage);
}
