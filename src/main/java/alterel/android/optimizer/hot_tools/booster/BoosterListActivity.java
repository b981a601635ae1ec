/*
 * Lists the installed apps, each with a checkbox and all checked at first. On the boost button it
 * kills the background processes of the checked apps and passes their count to
 * BoosterCompleteActivity. initScreen builds the adapter over appList, adds a header holding the
 * select-all checkbox, and starts loadApps, which fills the list from an io thread. appList is
 * shared: the adapter shows it, each row checkbox writes its AppInfo's checked flag, and the
 * header checkbox follows the overall state through getSelectState. Flag changes are followed by
 * notifyDataSetChanged or updateSelectAllState, so the row and header checkboxes stay in step.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.hot_tools.cooler.HeatingAppListAdapter;

import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.liziyang.applock.utils.AppLockPrefs;

public class BoosterListActivity extends ToolbarBaseActivity {

    /**
     * Results of getSelectState. Both none and partial leave the header box unchecked.
     */
    private static final int STATE_NONE_SELECTED = -1;
    private static final int STATE_PARTIAL_SELECTED = 0;
    private static final int STATE_ALL_SELECTED = 1;

    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;

    @BindView(R.id.text_app_count)
    TextView textViewCount;

    /**
     * The adapter holds this same instance, so the list is refilled in place rather than replaced.
     */
    List<AppInfo> appList;
    HeatingAppListAdapter adapter;
    private CheckBox selectAllCheckBox;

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
        return R.layout.activity_booster_list;
    }

    private View createHeaderView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.header_booster_running_app_list, null);

        // Kept in a field because updateSelectAllState sets it after loads and after row clicks.
        selectAllCheckBox = rootView.findViewById(R.id.check_select_all);
        selectAllCheckBox.setOnClickListener(v -> {
            // isChecked already reflects this click, so the new state decides whether every row is
            // checked or cleared.
            if (selectAllCheckBox.isChecked()){
                selectAll();
            }else {
                deselectAll();
            }
        });

        return rootView;
    }

    private void loadApps(){
        disposable = Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
                // Runs on an io thread, in a list of its own; the adapter's list is refilled on the
                // main thread below.
                List<AppInfo> installedApps = InstalledPackages.getInstalledApps(BoosterListActivity.this, false);
                Collections.shuffle(installedApps);//打乱排序
                emitter.onNext(installedApps);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AppInfo>>() {
            // Single emission, handled on the main thread. It refills the list in place, because
            // the adapter holds this same instance, shows the app count and checks every app by
            // default.
            @Override
            public void accept(List<AppInfo> installedApps) {
                Log.d("2222", "onComplete: ");
                appList.clear();
                appList.addAll(installedApps);
                textViewCount.setText(appList.size() + "");
                selectAll();
                updateSelectAllState();
            }
        });
    }

    /**
     * Counts checked and unchecked apps in one pass. With 3 apps and 1 checked, neither count
     * equals 3, so the result is partial. With an empty list both counts equal the size and the
     * all-selected test wins.
     */
    private int getSelectState() {
        int checkCount = 0;
        int notCheckCount = 0;
        for (AppInfo appInfo: appList) {
            if (appInfo.isChecked()) {
                checkCount++;
            } else{
                notCheckCount++;
            }
        }

        if (checkCount == appList.size()) {
            return STATE_ALL_SELECTED;
        } else if (notCheckCount == appList.size()) {
            return STATE_NONE_SELECTED;
        } else {
            return STATE_PARTIAL_SELECTED;
        }
    }

    private void selectAll() {
        for (AppInfo info : appList) {
            info.setChecked(true);
        }

        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (AppInfo info : appList) {
            info.setChecked(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors the rows on the header checkbox, which is checked only when every app is checked.
     */
    private void updateSelectAllState() {
        switch (getSelectState()) {
            case STATE_NONE_SELECTED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_PARTIAL_SELECTED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_ALL_SELECTED:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * Collects the checked apps; if none are checked the click does nothing.
     */
    @OnClick(R.id.button_boost)
    public void clickBoost(){
        EventTracker.logEvent(EventTracker.EVENT_BOOST_CLICK);
        List<AppInfo> selectList = new ArrayList<AppInfo>();
        for (AppInfo appInfo: appList) {
            if(appInfo.isChecked()){
                selectList.add(appInfo);
            }
        }

        if (selectList.size() > 0){
            Intent intent= new Intent(BoosterListActivity.this, BoosterCompleteActivity.class);
            // Only the count is passed on; BoosterCompleteActivity counts up to this number.
            intent.putExtra(BoosterCompleteActivity.KEY_APP_COUNT, selectList.size());
            startActivity(intent);
            // Saves the current time in milliseconds as the moment of the last boost.
            AppLockPrefs.getInstance().putLong("LAST_ZEN_BOOSTER_TIME",System.currentTimeMillis());
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The completion screen is already started before the system is asked to kill each
            // selected package's background processes.
            for (AppInfo info : selectList) {
                activityManager.killBackgroundProcesses(info.getPackageName());
            }
            // Finishes so that going back from the completion screen does not return to this list.
            finish();
        }
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        appList = new ArrayList<>();
        // The adapter wraps appList itself, so the in-place refill in loadApps shows up after
        // notifyDataSetChanged.
        adapter = new HeatingAppListAdapter(BoosterListActivity.this, R.layout.item_notification_ignore_list, appList);
        adapter.openLoadAnimation();
        // Rows slide in from the bottom, animating only on their first appearance.
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        // The loading view is shown while appList is still empty.
        adapter.setEmptyView(getLoadingView());
        // The click has already toggled the row's checkbox, so its state is copied into the
        // AppInfo at that position before the header is updated.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean checked = ((CheckBox) view).isChecked();
            appList.get(position).setChecked(checked);
            updateSelectAllState();
        });
        recyclerView.setAdapter(adapter);

        // Started last because its result calls selectAll and updateSelectAllState, which need the
        // adapter and the header checkbox to exist.
        loadApps();
    }
}
