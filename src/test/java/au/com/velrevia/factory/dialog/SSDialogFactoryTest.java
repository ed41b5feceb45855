/*
 * Shows the app's dialogs on a set-up SSLoginActivity and checks what each one puts on screen. The
 * checks cover titles, messages, button labels, cancelability, widths, and whether clicks reach
 * the listeners set on the dialogs. Prompts come from the dialog factory by their SSDialogFactory
 * codes and are filled through putData with a Bundle; the others are SSDialog and SSProgress
 * helpers built on the activity. Every check reads the latest dialog from ShadowDialog, so each
 * assertion must follow the call that showed its dialog.
 */
package au.com.velrevia.factory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.SSLoginActivity;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSProgress;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSDialogFactoryTest {
    /**
     * JUnit builds a new test instance for each method, so each test shows its dialogs on a fresh
     * activity and starts with an empty taps list.
     */
    private final Activity activity = Robolectric.buildActivity(SSLoginActivity.class).setup().get();
    private final SSAbstractFactory factory = SSFactoryProducer.getFactory(SSFactoryProducer.DIALOG);
    /**
     * Listener calls are appended here in click order, and the whole list is compared as a string.
     */
    private final List<String> taps = new ArrayList<>();

    @Test
    public void promptsShowTheirTextsAndButtonsAndRunTheirListeners() {
        Bundle data = new Bundle();
        // The Bundle keys that putData reads: the title, the message and the two button labels.
        data.putString("title", "Discard this quote?");
        data.putString("message", "<b>Brooks Plumbing</b> will be moved to discarded quotes.");
        data.putString("title_negative", "Keep");
        data.putString("title_positive", "Discard");

        // Discard: the message as plain text; the buttons only close it until replaced.
        factory.getDialog(SSDialogFactory.DIALOG_DISCARD).putData(data, activity);
        Dialog discard = shown("Discard this quote?", "<b>Brooks Plumbing</b> will be moved to discarded quotes.");
        assertEquals("Keep", text(discard, R.id.text_dialog_negative));
        assertEquals("Discard", text(discard, R.id.text_dialog_positive));
        discard.findViewById(R.id.text_dialog_positive).performClick();
        assertFalse(discard.isShowing());

        // Confirmation (also customer verification): the message as HTML.
        SSConfirmationDialog confirmation = (SSConfirmationDialog) factory.getDialog(SSDialogFactory.DIALOG_CUSTOMER_VERIFICATION);
        confirmation.putData(data, activity);
        // The same Bundle is shown here as HTML: the <b> tags are rendered rather than shown, so
        // the visible text reads without them.
        shown("Discard this quote?", "Brooks Plumbing will be moved to discarded quotes.");
        confirmation.setPositiveOnClickListener(v -> taps.add("positive"));
        confirmation.setNegativeOnClickListener(v -> taps.add("negative"));
        // The listeners were set after putData had shown the dialog, and the clicks still reach
        // them, in the order positive then negative.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_negative).performClick();
        assertEquals("[positive, negative]", taps.toString());

        // Battery: without a title or labels, the title is hidden and the layout's labels stay.
        Bundle battery = new Bundle();
        battery.putString("message", "Allow the app to run in the background to get new quotes.");
        SSBatteryOptimizationDialog prompt = (SSBatteryOptimizationDialog) factory.getDialog(SSDialogFactory.DIALOG_BATTERY);
        prompt.putData(battery, activity);
        Dialog batteryDialog = shown(null, "Allow the app to run in the background to get new quotes.");
        assertEquals("OK", text(batteryDialog, R.id.text_dialog_positive));
        assertEquals("Cancel", text(batteryDialog, R.id.text_dialog_negative));
        prompt.setPositiveOnClickListener(v -> taps.add("battery"));
        batteryDialog.findViewById(R.id.text_dialog_positive).performClick();
        assertEquals("battery", taps.get(taps.size() - 1));

        // A code that the factory does not know gives null rather than a dialog.
        assertNull(factory.getDialog(10006));
    }

    @Test
    public void callOrSmsPromptShowsTheBusinessAndRunsItsListeners() {
        Bundle data = new Bundle();
        data.putString("name", "Sam Brooks");
        data.putString("business", "Brooks Plumbing");
        SSDefaultCallSmsDialog prompt = (SSDefaultCallSmsDialog) factory.getDialog(SSDialogFactory.DIALOG_CALL_SMS);
        prompt.putData(data, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Unlike the prompts that shown() checks, this one can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Sam Brooks", text(dialog, R.id.text_dialog_name));
        assertEquals("Brooks Plumbing", text(dialog, R.id.text_dialog_business));

        prompt.setCallClickListener(v -> taps.add("call"));
        prompt.setSmsOnClickListener(v -> taps.add("sms"));
        dialog.findViewById(R.id.text_dialog_call).performClick();
        dialog.findViewById(R.id.text_dialog_sms).performClick();
        assertEquals("[call, sms]", taps.toString());

        AppTestSupport.click(dialog.findViewById(R.id.text_dialog_close));
        assertFalse(dialog.isShowing());
    }

    /**
     * The qualifiers fix the screen at 360dp wide at xhdpi, which is 720 px, so assertWide
     * requires each view to be more than 360 px wide.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void contactPromptsAreLaidOutAcrossTheScreen() {
        // the profile's contact prompt and the chat's call/SMS prompt, with their short texts
        new SSDialog(activity).dialogConfirmation("0412 345 678", "You are about to contact this business.", "SMS", "Call");
        assertWide(R.id.text_dialog_message);
        Bundle data = new Bundle();
        data.putString("name", "Sam Brooks");
        data.putString("business", "Brooks Plumbing");
        factory.getDialog(SSDialogFactory.DIALOG_CALL_SMS).putData(data, activity);
        assertWide(R.id.text_dialog_business);
    }

    @Test
    public void aDialogShownAgainShowsItsNewText() {
        SSDialog prompt = new SSDialog(activity);
        // Shows the version dialog twice; the text of the second call must replace the first on
        // the dialog that is still showing.
        prompt.dialogCheckVersion("2.0.0");
        prompt.dialogCheckVersion("2.1.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.1.0 is available on Google Play Store.", text(dialog, R.id.text_dialog_message));
    }

    @Test
    public void theLoaderGoesWhenHidden() {
        SSProgress progress = new SSProgress(activity);
        // true shows the loader and false hides the same dialog.
        progress.dialogLoading(true);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        progress.dialogLoading(false);
        assertFalse(loader.isShowing());
    }

    /**
     * Idles the main looper first so that layout has run and getWidth gives the laid-out width;
     * the failure message reports that width in pixels.
     */
    private void assertWide(int message) {
        shadowOf(activity.getMainLooper()).idle();
        int width = ShadowDialog.getLatestDialog().findViewById(message).getWidth();
        assertTrue(width + " px wide", width > activity.getResources().getDisplayMetrics().widthPixels / 2);
    }

    /** The shown prompt: not cancelable, its close button hidden, and the given title and message. */
    private static Dialog shown(String title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.close_button).getVisibility());
        View header = dialog.findViewById(R.id.text_dialog_title);
        // A null title means the title view must be GONE; otherwise the view must be visible and
        // show the given title.
        assertEquals(title == null ? View.GONE : View.VISIBLE, header.getVisibility());
        if (title != null) {
            assertEquals(title, text(dialog, R.id.text_dialog_title));
        }
        assertEquals(message, text(dialog, R.id.text_dialog_message));
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
