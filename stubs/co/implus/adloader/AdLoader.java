// Stand-in for the ad service: it reaches no network. A banner request puts a plain placeholder
// labelled "Ad" into the container; an interstitial shows nothing. Both report onAdLoaded on the
// main thread.
package co.implus.adloader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdLoader {
    private static final String TAG = "AdLoader";

    private final String adUnitId;
    private AdListener listener;

    private AdLoader(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Interstitial request: nothing is fetched; the listener hears onAdLoaded. */
    public static AdLoader loadAd(Activity activity, String adUnitId, AdListener listener) {
        Log.i(TAG, "interstitial requested: " + adUnitId);
        AdLoader loader = new AdLoader(adUnitId, listener);
        loader.reportLoaded();
        return loader;
    }

    /** Banner request: a placeholder of the size's height fills the container. */
    public static AdLoader loadAd(Activity activity, String adUnitId, ImplusAdSize size,
                                  ViewGroup container, AdListener listener) {
        Log.i(TAG, "banner requested: " + adUnitId + " " + size);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.GRAY);
        placeholder.setGravity(Gravity.CENTER);
        int height = Math.round(size.getHeight() * activity.getResources().getDisplayMetrics().density);
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        AdLoader loader = new AdLoader(adUnitId, listener);
        loader.reportLoaded();
        return loader;
    }

    private void reportLoaded() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(adUnitId);
            }
        });
    }

    /** Shows nothing: there is no ad service behind this stand-in. */
    public void showInterstitial() {
        Log.i(TAG, "interstitial shown (stand-in, nothing to show): " + adUnitId);
    }

    /** Drops the listener, so a pending report is not delivered. */
    public void destroy() {
        listener = null;
    }
}
