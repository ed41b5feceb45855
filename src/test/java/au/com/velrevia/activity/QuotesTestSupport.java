package au.com.velrevia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.adapter.SSJobListAdapter;
import au.com.velrevia.adapter.SSMatchedBusinessListAdapter;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the quote screens' tests share: opening a job from My Jobs, dialogs, swipes, the server's state. */
final class QuotesTestSupport {

    private QuotesTestSupport() {
    }

    /** Taps the My Jobs card with this title and returns its quotes screen once its lists have loaded. */
    static SSQuoteActivity openJob(SSMainActivity main, String title, final int quotes) throws Exception {
        final RecyclerView jobs = (RecyclerView) main.findViewById(R.id.linear_list_view);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return jobs.getAdapter().getItemCount() > 0;
            }
        });
        card(jobs, title, R.id.cv_job);
        final SSQuoteActivity screen = AppTestSupport.next(main, SSQuoteActivity.class);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen, R.id.recycler_hired) + rows(screen, R.id.recycler_shortlisted)
                        + rows(screen, R.id.recycler_quote) == quotes && screen.findViewById(R.id.tv_quote_matched).isShown();
            }
        });
        return screen;
    }

    /** Taps the quote card of this business in one of the quotes screen's lists and returns the detail it opens. */
    static SSQuoteDetailActivity openQuote(Activity screen, int list, String business) throws Exception {
        card((RecyclerView) screen.findViewById(list), business, R.id.cv_hired_list);
        return AppTestSupport.next(screen, SSQuoteDetailActivity.class);
    }

    /** Taps the detail's shortlist star and waits for the snackbar that tells the outcome. */
    static void shortlist(final SSQuoteDetailActivity detail) throws Exception {
        AppTestSupport.click(detail.findViewById(R.id.tv_short_icon));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text) != null;
            }
        });
    }

    /** Chooses this business on the detail of its card in one of the screen's lists; returns the detail once hired. */
    static SSQuoteDetailActivity hire(Activity screen, int list, String business) throws Exception {
        final SSQuoteDetailActivity detail = openQuote(screen, list, business);
        AppTestSupport.click(detail.findViewById(R.id.holder_choose));
        tapDialog(R.id.text_dialog_positive);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.rel_hired).isShown();
            }
        });
        return detail;
    }

    /** Taps the view with this id in the row whose job title or business name matches. */
    static void card(RecyclerView list, String match, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView name = (TextView) row.findViewById(list.getAdapter() instanceof SSJobListAdapter ? R.id.tv_job_title
                    : list.getAdapter() instanceof SSMatchedBusinessListAdapter ? R.id.tv_mbd_business_name : R.id.tv_hired_name);
            if (name.getText().toString().equals(match)) {
                AppTestSupport.click(row.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no row " + match);
    }

    /** The row at this position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The text of the list's row at this position, of the view with this id. */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Hands the finished child's result to the activity that started it. */
    static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks an item of the list dialog shown last (the sort choices). */
    static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.click(dialog.findViewById(button));
    }

    /** Swipes the list's row as ItemTouchHelper does when a finger flings it sideways. */
    static void swipe(RecyclerView list, int position) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        row(list, position);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    /** The quote as the server now has it. */
    static SubAttribute serverQuote(int id) {
        return new SSHttpRequestHelper().api.getQuoteNotif(id).blockingFirst().getData().getAttributes();
    }

    /** The job as the server now has it (its status), from the signed-in user's job list. */
    static String serverJobStatus(String id) {
        for (Data job : new SSHttpRequestHelper().api.getJobList(1, 25, "latest").blockingFirst().getData()) {
            if (job.getId().equals(id)) {
                return job.getAttributes().getStatus();
            }
        }
        throw new AssertionError("no job " + id);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(condition);
    }

    static void assertShown(String expected, View view) {
        assertEquals(expected, ((TextView) view).getText().toString());
    }
}
