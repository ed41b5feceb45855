package au.com.velrevia.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds this device's GCM registration id and the listeners that receive push messages.
 * <p/>
 * The id is kept in its own preferences file, so clearing the user's default preferences (sign in
 * as another user) keeps the device registered.
 */
public class SSGcmCore {
    private static final String PREFERENCES = "SSGcmCore";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static SSGcmCore sInstance;

    /**
     * Stands in for a missing primary listener, so callers never get null.
     */
    private static final SSGcmListener NO_LISTENER = new SSGcmListener() {
        @Override
        public void sendRegistrationIdToBackend(String registrationId) {
        }

        @Override
        public void onMessage(String from, Bundle data) {
        }
    };

    private SSGcmListener mGcmListener;
    // Walked on the GCM thread while screens add and remove themselves on the main thread.
    private final List<SSGcmListener> mGcmListeners = new CopyOnWriteArrayList<>();

    public static synchronized SSGcmCore getInstance() {
        if (sInstance == null) {
            sInstance = new SSGcmCore();
        }
        return sInstance;
    }

    /**
     * Sets the primary listener, which gets each message before the others.
     */
    public static void setGcmListener(SSGcmListener listener) {
        getInstance().mGcmListener = listener;
    }

    public SSGcmListener getGcmListener(Context context) {
        SSGcmListener listener = mGcmListener;
        return listener != null ? listener : NO_LISTENER;
    }

    public static void addGcmListener(SSGcmListener listener) {
        getInstance().mGcmListeners.add(listener);
    }

    public static void removeGcmListener(SSGcmListener listener) {
        getInstance().mGcmListeners.remove(listener);
    }

    public List<SSGcmListener> getGcmListeners(Context context) {
        return mGcmListeners;
    }

    /**
     * The stored registration id, or "" when the device has none.
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void removeRegistrationId(Context context) {
        preferences(context).edit().remove(KEY_REGISTRATION_ID).commit();
    }

    /**
     * Stores a new registration id, then hands it to the primary listener and the others.
     */
    public void storeRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();

        getGcmListener(context).sendRegistrationIdToBackend(registrationId);
        for (SSGcmListener listener : getGcmListeners(context)) {
            listener.sendRegistrationIdToBackend(registrationId);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
