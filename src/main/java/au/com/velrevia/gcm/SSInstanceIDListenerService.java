/*
 * On a token refresh, discards the stored registration id and, if SSGcmUtility allows it, starts
 * the registration service.
 */
package au.com.velrevia.gcm;

import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class SSInstanceIDListenerService extends InstanceIDListenerService{
	@Override
    public void onTokenRefresh() {
        Log.d("IDListenerService", "Received token refresh broadcast");
    	// Removal comes first, so the old id is gone even when registration is skipped.
    	SSGcmCore.removeRegistrationId(getApplicationContext());
        
        if (SSGcmUtility.checkCanAndShouldRegister(getApplicationContext())){
            startService(SSGcmRegistrationService.createGcmRegistrationIntent(this));
        }
    }
}
