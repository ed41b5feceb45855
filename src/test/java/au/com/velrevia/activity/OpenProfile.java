package au.com.velrevia.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Opens a business's profile as a user does: signed in, from My Jobs to the job's quotes, then
 * from a quote's detail (its business row) or from the matched-business list (a card).
 */
public final class OpenProfile {

    private OpenProfile() {
    }

    /** My Jobs, the job, the quote from that business, then its business row. */
    public static SSProfileActivity fromQuote(SSMainActivity main, String job, String business) throws Exception {
        SSQuoteDetailActivity detail = tap(tap(main, job, SSQuoteActivity.class), business, SSQuoteDetailActivity.class);
        AppTestSupport.click(detail.findViewById(R.id.rel_business));
        return AppTestSupport.next(detail, SSProfileActivity.class);
    }

    /** My Jobs, the job, the button to its matched businesses (by its label), then the business's card. */
    public static SSProfileActivity fromMatched(SSMainActivity main, String job, String button, String business)
            throws Exception {
        SSOtherListActivity matched = tap(tap(main, job, SSQuoteActivity.class), button, SSOtherListActivity.class);
        return tap(matched, business, SSProfileActivity.class);
    }

    /** Waits for the text to show and taps the row (or tab) that holds it. */
    public static void tap(Activity from, final String text) throws Exception {
        final View root = from.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        AppTestSupport.click(row);
    }

    /** Taps the row that holds the text and returns the screen it opens. */
    public static <T extends Activity> T tap(Activity from, String text, Class<T> type) throws Exception {
        tap(from, text);
        return AppTestSupport.next(from, type);
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in server's seed data, to change before AppTestSupport.Server.start. */
    public static JsonObject seed() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/au/com/velrevia/stub/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The seed row of one business. */
    public static JsonObject business(JsonObject seed, long id) {
        for (JsonElement row : seed.getAsJsonArray("businesses")) {
            if (row.getAsJsonObject().get("id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no business " + id);
    }
}
