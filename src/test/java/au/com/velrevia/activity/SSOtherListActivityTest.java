/*
 * Robolectric tests for the list screen that a job's quote screen opens for matched businesses,
 * other quotes and discarded quotes. Before each test the user signs in, and the test then walks
 * from the main screen into a job, on into the list, and back again. The statically imported
 * QuotesTestSupport helpers handle navigation, row lookup, dialogs and waiting.
 * AppTestSupport.next returns the activity that a click started, and returnTo hands a finished
 * screen's result back to the screen below it. Status checks read both the server's copy of a
 * quote and the row stored locally through DBFlow, so an action passes only when both agree.
 */
package au.com.velrevia.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static au.com.velrevia.activity.QuotesTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other lists (SSOtherListActivity) a job's quotes open: matched businesses, other quotes, discarded quotes. */
@RunWith(RobolectricTestRunner.class)
public class SSOtherListActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    /**
     * The main screen reached by signing in; each test opens a job from it, and one test checks
     * its pager after coming back.
     */
    private SSMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
    }

    @Test
    public void matchedBusinessesCallAndOpenTheirProfiles() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_matched));
        SSOtherListActivity matched = AppTestSupport.next(screen, SSOtherListActivity.class);
        assertShown("Matched Businesses", matched.findViewById(R.id.tv_title));
        // Three rows, the same number as the "(3)" on the quote screen's link to this list.
        assertEquals(3, rows(matched, R.id.recycler_other_list));
        // The sort control stays hidden on the matched list; in these tests only the discarded
        // list uses it.
        assertFalse(matched.findViewById(R.id.tv_filter).isShown());

        RecyclerView list = (RecyclerView) matched.findViewById(R.id.recycler_other_list);
        // no call permission: the dialer needs none
        card(list, "Brooks Plumbing", R.id.tv_mbd_phone);
        // Tapping the phone opens a confirmation first, and only its positive button starts the
        // dialer. The number appears in the URI exactly as displayed, spaces included.
        tapDialog(R.id.text_dialog_positive);
        assertEquals("tel:0412 345 678", shadowOf(matched).getNextStartedActivity().getData().toString());
        // A tap on the card body, not the phone, opens the profile.
        card(list, "Brooks Plumbing", R.id.cv_mbd_list);
        SSProfileActivity profile = AppTestSupport.next(matched, SSProfileActivity.class);
        // With default 0, a missing extra fails the comparison rather than passing by chance.
        assertEquals(301, profile.getIntent().getIntExtra("businessId", 0));
    }

    /** A matched card that showed an unrated business shows the stars of a rated one (Brooks). */
    @Test
    public void matchedCardShowsTheStarsOfARatedBusinessAfterAnUnratedOne() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_matched));
        SSOtherListActivity matched = AppTestSupport.next(screen, SSOtherListActivity.class);
        RecyclerView list = (RecyclerView) matched.findViewById(R.id.recycler_other_list);
        // The loop records the rated row's index and the index of the last other row it sees; with
        // three rows, the unrated index ends at whichever non-rated position comes later.
        int rated = 0;
        int unrated = 0;
        for (int i = 0; i < rows(matched, R.id.recycler_other_list); i++) {
            if (text(list, i, R.id.tv_mbd_business_name).equals("Brooks Plumbing")) {
                rated = i;
            } else {
                unrated = i;
            }
        }
        // A holder is created off-screen and bound first to the unrated row and then to the rated
        // one, just as recycling would reuse it. The stars are visible only if each bind sets the
        // rating bar's visibility again instead of keeping what the previous bind left.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, unrated);
        adapter.bindViewHolder(holder, rated);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.chat_rating_bar).getVisibility());
    }

    @Test
    public void otherQuotesOpenTheirDetailAndTheTabsReturnToTheMainScreen() throws Exception {
        SSQuoteActivity screen = openJob(main, "Move a two-bedroom flat", 1);
        // The link's count matches the one other quote that this job has; with quotes present, the
        // empty message is hidden.
        assertShown("View other quotes (1)", screen.findViewById(R.id.tv_quote_other));
        assertFalse(screen.findViewById(R.id.tv_quote_empty).isShown());
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_other));
        SSOtherListActivity other = AppTestSupport.next(screen, SSOtherListActivity.class);
        assertShown("Other Quotes", other.findViewById(R.id.tv_title));
        // openQuote taps the named card in the given list and returns the detail screen it starts.
        SSQuoteDetailActivity detail = openQuote(other, R.id.recycler_other_list, "Brooks Plumbing");
        assertShown("$1200", detail.findViewById(R.id.tv_detail_price));

        // The "more" tab finishes the list, and each returnTo passes its result one screen down
        // until it reaches the main screen.
        AppTestSupport.click(other.findViewById(R.id.holder_more));
        returnTo(screen, other);
        returnTo(main, screen);
        // With this result code passed on from the quote screen, the main screen ends up with its
        // pager on index 3.
        assertEquals(20300, shadowOf(screen).getResultCode());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void discardedQuotesAreSortedPickedAndRestored() throws Exception {
        final SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_discarded));
        final SSOtherListActivity discarded = AppTestSupport.next(screen, SSOtherListActivity.class);
        RecyclerView list = (RecyclerView) discarded.findViewById(R.id.recycler_other_list);
        View bar = discarded.findViewById(R.id.relativeLayout);
        // This is the first row in the default order, before any sort is picked.
        assertEquals("Nolan Roofing", text(list, 0, R.id.tv_hired_name));

        AppTestSupport.click(discarded.findViewById(R.id.tv_filter));
        // Picks the fourth entry of the sort options; the row at position 0 afterwards is the one
        // that gets checked.
        pick(3);
        CheckBox check = (CheckBox) row(list, 0).findViewById(R.id.chk_undo);
        check.performClick();
        // Checking a single row shows the selection bar, and its count reads "1 quote selected".
        assertTrue(bar.isShown());
        assertShown("1 quote selected", discarded.findViewById(R.id.tv_discarded_details));
        AppTestSupport.click(discarded.findViewById(R.id.tv_discarded_x));
        assertFalse(bar.isShown());
        // The checkbox is fetched from row 0 again because clearing the selection rebinds the row.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.chk_undo)).isChecked());

        ((CheckBox) row(list, 0).findViewById(R.id.chk_undo)).performClick();
        // The check action restores every selected quote after confirmation. withoutCrashes covers
        // both the confirmation and the wait, so the whole asynchronous restore runs inside it.
        AppTestSupport.click(discarded.findViewById(R.id.tv_discarded_check));
        AppTestSupport.withoutCrashes(() -> {
            tapDialog(R.id.text_dialog_positive);
            // The restore finishes asynchronously, so the test waits until the discarded list has
            // no rows left.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(discarded, R.id.recycler_other_list) == 0;
                }
            });
        });
        // Quote 504 has to return to "sent" both on the server and in the local table.
        assertEquals("sent", serverQuote(504).getStatus());
        assertEquals("sent", SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("504")).querySingle().getStatus());

        AppTestSupport.click(discarded.findViewById(R.id.tv_back));
        returnTo(screen, discarded);
        // Back on the quote screen, the restored quote joins the received list, giving three rows.
        // The discarded link hides once nothing discarded remains.
        assertEquals(3, rows(screen, R.id.recycler_quote));
        assertFalse(screen.findViewById(R.id.tv_quote_discarded).isShown());
    }

    /** Once hired, "other quotes" counts what its list shows after a detail: every sent quote, shortlisted too. */
    @Test
    public void otherQuotesCountWhatTheirListShowsAfterADetail() throws Exception {
        SSQuoteActivity screen = openJob(main, "Move a two-bedroom flat", 1);
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_other));
        SSOtherListActivity other = AppTestSupport.next(screen, SSOtherListActivity.class);
        SSQuoteDetailActivity detail = openQuote(other, R.id.recycler_other_list, "Brooks Plumbing");
        shortlist(detail);
        AppTestSupport.click(detail.findViewById(R.id.tv_back));
        returnTo(other, detail);
        AppTestSupport.click(other.findViewById(R.id.tv_back));
        returnTo(screen, other);
        // The list still shows its one row after the shortlisted detail returns, and the quote
        // screen's link counts that same row.
        assertEquals(1, rows(other, R.id.recycler_other_list));
        assertShown("View other quotes (1)", screen.findViewById(R.id.tv_quote_other));
    }

    /** Undo on a chosen quote's card (Reid) in the other quotes list unhires it, with no crash when it completes. */
    @Test
    public void undoOnAChosenCardInTheOtherQuotesUnhiresIt() throws Exception {
        SSQuoteActivity screen = openJob(main, "Move a two-bedroom flat", 1);
        AppTestSupport.click(screen.findViewById(R.id.tv_quote_other));
        SSOtherListActivity other = AppTestSupport.next(screen, SSOtherListActivity.class);
        // Puts stored quote 505 straight onto the adapter so that a card for it exists in this
        // list.
        other.getmOtherQuoteListAdapter().addData(Collections.singletonList(
                SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("505")).querySingle()));
        card((RecyclerView) other.findViewById(R.id.recycler_other_list), "Reid Removals", R.id.tv_hired_undo);
        AppTestSupport.withoutCrashes(() -> {
            tapDialog(R.id.text_dialog_positive);
            // The unhire also finishes asynchronously; the local row's status turning back to
            // "sent" marks its end.
            waitFor(() -> "sent".equals(SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq("505")).querySingle().getStatus()));
        });
    }
}
