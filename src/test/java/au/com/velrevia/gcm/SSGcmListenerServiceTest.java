/*
 * Delivers two pushes through the listener service. A registered SSGcmListener must receive both.
 * Only the push whose screen is not NOTHING may post a notification, and tapping it must open
 * SSMainActivity with the raw data payload as the "data" extra.
 */
package au.com.velrevia.gcm;

import android.content.Intent;
import android.os.Bundle;

import au.com.velrevia.activity.SSMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSGcmListenerServiceTest {

    @Test
    public void listenersGetEveryPushAndANotificationShowsUnlessTheScreenIsNothing() {
        // Records the "message" string of each push handed to the listener, so the test can count
        // deliveries.
        final List<String> got = new ArrayList<>();
        SSGcmListener listener = new SSGcmListener() {
            @Override
            public void sendRegistrationIdToBackend(String registrationId) {
            }

            @Override
            public void onMessage(String from, Bundle data) {
                got.add(data.getString("message"));
            }
        };
        // addGcmListener is static, so the registration outlives this test. The finally block
        // removes it even when an assertion fails, so later tests do not get its callbacks.
        SSGcmCore.addGcmListener(listener);
        try {
            // With screen NOTHING, no notification is posted under id 0, the id that Pushes.shown
            // reads.
            Pushes.deliver("Quiet", Pushes.payload("jobs", "401", "NOTHING", ""));
            assertNull(Pushes.shown());

            String data = Pushes.message("9001", "Can I come on Monday?", "501", "401", "601", "301");
            Pushes.deliver("Brooks Plumbing: Can I come on Monday?", data);
            assertEquals("Brooks Plumbing: Can I come on Monday?",
                    shadowOf(Pushes.shown()).getContentText().toString());
            Intent tap = Pushes.tap();
            assertEquals(SSMainActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(data, tap.getStringExtra("data"));
            // Two deliveries: the quiet push reached the listener as well, even though it posted
            // no notification.
            assertEquals(2, got.size());
        } finally {
            SSGcmCore.removeGcmListener(listener);
        }
    }
}
