/*
 * Lists every installed app, sorted by name, and checks the ones already saved as games. Checking
 * or unchecking a row saves or deletes that app's entry. `loadAddedGames` runs when the list first
 * needs items. It reads all saved entries into `gameBoostEntities` on an IO thread, marks matching
 * apps in a mapping step on that same thread, and refills `beans` on the main thread. Toggle
 * writes go to a single-thread scheduler, so a save and a delete for the same app run in the order
 * they were made.
 */
package alterel.android.optimizer.hot_tools.game;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.CommonListBaseActivity;

import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDatabase;
import co.implus.implus_base.db.game_boost.GameBoostEntity;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class GameListActivity extends CommonListBaseActivity<AppInfo, GameBoostDao> {

    List<GameBoostEntity> gameBoostEntities;

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo item) {
        // `text_item_right_content` shows the "added" label and is visible only for checked rows.
        // `text_item_content` is always hidden.
        boolean isChecked = item.isChecked();
        helper.setText(R.id.text_item_title, item.getAppName())
                .setGone(R.id.text_item_content, false)
                .setChecked(R.id.check_item_selected, isChecked)
                .setText(R.id.text_item_right_content, R.string.game_boost_game_added)
                .setImageDrawable(R.id.image_item_icon, item.getIcon())
                .setGone(R.id.text_item_right_content, isChecked)
        ;
    }

    @Override
    protected void onItemChildChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
        super.onItemChildChecked(adapter, view, position, isChecked);
        // The label is a sibling of the checkbox, so it is found through the checkbox's parent.
        // That lets a toggle update the label at once without redrawing the row.
        TextView rightContent = ((View) view.getParent()).findViewById(R.id.text_item_right_content);
        if (rightContent != null) {
            if (isChecked) {
                rightContent.setVisibility(View.VISIBLE);
            } else {
                rightContent.setVisibility(View.GONE);
            }
        }
        // The item is read on the main thread before scheduling, so the background task holds the
        // app itself rather than a position that could change.
        AppInfo item = beans.get(position);
        if (isChecked) {
            // Database writes run off the main thread, on one thread, so a quick check and uncheck
            // keep their order; exceptions are only printed.
            Schedulers.single().scheduleDirect(() -> {
                try {
                    database.getDao().insert(new GameBoostEntity(item.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }else {
            Schedulers.single().scheduleDirect(() -> {
                try {
                    // The entity is looked up by package name so the delete gets the stored row,
                    // including its id. Anything thrown here or by the delete is caught and
                    // printed.
                    GameBoostEntity gameBoostEntity = database.getDao().findByName(item.getPackageName());
                    Log.d("2222", "findByName: " + gameBoostEntity.getId() + ", " + gameBoostEntity.getPackageName());
                    database.getDao().delete(gameBoostEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasPresetItems() {
        return false;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        setBottomVisible(false);
    }

    @Override
    protected void initEmptyItems() {
        loadAddedGames();
    }

    private void loadAddedGames() {

        disposable = Observable.create(emitter -> {

            database = GameBoostDatabase.getInstance().getDatabase(getApplicationContext());

            // Kept in a field so the mapping step below can read it. That step runs after this
            // emit on the same IO thread, because it sits before `observeOn`.
            gameBoostEntities = database.getDao().getAll();

            for (GameBoostEntity searchedGame : gameBoostEntities) {
                Log.d("2222", ">>>>>>>>> " + Thread.currentThread() + ", " + searchedGame.getPackageName());
            }

            // The emitted 0 only signals that loading has finished; the mapping step ignores it.
            emitter.onNext(0);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    Log.d("2222", "subscribe: ");
                    List<AppInfo> installedApps = InstalledPackages.getInstalledApps(this, false);
                    // Comparing upper-cased names makes the sort ignore case. For example, "apple"
                    // becomes "APPLE", which sorts before "ZOO", so "apple" comes before "Zoo".
                    Collections.sort(installedApps, (first, second) -> first.getAppName().toUpperCase().compareTo(second.getAppName().toUpperCase()));
                    // Mark apps that are already in the game list
                    for (GameBoostEntity searchedGame : gameBoostEntities) {
                        for (AppInfo appInfo : installedApps) {
                            // The `break` stops after the first installed app that matches each
                            // saved entry. Saved entries for apps that are not installed mark
                            // nothing.
                            if (searchedGame.getPackageName().equals(appInfo.getPackageName())) {
                                appInfo.setChecked(true);
                                break;
                            }
                        }
                    }
                    // beans, which the adapter draws, is refilled with these on the main thread.
                    return installedApps;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(installedApps -> {
                    beans.clear();
                    beans.addAll(installedApps);
                    Log.d("2222", "onComplete: size=" + beans.size());
                    // The empty view is attached only once loading has finished.
                    adapter.setEmptyView(getEmptyView());
                    adapter.notifyDataSetChanged();
                });
    }

}
