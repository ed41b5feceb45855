/*
 * Robolectric tests of push handling around the main screen, using Pushes to sign in, deliver a
 * notification and tap it. Sign-in starts a registration service; running it stores a push token,
 * and the main screen then posts a device record for user 101 to the server. Tapped pushes are
 * routed by their payload: a quote opens its detail screen, which fetches the quote from the
 * server while keeping locally held links. A jobs push switches tab, or opens the web form when
 * signed out; a closure opens a web page carrying the token and email; a message is stored and
 * opens the chat. The static session fields and the dev property are reset around each test.
 */
package au.com.velrevia.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.gcm.Pushes;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.gcm.SSGcmRegistrationService;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.database.SSSuburb_Table;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Device registration, and a tapped push opening the right screen from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SSMainActivityPushTest {

    /**
     * JUnit builds a new server rule for each test method, and tests read the devices it recorded.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Before
    public void setUp() throws Exception {
        // These fields are static, so without this reset values from an earlier test could carry
        // over and make a test signed in that means to start signed out.
        SSConstant.TOKEN = "";
        SSConstant.EMAIL = "";
    }

    @After
    public void tearDown() throws Exception {
        // The last test sets the dev property without clearing it, so it is cleared here for
        // whatever runs next.
        System.clearProperty("velrevia.dev");
    }

    @Test
    public void signInRegistersThePushTokenAndTheMainScreenPostsTheDevice() throws Exception {
        SSLoginActivity login = Pushes.signInOnly();
        // The registration request is the next service the application started.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SSGcmRegistrationService.class.getName(), registration.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the captured intent is handed to
        // the service by hand.
        Robolectric.buildIntentService(SSGcmRegistrationService.class, registration).create().handleIntent();
        final String token = SSGcmCore.getRegistrationId(login);
        assertFalse(token.isEmpty());

        // The phone-state permission is granted before the main screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppTestSupport.next(login, SSMainActivity.class);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The device is posted asynchronously, so poll until the server has exactly one
                // record for user 101.
                return server.get().store().devices(101).size() == 1;
            }
        });
        JsonObject device = server.get().store().devices(101).get(0);
        assertEquals(token, device.get("token").getAsString());
        assertEquals("VelreVia", device.get("app-name").getAsString());
        assertEquals("2.4b57", device.get("app-version").getAsString());
        assertEquals(Build.MODEL, device.get("device-type").getAsString());
        assertEquals("Android", device.get("platform").getAsString());
    }

    @Test
    public void quotePushOpensTheQuoteFetchedFromTheServerKeepingStoredLinks() throws Exception {
        Pushes.signInOnly();
        // Stored rows keep the links that only the app holds.
        SSSuburb suburb = new SSSuburb();
        // Conversation 601 is the one the fetched quote is checked to link to at the end, and
        // suburb 207 is checked to still belong to user 101.
        suburb.setId("207");
        suburb.setUser(SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq("101")).querySingle());
        suburb.save();
        SSJobConversation stored = new SSJobConversation();
        stored.setId("601");
        stored.setProviderAccount("111");
        stored.save();

        Pushes.deliver("Brooks Plumbing sent you a quote", Pushes.payload("eois", "501", "QUOTE", "",
                "job", "jobs", "401", "business", "businesses", "301"));
        SSMainActivity main = Pushes.openFromTap();
        // Peeking leaves the intent queued, so next() can still build the quote detail screen from
        // it.
        Intent detail = shadowOf(main).peekNextStartedActivity();
        assertEquals("401", detail.getStringExtra("jobId"));
        AppTestSupport.next(main, SSQuoteDetailActivity.class);
        // The quote is fetched after the detail screen opens, so wait until it is saved together
        // with its business.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("501")).querySingle();
                return quote != null && quote.getBusiness() != null;
            }
        });
        SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("501")).querySingle();
        assertEquals("Brooks Plumbing", quote.getBusiness().getName());
        assertEquals("601", quote.getJobConversation().getId());
        SSSuburb saved = SQLite.select().from(SSSuburb.class).where(SSSuburb_Table.id.eq("207")).querySingle();
        assertEquals("101", saved.getUser().getId());
        // The provider account that only the local row held survived the server's copy of the
        // conversation.
        assertEquals("111", SQLite.select().from(SSJobConversation.class)
                .where(SSJobConversation_Table.id.eq("601")).querySingle().getProviderAccount());
    }

    @Test
    public void jobsPushSwitchesToThePostTab() throws Exception {
        // Signs in fully here, so the main screen already exists when the push is tapped.
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        Pushes.deliver("New job posted", Pushes.payload("jobs", "404", "POST", ""));
        // The tap reaches the running screen as a new intent instead of building another main
        // screen.
        main.onNewIntent(Pushes.tap());
        // Page 1 is the Post A Job tab.
        assertEquals(1, main.getViewPager().getCurrentItem());
    }

    @Test
    public void closurePushOpensTheClosurePageWithTheTokenAndTheUsersEmail() throws Exception {
        Pushes.signInOnly();
        Pushes.deliver("How did the job go?", Pushes.payload("job_closures", "9", "CLOSURE", "",
                "job", "jobs", "402"));
        SSMainActivity main = Pushes.openFromTap();
        // The expected address carries the stored token and the email with "@" encoded as %40.
        String url = "https://jobsite.example/jobs_app/402/closure/new?api_auth_token="
                + PreferenceManager.getDefaultSharedPreferences(main).getString("token", "")
                + "&email=anna%40example.com&trigger=my_jobs&medium=android";
        assertEquals(url, shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // A second tap on the already running screen starts the web screen with the same address.
        main.onNewIntent(Pushes.tap());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SSWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void messagePushStoresTheMessageAndOpensTheConversationFromTheServer() throws Exception {
        Pushes.signInOnly();
        Pushes.deliver("Brooks Plumbing: I will bring the tile samples on Monday.",
                Pushes.message("712", "I will bring the tile samples on Monday.", "501", "401", "601", "301"));
        SSMainActivity main = Pushes.openFromTap();

        SSMessage message = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq("712")).querySingle();
        assertEquals("501", message.getEoiId());
        // A message that arrives by push is stored as unread.
        assertFalse(message.isRead());
        final SSChatActivity chat = AppTestSupport.next(main, SSChatActivity.class);
        try {
            assertEquals("712", chat.getIntent().getStringExtra("messageId"));
            final RecyclerView thread = (RecyclerView) chat.findViewById(R.id.recycler_thread_list);
            // The cached message and its date first, then the server's page of seven.
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The cached message and its date header give 2 items, and the server's seven
                    // bring the count to 9, so more than 7 holds only once the page has arrived.
                    return thread.getAdapter().getItemCount() > 7;
                }
            });
        } finally {
            // The chat's timer and push listener are stopped in finally, so they do not keep
            // running into later tests.
            ReflectionHelpers.<Timer>getField(chat, "mTimer").cancel();
            SSGcmCore.removeGcmListener(chat);
        }
    }

    @Test
    public void signedOutPushesOpenSignInOrForJobsTheWebPage() throws Exception {
        // No sign-in happens in this test, and setUp cleared the session, so the quote push is
        // handled signed out.
        Pushes.deliver("Brooks Plumbing sent you a quote", Pushes.payload("eois", "501", "QUOTE", "",
                "job", "jobs", "401"));
        SSMainActivity main = Pushes.openFromTap();
        // Signed out, a quote tap leads to the sign-in screen.
        assertEquals(SSLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Pushes.deliver("Post your next job", Pushes.payload("jobs", "404", "POST", ""));
        main = Pushes.openFromTap();
        assertEquals("https://jobsite.example/jobs_app/new?app_version=2.4&medium=android",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Set without try; tearDown clears it after the test.
        System.setProperty("velrevia.dev", "true");
        main.onNewIntent(Pushes.tap());
        assertEquals("https://staging.jobsite.example/jobs_app/new?app_version=2.4&medium=android",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
