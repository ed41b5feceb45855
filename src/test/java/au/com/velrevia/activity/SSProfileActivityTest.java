/*
 * Robolectric tests for the business profile screen, opened either from a quote detail or from a
 * matched card through the OpenProfile helpers. The server rule is created with startedByTest, so
 * each test must call server.start before signing in. That lets the banner test seed business
 * statuses into a JsonObject and start the server on a StubStore built from it. Values from
 * asynchronous loads are awaited with waitFor, and animation results are read by idling the main
 * Looper and sampling the fade.
 */
package au.com.velrevia.activity;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.stub.server.StubStore;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSProfileActivityTest {
    /**
     * With startedByTest, no server runs until a test calls start, and signIn only works after
     * that.
     */
    @Rule
    public final AppTestSupport.Server server = AppTestSupport.Server.startedByTest();

    @Test
    public void profileScreenFromTheQuoteDetail() throws Exception {
        server.start();
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        final SSProfileActivity profile = OpenProfile.fromQuote(main, "Renovate the bathroom", "Brooks Plumbing");

        // The header image loads asynchronously, so the test waits for a drawable before it checks
        // the header.
        AppTestSupport.waitFor(() -> profile.backgroundImage.getDrawable() != null);
        assertEquals("Brooks Plumbing", profile.businessName.getText().toString());
        assertEquals("Parramatta, NSW", profile.businessLocation.getText().toString());
        // The review line has the form "<count> Reviews | <rating>", with the rating to one
        // decimal.
        assertEquals("8 Reviews | 4.5", profile.businessReview.getText().toString());
        // no logo: the initials over a square in the business's colour
        assertEquals("BP", profile.businessAlias.getText().toString());
        // With no status set on this business, the banner holder is gone.
        assertEquals(View.GONE, profile.findViewById(R.id.cons_profile_holder).getVisibility());
        TabLayout tabs = (TabLayout) profile.findViewById(R.id.tabs);
        // Each tab's title is read from the "name" TextView in its custom view, in tab order.
        String[] titles = {"Profile", "Reviews", "Licences"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.name)).getText());
        }

        // the toolbar with the business's name fades in once the header has collapsed
        View toolbar = profile.findViewById(R.id.main_toolbar);
        // alpha samples the toolbar's fade. While the header is expanded it rests at 0; collapsing
        // with no animation (the second false) fades it to 1.
        assertEquals(0f, alpha(toolbar), 0f);
        ((AppBarLayout) profile.findViewById(R.id.main_appbar)).setExpanded(false, false);
        assertEquals(1f, alpha(toolbar), 0f);
        assertEquals("Brooks Plumbing", ((TextView) profile.findViewById(R.id.main_title)).getText().toString());
        // Both logo views must hold the very same source Bitmap, so the toolbar reuses the
        // header's initials square rather than drawing its own.
        assertSame(square(profile.businessImage), square(profile.businessImageReplicate));

        AppTestSupport.click(profile.findViewById(R.id.back_button));
        // The back button finishes the profile.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aMatchedCardOpensABusinessWithItsLogoAndNoReviews() throws Exception {
        server.start();
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        // The link text, count included, is passed along with the job and business names to reach
        // the matched card.
        final SSProfileActivity profile = OpenProfile.fromMatched(main, "Renovate the bathroom",
                "View other great businesses (3)", "Chen Electrical");

        // the logo from the server, in the header and in the toolbar
        AppTestSupport.waitFor(() -> loaded(profile.businessImage) && loaded(profile.businessImageReplicate));
        // A business without reviews still shows a count and a rating: "0 Reviews | 0.0".
        assertEquals("0 Reviews | 0.0", profile.businessReview.getText().toString());
        OpenProfile.tap(profile, "Reviews");
        // the profile's other answers, asked for at the same time, have come
        AppTestSupport.waitFor(() -> ((RecyclerView) profile.findViewById(R.id.badge_list_view))
                .getAdapter().getItemCount() == 2);
        // Idling one second of main-looper time runs anything posted with a delay before the
        // empty-state layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rating_empty_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.linear_list_view).getVisibility());
    }

    @Test
    public void hiddenSuspendedAndBannedBusinessesShowTheirBanner() throws Exception {
        // The seed is changed before server.start, because the StubStore is built from it when the
        // server starts.
        JsonObject seed = OpenProfile.seed();
        // Businesses 302 and 301 get the statuses and notices; the hidden business keeps whatever
        // the seed already gives it.
        notice(OpenProfile.business(seed, 302), "suspended", "Business suspended", "Chen Electrical is suspended.");
        notice(OpenProfile.business(seed, 301), "banned", "Business banned", "Brooks Plumbing is banned.");
        server.start(new StubStore(seed));
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);

        // the server's answer for a hidden business gives the banner's title; its detail stays hidden
        SSProfileActivity hidden = OpenProfile.fromQuote(main, "Renovate the bathroom", "Park Painting");
        assertBanner(hidden, R.string.icon_eye_off, "Profile hidden", "Park Painting has hidden its profile.");
        // For a hidden business the detail view is gone, while for suspended and banned businesses
        // it stays visible.
        assertEquals(View.GONE, hidden.mTextProfileDetail.getVisibility());

        SSProfileActivity suspended = OpenProfile.fromQuote(main, "Renovate the bathroom", "Chen Electrical");
        assertBanner(suspended, R.string.icon_alert_octagon, "Business suspended", "Chen Electrical is suspended.");
        assertEquals(View.VISIBLE, suspended.mTextProfileDetail.getVisibility());

        SSProfileActivity banned = OpenProfile.fromQuote(main, "Renovate the bathroom", "Brooks Plumbing");
        assertBanner(banned, R.string.icon_block, "Business banned", "Brooks Plumbing is banned.");
        assertEquals(View.VISIBLE, banned.mTextProfileDetail.getVisibility());
    }

    /**
     * Writes the status and the two notice fields onto the seeded business object under the keys
     * that the server's answer carries.
     */
    private static void notice(JsonObject business, String status, String title, String detail) {
        business.addProperty("status", status);
        business.addProperty("notice-title", title);
        business.addProperty("notice-detail", detail);
    }

    /**
     * Waits for the detail text first, since the banner fills in only after the server answers.
     * The text is set even when the view is gone, which is why the hidden case can wait on it. The
     * helper then checks that the holder is visible, that the icon glyph equals the given string
     * resource, and the title.
     */
    private static void assertBanner(final SSProfileActivity profile, int icon, String title, final String detail)
            throws Exception {
        AppTestSupport.waitFor(() -> detail.equals(profile.mTextProfileDetail.getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cons_profile_holder).getVisibility());
        assertEquals(profile.getString(icon), ((TextView) profile.findViewById(R.id.tv_profile_icon)).getText());
        assertEquals(title, profile.mTextProfileTitle.getText().toString());
    }

    private static Bitmap square(ImageView logo) {
        // Fails with a ClassCastException if the view holds anything other than a RoundedDrawable.
        return ((RoundedDrawable) logo.getDrawable()).getSourceBitmap();
    }

    /** Whether Glide has finished loading into the view. */
    private static boolean loaded(ImageView view) {
        // Glide keeps its Request in the view's tag. The instanceof check returns false while the
        // tag is unset, so the method does not fail before loading starts.
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
    }

    /** The alpha a view's fade leaves it at, once the fade has run. */
    private static float alpha(View view) {
        // Idling one second of looper time lets the fade start and run past its end, so the sample
        // is the final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Animation fade = view.getAnimation();
        // A view with no animation fails here, so an alpha of 0 must come from a fade and not from
        // a missing one.
        assertNotNull(fade);
        Transformation transformation = new Transformation();
        // Sampling at the current animation clock gives the alpha the fade applies now; after it
        // ends, that is its end value.
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        return transformation.getAlpha();
    }
}
