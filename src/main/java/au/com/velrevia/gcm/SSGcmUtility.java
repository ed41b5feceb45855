package au.com.velrevia.gcm;

import android.content.Context;

public class SSGcmUtility {

    /**
     * True when the device should fetch a registration id: none is stored yet. (Every device can
     * register here; the token source needs no Play services.)
     */
    public static boolean checkCanAndShouldRegister(Context context) {
        return SSGcmCore.getRegistrationId(context).isEmpty();
    }
}
