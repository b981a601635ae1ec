/*
 * Shows a menu of tools, where each click handler opens the matching screen and five of the seven
 * also log an analytics click first. The app lock entry depends on usage access. When access is
 * granted, the lock screen opens at once. Otherwise a confirm dialog sends the user to the system
 * usage-access settings with request code 2222. onActivityResult then checks the permission again
 * on return and either opens the lock screen or shows a toast. Leaving the page logs how long it
 * stayed open.
 */
package alterel.android.optimizer.hot_tools;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.booster.BoosterScanningActivity;
import alterel.android.optimizer.hot_tools.clipboard.ClipboardActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;
import alterel.android.optimizer.hot_tools.game.GameBoostActivity;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.browser.BrowserActivity;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

public class HotToolsActivity extends ToolbarBaseActivity {

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_tools;
    }

    @Override
    protected void initScreen() {
        // Only delegates to the base class; this screen adds no setup of its own.
        super.initScreen();
    }

    @OnClick(R.id.layout_clipboard)
    public void clickClipboard() {
        startActivity(ClipboardActivity.class);
    }

    @OnClick(R.id.layout_browser)
    public void clickBrowser() {
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_CLICK,
                EventTracker.ITEM_BROWSER);
        BrowserActivity.start(this,"");
    }

    @OnClick(R.id.layout_cpu_cooler)
    public void clickCPUCooler() {
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_CLICK,
                EventTracker.ITEM_CPU_COOLER);
        startActivity(CPUCoolerActivity.class);
    }

    @OnClick(R.id.layout_booster)
    public void clickBoost() {
        startActivity(BoosterScanningActivity.class);
    }

    @OnClick(R.id.layout_app_lock)
    public void clickAppLock() {
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_CLICK,
                EventTracker.ITEM_APP_LOCK);
        // The permission is queried on every click, so granting it outside the app is picked up
        // without any stored flag.
        if (NotificationAccessChecker.hasUsageAccess(this)) {
            launchAppLockScreen();
        } else {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.app_lock_permission),
                    null,
                    (dialog, which) -> {
                        // 2222 must match the check in onActivityResult. The guide is shown right
                        // after the settings screen is launched, using the application context
                        // rather than this activity.
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                        UsageAccessGuide.show(getApplicationContext());
                    });
        }
    }

    private void launchAppLockScreen() {
        // app_lock_state defaults to false, so the lock service is started only once that
        // preference has been stored as true. ContextCompat uses the foreground-service start on
        // API 26+ and a plain start before that.
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false))
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        // is_lock defaults to true, so with nothing stored the gesture-creation screen opens with
        // TYPE 0. Otherwise the unlock screen opens for this app's own package.
        if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            // overridePendingTransition must follow startActivity to apply the fade to that
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "alterel.android.optimizer");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode; the permission is queried again
        // because the settings screen's result does not report it.
        if (requestCode == 2222) {
            if (NotificationAccessChecker.hasUsageAccess(this)) {
                launchAppLockScreen();
            } else {
                Toast.makeText(HotToolsActivity.this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.layout_battery_saver)
    public void clickBatterySaver() {
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_CLICK,
                EventTracker.ITEM_BATTERY_SAVER);
        startActivity(BatteryScanActivity.class);
    }

    @OnClick(R.id.layout_game_booster)
    public void clickGameBooster() {
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_CLICK,
                EventTracker.ITEM_GAME_BOOSTER);
        startActivity(new Intent(this, GameBoostActivity.class));
    }

    @Override
    public void onBack(long duration) {
        // The duration supplied by the base class is logged as the page's stay time.
        super.onBack(duration);
        EventTracker.logEvent(EventTracker.PAGE_HOT_TOOLS,
                EventTracker.ACTION_BACK,
                EventTracker.ITEM_STAY_TIME,
                duration);
    }
}
