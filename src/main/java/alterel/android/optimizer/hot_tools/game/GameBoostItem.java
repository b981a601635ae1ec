/*
 * A saved-game entity extended with a flag that marks the trailing "add game" tile, which
 * `GameBoostActivity` creates with the no-argument constructor.
 */
package alterel.android.optimizer.hot_tools.game;

import co.implus.implus_base.db.game_boost.GameBoostEntity;

public class GameBoostItem extends GameBoostEntity {

    private boolean added;

    public GameBoostItem(String packageName) {
        super(packageName);
    }

    public GameBoostItem() {
        super("");
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean getAdded() {
        return added;
    }
}
