/*
 * Maps integer dialog codes to new dialog instances; the request and analytics lookups required by
 * SSAbstractFactory always return null here. Each call creates a fresh, unshown dialog, which the
 * caller fills and shows with putData.
 */
package au.com.velrevia.factory.dialog;

import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.analytics.SSAnalytics;
import au.com.velrevia.factory.request.SSRequest;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SSDialogFactory extends SSAbstractFactory {

    /**
     * Codes accepted by getDialog; any other value makes it return null.
     */
    public static final int DIALOG_DISCARD = 10001;
    public static final int DIALOG_CUSTOMER_VERIFICATION = 10002;
    public static final int DIALOG_CONFIRMATION = 10003;
    public static final int DIALOG_BATTERY = 10004;
    public static final int DIALOG_CALL_SMS = 10005;

    @Override
    public SSRequest getRequest(int type) {
        return null;
    }

    @Override
    public SSDialog getDialog(int type) {
        SSDialog ssDialog = null;
        switch (type) {
            case DIALOG_DISCARD:
                ssDialog = new SSDiscardDialog();
                break;
            case DIALOG_CUSTOMER_VERIFICATION:
            // Customer verification reuses the confirmation dialog, so both codes give identical
            // dialogs.
            case DIALOG_CONFIRMATION:
                ssDialog = new SSConfirmationDialog();
                break;
            case DIALOG_BATTERY:
                ssDialog = new SSBatteryOptimizationDialog();
                break;
            case DIALOG_CALL_SMS:
                ssDialog = new SSDefaultCallSmsDialog();
                break;
        }

        // The return type is SSDialog, so callers need the concrete class to reach the listener
        // setters or dismiss.
        return ssDialog;
    }

    @Override
    public SSAnalytics getAnalytics(int type, Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
        return null;
    }

}
