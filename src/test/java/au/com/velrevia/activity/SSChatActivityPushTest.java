/*
 * Checks that a push arriving while its conversation is open adds the message to that screen. The
 * test signs in through Pushes, delivers one push and opens the chat by tapping it, waits for the
 * page to load, then delivers a second push for the same conversation and waits for the list to
 * grow. The finally block cancels the activity's poll timer and removes it as a GCM listener, so
 * neither outlives the test.
 */
package au.com.velrevia.activity;

import android.support.v7.widget.RecyclerView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.gcm.Pushes;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSChatActivityPushTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void pushForTheOpenConversationAddsTheMessageToIt() throws Exception {
        Pushes.signInOnly();
        Pushes.deliver("Brooks Plumbing: I will bring the tile samples on Monday.",
                Pushes.message("712", "I will bring the tile samples on Monday.", "501", "401", "601", "301"));
        SSChatActivity chat = AppTestSupport.next(Pushes.openFromTap(), SSChatActivity.class);
        try {
            final RecyclerView thread = (RecyclerView) chat.findViewById(R.id.recycler_thread_list);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Day headers count as rows too; waiting for more than seven rows lets the
                    // server's page arrive before the count is taken.
                    return thread.getAdapter().getItemCount() > 7;
                }
            });
            // Counted before the second push, so the wait below sees only the growth that push
            // causes.
            final int shown = thread.getAdapter().getItemCount();

            Pushes.deliver("Brooks Plumbing: The tiles are in.",
                    Pushes.message("9001", "The tiles are in.", "501", "401", "601", "301"));
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return thread.getAdapter().getItemCount() > shown;
                }
            });
            // The local database row for the pushed id carries the value passed to Pushes.message
            // right after the body, so the push was stored and not only displayed.
            assertEquals("501", SQLite.select().from(SSMessage.class)
                    .where(SSMessage_Table.id.eq("9001")).querySingle().getEoiId());
        } finally {
            ReflectionHelpers.<Timer>getField(chat, "mTimer").cancel();
            SSGcmCore.removeGcmListener(chat);
        }
    }
}
