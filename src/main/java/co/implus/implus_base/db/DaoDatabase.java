package co.implus.implus_base.db;

import androidx.room.RoomDatabase;

/**
 * A Room database with one DAO; the base activities keep it as their database field, so its
 * getDao() gives the screen's T.
 */
public abstract class DaoDatabase<T extends DbEntity> extends RoomDatabase {

    public abstract T getDao();
}
