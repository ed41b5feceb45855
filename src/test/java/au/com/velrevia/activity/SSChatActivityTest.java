/*
 * Drives the chat screen end to end under Robolectric against the test server rule: opening a
 * conversation from the chat list or a quote's detail, the first page, older pages loaded by
 * dragging at the top, the poll, sending text and files, attachments, calling and presence. Most
 * tests start with openSamsConversation, which sets main and chat; tearDown uses chat to
 * unregister the GCM listener and back out, stopping the poll between tests. Rows are read by
 * scrolling a position into view and forcing a layout, because only bound rows have view holders.
 * Server state is changed and checked through server.get().
 */
package au.com.velrevia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.fragment.SSChatFragmentTest;
import au.com.velrevia.gcm.SSGcmCore;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import droidninja.filepicker.FilePickerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static au.com.velrevia.AppTestSupport.click;
import static au.com.velrevia.AppTestSupport.waitFor;
import static au.com.velrevia.fragment.SSChatFragmentTest.color;
import static au.com.velrevia.fragment.SSChatFragmentTest.textColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation with a business: reading, paging, polling, sending, attachments and presence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SSChatActivityTest {

    /**
     * The first page's seven messages, oldest first; tests check them by index, and
     * openSamsConversation waits until all of them show.
     */
    private static final String[] FIRST_PAGE = {"Attachment: Here is our tile range.", "And a photo of a recent job.",
            "Looks good. Could you start in June?", "June works. First week?", "The second week would suit me better.",
            "Second week of June it is.", "I will bring the tile samples on Monday."};

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    /**
     * Set by each test that opens a screen; tearDown reads chat, so a test must assign it here
     * rather than to a local for the poll to be stopped.
     */
    private SSMainActivity main;
    private SSChatActivity chat;

    @After
    public void tearDown() throws Exception {
        // Null when the test failed before any conversation opened.
        if (chat != null) {
            SSGcmCore.removeGcmListener(chat);
            if (!chat.isFinishing()) {
                // Leaving stops the five-second poll.
                chat.onBackPressed();
            }
        }
    }

    @Test
    public void conversationShowsThePagePollsForNewMessagesAndMarksReadOnLeaving() throws Exception {
        openSamsConversation();
        assertEquals("Sam Brooks from Brooks Plumbing", text(chat, R.id.tv_thread_title));
        assertEquals("Message Sam Brooks", ((EditText) chat.findViewById(R.id.txt_thread_message)).getHint().toString());
        assertEquals("Online Now", text(chat, R.id.chat_thread_text_online));
        assertEquals("$7800 Fixed |  GST included", text(chat, R.id.tv_thread_sub));

        // The newest seven messages, each day headed by its date.
        List<String> expected = new ArrayList<>();
        String[] created = {"2024-05-06T13:10:00+1000", "2024-05-06T13:11:00+1000", "2024-05-07T09:00:00+1000",
                "2024-05-07T09:30:00+1000", "2024-05-07T10:15:00+1000", "2024-05-08T08:00:00+1000", "2024-05-08T08:05:00+1000"};
        for (int i = 0; i < created.length; i++) {
            String day = day(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(created[i]));
            // Each day's header is added once, before its first message, so a day with several
            // messages gets one header.
            if (!expected.contains(day)) {
                expected.add(day);
            }
            expected.add(FIRST_PAGE[i]);
        }
        assertEquals(expected, texts(thread()));

        // The business answers; the poll finds it within five seconds, under today's date.
        long id = server.get().store().sendAsBusiness(601, "See you Monday at 7.");
        // Nothing refreshes the screen here; only the poll can bring the message in, and waitFor
        // keeps checking until it does.
        waitFor(() -> texts(thread()).contains("See you Monday at 7."));
        List<String> shown = texts(thread());
        // The new message is created now, so it is the last row and sits under a fresh header with
        // today's date.
        assertEquals(Arrays.asList(day(new Date()), "See you Monday at 7."), shown.subList(shown.size() - 2, shown.size()));

        // The business has a mobile number: call or text it.
        View call = chat.findViewById(R.id.chat_thread_icon_call);
        assertEquals(View.VISIBLE, call.getVisibility());
        click(call);
        // The call icon opens a dialog, which is taken as the one shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sam Brooks", ((TextView) dialog.findViewById(R.id.text_dialog_name)).getText().toString());
        assertEquals("Brooks Plumbing", ((TextView) dialog.findViewById(R.id.text_dialog_business)).getText().toString());
        click(dialog.findViewById(R.id.text_dialog_sms));
        Intent sms = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:0412 345 678", sms.getData().toString());

        // Leaving marks the newest unread message read, and so every one before it.
        click(chat.findViewById(R.id.tv_thread_back));
        // Back finishes the screen with RESULT_OK for whoever started it.
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        // Marking read happens after finishing, so the test waits for the new message's read flag,
        // then checks that stored message 711 is read as well.
        waitFor(() -> server.get().store().row("messages", id).get("read").getAsBoolean());
        assertTrue(server.get().store().row("messages", 711).get("read").getAsBoolean());
    }

    @Test
    public void conversationOpensFromAQuotesDetail() throws Exception {
        main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        click(rowWith((RecyclerView) main.findViewById(R.id.linear_list_view), R.id.tv_job_title,
                "Renovate the bathroom").findViewById(R.id.cv_job));
        SSQuoteActivity quotes = AppTestSupport.next(main, SSQuoteActivity.class);
        click(rowWith((RecyclerView) quotes.findViewById(R.id.recycler_quote), R.id.tv_hired_name,
                "Chen Electrical").findViewById(R.id.cv_hired_list));
        SSQuoteDetailActivity detail = AppTestSupport.next(quotes, SSQuoteDetailActivity.class);
        click(detail.findViewById(R.id.lin_detail_chat));
        // The chat starts only after the tap's work completes, so the test waits for the started
        // intent before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        chat = AppTestSupport.next(detail, SSChatActivity.class);
        // the cached latest message shows first, then the server's page
        waitFor(() -> texts(thread()).contains("Hi Mia, how many square metres do you estimate?") && text(chat, R.id.tv_thread_sub).length() > 0);
        assertEquals("Mia Chen from Chen Electrical", text(chat, R.id.tv_thread_title));
        assertEquals("Offline", text(chat, R.id.chat_thread_text_online));
        assertEquals("$95 per square metre Rate | GST not included", text(chat, R.id.tv_thread_sub));
        assertEquals("Hi Mia, how many square metres do you estimate?", texts(thread()).get(2));
    }

    @Test
    public void olderMessagesLoadWhenDraggingAtTheTopAgainAfterAFailedPage() throws Exception {
        openSamsConversation();
        // With the server down, the drag's request for an older page fails; settle lets it come
        // back, and the first message must still sit at index 1 under its day header, with nothing
        // prepended.
        server.get().setAvailable(false);
        dragAtTop(thread());
        settle();
        assertEquals(FIRST_PAGE[0], texts(thread()).get(1));

        // A second drag after the failure must ask again: the older page's newest message then
        // sits just below the top header, with the rest of that page above the old first page.
        server.get().setAvailable(true);
        dragAtTop(thread());
        waitFor(() -> texts(thread()).contains("Fixed price for the full renovation, materials included."));
        List<String> shown = texts(thread());
        assertEquals("Fixed price for the full renovation, materials included.", shown.get(1));
        assertTrue(shown.indexOf("Great. What tiles do you use?") < shown.indexOf(FIRST_PAGE[0]));
    }

    @Test
    public void olderPageEndingOnAnotherDayLeavesTheFirstShownDayItsHeader() throws Exception {
        // Seven messages today above Tom's three of 10 and 12 April: the older page ends on another day.
        for (int i = 1; i <= 7; i++) {
            server.get().store().sendAsBusiness(605, "Update " + i + " on the move.");
        }
        main = SSChatFragmentTest.showChatList();
        click(SSChatFragmentTest.row((RecyclerView) main.findViewById(R.id.list_view_chat), "Tom Reid from Reid Removals")
                .findViewById(R.id.chat_holder));
        chat = AppTestSupport.next(main, SSChatActivity.class);
        // Eight entries: the seven new messages plus the one header for today.
        waitFor(() -> texts(thread()).size() == 8);
        dragAtTop(thread());
        waitFor(() -> texts(thread()).contains("Perfect, see you then."));
        List<String> shown = texts(thread());
        // The older page ends on its last message; the entry after it must be today's header, so
        // the first day already shown keeps its header once older rows are prepended.
        assertEquals(day(new Date()), shown.get(shown.indexOf("Perfect, see you then.") + 1));
    }

    @Test
    public void textMessageIsShownAsSendingThenSentWithTheServersId() throws Exception {
        openSamsConversation();
        // send returns the row before any reply, so the Sending... label is checked while the
        // request is still out.
        View row = send("Can you start at 7am on Monday?");
        assertEquals("Can you start at 7am on Monday?", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sending_text).getVisibility());
        assertEquals("Sending...", ((TextView) row.findViewById(R.id.tv_sending_text)).getText().toString());

        // stored only finds the message once the app saved it with sender User; its id must name a
        // row in the server's messages table, so the local row took the server's id.
        waitFor(() -> stored("Can you start at 7am on Monday?") != null);
        JsonObject stored = server.get().store().row("messages", Long.parseLong(stored("Can you start at 7am on Monday?").getId()));
        assertEquals("Can you start at 7am on Monday?", stored.get("body").getAsString());
        assertEquals("User", stored.get("sender").getAsString());
        assertEquals(View.GONE, lastRow(thread()).findViewById(R.id.tv_sending_text).getVisibility());
    }

    /** A message sent on a new day, and the day's header above it, are announced at the rows they take. */
    @Test
    public void sentMessageAndItsDayAreInsertedAtTheirOwnRows() throws Exception {
        openSamsConversation();
        List<Integer> inserted = new ArrayList<>();
        // Recording each inserted start shows which positions the adapter announced, since a full
        // refresh would call no insert.
        thread().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        send("Can you start at 7am on Monday?");
        int last = thread().getAdapter().getItemCount() - 1;
        // Exactly two inserts, header then message; the first page shows 7 messages under 3 day
        // headers, 10 rows, so after sending there are 12 rows, last is 11 and the list must be
        // [10, 11].
        assertEquals(Arrays.asList(last - 1, last), inserted);
    }

    @Test
    public void failedTextMessageShowsSendingFailedAndIsSentAgainFromItsAlert() throws Exception {
        openSamsConversation();
        server.get().setAvailable(false);
        send("Are you still available?");
        // Waiting for the label text rather than a fixed delay allows for however long the failing
        // call takes.
        waitFor(() -> "Sending Failed".equals(((TextView) lastRow(thread()).findViewById(R.id.tv_sending_text)).getText().toString()));
        View row = lastRow(thread());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_alert_icon).getVisibility());
        // A failure also turns the label venetian red.
        assertEquals(color(R.color.venetian_red), textColor(row, R.id.tv_sending_text));

        server.get().setAvailable(true);
        // Tapping the alert icon sends the same text again; stored only finds it once the server
        // accepted it, after which both the icon and the label hide.
        click(row.findViewById(R.id.tv_alert_icon));
        waitFor(() -> stored("Are you still available?") != null);
        assertEquals(View.GONE, lastRow(thread()).findViewById(R.id.tv_alert_icon).getVisibility());
        assertEquals(View.GONE, lastRow(thread()).findViewById(R.id.tv_sending_text).getVisibility());
    }

    @Test
    public void photosAndDocumentsFromThePickerAreUploadedShownAndStored() throws Exception {
        // The picker and upload read files from external storage, so the permission is granted
        // before the screen opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bytes need not form a real PNG; the test only compares bytes, and the expected type
        // follows the .png name.
        File photo = file("DCIM/bathroom-wall.png", "not really a png");
        File notes = file("Documents/measurements.txt", "Wall 3.2 m x 2.4 m");
        openSamsConversation();

        pick(R.id.tv_camera, photo);
        // A photo is stored under a fixed body text, while the document below is stored under its
        // file name.
        waitFor(() -> stored("Image uploaded from Android") != null);
        SSMessage uploaded = stored("Image uploaded from Android");
        assertEquals("image/png", uploaded.getFileType());
        // Downloading the stored link and comparing bytes shows the upload reached the server
        // intact.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(uploaded.getFileLink()));

        pick(R.id.tv_attachment, notes);
        waitFor(() -> stored("measurements.txt") != null);
        uploaded = stored("measurements.txt");
        assertEquals("text/plain", uploaded.getFileType());
        assertArrayEquals(Files.readAllBytes(notes.toPath()), download(uploaded.getFileLink()));
        View row = lastRow(thread());
        // Document rows use their own view ids (message, message_file_type, sending_text), not
        // those of text rows.
        assertEquals("Attachment: measurements.txt", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals(".txt", ((TextView) row.findViewById(R.id.message_file_type)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.sending_text).getVisibility());
    }

    @Test
    public void attachmentsOpenInThePreviewOrAViewerApp() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openSamsConversation();

        // The business's PDF is downloaded to velrevia/ under its message text, then opened.
        File pdf = new File(Environment.getExternalStorageDirectory(), "velrevia/Here is our tile range.");
        // The download begins by itself once the page shows, so the test waits for a non-empty
        // file instead of tapping.
        waitFor(() -> pdf.length() > 0);
        assertArrayEquals(download(server.get().url() + "files/tiles-501.pdf"), Files.readAllBytes(pdf.toPath()));
        View pdfRow = rowShowing(FIRST_PAGE[0]);
        // Tapping the PDF row opens it through the app's provider authority with read permission
        // granted, so an outside viewer can read the file.
        click(pdfRow.findViewById(R.id.holder));
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("au.com.velrevia.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With checkActivities on, Robolectric resolves the intent against installed apps; none
        // can handle it, so the screen shows the toast instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        click(pdfRow.findViewById(R.id.holder));
        assertEquals("No Application available to view this file", ShadowToast.getTextOfLatestToast());

        // The photo opens in the app's own preview.
        click(rowShowing(FIRST_PAGE[1]).findViewById(R.id.message_image));
        // The image address travels as the url extra; the loading bar going away shows the preview
        // finished loading it.
        SSImagePreviewActivity preview = AppTestSupport.next(chat, SSImagePreviewActivity.class);
        assertEquals(server.get().url() + "files/bathroom-501.png", preview.getIntent().getStringExtra("url"));
        waitFor(() -> preview.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
    }

    @Test
    public void presenceFramesMarkTheContactOfflineInTheListAndTheConversation() throws Exception {
        openSamsConversation();
        // A presence change on the server must reach the open conversation, the chat list behind
        // it and the stored conversation row.
        server.get().setOnline(111, false);
        waitFor(() -> "Offline".equals(text(chat, R.id.chat_thread_text_online)));
        assertEquals(color(R.color.white_smoke), textColor(chat.findViewById(android.R.id.content), R.id.chat_thread_icon_online));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        waitFor(() -> color(R.color.white_smoke) == textColor(SSChatFragmentTest.row(list, "Sam Brooks from Brooks Plumbing"), R.id.chat_status));
        // Only the contact whose presence changed turns grey; the other contact in the list keeps
        // the online colour.
        assertEquals(color(R.color.malachite), textColor(SSChatFragmentTest.row(list, "Tom Reid from Reid Removals"), R.id.chat_status));
        SSJobConversation stored = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq("601")).querySingle();
        assertEquals(false, stored.isContactOnline());
    }

    @Test
    public void leavingWhileAPollBringsNewMessagesEndsThePollQuietly() throws Exception {
        main = SSChatFragmentTest.showChatList();
        click(SSChatFragmentTest.row((RecyclerView) main.findViewById(R.id.list_view_chat), "Tom Reid from Reid Removals")
                .findViewById(R.id.chat_holder));
        chat = AppTestSupport.next(main, SSChatActivity.class);
        waitFor(() -> texts(thread()).contains("Perfect, see you then."));
        // Cancelling the timer leaves only the poll started by hand below, so the test controls
        // when a request is in flight.
        ReflectionHelpers.<Timer>getField(chat, "mTimer").cancel();
        // a whole page of new messages, so the poll asks for the next page too
        for (int i = 1; i <= 7; i++) {
            server.get().store().sendAsBusiness(605, "Update " + i + " on the move.");
        }
        AppTestSupport.withoutCrashes(() -> {
            // the poll the timer had started is in flight when the user leaves; nothing is unread
            chat.getLatestMessage(1);
            // Leaving right after the request starts means its answer arrives for a finishing
            // activity.
            chat.onBackPressed();
            // The seventh update reaching the database shows the poll and its follow-up page
            // completed after leaving; settle then lets remaining callbacks run inside
            // withoutCrashes.
            waitFor(() -> SQLite.select().from(SSMessage.class).where(SSMessage_Table.body.eq("Update 7 on the move.")).querySingle() != null);
            settle();
        });
    }

    @Test
    public void destroyedConversationStopsPolling() throws Exception {
        main = SSChatFragmentTest.showChatList();
        click(SSChatFragmentTest.row((RecyclerView) main.findViewById(R.id.list_view_chat), "Sam Brooks from Brooks Plumbing")
                .findViewById(R.id.chat_holder));
        ActivityController<SSChatActivity> controller = Robolectric.buildActivity(SSChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The controller walks the activity through pause, stop and destroy as the system would.
        controller.pause().stop().destroy();
        Timer timer = ReflectionHelpers.getField(controller.get(), "mTimer");
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
        timer.cancel();
    }

    @Test
    public void callOpensTheDialerWithoutTheCallPermission() throws Exception {
        openSamsConversation();
        click(chat.findViewById(R.id.chat_thread_icon_call));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_call));
        Intent dial = shadowOf(chat).getNextStartedActivity();
        // ACTION_DIAL needs no CALL_PHONE permission, which this test never grants.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0412 345 678", dial.getData().toString());
    }

    @Test
    public void documentThatFailsToUploadStaysADocumentRow() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File notes = file("Documents/measurements.txt", "Wall 3.2 m x 2.4 m");
        openSamsConversation();
        // The server goes down only after the page has loaded, so only the upload fails.
        server.get().setAvailable(false);
        pick(R.id.tv_attachment, notes);
        waitFor(() -> "Sending Failed".equals(((TextView) lastRow(thread()).findViewById(R.id.sending_text)).getText().toString()));
        View row = lastRow(thread());
        assertEquals("Attachment: measurements.txt", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // A failed upload must still show as a document row with its file type, not as an image
        // row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_file_type).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.message_image).getVisibility());
    }

    // ---- helpers --------------------------------------------------------------------------

    private void openSamsConversation() throws Exception {
        main = SSChatFragmentTest.showChatList();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view_chat);
        click(SSChatFragmentTest.row(list, "Sam Brooks from Brooks Plumbing").findViewById(R.id.chat_holder));
        chat = AppTestSupport.next(main, SSChatActivity.class);
        // Waits for the whole first page and also for the subtitle, which fills in on its own, so
        // tests can check either straight away.
        waitFor(() -> texts(thread()).containsAll(Arrays.asList(FIRST_PAGE)) && text(chat, R.id.tv_thread_sub).length() > 0);
    }

    /** The shown row of the list whose text view starts so, once the list has it. */
    private static View rowWith(RecyclerView list, int id, String text) throws Exception {
        // findRow only scans attached child views, so the search repeats until the row is bound.
        waitFor(() -> findRow(list, id, text) != null);
        return findRow(list, id, text);
    }

    /**
     * Matches by prefix and skips rows lacking the id; returns null when no shown row matches.
     */
    private static View findRow(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private RecyclerView thread() {
        return (RecyclerView) chat.findViewById(R.id.recycler_thread_list);
    }

    /** Types the text and taps Send; returns the new row before the server has answered. */
    private View send(String message) {
        ((EditText) chat.findViewById(R.id.txt_thread_message)).setText(message);
        click(chat.findViewById(R.id.tv_send));
        return lastRow(thread());
    }

    /** Picks the file in the picker that the button opens and hands the choice back. */
    private void pick(int button, File file) throws Exception {
        click(chat.findViewById(button));
        // The button starts the picker for a result; the test builds that picker from the same
        // intent, selects the file and confirms, then feeds the picker's result back as the system
        // would.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        // The picker's content is expected to hold the file list at index 0 and the confirm
        // control at index 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) content.getChildAt(0);
        // Clicking before the list fills would select nothing.
        waitFor(() -> files.getCount() > 0);
        for (int i = 0; i < files.getCount(); i++) {
            // Entries are compared with the file's name alone; every match is clicked.
            if (files.getItemAtPosition(i).equals(file.getName())) {
                files.performItemClick(null, i, i);
            }
        }
        content.getChildAt(1).performClick();
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The user's message with this text as the app stored it, once the server has it. */
    private static SSMessage stored(String body) {
        // Restricting to sender User keeps a business message with the same text from matching;
        // querySingle returns null until the row exists, which the callers' waits rely on.
        return SQLite.select().from(SSMessage.class).where(SSMessage_Table.body.eq(body))
                .and(SSMessage_Table.sender.eq("User")).querySingle();
    }

    private View rowShowing(String text) {
        List<String> shown = texts(thread());
        // Positions from texts line up with adapter positions only while each row yields exactly
        // one text.
        int position = shown.indexOf(text);
        thread().scrollToPosition(position);
        layout(thread());
        return thread().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The thread from top to bottom: each row's message, or the day it heads. */
    private static List<String> texts(RecyclerView thread) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < thread.getAdapter().getItemCount(); i++) {
            // Scrolling and forcing a layout binds the row; findViewHolderForAdapterPosition finds
            // no holder for an unbound row.
            thread.scrollToPosition(i);
            layout(thread);
            View row = thread.findViewHolderForAdapterPosition(i).itemView;
            // Text rows, document rows and day headers each carry a different id; a row adds one
            // entry for each of these ids it holds.
            for (int id : new int[]{R.id.tv_message, R.id.message, R.id.tv_date}) {
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    private static View lastRow(RecyclerView thread) {
        int last = thread.getAdapter().getItemCount() - 1;
        thread.scrollToPosition(last);
        layout(thread);
        return thread.findViewHolderForAdapterPosition(last).itemView;
    }

    private static void layout(View view) {
        // Measures at the current size and lays out in place, so the pending scroll takes effect
        // without running the looper.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A finger dragging the thread down while its first row shows. */
    private static void dragAtTop(RecyclerView thread) {
        thread.scrollToPosition(0);
        layout(thread);
        // Every event shares the same down time, with event times offset from it.
        long t = SystemClock.uptimeMillis();
        float x = thread.getWidth() / 2f;
        thread.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // The finger moves from y 100 down to 400 in 50-pixel steps, a pull of 300 pixels while
        // the first row shows.
        for (int y = 150; y <= 400; y += 50) {
            thread.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        thread.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
        // Runs the main-looper tasks due within 100 ms so the drag's handlers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets a request made now come back, whatever its answer. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and a looper drain give about a second for a background
        // answer, success or failure, to post back and be handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String day(Date date) {
        // The pattern the thread's day headers are checked against, using the default locale and
        // time zone.
        return new SimpleDateFormat("EEE, dd MMM yyyy").format(date);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File file(String path, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the parent folders under external storage first, so paths with subfolders can be
        // written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static byte[] download(String url) throws Exception {
        // Fetches with a separate OkHttp client rather than the app's; try-with-resources closes
        // the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
