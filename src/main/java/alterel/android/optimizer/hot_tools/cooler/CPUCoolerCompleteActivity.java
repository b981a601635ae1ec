/*
 * Plays a cooling animation, then swaps it for the completion view and reveals the banner and
 * interstitial ads. Ads arrive on their own timing, so both ad listeners check whether the
 * animation is still running. An ad that loads early waits for onAnimationEnd, which shows the ad
 * container and the interstitial itself, and one that loads later is shown by its listener.
 */
package alterel.android.optimizer.hot_tools.cooler;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

public class CPUCoolerCompleteActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.layout_complete)
    View viewComplete;
    @BindView(R.id.tv_cooling_down)
    TextView coolingDownTips;
    boolean interstitialShown=false;

    @Override
    protected co.implus.adloader.AdListener createBannerAdListener() {
        return new co.implus.adloader.AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                // A banner that loads mid-animation stays hidden; onAnimationEnd makes the
                // container visible later.
                if(lottieAnimationView!=null&&!lottieAnimationView.isAnimating()){
                    if(adContainer!=null){
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return  ImplusAdSize.height_250;
    }

    @Override
    protected co.implus.adloader.AdListener createInterstitialAdListener() {
        return new co.implus.adloader.AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                if(lottieAnimationView!=null&&!lottieAnimationView.isAnimating()){//动画结束才能显示输出广告
                    if(!interstitialShown){
                        showInterstitialAd();
                    }
                }
            }
        };
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the progress text and the animation and shows the completion layout.
                coolingDownTips.setVisibility(View.GONE);
                if(viewComplete!=null){
                    viewComplete.setVisibility(View.VISIBLE);
                }
                if(lottieAnimationView!=null) {
                    lottieAnimationView.setVisibility(View.GONE);
                }
                if(adContainer!=null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                // Runs whether or not an interstitial has loaded yet; one that loads afterwards is
                // shown by createInterstitialAdListener, since the animation is no longer running.
                showInterstitialAd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler_complete;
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
