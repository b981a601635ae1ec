/*
 * Hub screen for security tools: an app-lock entry and a virus-scan entry, each logging an
 * analytics click first. App lock needs usage access; without it, a confirm dialog sends the user
 * to the system usage-access settings along with a guide, and the result callback checks the
 * permission again before continuing. Once access is present, launchLockFlow may start the lock
 * service and then routes either to gesture creation or to unlocking, based on stored lock prefs.
 */
package alterel.android.optimizer.safe;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.safe.virus.VirusScanActivity;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

public class StaySafeActivity extends ToolbarBaseActivity {

    @BindView(R.id.safe_root)
    LinearLayout linearLayout;

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_safe;
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
    }

    @OnClick(R.id.layout_stay_safe_app_lock)
    public void clickAppLock() {
        EventTracker.logEvent(EventTracker.CATEGORY_STAY_SAFE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_APP_LOCK);
        if (NotificationAccessChecker.hasUsageAccess(StaySafeActivity.this)) {
            launchLockFlow();
        } else {
            DialogHelper.showConfirmDialog(this, getString(R.string.app_lock_permission), null, (dialog, which) -> {
                // Request code 2222 is what onActivityResult matches on; the guide is shown right
                // after the settings screen is launched.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                UsageAccessGuide.show(getApplicationContext());
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted: returning from settings only triggers a fresh permission
        // check, and if access is still missing the flow ends in a toast.
        if (requestCode == 2222) {
            if (NotificationAccessChecker.hasUsageAccess(StaySafeActivity.this)) {
                launchLockFlow();
            } else {
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchLockFlow() {
        // The foreground service starts only when app_lock_state is stored as true; it defaults to
        // false when unset.
        if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        }

        // is_lock defaults to true, so with no stored value the user goes to gesture creation with
        // TYPE 0; otherwise they must first unlock, with extras naming this app's package and the
        // lock source.
        if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(StaySafeActivity.this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else {
            Intent intent = new Intent(StaySafeActivity.this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "alterel.android.optimizer");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @OnClick(R.id.layout_stay_safe_clean_virus)
    public void clickCleanVirus() {
        EventTracker.logEvent(EventTracker.CATEGORY_STAY_SAFE, EventTracker.ACTION_CLICK,
                EventTracker.LABEL_CLEAN_VIRUS);
        Intent intent = new Intent(this, VirusScanActivity.class);
        startActivity(intent);
    }
}
