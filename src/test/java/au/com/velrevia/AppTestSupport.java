package au.com.velrevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.stub.server.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in server that the app is pointed at, waiting for the
 * app's background requests, and signing in through the login screen.
 */
public final class AppTestSupport {

    public static final String EMAIL = "anna@example.com";
    public static final String PASSWORD = "anna-pass-1";

    private AppTestSupport() {
    }

    /** Starts a fresh stand-in server, with its seed data, and points the app at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        System.setProperty(SSConfig.SERVER_PROPERTY, server.start(0));
        return server;
    }

    public static void stopServer(StubServer server) throws Exception {
        System.clearProperty(SSConfig.SERVER_PROPERTY);
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Taps a view a second after the last tap, as a person would: SSSingleClickListener drops
     * taps within a second of the last one, and Robolectric's clock starts near zero.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The activity that this one started last, created and shown as the host would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through the login screen and returns the main screen that it opens. */
    public static SSMainActivity signIn(String email, String password) throws Exception {
        final SSLoginActivity login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.txt_login_password)).setText(password);
        click(login.findViewById(R.id.tv_login_sign));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        SSMainActivity main = next(login, SSMainActivity.class);
        // the sign-in screen's permission request is left over: later checks start from none
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }
}
