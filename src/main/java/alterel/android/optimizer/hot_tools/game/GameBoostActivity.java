/*
 * Shows the user's saved games as a three-column grid of tiles, always ending with an "add game"
 * tile, and plays a boost animation. Each `onResume` reloads the grid in `loadBoostItems`: it
 * reads the saved entries on an IO thread, deletes those whose apps are no longer installed,
 * appends the add tile, then refills `boostItems` on the main thread. `loadBoostItems` needs
 * `boostItems` and `boostAdapter`, which `initScreen` creates. Tapping the add tile opens
 * `GameListActivity`, where games are picked. Tapping the boost image replays the Lottie
 * animation, whose listener swaps the image for a status text and back.
 */
package alterel.android.optimizer.hot_tools.game;

import android.animation.Animator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.db.game_boost.GameBoostDao;
import co.implus.implus_base.db.game_boost.GameBoostDatabase;
import co.implus.implus_base.db.game_boost.GameBoostEntity;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameBoostActivity extends ToolbarBaseActivity<GameBoostDao> {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.image_game_boost)
    ImageView imageViewBoost;

    @BindView(R.id.lottie_game_boosting)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.text_game_boost_status)
    TextView textViewBoostStatus;

    GameBoostAdapter boostAdapter;

    List<GameBoostItem> boostItems;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        boostItems = new ArrayList<>();
        boostAdapter = new GameBoostAdapter(this, R.layout.item_game_boost, boostItems);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The last item is the "add game" entry
        boostAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The add tile is always appended last by `loadBoostItems`, so the last position means
            // it. Before the first load the list is empty and the size minus one is -1, which no
            // position matches.
            if (position == boostItems.size() - 1) {
                EventTracker.logEvent(EventTracker.GAME_BOOST);
                startActivity(new Intent(this, GameListActivity.class));
            }
        });

        recyclerView.setAdapter(boostAdapter);

        // Clears any listeners already attached, so only the one added below runs.
        lottieAnimationView.removeAllAnimatorListeners();
        // A repeat count of 1 makes the animation run once more after its first pass before it
        // ends.
        lottieAnimationView.setRepeatCount(1);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imageViewBoost.setVisibility(View.GONE);
                textViewBoostStatus.setText(getString(R.string.game_boosting));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The views can be null here: `unbind` nulls these fields, and the end callback
                // can still arrive after that.
                if(imageViewBoost != null){
                    imageViewBoost.setVisibility(View.VISIBLE);
                }
                if (textViewBoostStatus != null) {
                    // The percentage is random: `Math.random()` is in [0, 1), so the value is 20
                    // to 29. For example, 0.47 gives 24.7, which is cut to 24 and shown with "%"
                    // appended.
                    textViewBoostStatus.setText(getString(R.string.game_boosted_by, (int) (20 + Math.random() * 10)) + "%");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Plays the animation once when the screen is set up, before any tap.
        lottieAnimationView.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBoostItems();
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_boost;
    }

    /**
     * Bound by `GameBoostActivity_ViewBinding` through a debounced click listener.
     */
    @OnClick(R.id.image_game_boost)
    public void clickBoost() {
        EventTracker.logEvent(EventTracker.CATEGORY_GAME_BOOST, EventTracker.ACTION_CLICK_BOOST, EventTracker.LABEL_BOOST, getDuration());
        EventTracker.logEvent(EventTracker.GAME_BOOST);
        lottieAnimationView.playAnimation();
    }

    private void loadBoostItems() {
        disposable = Observable.create((ObservableOnSubscribe<List<GameBoostItem>>) emitter -> {

            // Built apart from the database each time and swapped in on the main thread, so
            // repeated resumes never duplicate tiles and the grid never reads a list being filled.
            List<GameBoostItem> items = new ArrayList<>();
            // Assigns the inherited `database` field from the IO thread, and the lookups below go
            // through it.
            database = GameBoostDatabase.getInstance().getDatabase(getApplicationContext());

            // Keep installed games, drop entries of uninstalled ones from the database
            List<GameBoostEntity> allGames = this.database.getDao().getAll();
            for (GameBoostEntity searchedGame : allGames) {
                // Entries for apps that are no longer installed are deleted from the database
                // during this load, not just left out of the grid.
                boolean installed = InstalledPackages.isInstalled(this, searchedGame.getPackageName());
                Log.d("2222", "initDatabase: installed=" + installed);
                if (installed) {
                    GameBoostItem boostItem = new GameBoostItem(searchedGame.getPackageName());
                    items.add(boostItem);
                } else {
                    this.database.getDao().delete(searchedGame);
                }
            }

            // The no-argument constructor gives no real package. The `added` flag is what makes
            // `GameBoostAdapter` draw this item as the add tile.
            GameBoostItem addGameItem = new GameBoostItem();
            addGameItem.setAdded(true);
            items.add(addGameItem);

            emitter.onNext(items);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    Log.d("2222", "onComplete: ");
                    // `boostItems` is refilled in place rather than reassigned, so it stays the
                    // same list object that was handed to the adapter in `initScreen`.
                    boostItems.clear();
                    boostItems.addAll(items);
                    boostAdapter.notifyDataSetChanged();
                });
    }
}
