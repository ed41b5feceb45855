/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics; the oldest served
 * version, 17.0.0, is built on AndroidX while this app uses the support library). It keeps each
 * logged event, readable through getLoggedEvents(); nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    private final Context mContext;
    private final List<Pair<String, Bundle>> mLoggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics(Context context) {
        mContext = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new FirebaseAnalytics(application);
        }
        return sInstance;
    }

    /**
     * Records the event with a copy of its parameters.
     */
    public void logEvent(String name, Bundle params) {
        mLoggedEvents.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /**
     * The events logged so far, oldest first: name and parameters.
     */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return Collections.unmodifiableList(mLoggedEvents);
    }
}
