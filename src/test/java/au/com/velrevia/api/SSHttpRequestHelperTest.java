/*
 * Runs SSHttpRequestHelper's API calls against a local MockWebServer. It checks how JSON:API
 * responses are parsed into the app's gson models and how failures reach SSObserver and the
 * dialogs it shows. setUp points the app at the server through the SSConfig.SERVER_PROPERTY system
 * property and resets the static request type and token. Each call is subscribed with a Result and
 * driven by run(), which drains the Robolectric main looper until the call fails, completes or
 * times out. The last two tests check which Accept header each request carries after setType.
 */
package au.com.velrevia.api;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import au.com.velrevia.R;

import au.com.velrevia.config.SSConfig;
import au.com.velrevia.config.SSConstant;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Profiles;
import au.com.velrevia.models.gson.Response.Quote;
import au.com.velrevia.models.v2.ModelAttribute;
import au.com.velrevia.models.v2.Response.ResponseModelMessages;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSHttpRequestHelperTest {
    /**
     * A new server for each test; each enqueued response answers the next incoming request, in the
     * order they were enqueued.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the server pick any free port; server.url("/") then puts that port into the
        // base URL the app reads from the property.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(SSConfig.SERVER_PROPERTY, server.url("/").toString());
        // mType and TOKEN are static, so a value left behind by one test would change the headers
        // of the next test's requests.
        SSHttpRequestHelper.mType = "";
        SSConstant.TOKEN = "";
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps any later code from building requests to a server that is
        // about to stop.
        System.clearProperty(SSConfig.SERVER_PROPERTY);
        server.shutdown();
    }

    /** What reached the app's SSObserver, subscribed the way the app's screens do. */
    private static class Result<T> extends SSObserver<T> {
        /**
         * Set by success, error and onComplete in turn; run() polls error and completed to decide
         * when the call is over.
         */
        T value;
        Throwable error;
        boolean completed;

        /**
         * SSObserver is built on an activity, which must exist to show its failure dialogs, so
         * each Result sets up a fresh one.
         */
        Result() {
            super(Robolectric.buildActivity(Activity.class).setup().get());
        }

        @Override public void success(T t) { value = t; }
        /**
         * Calls super so that SSObserver's own handling still runs: its dialogs, and its turning
         * of one particular failure into onComplete. The tests then check what that handling did.
         */
        @Override public void failed(Throwable e) { error = e; super.failed(e); }
        @Override public void onComplete() { completed = true; }
    }

    private static <T> Result<T> run(Observable<T> call) throws InterruptedException {
        Result<T> result = new Result<>();
        // subscribeOn(io) keeps the HTTP call off the main thread. observeOn(mainThread) posts
        // every callback to the Robolectric main looper, where it runs only when the loop below
        // idles that looper.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result);
        long end = System.currentTimeMillis() + 10000;
        // Stops on error or completion rather than on a value, since a successful call completes
        // after its value. After 10000 ms it returns whatever has arrived, so a call that hangs
        // shows up as a null value in the assertions.
        while (result.error == null && !result.completed && System.currentTimeMillis() < end) {
            // Idling runs the callbacks that observeOn has posted; the 5 ms sleep gives the io
            // thread time to make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result;
    }

    /** The texts that the dialog on screen shows. */
    private static String shownDialog() {
        // Reads the title view of the latest dialog, which is where the error text is expected to
        // appear in these tests.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_title)).getText().toString();
    }

    @Test
    public void parsesJsonApiDocumentWithIncludedResources() throws Exception {
        // A non-empty token, so that the token part of the Authorization header can be checked at
        // the end.
        SSConstant.TOKEN = "tok";
        // A quote document with job and business relationships, plus an included business and an
        // included conversation. The assertions read hyphenated attributes and nested relationship
        // ids from each of these parts.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":\"31\",\"type\":\"eois\",\"attributes\":{"
                + "\"gst\":true,\"price-type\":\"range\",\"price\":120.5,\"upper-price\":200,\"visit-price\":\"free\","
                + "\"created-at\":\"2019-06-01T09:30:00+1000\"},\"relationships\":{"
                + "\"job\":{\"data\":{\"id\":\"11\",\"type\":\"jobs\"}},\"business\":{\"data\":{\"id\":\"21\",\"type\":\"businesses\"}}}},"
                + "\"included\":[{\"id\":\"21\",\"type\":\"businesses\",\"attributes\":{\"name\":\"Acme\",\"mobile-phone\":\"0400\","
                + "\"reviews-score-out-of-five\":\"4.5\",\"hidden\":false},\"relationships\":{"
                + "\"suburb\":{\"data\":{\"id\":\"41\",\"type\":\"suburbs\"}},\"profile\":{\"links\":{\"cover-image\":\"c.png\"}}}},"
                + "{\"id\":\"51\",\"type\":\"jobs-conversations\",\"attributes\":{\"contact-name\":\"Sam\",\"user-unread\":2,"
                + "\"contact-online\":true},\"relationships\":{\"latest-message\":{\"data\":{\"id\":\"61\",\"type\":\"messages\"}}}}]}"));

        Result<Quote> result = run(new SSHttpRequestHelper().api.getQuoteNotif(31));

        Data quote = result.value.getData();
        assertTrue(quote.getAttributes().getGst());
        assertEquals("range", quote.getAttributes().getPriceType());
        // upper-price arrives as the JSON integer 200 and is read back as a double, compared with
        // a delta of 0.
        assertEquals(200.0, quote.getAttributes().getUpperPrice(), 0);
        assertEquals("2019-06-01T09:30:00+1000", quote.getAttributes().getCreatedAt());
        assertEquals("11", quote.getRelationships().getJob().getData().getId());
        assertEquals("21", quote.getRelationships().getBusiness().getData().getId());
        Data business = result.value.getIncluded().get(0);
        assertEquals("0400", business.getAttributes().getMobilePhone());
        assertEquals("4.5", business.getAttributes().getReviewsScoreOutOfFive());
        assertFalse(business.getAttributes().getHidden());
        assertEquals("41", business.getRelationships().getSuburb().getData().getId());
        assertEquals("c.png", business.getRelationships().getProfile().getLinks().getCoverImage());
        Data conversation = result.value.getIncluded().get(1);
        assertEquals("Sam", conversation.getAttributes().getContactName());
        assertEquals(2, conversation.getAttributes().getUserUnread());
        assertTrue(conversation.getAttributes().isContactOnline());
        assertEquals("61", conversation.getRelationships().getLatest_message().getData().getId());

        // The recorded path shows that getQuoteNotif asks the server to include the business, the
        // business's suburb and the job conversation.
        RecordedRequest request = server.takeRequest();
        assertEquals("/quotes/31?include=business,business.suburb,job-conversation", request.getPath());
        // Only the end of the header is checked, because more text comes before ", Token
        // token=tok".
        assertTrue(request.getHeader("Authorization").endsWith(", Token token=tok"));
    }

    @Test
    public void parsesV2MessagePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"id\":\"61\",\"type\":\"messages\",\"attributes\":{"
                + "\"body\":\"Hi\",\"sender\":\"ProviderAccount\",\"sender-name\":\"Acme\",\"read\":false,\"author\":true,"
                + "\"file\":[{\"original\":{\"url\":\"f.pdf\",\"type\":\"application/pdf\"}}]}}],\"meta\":{\"count\":9}}"));

        Result<ResponseModelMessages> result = run(new SSHttpRequestHelper().api.getChatThreadLatest(11, 21, 1, 7));

        // count is the JSON number 9, but the model returns it as the string "9".
        assertEquals("9", result.value.getMeta().getCount());
        ModelAttribute message = result.value.getData().get(0).getAttributes();
        assertEquals("Acme", message.getSenderName());
        assertTrue(message.isAuthor());
        assertFalse(message.isRead());
        assertEquals("application/pdf", message.getFile().get(0).getOriginal().getType());
        // The brackets in page[number] and page[size] appear percent-encoded as %5B and %5D in the
        // recorded path.
        assertEquals("/messages/job/11/business/21?page%5Bnumber%5D=1&page%5Bsize%5D=7", server.takeRequest().getPath());
    }

    @Test
    public void failuresArriveAsRetrofitException() throws Exception {
        // A 422 whose JSON:API errors list carries the detail text that SSObserver is expected to
        // show.
        server.enqueue(new MockResponse().setResponseCode(422)
                .setBody("{\"errors\":[{\"status\":\"422\",\"code\":\"invalid\",\"title\":\"Invalid\",\"detail\":\"Email is taken\"}]}"));

        // An HTTP failure reaches failed as an SSRetrofitException that still holds the response,
        // here with code 422.
        SSRetrofitException http = (SSRetrofitException) run(new SSHttpRequestHelper().api.getQuote(31)).error;

        assertEquals(422, http.getResponse().code());
        // SSObserver read the detail from the error body and showed it
        assertEquals("Email is taken", shownDialog());

        // No HTTP response at all: the connection is refused.
        server.shutdown();
        // With nothing listening, the failure carries no response, but it does carry a non-empty
        // message from the connection error.
        SSRetrofitException network = (SSRetrofitException) run(new SSHttpRequestHelper().api.getQuote(31)).error;

        assertNull(network.getResponse());
        assertTrue(network.getMessage().length() > 0);
    }

    @Test
    public void failureWithoutResponseOrMessageShowsDialog() throws Exception {
        // The body ends inside its gzip header, so reading it fails with a message-less EOFException.
        server.enqueue(new MockResponse().setHeader("Content-Encoding", "gzip").setBody("{}"));

        SSRetrofitException error = (SSRetrofitException) run(new SSHttpRequestHelper().api.getQuote(31)).error;

        // There is neither a response nor a message, yet SSObserver still puts up a dialog; the
        // dialog's text is not checked.
        assertNull(error.getResponse());
        assertNull(error.getMessage());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void errorBodyWithoutErrorListShowsResponseMessage() throws Exception {
        // The body has an error field but no errors list. For a 500, MockResponse sets the reason
        // phrase "Server Error", and that phrase is what the dialog shows, not the body's
        // "Internal Server Error".
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"status\":500,\"error\":\"Internal Server Error\"}"));

        run(new SSHttpRequestHelper().api.getQuote(31));

        assertEquals("Server Error", shownDialog());
    }

    @Test
    public void voidPatchWithEmptyBodyCompletes() throws Exception {
        // A 204 has no body, so the Void call fails with no response attached and with the message
        // checked below.
        server.enqueue(new MockResponse().setResponseCode(204));

        Result<Void> result = run(new SSHttpRequestHelper().api.hireQuote(31));

        // SSObserver.failed turns exactly this (no response, this message) into onComplete.
        SSRetrofitException error = (SSRetrofitException) result.error;
        assertNull(error.getResponse());
        assertEquals("Null is not a valid element", error.getMessage());
        assertTrue(result.completed);
        // No dialog appears for this failure, because SSObserver treats it as completion.
        assertNull(ShadowDialog.getLatestDialog());
        RecordedRequest request = server.takeRequest();
        assertEquals("PATCH", request.getMethod());
        assertEquals("/quotes/31/hire", request.getPath());
    }

    @Test
    public void typeV1AppliesToTheNextRequestOnly() throws Exception {
        // Two empty responses, one for each of the two requests below.
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        SSHttpRequestHelper helper = new SSHttpRequestHelper();

        // setType is called before the request it targets. The assertions show that it affects
        // that request only, and the next one goes back to version 2.
        helper.setType("v1");
        run(helper.api.getIndustries(21, 7));
        run(helper.api.getLicences(21));

        assertEquals("application/vnd.api+json; version=1", server.takeRequest().getHeader("Accept"));
        assertEquals("application/vnd.api+json; version=2", server.takeRequest().getHeader("Accept"));
    }

    @Test
    public void typeSetWhileAnotherRequestIsInFlightReachesTheNextRequest() throws Exception {
        // The first response's headers are held back 300 ms, so the first call is still waiting
        // when setType runs.
        server.enqueue(new MockResponse().setBody("{\"data\":[]}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        SSHttpRequestHelper helper = new SSHttpRequestHelper();

        TestObserver<Profiles> first = helper.api.getIndustries(21, 7).subscribeOn(Schedulers.io()).test();
        // Blocks until the first request has reached the server, which means its headers were sent
        // before the type changes.
        server.takeRequest();
        helper.setType("v1");
        // The second call starts only after the first has finished, so the type set during the
        // first call must still be waiting for the second.
        first.await(10, TimeUnit.SECONDS);
        run(helper.api.getLicences(21));

        // Only the second request's header is read here, since the first request was already taken
        // above.
        assertEquals("application/vnd.api+json; version=1", server.takeRequest().getHeader("Accept"));
    }
}
