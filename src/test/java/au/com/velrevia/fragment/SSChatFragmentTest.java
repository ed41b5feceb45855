/*
 * Robolectric tests drive the Chat tab of the main screen against a test server, checking the
 * conversation rows, their text colours, the unread badge on tab 2 and the chat screen a row
 * opens. Most tests start with showChatList, which signs in, turns the pager to item 2 and waits
 * for all eight conversations to be laid out; row, text, textColor and badge then read only from
 * the views on screen. A test writes a new message into the server's store with sendAsBusiness,
 * then brings it in through the timer service's broadcast, a pull-down refresh or a push handed to
 * the GCM listener service, and waitForRow polls until the named row shows that body. Every test
 * calls server.start before signing in, and the empty-list test first edits the seed JSON that the
 * store is built from.
 */
package au.com.velrevia.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.SSChatActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.gcm.SSGcmListenerService;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.stub.server.StubStore;
import au.com.velrevia.utility.SSTimerBackgroundService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Chat tab: the conversation list, its refreshes, its empty view and the unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SSChatFragmentTest {

    /**
     * The rule is made with startedByTest, so nothing runs until a test calls server.start, either
     * with the default store or with one built from an edited seed.
     */
    @Rule
    public final AppTestSupport.Server server = AppTestSupport.Server.startedByTest();

    @Test
    public void chatTabListsConversationsWithUnreadBadgeAndOpensOne() throws Exception {
        server.start();
        SSMainActivity main = showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        // Both pages of seven: Anna's eight conversations.
        assertEquals(8, list.getAdapter().getItemCount());

        View sam = row(list, "Sam Brooks from Brooks Plumbing");
        assertEquals("I will bring the tile samples on Monday.", text(sam, R.id.chat_message));
        // The label is compared with its four trailing spaces, and its wording follows the count:
        // 8 gives "8 reviews", 1 gives "1 review" and 0 gives "No reviews", as the later rows
        // check.
        assertEquals("8 reviews    ", text(sam, R.id.chat_review_number));
        assertEquals("4.5", text(sam, R.id.chat_rating_number));
        // The expected day is formatted from the same instant with the JVM's default zone and
        // locale, so the assertion holds wherever the test runs instead of fixing one calendar
        // day.
        assertEquals(new SimpleDateFormat("dd MMM").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .parse("2024-05-08T08:05:00+1000")), text(sam, R.id.chat_list_timestamp));
        // A row with unread business messages draws its name in nero, while the read row below
        // draws it in nobel; the status colour is malachite in both.
        assertEquals(color(R.color.nero), textColor(sam, R.id.chat_user_name));
        assertEquals(color(R.color.malachite), textColor(sam, R.id.chat_status));

        View tom = row(list, "Tom Reid from Reid Removals");
        assertEquals("You: Perfect, see you then.", text(tom, R.id.chat_message));
        assertEquals("1 review    ", text(tom, R.id.chat_review_number));
        assertEquals(color(R.color.nobel), textColor(tom, R.id.chat_user_name));
        assertEquals(color(R.color.malachite), textColor(tom, R.id.chat_status));
        // Lucy Park's row is looked up and passed straight to text, so a row that is not on screen
        // would fail here with a null instead of a mismatch.
        assertEquals("No reviews    ", text(row(list, "Lucy Park from Park Painting"), R.id.chat_review_number));

        // Two conversations hold unread messages from the business.
        TextView badge = badge(main);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Opening a conversation that holds unread messages marks it read, so the badge drops from
        // 2 to 1 without another fetch.
        AppTestSupport.click(sam.findViewById(R.id.chat_holder));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SSChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat screen gets the whole quote as a serializable extra, and its id identifies the
        // conversation's quote.
        assertEquals("501", ((SSQuote) open.getSerializableExtra("quote")).getId());
        assertEquals("Sam Brooks", open.getStringExtra("name"));
        assertEquals("1", badge.getText().toString());
    }

    /**
     * Unlike the unread row in the first test, this row has nothing unread, so after opening it
     * the badge still reads 2.
     */
    @Test
    public void openingAReadConversationLeavesTheBadge() throws Exception {
        server.start();
        SSMainActivity main = showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        AppTestSupport.click(row(list, "Tom Reid from Reid Removals").findViewById(R.id.chat_holder));
        assertEquals(SSChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", badge(main).getText().toString());
    }

    @Test
    public void timerBroadcastAndPullToRefreshShowNewMessages() throws Exception {
        server.start();
        SSMainActivity main = showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);

        // The service the Chat tab started broadcasts at once, as it does every 30 seconds.
        server.get().store().sendAsBusiness(605, "The truck is booked for 8am.");
        ServiceController<SSTimerBackgroundService> timer = null;
        Application app = RuntimeEnvironment.getApplication();
        // Each service start the application recorded is taken in turn until none is left, and the
        // timer service is built from the intent the Chat tab actually sent, so it runs with the
        // same extras.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(SSTimerBackgroundService.class.getName())) {
                timer = Robolectric.buildService(SSTimerBackgroundService.class, started).create();
            }
        }
        // The timer is destroyed in finally so that its repeating broadcast stops even when the
        // wait fails, and it cannot fire during the refresh step below.
        try {
            waitForRow(list, "Tom Reid from Reid Removals", "The truck is booked for 8am.");
        } finally {
            timer.destroy();
        }
        // The new unread message turns the name back to nero and raises the badge from 2 to 3.
        assertEquals(color(R.color.nero), textColor(row(list, "Tom Reid from Reid Removals"), R.id.chat_user_name));
        assertEquals("3", badge(main).getText().toString());

        server.get().store().sendAsBusiness(602, "Any questions about the tiling?");
        // The pull-down goes through the layout's own refresh listener, so the reload is the one a
        // user's gesture starts, not the timer's.
        pullDown((SwipeRefreshLayout) list.getParent());
        waitForRow(list, "Mia Chen from Chen Electrical", "Any questions about the tiling?");
    }

    @Test
    public void aTimerUpdateAfterOneThatRanPastTheLastPageReachesTheSecondPage() throws Exception {
        server.start();
        SSMainActivity main = showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);

        // Twice every business writes, so each update goes through both pages to an empty third;
        // Sam Brooks, who writes first, is on the second.
        for (String body : new String[] {"The tiles have arrived.", "The tiles are on site."}) {
            // Ids 601 to 610 inclusive are ten conversations, more than the seven the first page
            // holds, so each update has to go on to later pages.
            for (long conversation = 601; conversation <= 610; conversation++) {
                server.get().store().sendAsBusiness(conversation, body);
            }
            // The countdown broadcast is sent straight from the application, which reaches the
            // tab's receiver without a running timer service.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SSTimerBackgroundService.COUNTDOWN_BR));
            // The second round checks that an update running past the last page into an empty
            // third does not stop the next update from reaching the second page.
            waitForRow(list, "Sam Brooks from Brooks Plumbing", body);
        }
    }

    @Test
    public void emptyListOffersToPostAJob() throws Exception {
        // Anna before any business has written to her.
        JsonObject seed = seed();
        // Removing both keys leaves the store with no conversations and no messages, so the first
        // fetch comes back empty.
        seed.remove("conversations");
        seed.remove("messages");
        server.start(new StubStore(seed));

        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        // Item 2 is the Chat tab; the looper is idled for two seconds of simulated time instead of
        // calling waitFor, because there is no row count to wait for.
        main.getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list_view_chat)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cons_no_chat).getVisibility());

        // The post-a-job link on the empty view turns the pager to item 1 instead of opening
        // another screen.
        AppTestSupport.click(main.findViewById(R.id.lin_chat_post_a_job));
        assertEquals(1, main.getViewPager().getCurrentItem());
    }

    @Test
    public void messagePushToAReadConversationAddsToTheBadge() throws Exception {
        server.start();
        SSMainActivity main = showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        assertEquals("2", badge(main).getText().toString());

        // Conversation 602 (quote 502 of job 401) has nothing unread yet.
        long id = server.get().store().sendAsBusiness(602, "Could you send photos of the wall?");
        Bundle push = new Bundle();
        push.putString("message", "Mia Chen sent you a message");
        // The data field is a JSON:API-style string pointing to quote 502, job 401 and
        // conversation 602; the screen name NOTHING means the push is expected to open no screen.
        push.putString("data", "{\"data\":{\"id\":\"" + id + "\",\"type\":\"messages\",\"attributes\":{"
                + "\"body\":\"Could you send photos of the wall?\",\"created-at\":\"2024-05-09T09:00:00+1000\"},"
                + "\"relationships\":{\"eoi\":{\"data\":{\"id\":\"502\",\"type\":\"eois\"}},"
                + "\"job\":{\"data\":{\"id\":\"401\",\"type\":\"jobs\"}},"
                + "\"jobs_conversation\":{\"data\":{\"id\":\"602\",\"type\":\"jobs-conversations\"}}}},"
                + "\"screen\":{\"name\":\"NOTHING\"}}");
        // setupService creates the listener service, and onMessageReceived is called directly with
        // the bundle, as if the message had come from GCM.
        Robolectric.setupService(SSGcmListenerService.class).onMessageReceived("gcm", push);

        waitForRow(list, "Mia Chen from Chen Electrical", "Could you send photos of the wall?");
        // The push alone adds the conversation to the unread count, taking the badge from 2 to 3
        // with no timer or pull.
        assertEquals("3", badge(main).getText().toString());
        assertEquals(color(R.color.nero), textColor(row(list, "Mia Chen from Chen Electrical"), R.id.chat_user_name));
    }

    /** Signs Anna in, opens the Chat tab and waits for both pages of her conversations. */
    public static SSMainActivity showChatList() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        main.getViewPager().setCurrentItem(2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        // Both conditions are needed: the count can reach eight before the RecyclerView has laid
        // out any child, and row only searches laid-out children.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0);
        return main;
    }

    /** The first shown row whose name line reads so, or null. */
    public static View row(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled off screen gives null, and
        // waitForRow treats that as not shown yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.chat_user_name))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Polls until the named row is on screen and its message line equals the given body exactly;
     * an older body or a missing row keeps the wait going.
     */
    private static void waitForRow(RecyclerView list, String name, String message) throws Exception {
        AppTestSupport.waitFor(() -> {
            View row = row(list, name);
            return row != null && message.equals(text(row, R.id.chat_message));
        });
    }

    public static String text(View row, int id) {
        // The view with the given id must be a TextView, and the text is copied out as a String so
        // it can be compared with equals.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    public static int color(int id) {
        // The colour is resolved through the application context, giving the same int that
        // getCurrentTextColor returns for a colour set from resources.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static TextView badge(SSMainActivity main) {
        // The badge sits in the custom view of tab 2, the Chat tab, not in the chat list itself.
        return (TextView) ((TabLayout) main.findViewById(R.id.tabs))
                .getTabAt(2).getCustomView().findViewById(R.id.badge);
    }

    /** The end of a pull-down gesture: SwipeRefreshLayout hands it to the listener set on it. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // The private field mListener holds the listener given to setOnRefreshListener; onRefresh
        // is called on it directly, so no touch events or spinner animation take part.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static JsonObject seed() throws Exception {
        // The path is relative to the working directory the tests run in, and every call parses
        // the file again, so edits to one copy never reach another test.
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/au/com/velrevia/stub/server/seed.json"));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
