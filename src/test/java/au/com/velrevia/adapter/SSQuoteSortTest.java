/*
 * Builds quotes whose businesses carry their review counts as strings. It gives the same input to
 * SSQuoteListAdapter and to SSHiredListAdapter, calls sort(3) on each, and reads the business
 * names back in undiscardedList order. Each business is named after its own review count, so the
 * list of names shows the sorted order directly. The expected order is numeric.
 */
package au.com.velrevia.adapter;

import android.app.Activity;

import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSQuote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The quote lists' sort by number of reviews, in both adapters that sort. */
@RunWith(RobolectricTestRunner.class)
public class SSQuoteSortTest {

    /**
     * Makes one checked quote per count, each priced 100.0, so the review count is the only thing
     * that differs between the quotes; the count string is also the business name.
     */
    private static List<SSQuote> quotes(String... reviewCounts) {
        List<SSQuote> quotes = new ArrayList<>();
        for (String count : reviewCounts) {
            SSBusiness business = new SSBusiness();
            business.setName(count);
            business.setReviewCount(count);
            SSQuote quote = new SSQuote();
            quote.setPrice(100.0);
            quote.setBusiness(business);
            quote.setChecked(true);
            quotes.add(quote);
        }
        return quotes;
    }

    private static List<String> names(List<SSQuote> quotes) {
        List<String> names = new ArrayList<>();
        for (SSQuote quote : quotes) {
            names.add(quote.getBusiness().getName());
        }
        return names;
    }

    @Test
    public void sortsByReviewCountAsNumbers() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SSQuoteListAdapter received = new SSQuoteListAdapter(activity);
        // The input is in descending order, and it is also not in text order: a string comparison
        // would give "0", "10", "9", which fails the assertion, while the numeric order gives "0",
        // "9", "10".
        received.addData(quotes("10", "9", "0"));
        received.sort(3);
        assertEquals(Arrays.asList("0", "9", "10"), names(received.undiscardedList()));

        SSHiredListAdapter hired = new SSHiredListAdapter(activity);
        hired.addData(quotes("10", "9", "0"));
        hired.sort(3);
        assertEquals(Arrays.asList("0", "9", "10"), names(hired.undiscardedList()));
    }
}
