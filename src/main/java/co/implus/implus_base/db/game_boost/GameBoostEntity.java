package co.implus.implus_base.db.game_boost;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A game the user added to the game booster.
 */
@Entity(tableName = "game_boost")
public class GameBoostEntity {

    /**
     * Left 0 on a new entity so Room assigns the next id on insert; setId lets Room fill it in
     * when reading.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String packageName;

    public GameBoostEntity(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }
}
