package au.com.velrevia.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.config.SSConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as Google's push service hands them to the app: a data bundle with the notification
 * text under "message" and the JSON:API payload under "data", passed to SSGcmListenerService.
 */
public final class Pushes {

    private Pushes() {
    }

    /** A push of one resource with its relationships (name, type, id triples) and attributes. */
    public static String payload(String type, String id, String screen, String attributes, String... relationships) {
        StringBuilder links = new StringBuilder();
        for (int i = 0; i < relationships.length; i += 3) {
            links.append(links.length() == 0 ? "" : ",").append('"').append(relationships[i]).append("\":{\"data\":{\"id\":\"")
                    .append(relationships[i + 2]).append("\",\"type\":\"").append(relationships[i + 1]).append("\"}}");
        }
        return "{\"data\":{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"attributes\":{" + attributes
                + "},\"relationships\":{" + links + "}},\"screen\":{\"name\":\"" + screen + "\"}}";
    }

    /** A business's new message in a conversation, as its push carries it. */
    public static String message(String id, String body, String quote, String job, String conversation, String business) {
        return payload("messages", id, "CHAT", "\"body\":\"" + body + "\",\"created-at\":\"2024-06-01T10:00:00+1000\","
                        + "\"sender\":\"ProviderAccount\",\"file\":[]",
                "eoi", "eois", quote, "job", "jobs", job, "jobs_conversation", "jobs-conversations", conversation,
                "sender", "businesses", business);
    }

    /** Hands the push to the app's listener service, as the host does. */
    public static void deliver(String message, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("data", data);
        Robolectric.setupService(SSGcmListenerService.class).onMessageReceived("velrevia", bundle);
    }

    /** The notification on show, or null. */
    public static Notification shown() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The intent that tapping the notification on show sends. */
    public static Intent tap() {
        Notification notification = shown();
        assertNotNull(notification);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Signs Anna in through the login screen, which then closes; the main screen is not yet shown. */
    public static SSLoginActivity signInOnly() throws Exception {
        return AppTestSupport.signInOnly(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
    }

    /** The app opened by tapping the push on show, after its process was restarted. */
    public static SSMainActivity openFromTap() {
        SSConstant.TOKEN = "";
        SSConstant.EMAIL = "";
        return Robolectric.buildActivity(SSMainActivity.class, Pushes.tap()).setup().get();
    }
}
