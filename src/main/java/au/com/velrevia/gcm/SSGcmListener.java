/*
 * Callback contract taking a new registration id, and each incoming message's sender and bundle.
 */
package au.com.velrevia.gcm;

import android.os.Bundle;

public interface SSGcmListener {

    void sendRegistrationIdToBackend(String registrationId);

    void onMessage(String from, Bundle data);

}
