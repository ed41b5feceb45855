/*
 * A Robolectric test opens a business profile from a quote on one of the signed-in user's jobs,
 * switches to its Licences tab and checks the industry and licence lists, then follows the ABN
 * row's detail link to the web screen it opens.
 */
package au.com.velrevia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.velrevia.AppTestSupport;
import au.com.velrevia.R;
import au.com.velrevia.activity.OpenProfile;
import au.com.velrevia.activity.SSMainActivity;
import au.com.velrevia.activity.SSProfileActivity;
import au.com.velrevia.activity.SSTermsCondition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSLicenceFragmentTest {
    /**
     * This rule is made with the plain constructor, and no test here calls server.start, unlike
     * the files whose rule is made with startedByTest.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void industriesAbnLicencesAndQualificationsWithTheAbnDetails() throws Exception {
        SSMainActivity main = AppTestSupport.signIn(AppTestSupport.EMAIL, AppTestSupport.PASSWORD);
        SSProfileActivity profile = OpenProfile.fromQuote(main, "Renovate the bathroom", "Brooks Plumbing");
        OpenProfile.tap(profile, "Licences");

        final RecyclerView industries = (RecyclerView) profile.findViewById(R.id.industry_list_view);
        final RecyclerView licences = (RecyclerView) profile.findViewById(R.id.licences_list_view);
        // Both lists fill from the server, so the test waits until there are three industries and
        // four licence rows before reading children by index.
        AppTestSupport.waitFor(() -> industries.getAdapter().getItemCount() == 3
                && licences.getAdapter().getItemCount() == 4);
        String[] names = {"Plumbing", "Bathroom renovation", "Gas fitting"};
        for (int i = 0; i < names.length; i++) {
            // Each industry row is itself a TextView, so the child is cast directly, with no
            // findViewById.
            assertEquals(names[i], ((TextView) industries.getChildAt(i)).getText().toString());
        }
        String[][] rows = {{"ABN", " - 51 824 753 556"}, {"Plumbing licence", " - PL 123456"},
                {"Gasfitting licence", " - GF 654321"}, {"Certificate III in Plumbing", " - CPC32413"}};
        for (int i = 0; i < rows.length; i++) {
            View row = licences.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            // The id column is shown with a leading " - " joined to the number.
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.id)).getText().toString());
            // Only the ABN row, the first, shows the detail link; every licence and qualification
            // row has it GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.detail).getVisibility());
        }

        // The detail link opens the terms screen titled ABN, and its web view loads an address
        // that carries the ABN digits with their spaces removed.
        AppTestSupport.click(licences.getChildAt(0).findViewById(R.id.detail));
        SSTermsCondition abn = AppTestSupport.next(profile, SSTermsCondition.class);
        assertEquals("ABN", ((TextView) abn.findViewById(R.id.tv_webview_title)).getText().toString());
        assertEquals("https://abr.example/ABN/View?abn=51824753556",
                shadowOf((WebView) abn.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
