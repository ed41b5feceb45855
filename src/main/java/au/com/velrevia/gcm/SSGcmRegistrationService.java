package au.com.velrevia.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.velrevia.R;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Fetches this device's GCM token off the main thread and stores it through SSGcmCore.
 */
public class SSGcmRegistrationService extends IntentService {
    private static final String TAG = "SSGcmRegistration";
    private static final String SCOPE = "GCM";

    public SSGcmRegistrationService() {
        super(TAG);
    }

    public static Intent createGcmRegistrationIntent(Context context) {
        return new Intent(context, SSGcmRegistrationService.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), SCOPE);
            Log.d(TAG, "GCM registration token: " + token);
            SSGcmCore.getInstance().storeRegistrationId(getApplicationContext(), token);
        } catch (IOException e) {
            // Nothing is stored, so the next check registers again.
            Log.d(TAG, "Failed to fetch the GCM token", e);
        }
    }
}
