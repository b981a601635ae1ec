/*
 * Shows the result screen after a cleaning task and then offers a list of other tools. The
 * intent's TYPE extra drives two passes: initScreen picks how to read and format RESULT_VALUE into
 * the result text, and setupGuideList picks which guide cards to list and in what order.
 * initScreen also plays the result animations. A card's click is routed by its icon resource to a
 * tool screen or to a permission flow. The app-lock and storage flows first check usage access or
 * the storage permission; usage access is checked again in onActivityResult after the settings
 * screen returns.
 */
package alterel.android.optimizer.boost;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.boost.shortcut.BoostShortcutActivity;
import alterel.android.optimizer.boost.shortcut.BoostShortcutReceiver;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsPermissionActivity;
import alterel.android.optimizer.home.HomeGuideAdapter;
import alterel.android.optimizer.home.HomeGuideItem;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;
import alterel.android.optimizer.hot_tools.game.GameBoostActivity;
import alterel.android.optimizer.storages.big_files.BigFilesActivity;
import alterel.android.optimizer.storages.duplicate_photo.DuplicatePhotosActivity;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.adloader.AdListener;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.DisplayUtils;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.memory.MemoryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissions;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

public class CompleteActivity extends ToolbarBaseActivity {

    /**
     * TYPE and RESULT_VALUE are intent extra keys. TYPE holds one of the three TYPE_ codes; a
     * missing TYPE is read as TYPE_MEMORY_CLEAN in both switches.
     */
    public static final String TYPE = "type";
    public static final String RESULT_VALUE = "result_value";
    public static final int TYPE_MEMORY_CLEAN = 0;
    public static final int TYPE_QUICK_CLEAN = 2;
    public static final int TYPE_NOTIFICATION_CLEAR = 1;

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.layout_boost_result)
    View viewResult;
    @BindView(R.id.text_boost_memory_cleaned)
    TextView textViewResult;
    @BindView(R.id.recycler_complete_guide_ad)
    RecyclerView recyclerView;

    HomeGuideAdapter guideAdapter;
    List<HomeGuideItem> guideItems;

    ObjectAnimator resultFadeAnimator;
    ObjectAnimator resultSlideAnimator;
    /**
     * Holds the integer result for the memory and notification types; resultValue holds the string
     * result for the quick-clean type, and only one of the two is set per screen.
     */
    int cleanedValue;
    String resultValue;
    /**
     * The interstitial is shown on load only while this is true; it starts false.
     */
    boolean shouldShowAd = false;

    /**
     * Created in initScreen, so clickManageApps depends on initScreen having run first.
     */
    RxPermissions rxPermissions;

    @RequiresApi(api = Build.VERSION_CODES.O)
    final void addBoostShortcut() {
        ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            boolean shouldAdd = true;
            List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
            // The size check only skips the loop; an empty list leaves shouldAdd true, so the
            // shortcut is requested.
            if (shortcuts.size() > 0) {
                for (ShortcutInfo shortcut : shortcuts) {
                    if (shortcut.getId().equals("boost_shortcut")) {
                        shouldAdd = false;
                        break;
                    }
                }
            }
            if (shouldAdd) {
                Intent clickIntent = new Intent(CompleteActivity.this, BoostShortcutActivity.class);
                clickIntent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(CompleteActivity.this, "boost_shortcut")
                    .setIcon(Icon.createWithResource(CompleteActivity.this, R.mipmap.ic_shortcut_boost_logo))
                    .setShortLabel("Boost")
                    .setIntent(clickIntent)
                    .build();
                Intent pinnedShortcutCallbackIntent = new Intent(CompleteActivity.this, BoostShortcutReceiver.class);
                // The launcher fires this broadcast to BoostShortcutReceiver after the pin
                // succeeds. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // across repeated calls.
                PendingIntent successCallback = PendingIntent.getBroadcast(CompleteActivity.this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
            }
        }
    }

    /**
     * Starts the lock service only when the stored "app_lock_state" flag is true. It then opens
     * one of two screens based on "is_lock".
     */
    private void startAppLockFlow() {
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(CompleteActivity.this, new Intent(CompleteActivity.this, AppLockService.class));
        }
        // "is_lock" defaults to true, so with no stored value the gesture-creation screen opens
        // rather than the unlock screen.
        if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(CompleteActivity.this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(CompleteActivity.this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "alterel.android.optimizer");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openAppsManager() {
        startActivity(AppsManagerActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_complete;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    /**
     * Showing the ad waits for the load callback, so an ad that loads late is still shown if
     * shouldShowAd is true by then.
     */
    @Override
    protected AdListener createInterstitialAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                if (shouldShowAd) {
                    showInterstitialAd();
                }
            }
        };
    }

    /**
     * Builds all ten cards and adds nine of them plus one empty item. The card that matches the
     * task just finished is left out: memory clean drops memoryBooster, notification clear drops
     * hiddenNotifications, and quick clean drops quickClean. The first card is always the most
     * related other tool.
     */
    final void setupGuideList() {
        guideItems = new ArrayList<>();

        HomeGuideItem memoryBooster = new HomeGuideItem(0xffec6237, R.mipmap.ic_home_guide_boost_phone,
                getString(R.string.home_guide_boost_title),
                getString(R.string.home_guide_boost_description),
                getString(R.string.home_guide_boost_button));

        HomeGuideItem battery = new HomeGuideItem(0xff419488, R.mipmap.ic_home_guide_battery,
                getString(R.string.home_guide_battery_title),
                getString(R.string.home_guide_battery_description),
                getString(R.string.home_guide_battery_button));

        HomeGuideItem homeCpuCooler = new HomeGuideItem(0xfff19c38, R.mipmap.ic_home_guide_cpu,
                getString(R.string.home_guide_cpu_title),
                getString(R.string.home_guide_cpu_description),
                getString(R.string.home_guide_cpu_button));

        HomeGuideItem quickClean = new HomeGuideItem(0xff3d5afe, R.mipmap.ic_home_guide_quick_clean,
                getString(R.string.home_guide_quick_title),
                getString(R.string.home_guide_quick_description),
                getString(R.string.home_guide_quick_button));

        HomeGuideItem hiddenNotifications = new HomeGuideItem(0xff4053af, R.mipmap.ic_home_guide_notification,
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

        HomeGuideItem appManager = new HomeGuideItem(0xff67ac5b, R.mipmap.ic_home_guide_manage_apps,
                getString(R.string.home_guide_app_manager_title),
                getString(R.string.home_guide_app_manager_description),
                getString(R.string.home_guide_app_manager_button));

        HomeGuideItem gameBooster = new HomeGuideItem(0xff394045, R.mipmap.ic_home_guide_game_boost,
                getString(R.string.home_guide_game_title),
                getString(R.string.home_guide_game_description),
                getString(R.string.home_guide_game_button));

        HomeGuideItem photos = new HomeGuideItem(0xfff34436, R.mipmap.ic_home_guide_photos,
                getString(R.string.home_guide_photos_title),
                getString(R.string.home_guide_photos_description),
                getString(R.string.home_guide_photos_button));

        // The empty item at the second position is a placeholder slot in the guide list
        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
        // A TYPE value outside the three constants matches no case, so the adapter is built over
        // an empty list.
        switch (type) {
            case TYPE_MEMORY_CLEAN:
                guideItems.add(battery);
                guideItems.add(new HomeGuideItem());

                guideItems.add(homeCpuCooler);
                guideItems.add(quickClean);
                guideItems.add(hiddenNotifications);
                guideItems.add(bigFiles);
                guideItems.add(appLocker);
                guideItems.add(appManager);
                guideItems.add(gameBooster);
                guideItems.add(photos);
                break;
            case TYPE_NOTIFICATION_CLEAR:
                guideItems.add(memoryBooster);
                guideItems.add(new HomeGuideItem());

                guideItems.add(battery);
                guideItems.add(homeCpuCooler);
                guideItems.add(quickClean);
                guideItems.add(bigFiles);
                guideItems.add(appLocker);
                guideItems.add(appManager);
                guideItems.add(gameBooster);
                guideItems.add(photos);
                break;
            case TYPE_QUICK_CLEAN:
                guideItems.add(memoryBooster);
                guideItems.add(new HomeGuideItem());

                guideItems.add(battery);
                guideItems.add(homeCpuCooler);
                guideItems.add(hiddenNotifications);
                guideItems.add(bigFiles);
                guideItems.add(appLocker);
                guideItems.add(appManager);
                guideItems.add(gameBooster);
                guideItems.add(photos);
                break;
        }

        // guideItems is passed directly to the adapter and read again by the click listener, so
        // both see the same list.
        guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, getAdHeaderView());
        guideAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The icon resource is the dispatch key, so card order can differ per type without
            // changing where a click goes. An item whose icon matches no case, such as the empty
            // placeholder, does nothing when clicked.
            switch (guideItems.get(position).getImageRes()) {
                case R.mipmap.ic_home_guide_app_locker:
                    clickAppLock();
                    break;
                case R.mipmap.ic_home_guide_battery:
                    startActivity(BatteryScanActivity.class);
                    break;
                case R.mipmap.ic_home_guide_big_files:
                    startActivity(BigFilesActivity.class);
                    break;
                case R.mipmap.ic_home_guide_boost_phone:
                    startActivity(BoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_cpu:
                    startActivity(CPUCoolerActivity.class);
                    break;
                case R.mipmap.ic_home_guide_game_boost:
                    startActivity(GameBoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_manage_apps:
                    clickManageApps();
                    break;
                case R.mipmap.ic_home_guide_notification:
                    // Without notification access, the permission screen opens instead of the
                    // cleaner.
                    if (NotificationAccessChecker.hasNotificationAccess(this)) {
                        startActivity(ClearNotificationsActivity.class);
                    } else {
                        startActivity(ClearNotificationsPermissionActivity.class);
                    }
                    break;
                case R.mipmap.ic_home_guide_photos:
                    startActivity(DuplicatePhotosActivity.class);
                    break;
                case R.mipmap.ic_home_guide_quick_clean:
                    startActivity(QuickCleanExpandableActivity.class);
                    break;
            }
        });

        // Items slide in from the bottom, starting with the first item. With isFirstOnly set, each
        // item animates only the first time it is shown, not when it scrolls back into view.
        guideAdapter.openLoadAnimation();
        guideAdapter.setNotDoAnimationCount(0);
        guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        guideAdapter.isFirstOnly(true);

        // The guard skips list setup when the view has not been bound.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setAdapter(guideAdapter);
        }
    }

    /**
     * With usage access already granted, the lock flow starts at once. Otherwise the user confirms
     * a dialog, and the system usage-access settings open with request code 2222, which
     * onActivityResult handles.
     */
    public void clickAppLock() {
        if (NotificationAccessChecker.hasUsageAccess(this)) {
            startAppLockFlow();
        } else {
            DialogHelper.showConfirmDialog(CompleteActivity.this,
                    getString(R.string.app_lock_permission),
                    null,
                    (dialog, which) -> {
                        // The guide overlay is shown right after the settings screen is launched,
                        // so it appears over that screen.
                        startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 2222);
                        UsageAccessGuide.show(getApplicationContext());
                    });
        }
    }

    /**
     * The subscription is added to the inherited compositeDisposable. A denied request only shows
     * a toast; the apps manager is not opened.
     */
    public void clickManageApps() {
        compositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                granted -> {
                    if (granted) {
                        openAppsManager();
                    } else {
                        Toast.makeText(CompleteActivity.this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void initScreen() {
        super.initScreen();

        // RxPermissions is built with this activity, and clickManageApps uses it later.
        rxPermissions = new RxPermissions(this);

        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
        switch (type) {
            case TYPE_MEMORY_CLEAN:
                // If RESULT_VALUE is missing, the text is formatted from the default 234, not from
                // 0.
                cleanedValue = getIntent().getIntExtra(RESULT_VALUE, 234);
                textViewResult.setText(getString(R.string.boost_memory_cleaned,
                        MemoryUtils.formatSize(CompleteActivity.this, cleanedValue)));
                break;
            case TYPE_NOTIFICATION_CLEAR:
                cleanedValue = getIntent().getIntExtra(RESULT_VALUE, 0);
                textViewResult.setText(getString(R.string.hidden_notification_cleaned_count, cleanedValue));
                break;
            case TYPE_QUICK_CLEAN:
                // The quick-clean result arrives as an already formatted string and is inserted
                // into the text without conversion.
                resultValue = getIntent().getStringExtra(RESULT_VALUE);
                textViewResult.setText(getString(R.string.quick_clean_cleaned, resultValue));
                break;
        }

        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // INVISIBLE, unlike GONE, keeps the Lottie view's layout space, so the result
                // view's parent does not shift when the animation ends.
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });

        // The fade waits 835 ms and runs 1533 ms, ending at 2368 ms. The slide below starts at 735
        // ms and ends at 1735 ms, so the view begins moving 100 ms before it starts to appear.
        resultFadeAnimator = ObjectAnimator.ofFloat(viewResult, "alpha", 0.0f, 1.0f);
        resultFadeAnimator.setDuration(1533).setStartDelay(835);

        // Slide the result view up once its parent has been measured
        viewResult.post(() -> {
            // The binding's unbind sets viewResult to null, so a posted runnable that runs after
            // that returns without touching views.
            if (viewResult == null) {
                return;
            }
            View parent = (View) viewResult.getParent();
            // distance is the parent's free height minus a 100 dp margin. For example, with a 1800
            // px parent, a 600 px result view and a density where 100 dp is 300 px: 1800 − 600 −
            // 300 = 900, so the view rises 900 px.
            float distance = (parent.getMeasuredHeight() - viewResult.getMeasuredHeight()) - DisplayUtils.dp2px(this, 100);
            resultSlideAnimator = ObjectAnimator.ofFloat(viewResult, "translationY", 0, -distance);
            resultSlideAnimator.setDuration(1000).setStartDelay(735);
            resultSlideAnimator.addListener(new ResultSlideListener(this));

            // Both animators start together here so that their start delays count from the same
            // moment, after measurement.
            resultFadeAnimator.start();
            resultSlideAnimator.start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The usage-access settings screen gives no useful result code. The permission is
        // therefore checked again instead of reading resultCode.
        if (requestCode == 2222) {
            if (NotificationAccessChecker.hasUsageAccess(this)) {
                startAppLockFlow();
            } else {
                Toast.makeText(CompleteActivity.this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers bindings that have already been cleared; cancelling stops Lottie
        // playback on a view that is going away.
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }
}
