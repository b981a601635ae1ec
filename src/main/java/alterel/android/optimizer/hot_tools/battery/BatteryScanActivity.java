/*
 * Entry screen for the battery saver. If the last run was recent, the optimized screen opens
 * instead and this one closes. Otherwise the scan animation plays, and its end opens the app list
 * and finishes this screen.
 */
package alterel.android.optimizer.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.common.CommonOptimizedActivity;
import alterel.android.optimizer.common.TimeConstants;

import com.airbnb.lottie.LottieAnimationView;

public class BatteryScanActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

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
        return R.layout.activity_battery_scan;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Within the rescan interval the optimized screen shows instead of a new run.
        if (CommonOptimizedActivity.showIfRecent(this, TimeConstants.KEY_LAST_BATTERY_SAVER_TIME, CommonOptimizedActivity.TYPE_BATTERY)) {
            finish();
            return;
        }

        // Clearing earlier listeners leaves the one added below as the only end handler. It is
        // added after playAnimation, which is fine because the end can only arrive on a later
        // frame.
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            // The one-argument form: Lottie calls the two-argument one only from API 26 on.
            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(BatteryScanActivity.this, BatteryListActivity.class));
                // Finishing means pressing back on the list skips this scan screen.
                finish();
            }
        });
    }
}
