package co.implus.implus_base;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.implus.adloader.AdListener;
import co.implus.adloader.AdLoader;
import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.db.DaoDatabase;
import co.implus.implus_base.db.DbEntity;

import ads.config.store.AdUnitStore;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Base of every screen. onCreate sets the layout, binds the views, then runs the hooks in order:
 * setupAdContainer (the banner goes into adContainer when getAdSize gives a size), initViews and
 * initScreen; the interstitial is requested after them unless a hook did. T is the DAO of the
 * screen's database.
 */
public abstract class ImplusBaseActivity<T extends DbEntity> extends AppCompatActivity {

    /** The ad container of the layout (id layout_ad_container), if any; subclasses may set another. */
    protected RelativeLayout adContainer;

    /** The interstitial, shown by showInterstitialAd(). */
    protected AdLoader adLoader;

    private AdLoader bannerLoader;

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected Disposable disposable;

    protected DaoDatabase<T> database;

    /** True until the screen's first tracked click clears it. */
    protected boolean isFirstClick = true;

    private Unbinder unbinder;

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setupAdContainer();
        initViews();
        initScreen();
        // A screen may have requested its own interstitial in the hooks.
        if (isAdEnabled() && adLoader == null) {
            adLoader = AdLoader.loadAd(this, getAdUnitId(), createInterstitialAdListener());
        }
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initScreen() {
    }

    /** Null: no banner. */
    protected ImplusAdSize getAdSize() {
        return null;
    }

    protected boolean isAdEnabled() {
        return true;
    }

    /** Loads the banner into adContainer when the screen asks for one. */
    protected void setupAdContainer() {
        if (isAdEnabled() && getAdSize() != null && adContainer != null) {
            bannerLoader = AdLoader.loadAd(this, getAdUnitId(), getAdSize(), adContainer, createBannerAdListener());
        }
    }

    /** A new, unattached container, for screens that place the ad themselves (e.g. as a list header). */
    protected View createAdView() {
        return new RelativeLayout(this);
    }

    protected AdListener createBannerAdListener() {
        return new AdListener();
    }

    protected AdListener createInterstitialAdListener() {
        return new AdListener();
    }

    protected void showInterstitialAd() {
        if (adLoader != null) {
            adLoader.showInterstitial();
        }
    }

    private String getAdUnitId() {
        List<String> ids = AdUnitStore.getUnitIds();
        return ids.isEmpty() ? "" : ids.get(0);
    }

    public void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    protected void runNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /** A short sideways shake that draws the eye to a view. */
    protected void shake(View view) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 20, -20, 15, -15, 8, -8, 0).setDuration(600).start();
    }

    /** Milliseconds since the screen was created. */
    protected long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /** Called when the user leaves by the up button, with the time spent on the screen. */
    public void onBack(long duration) {
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        compositeDisposable.dispose();
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        unbinder.unbind();
        // Screens that subscribe to events in their setup are dropped from the bus here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
