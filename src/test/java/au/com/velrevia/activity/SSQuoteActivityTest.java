/*
 * Robolectric tests for a job's quote screen: listing, shortlisting by swipe, sorting, pausing
 * quotes, and the result the screen passes back to the main screen. Before each test the user
 * signs in, and openJob opens the named job from My Jobs. Each state change is checked on the
 * server through serverQuote and serverJobStatus and in the local DBFlow tables through stored and
 * storedJobStatus. Two tests bind a single created view holder to one row and then another, so
 * that leftover state from the first bind would show up.
 */
package au.com.velrevia.activity;

import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.adapter.SSHiredListAdapter;
import au.com.velrevia.adapter.SSQuoteListAdapter;
import au.com.velrevia.adapter.SSShortlistedAdapter;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static au.com.velrevia.activity.QuotesTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job's quotes (SSQuoteActivity), opened from My Jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SSQuoteActivityTest {
    /**
     * JUnit runs the rule around each test and its setUp, so the server is up before sign-in.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    private SSMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
    }

    /**
     * DBFlow's querySingle returns null when no row matches, so callers fail with a
     * NullPointerException for an unknown id.
     */
    private static SSQuote stored(String id) {
        return SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(id)).querySingle();
    }

    @Test
    public void listsQuotesShortlistsBySwipeAndSorts() throws Exception {
        final SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        final RecyclerView shortlisted = (RecyclerView) screen.findViewById(R.id.recycler_shortlisted);
        final RecyclerView received = (RecyclerView) screen.findViewById(R.id.recycler_quote);
        // The title joins the job name and its location with a comma.
        assertShown("Renovate the bathroom, Sydney", screen.findViewById(R.id.tv_title));
        assertEquals("Brooks Plumbing", text(shortlisted, 0, R.id.tv_hired_name));
        assertEquals(2, rows(screen, R.id.recycler_quote));
        assertShown("View discarded quotes (1)", screen.findViewById(R.id.tv_quote_discarded));
        assertShown("View other great businesses (3)", screen.findViewById(R.id.tv_quote_matched));
        // No other quotes exist for this job, so that link is hidden while the discarded and
        // matched links show their counts.
        assertFalse(screen.findViewById(R.id.tv_quote_other).isShown());

        // The received order isn't fixed, so the index is chosen by name: the first row if it is
        // quote 502's business, otherwise the second.
        swipe(received, text(received, 0, R.id.tv_hired_name).equals("Chen Electrical") ? 0 : 1);
        // Shortlisting completes asynchronously; the shortlisted list growing from one row to two
        // marks its end.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen, R.id.recycler_shortlisted) == 2;
            }
        });
        assertTrue(serverQuote(502).isShortlisted());
        assertTrue(stored("502").isShortlisted());

        // Swiping the shortlisted card of quote 501 unshortlists it. The test waits until the
        // shortlist is back to one row and the received list again holds two, with 501 replacing
        // 502.
        swipe(shortlisted, text(shortlisted, 0, R.id.tv_hired_name).equals("Brooks Plumbing") ? 0 : 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen, R.id.recycler_shortlisted) == 1 && rows(screen, R.id.recycler_quote) == 2;
            }
        });
        assertFalse(serverQuote(501).isShortlisted());
        assertFalse(stored("501").isShortlisted());

        AppTestSupport.click(screen.findViewById(R.id.tv_filter));
        // Sort option 1 puts one business first and option 0 another, so switching between them
        // proves the list is re-sorted each time.
        pick(1);
        assertEquals("Park Painting", text(received, 0, R.id.tv_hired_name));
        AppTestSupport.click(screen.findViewById(R.id.tv_filter));
        pick(0);
        assertEquals("Brooks Plumbing", text(received, 0, R.id.tv_hired_name));

        // Leaving through the chat tab returns to the main screen with its pager on index 2.
        AppTestSupport.click(screen.findViewById(R.id.holder_chat));
        returnTo(main, screen);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /**
     * Clicks the toggle, confirms, and waits until the same view shows the expected text, which
     * happens only after the change is handled. The view must be a TextView.
     */
    private static void confirmAndWaitFor(final View receive, final String text) throws Exception {
        AppTestSupport.click(receive);
        tapDialog(R.id.text_dialog_positive);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) receive).getText().toString());
            }
        });
    }

    /**
     * Fails with a NullPointerException if the job row is missing.
     */
    private static String storedJobStatus(String id) {
        return SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(id)).querySingle().getStatus();
    }

    @Test
    public void pausesAndResumesQuotesThenBackRefreshesMyJobs() throws Exception {
        SSQuoteActivity screen = openJob(main, "Install three ceiling fans", 0);
        View receive = screen.findViewById(R.id.tv_quote_receive);
        assertShown("Stop receiving quotes", receive);
        // This job has no quotes, so the empty message is shown.
        assertTrue(screen.findViewById(R.id.tv_quote_empty).isShown());
        // Each confirmed toggle flips both the label and the job status, from "quoting" to
        // "paused" and back, on the server and in the local table.
        confirmAndWaitFor(receive, "Start receiving quotes");
        assertEquals("paused", serverJobStatus("404"));
        assertEquals("paused", storedJobStatus("404"));
        confirmAndWaitFor(receive, "Stop receiving quotes");
        assertEquals("quoting", serverJobStatus("404"));
        assertEquals("quoting", storedJobStatus("404"));

        AppTestSupport.click(screen.findViewById(R.id.tv_back));
        assertEquals(20400, shadowOf(screen).getResultCode());
        // Reading with default false means the flag must actually have been stored as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("toRefreshJob", false));
        returnTo(main, screen);
        // Reading with default true means returning to the main screen must have stored false, not
        // merely removed the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("toRefreshJob", true));
    }

    /** On a 480 x 800 phone the received list lays out every card, not only those in the height left on screen. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void everyReceivedQuoteHasACardOnTheScreen() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        // getChildCount counts the card views actually laid out, so 2 means both received cards
        // exist and not only the ones that fit.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_quote)).getChildCount());
    }

    /** Cards that showed an unrated business (Chen) show the stars of a rated one (Brooks) after a reload or sort. */
    @Test
    public void ratedCardsShowTheirStarsAfterAReload() throws Exception {
        final SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        RecyclerView hired = (RecyclerView) screen.findViewById(R.id.recycler_hired);
        RecyclerView received = (RecyclerView) screen.findViewById(R.id.recycler_quote);
        // hire opens the named quote's detail, chooses it and returns that detail screen.
        SSQuoteDetailActivity detail = hire(screen, R.id.recycler_quote, "Chen Electrical");
        AppTestSupport.click(detail.findViewById(R.id.tv_back));
        returnTo(screen, detail);
        // Undo on the hired card, once confirmed, puts the quote back among the quotes.
        card(hired, "Chen Electrical", R.id.tv_hired_undo);
        tapDialog(R.id.text_dialog_positive);
        // Swiping the first shortlisted card unshortlists it; the received list reaching three
        // rows marks the end of both changes.
        swipe((RecyclerView) screen.findViewById(R.id.recycler_shortlisted), 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen, R.id.recycler_quote) == 3;
            }
        });
        AppTestSupport.click(screen.findViewById(R.id.tv_filter));
        // Sort option 0 puts the rated business first, where its rating bar has to be shown.
        pick(0);
        assertEquals("Brooks Plumbing", text(received, 0, R.id.tv_hired_name));
        assertTrue(row(received, 0).findViewById(R.id.chat_rating_bar).isShown());

        detail = hire(screen, R.id.recycler_quote, "Brooks Plumbing");
        AppTestSupport.click(detail.findViewById(R.id.tv_back));
        returnTo(screen, detail);
        // Once hired, the rated business's card in the hired list shows its stars as well.
        assertTrue(row(hired, 0).findViewById(R.id.chat_rating_bar).isShown());
    }

    /** In each list, a card that showed a discarded quote (Nolan) shows an active one (Chen) with no checkbox and no grey. */
    @Test
    public void cardsThatShowedADiscardedQuoteShowAnActiveOneUngreyed() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        // Quote 504 is the discarded one and 502 an active one. Adding them in this order makes
        // the last two positions of each adapter discarded followed by active.
        List<SSQuote> quotes = Arrays.asList(stored("504"), stored("502"));
        ((SSQuoteListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_quote)).getAdapter()).addData(quotes);
        ((SSHiredListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_hired)).getAdapter()).addData(quotes);
        ((SSShortlistedAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_shortlisted)).getAdapter()).addData(quotes);
        for (int id : new int[]{R.id.recycler_quote, R.id.recycler_hired, R.id.recycler_shortlisted}) {
            RecyclerView list = (RecyclerView) screen.findViewById(id);
            RecyclerView.Adapter adapter = list.getAdapter();
            // One holder per list is bound to the discarded quote and then to the active one. The
            // checkbox, the undo label, the name colour and the card colour must all be reset to
            // the active look instead of keeping the grey state from the first bind.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, adapter.getItemCount() - 2);
            adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.chk_undo).getVisibility());
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_undo_items).getVisibility());
            assertEquals(ContextCompat.getColor(screen, R.color.nero), ((TextView) holder.itemView.findViewById(R.id.tv_hired_name)).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(screen, R.color.white), ((CardView) holder.itemView).getCardBackgroundColor().getDefaultColor());
        }
    }
}
