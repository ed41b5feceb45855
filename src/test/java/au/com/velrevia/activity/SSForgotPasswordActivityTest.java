/*
 * Robolectric tests of the forgot-password screen against the local server held by the rule. A
 * valid address is recorded by the server as a reset request, and the success dialog's OK button
 * closes the screen. An address with no account shows the server's message in a dialog. A
 * malformed address shows its dialog straight away, and the server receives nothing.
 */
package au.com.velrevia.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static au.com.velrevia.AppTestSupport.EMAIL;
import static au.com.velrevia.AppTestSupport.click;
import static au.com.velrevia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SSForgotPasswordActivityTest {
    /**
     * JUnit builds a new rule object for each test method, and its store is what the first and
     * last tests read back to see which resets reached the server.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void aValidEmailIsSentAndTheSuccessDialogLeadsBack() throws Exception {
        SSLoginActivity login = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_forgot));
        // Takes the screen that the tap on the forgot link started, so the first test reaches it
        // the way a user would instead of building it directly.
        final SSForgotPasswordActivity forgot = AppTestSupport.next(login, SSForgotPasswordActivity.class);

        ((EditText) forgot.findViewById(R.id.text_forgot_email)).setText(EMAIL);
        click(forgot.findViewById(R.id.tv_forgot_send));
        // The reply arrives asynchronously, so poll until the latest dialog is the success kind,
        // recognised by its neutral success button and not merely by a dialog being present.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && shown.findViewById(R.id.text_dialog_neutral_success) != null;
            }
        });
        // Exactly one reset request reached the server, and it was for the typed address.
        assertEquals(Arrays.asList(EMAIL), server.get().store().passwordResets());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("We have emailed you a link to reset your password.",
                ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        TextView ok = (TextView) dialog.findViewById(R.id.text_dialog_neutral_success);
        assertEquals("OK", ok.getText().toString());

        click(ok);
        // Tapping OK on the success dialog ends the forgot screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void anEmailWithNoAccountShowsTheServersMessage() throws Exception {
        SSForgotPasswordActivity forgot = Robolectric.buildActivity(SSForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.text_forgot_email)).setText("nobody@example.org");
        click(forgot.findViewById(R.id.tv_forgot_send));
        // The address is well formed, so the dialog only appears after the server answers, and its
        // title carries the server's text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("We could not find an account with that email address.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_title)).getText().toString());
    }

    @Test
    public void anInvalidEmailShowsItsDialogWithoutARequest() throws Exception {
        SSForgotPasswordActivity forgot = Robolectric.buildActivity(SSForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.text_forgot_email)).setText("anna@example");
        click(forgot.findViewById(R.id.tv_forgot_send));

        // Shown at once, with no looper turn for a response to come back on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have entered an invalid email address.",
                ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        // The malformed address was rejected before any request, so the store holds no reset.
        assertTrue(server.get().store().passwordResets().isEmpty());
    }
}
