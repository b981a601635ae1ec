/*
 * Plays a completion animation while counting from 1 up to the number of selected apps, then swaps
 * the cleaning layout for a result text. initScreen starts both at once. The Lottie animation runs
 * on the main thread. An RxJava stream emits one number per step from an io thread and delivers
 * each to the main thread, spread over about 2866 ms. The ad listeners and the animation's end
 * handler share the animation state: an ad that loads while the animation plays stays hidden, and
 * the end handler shows the ad container and the interstitial instead.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

import co.implus.adloader.AdListener;
import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BoosterCompleteActivity extends ToolbarBaseActivity {
    /**
     * Intent extra holding how many apps were selected; BoosterListActivity only starts this
     * screen with a count of at least one.
     */
    public static final String KEY_APP_COUNT = "APP_COUNT";

    @BindView(R.id.text_booster_cleaning_i)
    TextView textViewI;

    @BindView(R.id.text_booster_cleaning_total)
    TextView textViewTotal;

    @BindView(R.id.layout_booster_cleaning)
    View viewCleaning;

    @BindView(R.id.text_booster_result)
    TextView textViewResult;

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    private int appCount;

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected AdListener createInterstitialAdListener() {
        return new AdListener(){
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                // Holds the interstitial back while the animation plays; onAnimationEnd shows it
                // once the animation is over.
                if (!lottieAnimationView.isAnimating()){
                    showInterstitialAd();
                }
            }
        };
    }

    @Override
    protected AdListener createBannerAdListener() {
        return new AdListener(){
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                // Same rule for the banner, with the same null check on adContainer as in
                // onAnimationEnd.
                if (!lottieAnimationView.isAnimating() && adContainer != null){
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Falls back to 1 when the extra is missing, which keeps the step division below from
        // using zero in that case.
        appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);
        textViewTotal.setText(" / " + appCount);

        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.setVisibility(View.GONE);

                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                // Called here as well as from the ad listener, because an ad that loaded during
                // the animation was held back.
                showInterstitialAd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        lottieAnimationView.playAnimation();

        // Total counting time in milliseconds, split evenly across the apps.
        final int time = 2866;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Integer division: for 5 apps each step sleeps 2866 / 5 = 573 ms, so the count
                // ends after 5 × 573 = 2865 ms.
                int stepMillis = time / appCount;
                for (int i = 1; i <= appCount; i++) {
                    emitter.onNext(i);
                    try {
                        Thread.sleep(stepMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        textViewI.setText(o + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last number. The animation may already be hidden by
                        // onAnimationEnd, and setting GONE again changes nothing.
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_complete;
    }
}
