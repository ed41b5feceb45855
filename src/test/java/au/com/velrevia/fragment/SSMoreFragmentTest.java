/*
 * A Robolectric test selects tab 3, More, checks the account details and version shown there, and
 * walks through logout, whose dialog keeps the session when cancelled and ends it when confirmed.
 * logOut is public and static so other tests can use it; it selects the tab, confirms the dialog,
 * checks that the intent it starts carries fromLogout=true and returns the sign-in screen that
 * intent opens. After logout the token must be empty in SSConstant, absent from the default shared
 * preferences and blank on the stored user row, since those are where a session is read back from.
 */
package au.com.velrevia.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static au.com.velrevia.AppTestSupport.EMAIL;
import static au.com.velrevia.AppTestSupport.PASSWORD;
import static au.com.velrevia.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSMoreFragmentTest {
    /**
     * No test here calls server.start, so the rule's plain constructor is used.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void moreShowsTheAccountAndLogoutIsConfirmedAndLeavesNoSession() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        assertEquals("Anna Lee", text(main, R.id.tv_more_name));
        assertEquals(EMAIL, text(main, R.id.tv_more_email));
        assertEquals("0400 111 222", text(main, R.id.tv_more_phone));
        // The version line is compared as a whole, so a change to the version name or code breaks
        // this test.
        assertEquals("App version 2.4 (57)", text(main, R.id.tv_more_version));

        click(main.findViewById(R.id.tv_more_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out of the app", text(dialog, R.id.text_dialog_title));
        assertEquals("Log Out", text(dialog, R.id.text_dialog_positive));
        // The negative button only closes the dialog: the token in SSConstant is still set
        // afterwards.
        click(dialog.findViewById(R.id.text_dialog_negative));
        assertFalse(dialog.isShowing());
        assertFalse(SSConstant.TOKEN.isEmpty());

        SSLoginActivity login = logOut(main);
        assertTrue(main.isFinishing());
        // The token is the empty string, not null, after logout.
        assertEquals("", SSConstant.TOKEN);
        // Nothing is left that would restore the session (SSMainActivity reads both).
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertNull(prefs.getString("token", null));
        // The user row for id 101 is kept, so querySingle finds it, but its token is blanked.
        assertEquals("", SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq("101")).querySingle().getToken());

        // After a logout the sign-in screen shows the remembered email as text with the profile
        // image and the sign-in-as-other link, and hides the email field, the forgot link and the
        // post-a-job section.
        assertEquals(EMAIL, text(login, R.id.tv_login_email));
        for (int id : new int[] {R.id.tv_login_email, R.id.image_login_profile, R.id.tv_login_sign_other}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.txt_login_email, R.id.tv_login_forgot, R.id.view_line,
                R.id.tv_login_sign_text, R.id.lin_login_postjob}) {
            assertEquals(View.GONE, login.findViewById(id).getVisibility());
        }
    }

    /** Logs out through the More tab and its confirmation; returns the sign-in screen it opens. */
    public static SSLoginActivity logOut(SSMainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        click(main.findViewById(R.id.tv_more_logout));
        // The positive button of the latest dialog confirms logout.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive));
        // peek leaves the intent in the queue, so AppTestSupport.next can still take it and start
        // the sign-in screen.
        assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra("fromLogout", false));
        return AppTestSupport.next(main, SSLoginActivity.class);
    }

    /**
     * Two overloads are needed because Activity and Dialog share no findViewById type; each casts
     * the found view to TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
