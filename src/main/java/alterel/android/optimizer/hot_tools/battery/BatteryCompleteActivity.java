/*
 * Plays a timed cleaning sequence. A background loop emits 1 to appCount over about 2.9 seconds.
 * The main thread shows each value beside " / appCount" while the first animation plays. On
 * completion the cleaning views go and the completion animation plays. When that animation ends,
 * it reveals the result text and the banner container and shows the interstitial. Each ad listener
 * shows its ad on load only if the first animation is not running at that moment.
 */
package alterel.android.optimizer.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

public class BatteryCompleteActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.animation_view_complete)
    LottieAnimationView lottieAnimationViewComplete;

    @BindView(R.id.text_booster_cleaning_i)
    TextView textViewI;

    @BindView(R.id.text_booster_cleaning_total)
    TextView textViewTotal;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @BindView(R.id.layout_booster_cleaning)
    View viewCleaning;

    @BindView(R.id.text_booster_result)
    TextView textViewResult;

    private int appCount;

    public static final String KEY_APP_COUNT = "APP_COUNT";

    @Override
    protected AdListener createBannerAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                // A banner that loads while the cleaning animation runs stays hidden; the
                // completion animation's end listener makes the container visible instead.
                if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    protected AdListener createInterstitialAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);
                // Likewise, an interstitial that loads during cleaning waits for the
                // showInterstitialAd call at the end of the completion animation.
                if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
                    showInterstitialAd();
                }
            }
        };
    }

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
        return R.layout.activity_battery_complete;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // A missing extra counts as one app, so the counter reads 1 / 1.
        appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);
        textViewTotal.setText(" / " + appCount);
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();
        lottieAnimationViewComplete.enableMergePathsForKitKatAndAbove(true);
        // The listener is attached before the completion animation is ever started in onComplete,
        // so its end is never missed.
        lottieAnimationViewComplete.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationViewComplete.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                showInterstitialAd();
            }
        });
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Integer division spreads about 2866 ms over the apps. For example, 4 apps sleep
                // 716 ms each for a total of 2864 ms, and more than 2866 apps sleep 0 ms, so all
                // values arrive at once.
                int mills = 2866 / appCount;
                for (int i = 1; i <= appCount; i++) {
                    // Each value is emitted before sleeping, so the first number shows
                    // immediately, and onComplete comes only after the last sleep.
                    e.onNext(i);
                    try {
                        // The sleep blocks an io-scheduler thread, not the UI; observeOn moves
                        // every callback back to the main thread.
                        Thread.sleep(mills);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the inherited disposable field.
                disposable = d;
            }

            @Override
            public void onNext(Object i) {
                // onNext receives Object, so the value is turned into text before setText.
                textViewI.setText(i + "");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // The completion animation is shown and started before the cleaning views are
                // hidden.
                lottieAnimationViewComplete.setVisibility(View.VISIBLE);
                lottieAnimationViewComplete.playAnimation();
                lottieAnimationView.setVisibility(View.GONE);
                viewCleaning.setVisibility(View.GONE);
            }
        });
    }
}
