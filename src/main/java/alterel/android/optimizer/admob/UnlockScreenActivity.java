/*
 * Loads an ad for the unlock screen using the first unit id from AdUnitStore and logs screen and
 * load events. If loading fails, it shows an interstitial and closes the screen.
 */
package alterel.android.optimizer.admob;

import ads.config.store.AdUnitStore;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ZenAdBaseActivity;

import co.implus.adloader.AdListener;
import co.implus.adloader.AdLoader;
import co.implus.implus_base.helper.analytics.EventTracker;

import java.util.List;

public class UnlockScreenActivity extends ZenAdBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock_screen;
    }

    @Override
    protected void initScreen() {
        List<String> unitIds = AdUnitStore.getUnitIds();
        // With a null or empty unit list, an empty id is passed, so the outcome is left to
        // AdLoader and the listener.
        adLoader = AdLoader.loadAd(this, unitIds != null && unitIds.size() > 0 ? unitIds.get(0) : "", new AdListener() {
            @Override
            public void onAdFailed(String adUnitId) {
                super.onAdFailed(adUnitId);

                showInterstitialAd();
                finish();
            }

            @Override
            public void onAdLoaded(String adUnitId) {
                super.onAdLoaded(adUnitId);

                EventTracker.logEvent(EventTracker.AD_LOADED);
            }
        });

        // Logged right after the load is started, without waiting for its result.
        EventTracker.logEvent(EventTracker.SCREEN_SHOW);
    }
}
