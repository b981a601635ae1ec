/*
 * Room database of the game_boost table, stored in game_boost.db. Callers reach it through the
 * static holder and get rows through the DAO that Room generates for getDao.
 */
package co.implus.implus_base.db.game_boost;

import androidx.room.Database;

import co.implus.implus_base.db.DaoDatabase;
import co.implus.implus_base.db.DatabaseHolder;

@Database(entities = {GameBoostEntity.class}, version = 1, exportSchema = false)
public abstract class GameBoostDatabase extends DaoDatabase<GameBoostDao> {

    // Version 1 without schema export, so changing GameBoostEntity's fields also needs a version
    // change.
    private static final DatabaseHolder<GameBoostDatabase> HOLDER =
            new DatabaseHolder<>(GameBoostDatabase.class, "game_boost.db");

    public static DatabaseHolder<GameBoostDatabase> getInstance() {
        return HOLDER;
    }

    @Override
    public abstract GameBoostDao getDao();
}
