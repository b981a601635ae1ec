// Stand-in for the ad service (no network): the listener the loader reports to.
package co.implus.adloader;

/** Callbacks of one ad request; subclasses override what they need and call super. */
public class AdListener {
    public void onAdLoaded(String adUnitId) {
    }

    public void onAdFailed(String adUnitId) {
    }
}
