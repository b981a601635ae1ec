package alterel.android.optimizer.safe.virus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.safe.StaySafeActivity;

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

import java.util.ArrayList;
import java.util.List;

import virus.engine.SignatureEngine;

/**
 * Virus scan. It counts through the installed apps over about two seconds, asking the signature
 * engine about each, then shows how many were scanned and which were flagged; its button leads to
 * the stay-safe screen.
 */
public class VirusScanActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindView(R.id.text_virus_scan_count)
    TextView textViewCount;

    @BindView(R.id.text_virus_scan_status)
    TextView textViewStatus;

    @BindView(R.id.button_virus_scan_next)
    Button buttonNext;

    private int scannedCount;
    private int totalAppCount;
    // Filled on the scanning thread; read in onComplete, which comes after every emission.
    private final List<String> flaggedApps = new ArrayList<>();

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
        return R.layout.activity_virus_scan;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        animationView.playAnimation();

        Observable.create(new ObservableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppInfo> emitter) {
                List<AppInfo> apps = InstalledPackages.getInstalledApps(VirusScanActivity.this, false);
                // Set before the first emission, so every onNext sees the final total.
                totalAppCount = apps.size();
                // The run is spread over about two seconds; an empty list completes at once.
                int delay = apps.isEmpty() ? 0 : 2000 / apps.size();
                for (AppInfo appInfo : apps) {
                    if (SignatureEngine.isInfected(appInfo.getPackageName())) {
                        flaggedApps.add(appInfo.getAppName());
                    }
                    emitter.onNext(appInfo);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // The screen was closed: the scan stops.
                        return;
                    }
                }
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<AppInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(AppInfo info) {
                textViewCount.setText(getString(R.string.virus_scan_progress, ++scannedCount, totalAppCount));
                textViewStatus.setText(getString(R.string.virus_scan_scanning, info.getAppName()));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                textViewCount.setText(getString(R.string.virus_scan_scanned, scannedCount));
                textViewStatus.setText(flaggedApps.isEmpty() ? getString(R.string.virus_scan_clean)
                        : getString(R.string.virus_scan_flagged, TextUtils.join(", ", flaggedApps)));
                buttonNext.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.button_virus_scan_next)
    public void clickNext() {
        // A scan started from stay safe returns to that screen instead of stacking another one.
        startActivity(new Intent(this, StaySafeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
