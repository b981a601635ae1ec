/*
 * Shows installed apps in a checkable list. The cool button asks the system to kill the background
 * processes of the checked apps, then opens CPUCoolerCompleteActivity and closes this screen.
 * initScreen may first hand off to the optimized screen; otherwise it builds the adapter around
 * appList, adds the select-all header and starts loadApps. appList is shared by the adapter, the
 * click handlers and the selection helpers, and each item's checked flag is the only record of
 * selection; updateSelectAllState keeps the header box in step with those flags. The header must
 * exist before loadApps delivers, because the load callback touches selectAllCheckBox.
 */
package alterel.android.optimizer.hot_tools.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.common.CommonOptimizedActivity;
import alterel.android.optimizer.common.TimeConstants;

import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.liziyang.applock.utils.AppLockPrefs;

public class CPUCoolerActivity extends ToolbarBaseActivity {

    /*
     * Adapter变量
     */
    HeatingAppListAdapter adapter;

    /*
     * 操作View们
     */
    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;
    /**
     * Assigned in createHeaderView and null until the header is built.
     */
    private CheckBox selectAllCheckBox;

    /*
     * 数据表们
     */
    List<AppInfo> appList;

    /*
     * create各种View们
     */

    //显示头部
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_cpu_heating_list, null);
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // The box's checked value after the tap decides whether every row is checked or unchecked.
        selectAllCheckBox.setOnClickListener(view -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return headerView;
    }

    private void loadApps() {
        // appList is cleared and refilled in place rather than replaced, on the main thread that
        // draws it; the io thread loads the apps into a list of its own.
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            List<AppInfo> installedApps = InstalledPackages.getInstalledApps(this, false);
            // Rows appear in a random order on each load.
            Collections.shuffle(installedApps);
            emitter.onNext(installedApps);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<AppInfo> installedApps) -> {
                    Log.d("2222", "onComplete: ");
                    appList.clear();
                    appList.addAll(installedApps);
                    // Every loaded app starts checked before the header box is synced.
                    selectAll();
                    updateSelectAllState();
                });
    }

    //计算选择状态
    private int getSelectionState() {
        // Counts both flags in one pass. Example: 3 apps with 2 checked give checkedCount 2 and
        // unCheckedCount 1; neither equals 3, so the result is partially checked.
        int checkedCount = 0;
        int unCheckedCount = 0;
        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked())
                checkedCount++;
            else unCheckedCount++;
        }
        // This test runs first, so an empty list reports all checked and the header ends up
        // ticked.
        if (checkedCount == appList.size()) {
            return stateAllChecked;
        } else if (unCheckedCount == appList.size()) {
            return stateNoneChecked;
        } else return statePartiallyChecked;
    }

    private void selectAll() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(true);
        }
        // notifyDataSetChanged rebinds the rows so each CheckBox shows its new flag.
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The three values only need to be distinct; updateSelectAllState switches on them.
     */
    private static final int statePartiallyChecked = 0;
    private static final int stateAllChecked = 1;
    private static final int stateNoneChecked = -1;

    private void updateSelectAllState() {
        int selectionState = getSelectionState();
        switch (selectionState) {
            case stateNoneChecked:
                selectAllCheckBox.setChecked(false);
                break;
            // A partial selection leaves the header unchecked, so the next tap on it selects all.
            case statePartiallyChecked:
                selectAllCheckBox.setChecked(false);
                break;
            case stateAllChecked:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    @Override
    public void onBack(long duration) {
        super.onBack(duration);
        // Logs how long the screen was open when the user leaves with back.
        EventTracker.logEvent(EventTracker.PAGE_CPU_COOLER, EventTracker.ACTION_BACK, EventTracker.KEY_DURATION, duration);

    }

    @OnClick(R.id.button_cool)
    public void clickCooler() {
        EventTracker.logEvent(EventTracker.CPU_COOLER_CLICK);
        EventTracker.logEvent(EventTracker.PAGE_CPU_COOLER, EventTracker.ACTION_COOL_CLICK, EventTracker.KEY_DURATION, getDuration());
        // Gathers the checked apps; with none checked, the tap does nothing beyond the two
        // analytics events above.
        List<AppInfo> selectedList = new ArrayList<>();
        for (AppInfo appInfo : appList) {
            if (!appInfo.isChecked()) continue;
            selectedList.add(appInfo);
        }

        if(selectedList.size()>0){
            startActivity(new Intent(this, CPUCoolerCompleteActivity.class));
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo appInfo : selectedList) {
                // killBackgroundProcesses only asks the system to kill the processes; no result is
                // checked, and the complete screen has already been requested.
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
            }
            // Records the current time in milliseconds as the moment of the last cooler run.
            AppLockPrefs.getInstance().putLong( "LAST_CPU_COOLER_TIME",System.currentTimeMillis());
            finish();
        }
    }


    @Override
    protected void initScreen() {
        super.initScreen();
        // Within the rescan interval the optimized screen shows instead of a new run.
        if (CommonOptimizedActivity.showIfRecent(this, TimeConstants.KEY_LAST_CPU_COOLER_TIME, CommonOptimizedActivity.TYPE_CPU_COOLER)) {
            // finish plus return stop the list from being built once the optimized screen has
            // taken over.
            finish();
            return;
        }
        appList = new ArrayList<>();
        // The adapter wraps appList itself, so the clear and addAll in loadApps decide what the
        // list shows.
        adapter = new HeatingAppListAdapter(this, R.layout.item_notification_ignore_list, appList);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        // The loading view shows while appList is empty, that is, until loadApps delivers.
        adapter.setEmptyView(getLoadingView());
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
                    AppInfo appInfo = appList.get(i);
                    // The adapter registered the row's CheckBox as the click target, so view is
                    // that box, and its state after the tap becomes the item's flag.
                    boolean isChecked = ((CheckBox) view).isChecked();
                    appInfo.setChecked(isChecked);
                    updateSelectAllState();
                }
        );


        recyclerView.setAdapter(adapter);
        loadApps();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }


}
