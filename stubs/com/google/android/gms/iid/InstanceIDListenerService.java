/*
 * Stand-in for GCM's InstanceIDListenerService (play-services-gcm/iid, not served by any registry
 * here). A plain Service: the host calls onTokenRefresh when the device's tokens must be fetched
 * again.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
