/*
 * Robolectric tests for the quote detail screen, opened from a card on a job's quote screen or
 * built directly as a tapped push would open it. They cover each price format and the business
 * details, then shortlisting, choosing, undoing, discarding, restoring, calling, chatting and
 * opening the profile. Each action is confirmed through a dialog, and the test waits for the
 * quote's local status to change before checking the server's copy. The push tests build the
 * activity directly, and one of them makes the server unavailable to check how a failed request
 * ends.
 */
package au.com.velrevia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static au.com.velrevia.activity.QuotesTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quote detail (SSQuoteDetailActivity), opened from a card of a job's quotes. */
@RunWith(RobolectricTestRunner.class)
public class SSQuoteDetailActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    private SSMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
    }

    /**
     * Reads the quote's status from the local table; an unknown id fails with a
     * NullPointerException.
     */
    private static String status(String id) {
        return SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(id)).querySingle().getStatus();
    }

    /**
     * Actions on quotes complete asynchronously, so callers wait for the local status to reach the
     * target before they read the server.
     */
    private static void waitForStatus(final String id, final String status) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(status(id));
            }
        });
    }

    /**
     * The id must name a TextView; other views fail the cast.
     */
    private static String shown(SSQuoteDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachPriceTypeTheMessageAndTheBusiness() throws Exception {
        SSQuoteActivity bathroom = openJob(main, "Renovate the bathroom", 3);
        SSQuoteDetailActivity fixed = openQuote(bathroom, R.id.recycler_shortlisted, "Brooks Plumbing");
        assertEquals("$7800", shown(fixed, R.id.tv_detail_price));
        assertEquals("Fixed Price. GST included", shown(fixed, R.id.tv_detail_type));
        assertEquals("Sam Brooks", shown(fixed, R.id.tv_detail_name));
        assertEquals("Brooks Plumbing", shown(fixed, R.id.tv_detail_business_name));
        assertEquals("Parramatta, NSW, 2150", shown(fixed, R.id.tv_detail_location));
        // The review text ends in a spaced bar because the rating is shown in a separate view next
        // to it.
        assertEquals("8 reviews  |  ", shown(fixed, R.id.tv_detail_reviews));
        assertEquals("4.5", shown(fixed, R.id.tv_detail_rating));
        TextView message = (TextView) fixed.findViewById(R.id.expand_text_view);
        assertEquals("Fixed price for the full renovation, materials included.", message.getText().toString());
        // The toggle expands the message to unlimited lines (Integer.MAX_VALUE), and a second tap
        // shrinks it back to 3 and resets the label.
        AppTestSupport.click(fixed.findViewById(R.id.toggle_show));
        assertEquals(Integer.MAX_VALUE, message.getMaxLines());
        AppTestSupport.click(fixed.findViewById(R.id.toggle_show));
        assertEquals(3, message.getMaxLines());
        assertShown("Show more", fixed.findViewById(R.id.toggle_show));

        SSQuoteDetailActivity rate = openQuote(bathroom, R.id.recycler_quote, "Chen Electrical");
        // A rate quote shows the amount per unit, and the GST line says whether GST is included.
        assertEquals("$95 per square metre", shown(rate, R.id.tv_detail_price));
        assertEquals("GST not included", shown(rate, R.id.tv_detail_type));
        // A site-visit quote shows no amount, and a business without ratings shows a fallback
        // instead of a number.
        SSQuoteDetailActivity visit = openQuote(bathroom, R.id.recycler_quote, "Park Painting");
        assertEquals("Free Site Visit", shown(visit, R.id.tv_detail_price));
        assertEquals("No rating available", shown(visit, R.id.tv_detail_rating));
        // Goes back to the main screen before another job is opened from it.
        AppTestSupport.click(bathroom.findViewById(R.id.tv_back));
        returnTo(main, bathroom);

        SSQuoteDetailActivity range = openQuote(openJob(main, "Move a two-bedroom flat", 1), R.id.recycler_hired, "Reid Removals");
        assertEquals("$650 - $900", shown(range, R.id.tv_detail_price));
        assertEquals("GST included", shown(range, R.id.tv_detail_type));
        // A hired quote shows the hired panel and hides the delete action.
        assertTrue(range.findViewById(R.id.rel_hired).isShown());
        assertFalse(range.findViewById(R.id.tv_delete).isShown());
    }

    @Test
    public void shortlistsChoosesAndUndoesTheChoice() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        final SSQuoteDetailActivity detail = openQuote(screen, R.id.recycler_quote, "Chen Electrical");
        shortlist(detail);
        // The snackbar comes from the TopSnackbar library, so its text view is found by that
        // library's resource id; only the ending of the text is checked.
        assertTrue(((TextView) detail.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text)).getText().toString()
                .endsWith("Quote has been Shortlisted"));
        assertTrue(serverQuote(502).isShortlisted());
        // The shortlist icon turns denim while the quote is shortlisted.
        assertEquals(detail.getResources().getColor(R.color.denim), ((TextView) detail.findViewById(R.id.tv_short_icon)).getCurrentTextColor());
        // Tapping the icon again removes the shortlist; the test waits for both the server and the
        // local row to agree.
        AppTestSupport.click(detail.findViewById(R.id.tv_short_icon));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !serverQuote(502).isShortlisted() && !SQLite.select().from(SSQuote.class)
                        .where(SSQuote_Table.id.eq("502")).querySingle().isShortlisted();
            }
        });

        AppTestSupport.click(detail.findViewById(R.id.holder_choose));
        tapDialog(R.id.text_dialog_positive);
        waitForStatus("502", "selected");
        assertEquals("selected", serverQuote(502).getStatus());
        // Choosing a quote also moves job 401 to "hired" on the server.
        assertEquals("hired", serverJobStatus("401"));
        assertEquals("You have chosen Chen Electrical",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_title)).getText().toString());
        // The success dialog's neutral button starts the main screen and finishes the detail.
        tapDialog(R.id.text_dialog_neutral_success);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(SSMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // Handing the finished detail's result back lets the quote screen show the chosen quote in
        // its hired list.
        returnTo(screen, detail);
        SSQuoteDetailActivity hired = openQuote(screen, R.id.recycler_hired, "Chen Electrical");
        AppTestSupport.click(hired.findViewById(R.id.tv_hired_undo));
        tapDialog(R.id.text_dialog_positive);
        waitForStatus("502", "sent");
        assertEquals("sent", serverQuote(502).getStatus());
        // Undoing the choice puts the quote back to "sent" and the job back to "quoting", and
        // delete becomes available again.
        assertEquals("quoting", serverJobStatus("401"));
        assertTrue(hired.findViewById(R.id.tv_delete).isShown());
    }

    @Test
    public void discardsAndRestoresCallsChatsAndOpensTheProfile() throws Exception {
        SSQuoteActivity screen = openJob(main, "Renovate the bathroom", 3);
        final SSQuoteDetailActivity detail = openQuote(screen, R.id.recycler_shortlisted, "Brooks Plumbing");
        AppTestSupport.click(detail.findViewById(R.id.tv_delete));
        tapDialog(R.id.text_dialog_positive);
        waitForStatus("501", "discarded");
        assertEquals("discarded", serverQuote(501).getStatus());
        // A discarded quote switches the screen to the discarded panel, which names the business.
        assertTrue(detail.findViewById(R.id.lin_detail_discarded).isShown());
        assertEquals("Brooks Plumbing quoted", shown(detail, R.id.tv_discarded_name));
        AppTestSupport.click(detail.findViewById(R.id.tv_discarded_undo));
        tapDialog(R.id.text_dialog_positive);
        waitForStatus("501", "sent");
        assertEquals("sent", serverQuote(501).getStatus());
        // Restoring brings the business section back.
        assertTrue(detail.findViewById(R.id.rel_business).isShown());

        // no call permission: the dialer needs none
        AppTestSupport.click(detail.findViewById(R.id.holder_call));
        // The call confirmation shows the phone number as its title before the dialer is started.
        assertEquals("0412 345 678", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_title)).getText().toString());
        tapDialog(R.id.text_dialog_positive);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0412 345 678", dial.getData().toString());

        AppTestSupport.click(detail.findViewById(R.id.lin_detail_chat));
        // Chat starts its activity only after the messages load, so the test waits until an
        // activity is queued.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        // Message 712 must already be stored locally and linked to quote 501 by the time the chat
        // opens.
        SSMessage latest = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq("712")).querySingle();
        assertEquals("I will bring the tile samples on Monday.", latest.getBody());
        assertEquals("501", latest.getEoiId());
        SSChatActivity chat = AppTestSupport.next(detail, SSChatActivity.class);
        assertEquals("Sam Brooks", chat.getIntent().getStringExtra("name"));
        assertTrue(rows(chat, R.id.recycler_thread_list) > 0);
        // The chat is closed so the detail can take the next click.
        chat.onBackPressed();

        AppTestSupport.click(detail.findViewById(R.id.rel_business));
        SSProfileActivity profile = AppTestSupport.next(detail, SSProfileActivity.class);
        assertEquals(301, profile.getIntent().getIntExtra("businessId", 0));
    }

    /** The detail as a tapped quote push opens it. */
    private SSQuoteDetailActivity openFromPush() {
        // Built directly rather than through the main screen, with job and quote ids passed as
        // strings. setup runs the activity through create, start and resume, so its requests begin
        // immediately.
        return Robolectric.buildActivity(SSQuoteDetailActivity.class, new Intent(main, SSQuoteDetailActivity.class)
                .putExtra("notification", true).putExtra("jobId", "401").putExtra("quoteId", "501")).setup().get();
    }

    @Test
    public void fromAPushTheBusinessOpensAsNotHidden() throws Exception {
        final SSQuoteDetailActivity detail = openFromPush();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The business name is filled in from the server, so the test waits for it before
                // tapping the business.
                return "Brooks Plumbing".equals(shown(detail, R.id.tv_detail_business_name));
            }
        });
        AppTestSupport.click(detail.findViewById(R.id.rel_business));
        // With default true, the extra must be present and false for this to pass.
        assertFalse(shadowOf(detail).getNextStartedActivity().getBooleanExtra("businessHidden", true));
    }

    @Test
    public void fromAPushAFailedQuoteRequestEndsTheLoadingDialog() throws Exception {
        // The server stops answering before the detail opens, so its quote request fails.
        server.get().setAvailable(false);
        // The dialog is read from the private field right after setup. The wait then passes only
        // once the failed request has dismissed it.
        final ProgressDialog loading = ReflectionHelpers.getField(openFromPush(), "mProgressDialog");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
    }
}
