/*
 * Stand-in for GCM's GcmListenerService (com.google.android.gms:play-services-gcm, not served by
 * any registry here). A plain Service: the host hands each push to onMessageReceived with the
 * sender and the message's data bundle.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each push message; subclasses handle it.
     */
    public void onMessageReceived(String from, Bundle data) {
    }
}
