/*
 * Tests the review list of a business profile from start to finish. It signs in, opens the profile
 * from a quote's business and taps the Reviews tab. It then waits until the list holds eight
 * items, checks the text of three rows through assertRow, and reads one review back from the local
 * database to check what was stored.
 */
package au.com.velrevia.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.OpenProfile;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.models.database.SSReview;
import au.com.velrevia.models.database.SSReview_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSReviewFragmentTest {
    /**
     * JUnit applies this rule around each test method, so each test gets its own setup and
     * teardown of the server support.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void reviewsComeSevenAPageAndAreSavedWithTheJobsSuburb() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        SSProfileActivity profile = OpenProfile.fromQuote(main, "Renovate the bathroom", "Brooks Plumbing");
        OpenProfile.tap(profile, "Reviews");

        // the first page's seven reach the end of the list, which asks for the eighth
        final RecyclerView list = (RecyclerView) profile.findViewById(R.id.linear_list_view);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Rows 0, 1 and 7 cover one review left through a posted job and two external ones. Each
        // comment is wrapped in curly quotation marks (U+201C and U+201D).
        assertRow(list, 0, "\u201CQuick, tidy and fairly priced.\u201D",
                "Ben from Parramatta, NSW posted a job for Unblock the kitchen drain on ");
        assertRow(list, 1, "\u201CGood work on the kitchen sink.\u201D", "External Feedback from Ivan on ");
        assertRow(list, 7, "\u201CGood work on the hot water system.\u201D", "External Feedback from Chris on ");

        // The review is read from the local table rather than from the list. This checks what was
        // saved: the rating and the name of the related suburb row.
        SSReview review = SQLite.select().from(SSReview.class).where(SSReview_Table.id.eq("901")).querySingle();
        assertEquals(5, review.getRating());
        assertEquals("Parramatta", review.getSuburb().getName());
    }

    private static void assertRow(RecyclerView list, int position, String comment, String detailStart) {
        // Scrolling only requests a layout. Idling the main looper for a second lets that layout
        // run, so a view holder exists for the position; without it,
        // findViewHolderForAdapterPosition gives null and the next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(comment, ((TextView) row.findViewById(R.id.comment)).getText().toString());
        String detail = ((TextView) row.findViewById(R.id.details)).getText().toString();
        // Only the start is compared, because the detail text goes on past "on ". The full text is
        // passed as the failure message.
        assertTrue(detail, detail.startsWith(detailStart));
        // Every row checked must have created_feedback hidden.
        assertEquals(View.GONE, row.findViewById(R.id.created_feedback).getVisibility());
    }
}
