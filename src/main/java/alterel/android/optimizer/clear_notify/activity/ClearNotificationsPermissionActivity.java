/*
 * Plays an animation and shows the enable prompt when it ends. Tapping the prompt opens the system
 * notification-listener settings. On return, if access has been granted, the clear-notifications
 * screen opens and this one closes; otherwise the user stays here.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;

import com.airbnb.lottie.LottieAnimationView;

// Activity to get notification listener access from user

public class ClearNotificationsPermissionActivity extends ToolbarBaseActivity {

    @BindView(R.id.lottie_animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.layout_enable)
    View viewEnable;

    @OnClick(R.id.text_enable)
    public void clickEnable() {
        EventTracker.logEvent(EventTracker.PERMISSION_ENABLE_CLICK);
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2222);
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setCacheComposition(true);
        // The prompt is shown only from onAnimationEnd; the other callbacks do nothing.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // unbind sets viewEnable to null, so an animation that ends after that skips the
                // update.
                if (viewEnable != null)
                    viewEnable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used; only whether access is now granted decides what happens.
        if (requestCode == 2222) {
            if (NotificationAccessChecker.hasNotificationAccess(this)) {
                startActivity(new Intent(this, ClearNotificationsActivity.class));
                // Closing this screen means Back from the list does not return to the prompt.
                finish();
            }
        }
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
        return R.layout.activity_notifications_permission;
    }
}
