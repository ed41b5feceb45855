/*
 * Records screen views in Google Analytics and Firebase Analytics together, using the tracker and
 * Firebase instance passed to the constructor. Only the single-argument overload sends anything;
 * the category/action overloads are empty, so events must go through SSActionAnalytics. Nothing is
 * sent in dev mode.
 */
package au.com.velrevia.factory.analytics;

import android.os.Bundle;

import au.com.velrevia.config.SSConfig;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * SSScreenAnalytics
 * <p/>
 * Bridge
 */
public class SSScreenAnalytics implements SSAnalytics {
    private Tracker mGoogleAnalytics;
    private FirebaseAnalytics mFirebaseAnalytics;

    public SSScreenAnalytics(Tracker googleAnalytics, FirebaseAnalytics firebaseAnalytics) {
        mGoogleAnalytics = googleAnalytics;
        mFirebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void insertAnalytics(String screenName) {
        if (!SSConfig.isDevMode()) {
            // [START screen_view_hit]
            mGoogleAnalytics.setScreenName(screenName);
            // setScreenName stays on the tracker, so this and any later hits sent through the same
            // tracker carry the screen name until it is set again.
            mGoogleAnalytics.send(new HitBuilders.ScreenViewBuilder().build());
            // [END screen_view_hit]

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            // Firebase gets a custom event named screen with the name in its bundle, not its
            // built-in screen tracking.
            mFirebaseAnalytics.logEvent("screen", bundle);

        }
    }

    /**
     * Empty because this class only records screen views; the category and action are dropped.
     */
    @Override
    public void insertAnalytics(String category, String action) {

    }

    @Override
    public void insertAnalytics(String category, String action, String label) {

    }
}
