package alterel.android.optimizer.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

/**
 * Ends the result screen's slide-up: the guide list appears, the interstitial may show from now
 * on, and after a boost the launcher is asked to pin the boost shortcut (API 26+).
 */
class ResultSlideListener extends AnimatorListenerAdapter {

    private final CompleteActivity activity;

    ResultSlideListener(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.setupGuideList();
        // An interstitial that loads from now on is shown.
        activity.shouldShowAd = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity.getIntent().getIntExtra(CompleteActivity.TYPE, CompleteActivity.TYPE_MEMORY_CLEAN) == CompleteActivity.TYPE_MEMORY_CLEAN) {
            activity.addBoostShortcut();
        }
    }
}
