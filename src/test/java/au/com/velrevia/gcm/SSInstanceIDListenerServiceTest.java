/*
 * Checks a token refresh from start to finish. An old registration id is stored first. The refresh
 * must clear the stored id to the empty string and start a registration service. That service is
 * then run by hand, and it must store a new non-empty id that differs from the old one and hand
 * that id to each listener exactly once.
 */
package au.com.velrevia.gcm;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSInstanceIDListenerServiceTest {

    @Test
    public void tokenRefreshReplacesTheStoredIdAndHandsTheNewOneToListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a known old id, so the refreshed id can be told apart from it.
        SSGcmCore.getInstance().storeRegistrationId(app, "old-token");
        final List<String> sent = new ArrayList<>();
        SSGcmListener listener = new SSGcmListener() {
            @Override
            public void sendRegistrationIdToBackend(String registrationId) {
                sent.add(registrationId);
            }

            @Override
            public void onMessage(String from, Bundle data) {
            }
        };
        SSGcmCore.addGcmListener(listener);
        try {
            // The listener is registered before the refresh, so it can receive the new id.
            Robolectric.setupService(SSInstanceIDListenerService.class).onTokenRefresh();
            assertEquals("", SSGcmCore.getRegistrationId(app));

            // Robolectric records started services instead of running them. The registration
            // intent is therefore taken from that record and run on the next line with
            // handleIntent.
            Intent registration = shadowOf(app).getNextStartedService();
            Robolectric.buildIntentService(SSGcmRegistrationService.class, registration).create().handleIntent();

            String token = SSGcmCore.getRegistrationId(app);
            assertNotEquals("", token);
            assertNotEquals("old-token", token);
            // Exactly one id was sent to the listener, and it is the newly stored one.
            assertEquals(1, sent.size());
            assertEquals(token, sent.get(0));
        } finally {
            SSGcmCore.removeGcmListener(listener);
        }
    }
}
