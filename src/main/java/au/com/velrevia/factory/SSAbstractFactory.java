/*
 * Defines the common shape of the app's factories, so a caller picks one through SSFactoryProducer
 * and then asks it for a dialog, request or analytics object by type code. getAnalytics takes both
 * trackers so the analytics objects it builds can send to both services.
 */
package au.com.velrevia.factory;

import au.com.velrevia.factory.analytics.SSAnalytics;
import au.com.velrevia.factory.dialog.SSDialog;
import au.com.velrevia.factory.request.SSRequest;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Create abstract factory that return SSDialog, SSRequest, SSAnalytics
 *
 */
public abstract class SSAbstractFactory {
    public abstract SSDialog getDialog(int dialogType);

    public abstract SSRequest getRequest(int requestType);

    public abstract SSAnalytics getAnalytics(int analyticsType, Tracker mGoogleAnalytics, FirebaseAnalytics mFirebaseAnalytics);
}
