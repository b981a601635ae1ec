/*
 * Room access to the game_boost table: read every game by id, add games, find one by package name
 * and remove one.
 */
package co.implus.implus_base.db.game_boost;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.implus.implus_base.db.DbEntity;

import java.util.List;

@Dao
public interface GameBoostDao extends DbEntity {

    @Query("SELECT * FROM game_boost ORDER BY id")
    List<GameBoostEntity> getAll();

    @Insert
    void insert(GameBoostEntity... games);

    /**
     * Null when no row matches; LIMIT 1 picks a single row if the same package was added more than
     * once.
     */
    @Query("SELECT * FROM game_boost WHERE packageName = :packageName LIMIT 1")
    GameBoostEntity findByName(String packageName);

    @Delete
    void delete(GameBoostEntity game);
}
