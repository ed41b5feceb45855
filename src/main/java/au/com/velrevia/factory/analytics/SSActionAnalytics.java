/*
 * Sends user action events to Google Analytics and Firebase Analytics together, so both services
 * receive the same category, action and optional label. The trackers are handed in by the
 * constructor and are dereferenced without checks, so both must be non-null whenever dev mode is
 * off. Nothing is sent while SSConfig reports dev mode. The screen-name overload does nothing
 * here; screen views go through SSScreenAnalytics.
 */
package au.com.velrevia.factory.analytics;

import android.os.Bundle;

import au.com.velrevia.config.SSConfig;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * SSActionAnalytics
 * <p/>
 * Bridge
 */
public class SSActionAnalytics implements SSAnalytics {
    private Tracker mGoogleAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;

    public SSActionAnalytics(Tracker mGoogleAnalytics, FirebaseAnalytics mFirebaseAnalytics) {
        this.mGoogleAnalytics = mGoogleAnalytics;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    /**
     * Empty because this class only records actions; a screen name passed here is dropped.
     */
    @Override
    public void insertAnalytics(String screenName) {

    }

    @Override
    public void insertAnalytics(String category, String action) {
        // Skipping both sends in dev mode keeps test use out of the reports.
        if (!SSConfig.isDevMode()) {
            mGoogleAnalytics.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());

            Bundle bundle = new Bundle();
            bundle.putString("event_category", category);
            bundle.putString("event_action", action);
            // Every action is logged under the one Firebase event name user_action, with the
            // category and action as bundle values rather than in the event name.
            mFirebaseAnalytics.logEvent("user_action", bundle);

        }
    }

    @Override
    public void insertAnalytics(String category, String action, String label) {
        if (!SSConfig.isDevMode()) {
            mGoogleAnalytics.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());

            Bundle bundle = new Bundle();
            bundle.putString("event_category", category);
            bundle.putString("event_action", action);
            // The label is the only addition over the two-argument overload; it goes under its own
            // bundle key in the same user_action event.
            bundle.putString("event_label", label);
            mFirebaseAnalytics.logEvent("user_action", bundle);
        }
    }
}
