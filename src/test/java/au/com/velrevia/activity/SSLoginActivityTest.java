/*
 * Robolectric tests of the sign-in screen against the rule's local server. A good sign-in saves
 * the user row, the static session fields and the default preferences, then opens the main screen.
 * Missing or badly formed input, or a rejected password, shows a dialog and leaves the screen
 * open. After logout the screen remembers the account and asks only for its password, unless the
 * user chooses another account, which wipes preferences and cookies and restores the full form.
 * The post-a-job and terms links open web screens, and the form's address switches to staging
 * under the dev system property.
 */
package au.com.velrevia.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.fragment.SSMoreFragmentTest;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static au.com.velrevia.AppTestSupport.EMAIL;
import static au.com.velrevia.AppTestSupport.PASSWORD;
import static au.com.velrevia.AppTestSupport.click;
import static au.com.velrevia.AppTestSupport.next;
import static au.com.velrevia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSLoginActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(EMAIL, PASSWORD);

        // Id 101 is the account the server returns for Anna's credentials, and its local row holds
        // her profile and a non-empty token.
        SSUser user = SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq("101")).querySingle();
        assertEquals("Anna Lee", user.getName());
        assertEquals(EMAIL, user.getEmail());
        assertEquals("0400 111 222", user.getPhone());
        assertFalse(user.getToken().isEmpty());
        // The same token and email are mirrored into SSConstant's static fields.
        assertEquals(user.getToken(), SSConstant.TOKEN);
        assertEquals(EMAIL, SSConstant.EMAIL);
        // The default preferences keep the user id and token under "user" and "token", matching
        // the user the main screen holds.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("101", prefs.getString("user", null));
        assertEquals(user.getToken(), prefs.getString("token", null));
        assertEquals("101", main.mUser.getId());
    }

    @Test
    public void aFailedSignInShowsTheDialogForItsCause() throws Exception {
        SSLoginActivity login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();

        // Each call reuses the same screen; failure() dismisses its dialog before returning, so
        // the next call's wait can only be met by a new dialog.
        assertEquals("Oops! / Please enter your email and password.", failure(login, EMAIL, ""));
        assertEquals("Oops! / Please enter a valid email address.", failure(login, "anna.example.com", PASSWORD));
        // The server answers 401; SSObserver shows its own text for that code.
        assertEquals("We could not verify your account. Please sign in again. / ",
                failure(login, EMAIL, "wrong-pass"));
        // None of the three failures finishes the sign-in screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void afterLogoutTheStoredAccountSignsInWithItsPasswordOnly() throws Exception {
        // logOut returns the sign-in screen shown after logging out of a signed-in main screen.
        SSLoginActivity login = SSMoreFragmentTest.logOut(AppTestSupport.signIn(EMAIL, PASSWORD));

        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.tv_login_email)).getText().toString());
        // The remembered email is shown as plain text and the editable field is hidden, so only
        // the password is typed.
        assertEquals(View.GONE, login.findViewById(R.id.txt_login_email).getVisibility());
        ((EditText) login.findViewById(R.id.txt_login_password)).setText(PASSWORD);
        SSMainActivity main = signInFrom(login);
        assertEquals("101", main.mUser.getId());
        assertFalse(SSConstant.TOKEN.isEmpty());
    }

    @Test
    public void signingInAsAnotherUserClearsTheAccountAndBringsBackTheForm() throws Exception {
        SSLoginActivity login = SSMoreFragmentTest.logOut(AppTestSupport.signIn(EMAIL, PASSWORD));
        // A cookie is planted so that the wipe done by the sign-in-as-another-user link can be
        // seen.
        CookieManager.getInstance().setCookie("https://jobsite.example", "session=anna");

        click(login.findViewById(R.id.tv_login_sign_other));

        // Every preference is removed, not only the user and token.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(login).getAll().isEmpty());
        assertFalse(CookieManager.getInstance().hasCookies());
        // The remembered-account views are hidden.
        for (int id : new int[] {R.id.tv_login_email, R.id.image_login_profile, R.id.tv_login_sign_other}) {
            assertEquals(View.GONE, login.findViewById(id).getVisibility());
        }
        // The full form comes back.
        for (int id : new int[] {R.id.txt_login_email, R.id.tv_login_forgot, R.id.view_line,
                R.id.tv_login_sign_text, R.id.lin_login_postjob}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        // The email field is left empty for the new account.
        assertEquals("", ((EditText) login.findViewById(R.id.txt_login_email)).getText().toString());

        ((EditText) login.findViewById(R.id.txt_login_email)).setText("ben@example.com");
        ((EditText) login.findViewById(R.id.txt_login_password)).setText("ben-pass-2");
        // A different account signs in normally after the switch.
        assertEquals("Ben Carter", signInFrom(login).mUser.getName());
    }

    @Test
    public void postAJobWithoutAnAccountOpensTheWebFormAndTermsOpenTheirPage() throws Exception {
        SSLoginActivity login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
        click(login.findViewById(R.id.lin_login_postjob));
        SSWebviewActivity web = next(login, SSWebviewActivity.class);
        // Opening the web form finishes the sign-in screen.
        assertTrue(login.isFinishing());
        assertEquals("https://jobsite.example/jobs_app/new?app_version=2.4&medium=android",
                web.getIntent().getStringExtra("url"));
        // The web screen loads exactly the address it was given in its "url" extra.
        assertEquals(web.getIntent().getStringExtra("url"),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Dev mode opens the staging form.
        System.setProperty("velrevia.dev", "true");
        // The dev property is JVM-wide, so it is cleared in finally even when an assertion fails,
        // keeping it out of the later terms check and other tests.
        try {
            login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
            click(login.findViewById(R.id.lin_login_postjob));
            // Only the started intent is read here; the staging web screen is never built.
            assertEquals("https://staging.jobsite.example/jobs_app/new?app_version=2.4&medium=android",
                    shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        } finally {
            System.clearProperty("velrevia.dev");
        }

        login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
        click(login.findViewById(R.id.lin_terms));
        SSTermsCondition terms = next(login, SSTermsCondition.class);
        assertTrue(login.isFinishing());
        assertEquals("https://jobsite.example/terms", terms.getIntent().getStringExtra("url"));
        // The terms screen is told it came from sign-in through the "fromLogin" extra.
        assertTrue(terms.getIntent().getBooleanExtra("fromLogin", false));
    }

    /** Taps Sign In with the given fields; returns the failure dialog's title and message. */
    private static String failure(SSLoginActivity login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.txt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.txt_login_password)).setText(password);
        click(login.findViewById(R.id.tv_login_sign));
        // Wait until the latest dialog is showing and has a neutral button. The previous call's
        // dialog was dismissed, so it cannot satisfy this check.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && d.findViewById(R.id.text_dialog_neutral) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Title and message are joined with " / ", so a dialog with an empty message leaves a
        // trailing " / ", as in the wrong-password case.
        String shown = ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText() + " / "
                + ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText();
        // Dismissing here is what lets the next call wait for a fresh dialog.
        dialog.findViewById(R.id.text_dialog_neutral).performClick();
        assertFalse(dialog.isShowing());
        return shown;
    }

    /**
     * Taps Sign In with whatever the fields hold, waits until the screen finishes, which the tests
     * expect once the main screen is started, and returns that main screen.
     */
    private static SSMainActivity signInFrom(final SSLoginActivity login) throws Exception {
        click(login.findViewById(R.id.tv_login_sign));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, SSMainActivity.class);
    }
}
