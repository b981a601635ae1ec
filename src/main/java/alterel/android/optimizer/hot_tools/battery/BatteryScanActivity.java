package alterel.android.optimizer.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays the scan animation, then hands off to the app list.
 */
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
    protected void initAnalytics() {
        super.initAnalytics();

        animationView.q();
        animationView.i();
        animationView.a(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Finishing here means going back from the list skips the scan screen.
                startActivity(new Intent(BatteryScanActivity.this, BatteryListActivity.class));
                finish();
            }
        });
    }
}
