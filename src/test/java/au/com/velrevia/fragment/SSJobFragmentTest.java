/*
 * Robolectric tests cover the My Jobs list of the main screen against a test server, whose store
 * setUp builds from the seed JSON with five extra jobs and one user who has none. After sign-in
 * the list first holds seven cards; scrolling to the seventh loads a second page that brings the
 * count to ten, and a pull-down refresh drops it back to seven. card scrolls to a position and
 * idles the main looper so that the view holder exists, waitForCards polls for an exact adapter
 * count, and pullToRefresh calls the layout's listener by reflection. One test detaches and
 * reattaches the fragment to check that pages already loaded survive a new view.
 */
package au.com.velrevia.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.activity.SSQuoteActivity;
import au.com.velrevia.stub.server.StubStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Jobs (SSJobFragment in the main screen) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SSJobFragmentTest {
    /**
     * With startedByTest the rule waits for a start call, which setUp makes with the edited store
     * before any test signs in.
     */
    @Rule
    public final AppTestSupport.Server server = AppTestSupport.Server.startedByTest();

    /**
     * The seed data, with five older jobs of Anna's so that her jobs take two pages of seven, and
     * a user with no jobs.
     */
    @Before
    public void setUp() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/au/com/velrevia/stub/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray jobs = seed.getAsJsonArray("jobs");
        // Each copy of the first seed job gets ids 421 to 425, a paused status and month digit 10
        // - i, so the months fall from 9 to 5; i must stay between 1 and 9 for that digit to make
        // a valid month.
        for (int i = 1; i <= 5; i++) {
            JsonObject job = jobs.get(0).getAsJsonObject().deepCopy();
            job.addProperty("id", 420 + i);
            job.addProperty("name", "Older job " + i);
            job.addProperty("status", "paused");
            job.addProperty("created-at", "2023-0" + (10 - i) + "-01T09:00:00+1000");
            jobs.add(job);
        }
        // The copy gets id 103 and a new email but keeps the copied user's other fields, so the
        // empty-list test signs in with that user's password.
        JsonObject idle = seed.getAsJsonArray("users").get(1).getAsJsonObject().deepCopy();
        idle.addProperty("id", 103);
        idle.addProperty("email", "cleo@example.com");
        seed.getAsJsonArray("users").add(idle);
        server.start(new StubStore(seed));
    }

    private static View card(RecyclerView list, int position) {
        // Scrolling alone only asks for a layout; idling the main looper runs it, so the holder at
        // the position is bound before it is looked up, and scrolling to the last card is also
        // what makes the next page load.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Waits for an exact count, so after a refresh it only passes once the list is back down to
     * seven, not while it still holds ten.
     */
    private static void waitForCards(final RecyclerView list, final int count) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Pull to refresh: the listener that SwipeRefreshLayout calls once a pull has gone far enough. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void myJobsPageRefreshShowEachStateAndOpenTheQuotes() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.linear_list_view);
        // Seven is the first page's size, even though this user has ten jobs.
        waitForCards(list, 7);
        assertFalse(main.findViewById(R.id.tv_job_empty).isShown());

        View fans = card(list, 0);
        assertEquals("Install three ceiling fans", text(fans, R.id.tv_job_title));
        assertEquals("Fremantle, WA, 6160", text(fans, R.id.tv_job_location));
        assertTrue(text(fans, R.id.tv_job_date).startsWith("Posted on "));
        // The first card shows "Getting quotes" where others show a count, which takes the forms
        // "4 quotes", "2 quotes", "1 quote" and, on the paused card, "No quotes".
        assertEquals("Getting quotes", text(fans, R.id.tv_job_count));
        assertEquals("4 quotes", text(card(list, 1), R.id.tv_job_count));
        View hired = card(list, 2);
        assertEquals(main.getString(R.string.job_hired_business), text(hired, R.id.tv_job_status));
        assertEquals("2 quotes", text(hired, R.id.tv_job_count));
        assertEquals("1 quote", text(card(list, 3), R.id.tv_job_count));
        View closed = card(list, 4);
        assertEquals(main.getString(R.string.job_quoting_closed), text(closed, R.id.tv_job_status));
        View paused = card(list, 5);
        assertEquals("No quotes", text(paused, R.id.tv_job_count));
        // The paused card hides its status line, while hired and closed cards each show their own
        // status string.
        assertFalse(paused.findViewById(R.id.tv_job_status).isShown());

        // Binding the seventh card, the last of the first page, fetches the second page: seven
        // plus the remaining three gives ten.
        card(list, 6);
        waitForCards(list, 10);
        // Position 9 is the last card, and it holds the copy made with i = 5.
        assertEquals("Older job 5", text(card(list, 9), R.id.tv_job_title));

        // A refresh reloads from the first page only, so the count falls from ten back to seven.
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.swipeContainer));
        waitForCards(list, 7);

        // The card's click target is cv_job; the quote screen gets the job id and the job name
        // with its suburb after a comma.
        AppTestSupport.click(card(list, 1).findViewById(R.id.cv_job));
        Intent quotes = shadowOf(main).getNextStartedActivity();
        assertEquals(SSQuoteActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("401", quotes.getStringExtra("jobId"));
        assertEquals("Renovate the bathroom, Sydney", quotes.getStringExtra("jobName"));
    }

    @Test
    public void myJobsKeepsItsPagesWhenItsViewIsMadeAgain() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.linear_list_view);
        waitForCards(list, 7);
        card(list, 6);
        waitForCards(list, 10);

        // as the back stack or a pager does: the fragment stays while its view goes and comes back
        FragmentManager manager = main.getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SSJobFragment) {
                // commitNow runs each transaction at once, so the fragment's view is destroyed by
                // detach and created again by attach before the lookup below.
                manager.beginTransaction().detach(fragment).commitNow();
                manager.beginTransaction().attach(fragment).commitNow();
            }
        }
        // The list is looked up again because the old RecyclerView went with the destroyed view.
        list = (RecyclerView) main.findViewById(R.id.linear_list_view);
        // Still ten after the new view, so the fragment kept its loaded pages instead of starting
        // again from the first.
        waitForCards(list, 10);
        assertEquals("Install three ceiling fans", text(card(list, 0), R.id.tv_job_title));
    }

    @Test
    public void myJobsWithoutJobsShowsTheEmptyView() throws Exception {
        SSMainActivity main = AppTestSupport.signIn("cleo@example.com", "ben-pass-2");
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.linear_list_view);
        // This waits for an adapter rather than a count, because getItemCount would throw while no
        // adapter is set, and a count of zero could not tell a finished load from one not yet
        // started.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.tv_job_empty).isShown());
    }
}
