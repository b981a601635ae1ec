/*
 * Shows a results screen with guide cards that each open another tool of the app. The static
 * showIfRecent lets a tool's screen jump here instead of rescanning when that tool ran within the
 * rescan interval. initScreen creates the permission helper and then builds the card list, whose
 * contents and order come from the TYPE extra. A click maps the tapped card's icon resource to the
 * tool to start. Manage apps first asks for storage permission, and app lock first needs usage
 * access, which onActivityResult checks again after the settings screen returns.
 */
package alterel.android.optimizer.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.boost.BoostActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsPermissionActivity;
import alterel.android.optimizer.home.HomeGuideAdapter;
import alterel.android.optimizer.home.HomeGuideItem;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;
import alterel.android.optimizer.hot_tools.game.GameBoostActivity;
import alterel.android.optimizer.storages.duplicate_photo.DuplicatePhotosActivity;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.adloader.AdListener;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.NotificationAccessChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissions;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

/**
 * Post-task screen that lists guides to the other tools. The list and its order depend on the TYPE
 * extra, and it is built in initScreen.
 */
public class CommonOptimizedActivity extends ToolbarBaseActivity {

    /**
     * These values travel in the TYPE extra and pick which guide list setupGuideList builds.
     */
    public static final int TYPE_BOOST = 0;
    public static final int TYPE_CPU_COOLER = 1;
    public static final int TYPE_PHONE_BOOSTER = 2;
    public static final int TYPE_BATTERY = 3;
    public static final String KEY_TYPE = "TYPE";

    @BindView(R.id.recycler_optimized_guide_ad)
    RecyclerView recyclerView;

    /**
     * Holds the cards in display order; the click handler looks up the tapped card here by adapter
     * position, so it has to stay the list handed to the adapter.
     */
    List<HomeGuideItem> guideItems;
    HomeGuideAdapter guideAdapter;
    /**
     * Created in initScreen before the list is built, and used by clickManageApps.
     */
    RxPermissions rxPermissions;

    /**
     * Opens this screen with the given TYPE instead of a scan run less than RESCAN_INTERVAL_MS
     * after the time stored under lastTimeKey; the caller then finishes. False: run the scan.
     */
    public static boolean showIfRecent(Activity activity, String lastTimeKey, int type) {
        // An absent key reads as 0, so the elapsed time is the whole epoch and the scan runs.
        // Example: a last run 2 minutes ago gives 120000 ms, under the 300000 ms interval, so this
        // screen opens and true is returned. A stored time later than now gives a negative
        // difference and also opens this screen.
        long lastTime = AppLockPrefs.getInstance().getLong(lastTimeKey, 0);
        if (System.currentTimeMillis() - lastTime >= TimeConstants.RESCAN_INTERVAL_MS) {
            return false;
        }
        activity.startActivity(new Intent(activity, CommonOptimizedActivity.class).putExtra(KEY_TYPE, type));
        return true;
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
        return R.layout.activity_common_optimized;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Made before setupGuideList so the manage-apps click finds it in place.
        rxPermissions = new RxPermissions(this);
        setupGuideList();
    }

    private void setupGuideList() {
        guideItems = new ArrayList<>();

        // Define list of guides
        HomeGuideItem boost = new HomeGuideItem(0xffec6237, R.mipmap.ic_home_guide_boost_phone,
                getString(R.string.home_guide_boost_title),
                getString(R.string.home_guide_boost_description),
                getString(R.string.home_guide_boost_button));
        HomeGuideItem battery = new HomeGuideItem(0xff419488, R.mipmap.ic_home_guide_battery,
                getString(R.string.home_guide_battery_title),
                getString(R.string.home_guide_battery_description),
                getString(R.string.home_guide_battery_button));
        HomeGuideItem cpuCooler = new HomeGuideItem(0xfff19c38, R.mipmap.ic_home_guide_cpu,
                getString(R.string.home_guide_cpu_title),
                getString(R.string.home_guide_cpu_description),
                getString(R.string.home_guide_cpu_button));
        HomeGuideItem quickClean = new HomeGuideItem(0xff3d5afe, R.mipmap.ic_home_guide_quick_clean,
                getString(R.string.home_guide_quick_title),
                getString(R.string.home_guide_quick_description),
                getString(R.string.home_guide_quick_button));
        HomeGuideItem notification = new HomeGuideItem(0xff4053af, R.mipmap.ic_home_guide_notification,
                getString(R.string.home_guide_notification_title),
                getString(R.string.home_guide_notification_description),
                getString(R.string.home_guide_notification_button));
        HomeGuideItem bigFiles = new HomeGuideItem(0xff6041b0, R.mipmap.ic_home_guide_big_files,
                getString(R.string.home_guide_big_files_title),
                getString(R.string.home_guide_big_files_description),
                getString(R.string.home_guide_big_files_button));
        HomeGuideItem appLocker = new HomeGuideItem(0xff8f36aa, R.mipmap.ic_home_guide_app_locker,
                getString(R.string.home_guide_app_locker_title),
                getString(R.string.home_guide_app_locker_description),
                getString(R.string.home_guide_app_locker_button));
        HomeGuideItem manageApps = new HomeGuideItem(0xff67ac5b, R.mipmap.ic_home_guide_manage_apps,
                getString(R.string.home_guide_app_manager_title),
                getString(R.string.home_guide_app_manager_description),
                getString(R.string.home_guide_app_manager_button));
        HomeGuideItem gameBoost = new HomeGuideItem(0xff394045, R.mipmap.ic_home_guide_game_boost,
                getString(R.string.home_guide_game_title),
                getString(R.string.home_guide_game_description),
                getString(R.string.home_guide_game_button));
        HomeGuideItem photos = new HomeGuideItem(0xfff34436, R.mipmap.ic_home_guide_photos,
                getString(R.string.home_guide_photos_title),
                getString(R.string.home_guide_photos_description),
                getString(R.string.home_guide_photos_button));

        // A missing extra falls back to TYPE_BOOST. A value other than the four TYPE constants
        // matches no case below and leaves the list empty.
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_BOOST);
        switch (type) {
            // Each list except TYPE_PHONE_BOOSTER leaves out the guide for its own tool. TYPE_BOOST
            // has no boost, TYPE_CPU_COOLER no cpuCooler, TYPE_BATTERY no battery.
            case TYPE_BOOST:
                guideItems.add(quickClean);
                // Every list puts a blank HomeGuideItem from the no-argument constructor in second
                // place, right after the first tool card.
                guideItems.add(new HomeGuideItem());
                guideItems.add(appLocker);
                guideItems.add(notification);
                guideItems.add(manageApps);
                guideItems.add(cpuCooler);
                guideItems.add(battery);
                guideItems.add(bigFiles);
                guideItems.add(gameBoost);
                guideItems.add(photos);
                break;
            case TYPE_CPU_COOLER:
                guideItems.add(boost);
                guideItems.add(new HomeGuideItem());
                guideItems.add(quickClean);
                guideItems.add(appLocker);
                guideItems.add(notification);
                guideItems.add(manageApps);
                guideItems.add(battery);
                guideItems.add(bigFiles);
                guideItems.add(gameBoost);
                guideItems.add(photos);
                break;
            case TYPE_PHONE_BOOSTER:
                // TYPE_PHONE_BOOSTER keeps every tool, boost included, so its list has eleven
                // items against ten for each other type.
                guideItems.add(boost);
                guideItems.add(new HomeGuideItem());
                guideItems.add(quickClean);
                guideItems.add(notification);
                guideItems.add(bigFiles);
                guideItems.add(appLocker);
                guideItems.add(manageApps);
                guideItems.add(cpuCooler);
                guideItems.add(battery);
                guideItems.add(gameBoost);
                guideItems.add(photos);
                break;
            case TYPE_BATTERY:
                guideItems.add(boost);
                guideItems.add(new HomeGuideItem());
                guideItems.add(cpuCooler);
                guideItems.add(quickClean);
                guideItems.add(notification);
                guideItems.add(bigFiles);
                guideItems.add(appLocker);
                guideItems.add(manageApps);
                guideItems.add(gameBoost);
                guideItems.add(photos);
                break;
        }

        guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, getAdHeaderView());
        guideAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeGuideItem item = guideItems.get(position);
            // Cards are told apart by icon resource, since each tool has its own mipmap; changing
            // a card's icon means changing its case here. A card whose resource matches no case
            // does nothing on click.
            switch (item.getImageRes()) {
                case R.mipmap.ic_home_guide_boost_phone:
                    startActivity(BoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_cpu:
                    startActivity(CPUCoolerActivity.class);
                    break;
                case R.mipmap.ic_home_guide_battery:
                    startActivity(BatteryScanActivity.class);
                    break;
                case R.mipmap.ic_home_guide_game_boost:
                    startActivity(GameBoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_quick_clean:
                    startActivity(QuickCleanExpandableActivity.class);
                    break;
                case R.mipmap.ic_home_guide_app_locker:
                    clickAppLock();
                    break;
                case R.mipmap.ic_home_guide_manage_apps:
                    clickManageApps();
                    break;
                case R.mipmap.ic_home_guide_big_files:
                    startActivity(alterel.android.optimizer.storages.big_files.BigFilesActivity.class);
                    break;
                case R.mipmap.ic_home_guide_photos:
                    startActivity(DuplicatePhotosActivity.class);
                    break;
                case R.mipmap.ic_home_guide_notification:
                    // With notification access the cleaner opens directly; without it the
                    // permission screen opens instead.
                    if (NotificationAccessChecker.hasNotificationAccess(this)) {
                        startActivity(ClearNotificationsActivity.class);
                    } else {
                        startActivity(ClearNotificationsPermissionActivity.class);
                    }
                    break;
            }
        });

        // The second openLoadAnimation call sets the slide-in from the bottom, and
        // isFirstOnly(true) runs it only the first time each item position appears.
        guideAdapter.openLoadAnimation();
        guideAdapter.setNotDoAnimationCount(0);
        guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        guideAdapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(guideAdapter);
    }

    @Override
    protected AdListener createInterstitialAdListener() {
        // Shows the interstitial as soon as an ad unit reports it has loaded, with no user action
        // needed.
        return new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                showInterstitialAd();
            }
        };
    }

    /**
     * Requests storage write permission each time it is called and opens the apps manager only
     * when the result is granted.
     */
    public void clickManageApps() {
        // The subscription is kept in compositeDisposable so it is tracked with this activity's other
        // subscriptions. A denial only shows a toast and does not ask again.
        compositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openAppsManager();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Opens app lock at once when usage access is already granted; otherwise only the confirm
     * action of the dialog continues the flow.
     */
    public void clickAppLock() {
        if (NotificationAccessChecker.hasUsageAccess(this)) {
            openAppLockScreen();
        } else {
            DialogHelper.showConfirmDialog(this, getString(R.string.app_lock_permission), null, (dialog, which) -> {
                // Request code 2222 ties this launch to onActivityResult, which rechecks usage
                // access when the settings screen returns.
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                UsageAccessGuide.show(getApplicationContext());
            });
        }
    }

    private void openAppsManager() {
        startActivity(AppsManagerActivity.class);
    }

    /**
     * Starts AppLockService as a foreground service when the stored app_lock_state flag is true,
     * then opens either gesture creation or unlock. The is_lock flag reads true when absent, so
     * that case goes to CreateGestureActivity; its TYPE extra belongs to that activity and is
     * separate from this screen's KEY_TYPE.
     */
    private void openAppLockScreen() {
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        }

        if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            // Both branches replace the default transition with a fade in and fade out.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Otherwise UnlockSelfActivity receives the literal package name and a lock_from tag
            // as extras.
            Intent intent = new Intent(CommonOptimizedActivity.this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "alterel.android.optimizer");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; usage access is checked again directly, so returning from
        // settings after granting it is enough to continue, and otherwise a toast is shown.
        if(requestCode == 2222){
            if (NotificationAccessChecker.hasUsageAccess(this)) {
                openAppLockScreen();
            } else {
                Toast.makeText(this, getString(R.string.no_permission_tip),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
