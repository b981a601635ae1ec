// Stand-in for Google Analytics v4 (play-services-analytics, served without its implementation):
// a remote service, so hits are only logged. Written from this app's calls.
package com.google.android.gms.analytics;

import android.content.Context;

/** Hands out trackers; nothing is sent anywhere. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
