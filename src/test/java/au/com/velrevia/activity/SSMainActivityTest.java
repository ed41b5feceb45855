/*
 * Robolectric tests of the signed-in main screen. They cover its four custom tabs and the title
 * and analytics screen events that follow each page change. They also check the chat badge
 * arithmetic, the post-a-job web page, the store-version prompt, and the hired mark on My Jobs,
 * which appears after a hire and goes away when the hire is undone. Each test signs in through
 * AppTestSupport against the rule's server, and QuotesTestSupport drives the job, quote and dialog
 * screens in the hire test.
 */
package au.com.velrevia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.utility.SSFont;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static au.com.velrevia.AppTestSupport.EMAIL;
import static au.com.velrevia.AppTestSupport.PASSWORD;
import static au.com.velrevia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSMainActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void fourTabsWithTitleAndScreenEventFollowingThePage() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        String[] names = {"My Jobs", "Post A Job", "Chat", "More"};
        int[] icons = {R.string.jobs_icon, R.string.post_icon, R.string.chat_icon, R.string.more_icon};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(names[i], ((TextView) tab.findViewById(R.id.name)).getText().toString());
            TextView icon = (TextView) tab.findViewById(R.id.icon);
            assertEquals(main.getString(icons[i]), icon.getText().toString());
            // Each tab icon is font text, so it must use the same typeface object SSFont hands
            // out.
            assertSame(SSFont.getTypeFace(main), icon.getTypeface());
        }

        List<Map<String, String>> hits = ((VelreViaApplication) main.getApplication()).getDefaultTracker().getSentHits();
        String[] screens = {"Post A Job", "Chat", "More", "My Jobs"};
        // The order 1, 2, 3, 0 makes every select a real page change from the starting page 0,
        // ending back on it.
        for (int page : new int[] {1, 2, 3, 0}) {
            tabs.getTabAt(page).select();
            assertEquals(page, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(names[page], ((TextView) main.findViewById(R.id.main_title)).getText().toString());
            Map<String, String> hit = hits.get(hits.size() - 1);
            assertEquals("screenview", hit.get("&t"));
            // The array is the tab names rotated by one, so (page + 3) % 4 maps each page back to
            // its own name. Page 1 gives index 0, "Post A Job", and page 0 gives index 3, "My
            // Jobs".
            assertEquals(screens[(page + 3) % 4], hit.get("&cd"));
            // The same screen name must also reach Firebase as a "screen" event.
            android.util.Pair<String, android.os.Bundle> event = last(FirebaseAnalytics.getInstance(main).getLoggedEvents());
            assertEquals("screen", event.first);
            assertEquals(screens[(page + 3) % 4], event.second.getString("screen_name"));
        }
    }

    @Test
    public void chatBadgeAddsSubtractsAndSets() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        final TextView badge = (TextView) ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2)
                .getCustomView().findViewById(R.id.badge);
        // Each page of the chat list sets the badge to the unread conversations: wait for both of Anna's pages.
        final RecyclerView chats = (RecyclerView) main.findViewById(R.id.list_view_chat);
        // Each page of the chat list resets the badge, so read it only after both pages, 8 rows in
        // all, are shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chats.getAdapter().getItemCount() == 8;
            }
        });
        int unread = Integer.parseInt(badge.getText().toString());

        // From these checks, the second argument picks the operation: 0 adds, 1 subtracts and 2
        // sets. With 3 unread, adding 2 gives 5, subtracting 5 gives 0, and setting 7 gives 7.
        // Each update is posted, so the main looper is idled before reading.
        main.setBadgeValue(2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(unread + 2), badge.getText().toString());
        main.setBadgeValue(unread + 2, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("0", badge.getText().toString());
        // A count of 0 hides the badge, and a positive count shows it again below.
        assertEquals(View.GONE, badge.getVisibility());
        main.setBadgeValue(7, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("7", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void postAJobTabShowsThePostAJobPage() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        WebView page = (WebView) main.findViewById(R.id.webview_post);
        assertTrue(page.isShown());
        assertEquals("https://jobsite.example/jobs_app/new?app_version=2.4&medium=android",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void versionPromptShowsOnlyWhenTheStoreHasANewerVersion() throws Exception {
        // The check runs at once, so that its answer is in before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                // Running each task on the calling thread means the version check has finished
                // before the looper is idled.
                command.run();
            }
        });
        AppTestSupport.signIn(EMAIL, PASSWORD);
        ShadowLooper.idleMainLooper();
        // With the server's default version no titled dialog is left showing, so no prompt
        // appeared.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.findViewById(R.id.text_dialog_title) != null && shown.isShowing());
        }

        // The app version is 2.4, and a prompt for 2.10 shows the versions are compared by number,
        // since as strings "2.10" would sort before "2.4".
        server.get().store().setVersion("2.10");
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("New Version", ((TextView) prompt.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals("Version 2.10 is available on Google Play Store.",
                ((TextView) prompt.findViewById(R.id.text_dialog_message)).getText().toString());
        TextView update = (TextView) prompt.findViewById(R.id.text_dialog_neutral_success);
        assertEquals("Update", update.getText().toString());
        update.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Update opens the store page for the app's own package name.
        assertEquals("market://details?id=" + main.getString(R.string.app_package_name), store.getDataString());
    }

    /**
     * Polls until the second job card's status label has the wanted visibility. The row-count
     * check keeps it from reading that card before the list has loaded it.
     */
    private static void waitForHiredMark(final RecyclerView jobs, final boolean shown) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "Renovate the bathroom" is the second card
                return jobs.getAdapter().getItemCount() > 1 && QuotesTestSupport.row(jobs, 1).findViewById(R.id.tv_job_status).isShown() == shown;
            }
        });
    }

    @Test
    public void myJobsShowsAHireByReturnToJobAndItsUndoByBack() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        RecyclerView jobs = (RecyclerView) main.findViewById(R.id.linear_list_view);
        SSQuoteActivity screen = QuotesTestSupport.openJob(main, "Renovate the bathroom", 3);
        SSQuoteDetailActivity detail = QuotesTestSupport.hire(screen, R.id.recycler_quote, "Chen Electrical");
        QuotesTestSupport.tapDialog(R.id.text_dialog_neutral_success);
        // as the system does with FLAG_ACTIVITY_CLEAR_TOP: the screens above end cancelled, with no
        // result data, and My Jobs gets the new intent
        screen.finish();
        // The cancelled result with no data matches what the screens above return when they are
        // cleared.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        // The intent the detail screen started is delivered to My Jobs as its new intent.
        main.onNewIntent(shadowOf(detail).getNextStartedActivity());
        // The hired mark appears on the bathroom job's card.
        waitForHiredMark(jobs, true);

        final SSQuoteActivity hired = QuotesTestSupport.openJob(main, "Renovate the bathroom", 2);
        QuotesTestSupport.card((RecyclerView) hired.findViewById(R.id.recycler_hired), "Chen Electrical", R.id.tv_hired_undo);
        // Confirming the undo dialog removes the hire.
        QuotesTestSupport.tapDialog(R.id.text_dialog_positive);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The undo is done once the hired list is empty.
                return QuotesTestSupport.rows(hired, R.id.recycler_hired) == 0;
            }
        });
        AppTestSupport.click(hired.findViewById(R.id.tv_back));
        // Going back returns to My Jobs, whose card must then lose the hired mark.
        QuotesTestSupport.returnTo(main, hired);
        waitForHiredMark(jobs, false);
    }

    /**
     * Returns the final element; the caller relies on at least one event having been logged.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
