/*
 * Sends one screen event and two action events through the analytics factory. It checks the hit
 * each one records on the Google Analytics Tracker and the event each one logs to Firebase
 * Analytics, both in call order. It then makes three more calls with the velrevia.dev system
 * property set and checks that neither tracker records anything further.
 */
package au.com.velrevia.factory.analytics;

import android.os.Bundle;
import android.util.Pair;

import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SSAnalyticsFactoryTest {

    @Test
    public void screenAndActionEventsReachBothTrackersExceptInDevMode() {
        VelreViaApplication app = (VelreViaApplication) RuntimeEnvironment.getApplication();
        Tracker tracker = app.getDefaultTracker();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);

        factory.getAnalytics(SSAnalyticsFactory.SCREEN_FORGOT_PASSWORD, tracker, firebase);
        factory.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_FORGOT_PASSWORD_PRESSED, tracker, firebase);
        factory.getAnalytics(SSAnalyticsFactory.ACTION_MORE_LOGOUT_SUCCESS, tracker, firebase);

        List<Map<String, String>> hits = tracker.getSentHits();
        List<Pair<String, Bundle>> events = firebase.getLoggedEvents();
        assertEquals(3, hits.size());
        // In the Measurement Protocol keys, &t is the hit type and &cd the screen name; &ec, &ea
        // and &el, checked below, are the event category, action and label.
        assertEquals("screenview", hits.get(0).get("&t"));
        assertEquals("Forgot Password", hits.get(0).get("&cd"));
        assertEquals("screen", events.get(0).first);
        assertEquals("Forgot Password", events.get(0).second.getString("screen_name"));

        assertEquals("event", hits.get(1).get("&t"));
        assertEquals("Sign in", hits.get(1).get("&ec"));
        assertEquals("Forgot button pressed", hits.get(1).get("&ea"));
        // The forgot-password action has no label, so neither tracker receives one.
        assertNull(hits.get(1).get("&el"));
        assertEquals("user_action", events.get(1).first);
        assertEquals("Sign in", events.get(1).second.getString("event_category"));
        assertEquals("Forgot button pressed", events.get(1).second.getString("event_action"));
        assertNull(events.get(1).second.getString("event_label"));

        // The logout action carries the label "Log out", and both trackers receive it.
        assertEquals("More", hits.get(2).get("&ec"));
        assertEquals("Logout button pressed", hits.get(2).get("&ea"));
        assertEquals("Log out", hits.get(2).get("&el"));
        assertEquals("Log out", events.get(2).second.getString("event_label"));

        // The property is set in a try block so that the finally clause clears it even if a call
        // throws, keeping dev mode out of other tests.
        System.setProperty("velrevia.dev", "true");
        try {
            factory.getAnalytics(SSAnalyticsFactory.SCREEN_MORE, tracker, firebase);
            factory.getAnalytics(SSAnalyticsFactory.ACTION_SIGN_IN_SUCCESS, tracker, firebase);
            factory.getAnalytics(SSAnalyticsFactory.ACTION_MORE_LOGOUT_CANCEL, tracker, firebase);
        } finally {
            System.clearProperty("velrevia.dev");
        }
        // Both counts stay at 3, so none of the three dev-mode calls reached either tracker.
        assertEquals(3, tracker.getSentHits().size());
        assertEquals(3, firebase.getLoggedEvents().size());
    }
}
