/*
 * Shows a scanning animation while counting up through the installed apps over about four seconds,
 * then moves on to BoosterListActivity. If a boost ran recently, CommonOptimizedActivity is shown
 * instead and this screen closes at once. The scan runs on an io thread and emits one number per
 * app, with an even pause between numbers. The main thread writes each number into the count text.
 * Both completion and error open the list and finish this screen.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.common.CommonOptimizedActivity;
import alterel.android.optimizer.common.TimeConstants;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BoosterScanningActivity extends ToolbarBaseActivity {

    @BindView(R.id.text_running_apps_count)
    TextView textViewCount;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    List<AppInfo> scannedApps;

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
        return R.layout.activity_booster_scanning;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Within the rescan interval the optimized screen shows instead of a new run.
        if (CommonOptimizedActivity.showIfRecent(this, TimeConstants.KEY_LAST_ZEN_BOOSTER_TIME, CommonOptimizedActivity.TYPE_PHONE_BOOSTER)) {
            finish();
            return;
        }
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();

        final int time = 4000;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                scannedApps = InstalledPackages.getInstalledApps(BoosterScanningActivity.this, false);
                // Sets the number of steps: 80 apps give 80 pauses of 4000 / 80 = 50 ms, about
                // four seconds in all.
                int appCount = scannedApps.size();
                // With no app the loop is skipped; the max keeps it from dividing by zero.
                int stepMillis = time / Math.max(appCount, 1);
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
                // Each value arrives on the main thread, so the text view can be set here.
                textViewCount.setText(o + "");
            }

            @Override
            public void onError(Throwable e) {
                // A failed scan still leads on to the list, which loads the apps itself.
                onComplete();
            }

            @Override
            public void onComplete() {
                // The next screen is started before this one finishes, so going back from the list
                // skips the scan.
                startActivity(new Intent(BoosterScanningActivity.this, BoosterListActivity.class));
                finish();
            }
        });
    }


}
