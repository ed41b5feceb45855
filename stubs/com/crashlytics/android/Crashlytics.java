/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by any registry
 * here). A logged exception goes to the device log under the tag "Crashlytics" instead of a crash
 * report server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
