/*
 * Robolectric tests open a business's profile screen from a quote on one of the signed-in user's
 * jobs and check its details, database rows, About toggle, website, SMS and call intents, badges
 * and photo gallery. openBrooks signs in, opens the profile and waits for the business user's
 * name, since every field after it comes from the same response. One test holds RxJava's io
 * scheduler so that the screen can be recreated before its requests run, and another sets the
 * JVM's SAXParserFactory system property to a namespace-aware factory so that an SVG avatar can be
 * parsed; tearDown clears that property after each test.
 */
package au.com.velrevia.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.OpenProfile;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.activity.SSQuoteActivity;
import au.com.velrevia.activity.SSQuoteDetailActivity;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSBusiness_Table;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSCustomer_Table;
import au.com.velrevia.stub.server.StubStore;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSProfileFragmentTest {
    /**
     * With startedByTest each test picks its store: the default one, or one built from an edited
     * seed for the SVG test.
     */
    @Rule
    public final AppTestSupport.Server server = AppTestSupport.Server.startedByTest();

    /**
     * This is the system property SAXParserFactory.newInstance reads to choose which factory class
     * to create.
     */
    private static final String SAX_FACTORY = "javax.xml.parsers.SAXParserFactory";

    @After
    public void tearDown() throws Exception {
        // Clearing the property after each test returns later tests to the JVM's default parser.
        System.clearProperty(SAX_FACTORY);
    }

    private SSProfileActivity openBrooks() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        final SSProfileActivity profile = OpenProfile.fromQuote(main, "Renovate the bathroom", "Brooks Plumbing");
        // The business user's name arrives with the profile, so once it matches, the fields read
        // next are filled.
        AppTestSupport.waitFor(() -> text(profile, R.id.profile_business_user).equals("Sam Brooks"));
        return profile;
    }

    @Test
    public void profileTabShowsAndSavesTheBusinessWithBadgesAndPortfolio() throws Exception {
        server.start();
        final SSProfileActivity profile = openBrooks();

        assertEquals("0412 345 678", text(profile, R.id.profile_business_number));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_business_number).getVisibility());
        assertEquals("Parramatta, NSW, 2150", text(profile, R.id.profile_business_location));
        assertEquals("Member Since March 2019", text(profile, R.id.profile_business_date_started));
        assertEquals("Licensed plumbers for bathrooms, kitchens and blocked drains across Sydney.",
                text(profile, R.id.expandable_view));
        // With an About text present, the empty-About layout and the hidden holder are both GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.about_empty_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.holder_hidden).getVisibility());

        // Loading the profile also stores the business with its suburb, and its customer record
        // with the email.
        SSBusiness business = SQLite.select().from(SSBusiness.class).where(SSBusiness_Table.id.eq("301")).querySingle();
        assertEquals("Brooks Plumbing", business.getName());
        assertEquals("Parramatta", business.getSuburb().getName());
        SSCustomer customer = SQLite.select().from(SSCustomer.class).where(SSCustomer_Table.id.eq("111")).querySingle();
        assertEquals("sam@brooksplumbing.example", customer.getEmail());

        // the About text opens and closes again
        TextView about = (TextView) profile.findViewById(R.id.expandable_view);
        // The toggle swaps the About text between unlimited lines (Integer.MAX_VALUE) and three,
        // and a second tap restores three.
        AppTestSupport.click(profile.findViewById(R.id.profile_toggle_button));
        assertEquals(Integer.MAX_VALUE, about.getMaxLines());
        AppTestSupport.click(profile.findViewById(R.id.profile_toggle_button));
        assertEquals(3, about.getMaxLines());

        AppTestSupport.click(profile.findViewById(R.id.profile_business_website));
        Intent browser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The website is opened with ACTION_VIEW on an address with the http scheme.
        assertEquals("http://www.brooksplumbing.example", browser.getDataString());

        final ImageView avatar = (ImageView) profile.findViewById(R.id.profile_picture);
        // The avatar counts as loaded only once Glide has put its own drawable in the view.
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);

        // police check, licence check and pro, each active, so each in colour
        final RecyclerView badges = (RecyclerView) profile.findViewById(R.id.badge_list_view);
        AppTestSupport.waitFor(() -> badges.getAdapter().getItemCount() == 3);
        String[] types = {"Police Check", "Licence Check", "Pro"};
        int[] icons = {R.drawable.police_badge, R.drawable.licence_badge, R.drawable.pro_badge};
        for (int i = 0; i < types.length; i++) {
            View row = badges.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(types[i], ((TextView) row.findViewById(R.id.type)).getText().toString());
            Drawable icon = ((ImageView) row.findViewById(R.id.icon)).getDrawable();
            // getCreatedFromResId checks that each icon was made from the colour badge resource
            // for that type.
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }

        // nine photos come in two pages of seven; the default one shows large, then a tapped one
        final RecyclerView photos = (RecyclerView) profile.findViewById(R.id.attachment_list_view);
        final ImageView large = (ImageView) profile.findViewById(R.id.profile_attachment_image);
        // The large image and the nine-item gallery fill separately, so both are waited for before
        // the first drawable is kept.
        AppTestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 9 && large.getDrawable() != null);
        final Drawable first = large.getDrawable();
        AppTestSupport.click(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        // The drawable is compared by identity, and the progress bar must be GONE, so the wait
        // ends only when the tapped photo has fully replaced the default one.
        AppTestSupport.waitFor(() -> large.getDrawable() != first
                && profile.findViewById(R.id.profile_attachment_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void contactTheBusinessBySmsOrCall() throws Exception {
        server.start();
        // neither intent needs a permission: the user allowed SMS and refused the phone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SSProfileActivity profile = openBrooks();

        View number = profile.findViewById(R.id.profile_business_number);
        assertTrue(number.isShown());
        AppTestSupport.click(number);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("0412 345 678", ((TextView) choice.findViewById(R.id.text_dialog_title)).getText().toString());
        // In the number dialog the positive button sends an SMS: ACTION_VIEW on an sms: address,
        // with a body that greets the business user by name.
        AppTestSupport.click(choice.findViewById(R.id.text_dialog_positive));
        Intent sms = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:0412 345 678", sms.getDataString());
        assertEquals("Hi Sam Brooks,\n\n", sms.getStringExtra("sms_body"));

        AppTestSupport.click(number);
        // The negative button dials: ACTION_DIAL on a tel: address with the number exactly as
        // shown, spaces included.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_negative));
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0412 345 678", dial.getDataString());
    }

    @Test
    public void aProfileTurnedBeforeTheBusinessArrivesShowsIt() throws Exception {
        server.start();
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        SSQuoteDetailActivity detail = OpenProfile.tap(OpenProfile.tap(main, "Renovate the bathroom",
                SSQuoteActivity.class), "Brooks Plumbing", SSQuoteDetailActivity.class);
        // Tapping the business on the quote detail screen starts the profile, whose intent is
        // built into an activity below.
        AppTestSupport.click(detail.findViewById(R.id.rel_business));
        // the profile's requests wait until the screen has turned; what its answers throw would end the app
        TestScheduler held = new TestScheduler();
        // Every io scheduler is swapped for one TestScheduler, so the profile's requests stay
        // queued until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        AppTestSupport.withoutCrashes(() -> {
            ActivityController<SSProfileActivity> profile = Robolectric.buildActivity(SSProfileActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup();
            // recreate replaces the activity while its requests are still queued, so their answers
            // arrive after the screen has turned.
            profile.recreate();
            held.triggerActions();
            // profile.get() returns the recreated activity, and that one must show the business
            // user.
            AppTestSupport.waitFor(() -> text(profile.get(), R.id.profile_business_user).equals("Sam Brooks"));
        });
    }

    @Test
    public void anSvgAvatarGoesThroughTheSvgLoader() throws Exception {
        JsonObject seed = OpenProfile.seed();
        // Business 301's profile image is pointed at a file name that the seed's files array then
        // provides.
        OpenProfile.business(seed, 301).addProperty("profile-image", "profile-111.svg");
        JsonObject svg = new JsonObject();
        svg.addProperty("name", "profile-111.svg");
        svg.addProperty("content-type", "image/svg+xml");
        // The avatar is a 48 by 48 SVG with one circle, base64-encoded as the files entries
        // expect.
        svg.addProperty("base64", Base64.getEncoder().encodeToString(("<svg xmlns=\"http://www.w3.org/2000/svg\""
                + " width=\"48\" height=\"48\"><circle cx=\"24\" cy=\"24\" r=\"24\" fill=\"#7F8C8D\"/></svg>")
                .getBytes(StandardCharsets.UTF_8)));
        seed.getAsJsonArray("files").add(svg);
        server.start(new StubStore(seed));
        // The property is set before the profile opens, so the avatar's SVG parse already uses the
        // namespace-aware factory.
        System.setProperty(SAX_FACTORY, AndroidSaxParserFactory.class.getName());
        SSProfileActivity profile = openBrooks();

        final ImageView avatar = (ImageView) profile.findViewById(R.id.profile_picture);
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof PictureDrawable);
        // An SVG avatar ends up as a PictureDrawable, and the test expects the view to be switched
        // to a software layer for it.
        assertEquals(View.LAYER_TYPE_SOFTWARE, avatar.getLayerType());
    }

    /**
     * The JVM's SAX parser as Android's behaves: reporting elements by their local names (Android's
     * reader keeps namespaces on unless told otherwise; the JVM's turns them off). androidsvg reads
     * local names, so on the JVM's default it parses every document as empty.
     */
    public static class AndroidSaxParserFactory extends SAXParserFactory {
        /**
         * newDefaultInstance ignores the system property, so this inner factory is the JVM's own
         * and creating it cannot loop back into this class.
         */
        private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

        public AndroidSaxParserFactory() {
            // Namespace awareness is the one setting changed; everything else stays at the JVM's
            // defaults.
            jvm.setNamespaceAware(true);
        }

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            // Parser creation and features are passed straight to the inner factory, so any
            // feature set on this wrapper applies to the parsers it returns.
            return jvm.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException,
                SAXNotRecognizedException, SAXNotSupportedException {
            jvm.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException,
                SAXNotSupportedException {
            return jvm.getFeature(name);
        }
    }

    private static String text(SSProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
