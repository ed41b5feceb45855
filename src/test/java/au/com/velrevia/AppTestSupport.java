package au.com.velrevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.api.socket.SSSocketCore;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.stub.server.StubServer;
import au.com.velrevia.stub.server.StubStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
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

    /**
     * The stand-in server of one test, as a rule: it starts a fresh server with its seed data before
     * the test (or, made by {@link #startedByTest()}, when the test calls a start method) and points
     * the app at it; after the test it lets the app's running requests answer, shuts the server down
     * and clears the app's session, socket flag and static push and socket listeners, as if its
     * process had ended.
     */
    public static final class Server extends ExternalResource {

        private final boolean startBeforeTest;
        private StubServer server;
        private ThreadPoolExecutor requests;

        public Server() {
            this(true);
        }

        private Server(boolean startBeforeTest) {
            this.startBeforeTest = startBeforeTest;
        }

        /** A rule that leaves starting the server to the test, for tests that change the seed data first. */
        public static Server startedByTest() {
            return new Server(false);
        }

        @Override
        protected void before() throws Throwable {
            // The app's requests run on RxJava's io scheduler: here a pool of the rule's own, so that
            // after() can tell when the last of them has answered.
            requests = (ThreadPoolExecutor) Executors.newCachedThreadPool();
            final Scheduler io = Schedulers.from(requests);
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
            if (startBeforeTest) {
                start();
            }
        }

        /** Starts the server with its seed data and points the app at it. */
        public void start() throws IOException {
            start(new StubServer());
        }

        /** Starts the server with the given data and points the app at it. */
        public void start(StubStore store) throws IOException {
            start(new StubServer(store));
        }

        private void start(StubServer started) throws IOException {
            System.setProperty(SSConfig.SERVER_PROPERTY, started.start(0));
            server = started;
        }

        /** The started server. */
        public StubServer get() {
            return server;
        }

        /**
         * Runs the main looper until no request of the app is running, for at most ten seconds: an
         * answer that came after the test, a later page say, would otherwise land in the next test.
         */
        private void finishRequests() {
            long end = System.currentTimeMillis() + 10000;
            try {
                // A request that has ended has posted its answer, which the looper then runs and
                // which may start the next request, the next page say.
                do {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                } while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()
                        || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        protected void after() {
            try {
                finishRequests();
            } finally {
                RxJavaPlugins.setIoSchedulerHandler(null);
                requests.shutdown();
                System.clearProperty(SSConfig.SERVER_PROPERTY);
                try {
                    if (server != null) {
                        server.shutdown();
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } finally {
                    SSConstant.TOKEN = "";
                    SSConstant.EMAIL = "";
                    SSConstant.sIsSocketOn = false;
                    SSGcmCore.setGcmListener(null);
                    SSSocketCore.setSocketListener(null);
                    SSSocketCore.setSubSocketListener(null);
                }
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds. The looper's clock
     * moves on with the real time waited, since messages posted for later, such as Picasso's
     * batch of loaded images on its own thread, come only when that clock reaches them.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with RxJava's undeliverable errors, which would end the app, collected, and
     * fails if any came.
     */
    public static void withoutCrashes(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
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

    /** Signs in through the login screen, which then closes; the main screen that it starts is not yet shown. */
    public static SSLoginActivity signInOnly(String email, String password) throws Exception {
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
        return login;
    }

    /** Signs in through the login screen and returns the main screen that it opens. */
    public static SSMainActivity signIn(String email, String password) throws Exception {
        SSMainActivity main = next(signInOnly(email, password), SSMainActivity.class);
        // the sign-in screen's permission request is left over: later checks start from none
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }
}
