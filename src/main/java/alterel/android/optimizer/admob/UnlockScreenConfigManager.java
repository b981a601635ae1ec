/*
 * Talks to the ad config server through AdApiService and keeps the unlock-screen settings in the
 * default MMKV store. Each call builds a new Retrofit client with Gson and RxJava2 adapters
 * against getBaseUrl, runs the request on the io scheduler and handles the reply on the Android
 * main thread. uploadClientInfo only logs the outcome. fetchAdConfig writes KEY_ENABLE,
 * KEY_INTERVAL and KEY_ACTIVE_TIME, plus a one-time INSTALL_TIME, for the entry whose ad_id
 * matches UNLOCK_AD_ID.
 */
package alterel.android.optimizer.admob;

import android.text.format.DateUtils;
import android.util.Log;

import alterel.android.optimizer.ZenApplication;

import co.implus.implus_base.helper.analytics.EventTracker;

import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UnlockScreenConfigManager {

    /**
     * Matched against each config entry's ad_id; entries with other ids are logged and otherwise
     * ignored.
     */
    private static final String UNLOCK_AD_ID = "unlockscreen";
    private static final String BASE_URL_PRIMARY = "http://203.0.113.10/api/app/";


    private static final String BASE_URL = "https://api.backend.example/api/app/";

    public static final String KEY_ENABLE = "uls_enable";
    public static final String KEY_INTERVAL = "uls_interval";
    public static final String KEY_ACTIVE_TIME = "uls_active_time";
    public static final String KEY_LAST_SHOW_TIME = "uls_last_show_time";

    /** The system property naming another config server; BASE_URL when unset. */
    public static final String PROPERTY_BASE_URL = "optimizer.config.url";

    /**
     * Read again on every request, so changing the property affects later calls. The value must be
     * a full base URL ending in a slash, because Retrofit's baseUrl rejects one without it.
     */
    static String getBaseUrl() {
        return System.getProperty(PROPERTY_BASE_URL, BASE_URL);
    }

    /**
     * Returns at once without keeping the subscription; success and failure both end only in an
     * analytics event, and nothing here retries a failed upload.
     */
    public static void uploadClientInfo(AdClientBean bean) {
        new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AdApiService.class)
                .postClient(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Concatenating with an empty string turns a null result into the text null
                    // rather than throwing.
                    EventTracker.logEvent("set_config", "" + response.getResult());
                }, e -> {
                    EventTracker.logEvent("set_config", "error");
                });
    }

    public static void fetchAdConfig() {
        new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AdApiService.class)
                .fetchConfig("YOUR_APP_ID", MMKV.defaultMMKV().getString("utm_content", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null reply, result or ad list, or an empty list, is logged as an empty
                    // response and leaves every stored setting untouched.
                    if (response != null
                            && response.getResult() != null
                            && response.getResult().getAds() != null
                            && response.getResult().getAds().size() > 0) {
                        for (AdConfigResponse.ResultBean.AdsBean adsBean : response.getResult().getAds()) {
                            Log.d("2222", "getConfig: " + adsBean.toString());
                            EventTracker.logEvent("get_config", adsBean.toString());
                            switch (adsBean.getAd_id()) {
                                case UNLOCK_AD_ID:
                                    Log.d("2222", "getConfig: " + (adsBean.isActive() ? "1" : "0"));
                                    EventTracker.logEvent(UNLOCK_AD_ID + "_enable", adsBean.isActive() ? "1" : "0");
                                    // The enable flag is stored for every matching entry, active
                                    // or not, so an inactive reply switches the feature off while
                                    // keeping the old interval and active time.
                                    MMKV.defaultMMKV().encode(KEY_ENABLE, adsBean.isActive());
                                    if (adsBean.isActive()) {
                                        EventTracker.logEvent(UNLOCK_AD_ID + "_interval", "" + adsBean.getInterval());
                                        MMKV.defaultMMKV().encode(KEY_INTERVAL, adsBean.getInterval());
                                        long installTime = MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0);
                                        // INSTALL_TIME is written once, on the first active
                                        // config, and kept after that; the active time counts
                                        // from the time just stored.
                                        if (installTime == 0)
                                            MMKV.defaultMMKV().encode("INSTALL_TIME", installTime = System.currentTimeMillis());
                                        // Activation period is given in hours after the stored install time
                                        long activeTime = installTime + (adsBean.getActivation_period() * DateUtils.HOUR_IN_MILLIS);
                                        EventTracker.logEvent(UNLOCK_AD_ID + "_active_time", DateUtils.formatDateTime(ZenApplication.getContext(), activeTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
                                        // For example, with INSTALL_TIME at 1,000,000 ms and
                                        // activation_period 2, the stored active time is 1,000,000
                                        // + 2 × 3,600,000 = 8,200,000 ms.
                                        MMKV.defaultMMKV().encode(KEY_ACTIVE_TIME, activeTime);
                                    }
                                    break;
                            }
                        }
                    } else
                        EventTracker.logEvent("get_config", "Responsed, but empty");

                }, e -> {
                    // Network, HTTP and parsing errors land here, as does any exception thrown
                    // inside the success handler, which RxJava routes to onError; all of them are
                    // only logged.
                    Log.d("2222", "getConfig: " + e.toString());
                    EventTracker.logEvent("get_config", e.toString());
                });
    }
}
