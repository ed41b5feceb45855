/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, which no
 * registry here serves at a version that resolves). It only makes Trackers for the application;
 * nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new GoogleAnalytics(application);
        }
        return sInstance;
    }

    /**
     * A tracker whose hits carry the given property id.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
