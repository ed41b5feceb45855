/*
 * Signs in against AppTestSupport's server rule, delivers chat pushes through Pushes, and waits
 * for the Chat tab to reflect them. The first test checks that a push for a known conversation
 * puts its text in a visible row. It also checks that a push for a new conversation raises the tab
 * badge by one. The second test checks that after logout and destruction of the main activity, a
 * push still posts its notification. Each wait polls a condition through AppTestSupport.waitFor,
 * because these updates arrive asynchronously.
 */
package au.com.velrevia.fragment;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.gcm.Pushes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSChatFragmentPushTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void pushOnTheChatTabUpdatesItsConversationRowAndANewConversationCountsOnTheBadge() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        // Page 2 of the pager is the Chat tab, and the badge below is read from tab 2 of the tab
        // layout.
        main.getViewPager().setCurrentItem(2);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        final TextView badge = (TextView) ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2)
                .getCustomView().findViewById(R.id.badge);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // both pages of Anna's eight conversations, after which the badge holds the server's count
                return list.getAdapter().getItemCount() == 8 && badge.getVisibility() == View.VISIBLE;
            }
        });

        // Conversation 601 (Brooks Plumbing on job 401) is the top row.
        Pushes.deliver("New message: Tiles arrive Tuesday.",
                Pushes.message("9001", "Tiles arrive Tuesday.", "501", "401", "601", "301"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only rows that are currently laid out are searched, so the updated conversation
                // must be on screen, which holds for the top row.
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView body = (TextView) list.getChildAt(i).findViewById(R.id.chat_message);
                    if (body.getText().toString().equals("Tiles arrive Tuesday.")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // A business that has not written before, about job 404.
        final int before = Integer.parseInt(badge.getText().toString());
        Pushes.deliver("New message: I can do this job next week.",
                Pushes.message("9002", "I can do this job next week.", "9101", "404", "9201", "303"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.parseInt(badge.getText().toString()) == before + 1;
            }
        });
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void pushAfterLogOutPostsItsNotificationOnly() throws Exception {
        SSLoginActivity login = Pushes.signInOnly();
        ActivityController<SSMainActivity> main = Robolectric.buildActivity(SSMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        SSMoreFragmentTest.logOut(main.get());
        // The main screen, and its Chat tab, is gone; the process lives on.
        main.pause().stop().destroy();

        Pushes.deliver("New message: I can do this job next week.",
                Pushes.message("9002", "I can do this job next week.", "9101", "404", "9201", "303"));
        // Idling runs whatever the push posted to the main thread before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New message: I can do this job next week.", shadowOf(Pushes.shown()).getContentText());
    }
}
