/*
 * Maps integer request codes to request models for the shared abstract factory. Only REQUEST_LOGIN
 * yields an object here, and the dialog and analytics lookups return null for every id.
 */
package au.com.velrevia.factory.request;

import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.analytics.SSAnalytics;
import au.com.velrevia.factory.dialog.SSDialog;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SSRequestFactory extends SSAbstractFactory {

    public static final int REQUEST_LOGIN = 10001;

    @Override
    public SSRequest getRequest(int request) {
        SSRequest requestModel = null;

        // Any code other than REQUEST_LOGIN falls through the switch and leaves requestModel null,
        // so callers must check for null.
        switch (request){
            case REQUEST_LOGIN :
                requestModel = new SSLoginRequest();
                break;
        }
        return requestModel;
    }

    @Override
    public SSDialog getDialog(int request) {
        return null;

    }

    @Override
    public SSAnalytics getAnalytics(int id, Tracker googleTracker, FirebaseAnalytics firebaseInstance) {
        return null;

    }
}
