/*
 * Each screen's onCreate looks up the signed-in user by the id stored under the "user" preference,
 * takes the tracker shared by the application, and gets its own Firebase instance, typeface and
 * API helper. Subclasses must call super.onCreate before they use any of these fields. onResume
 * cancels SSMainActivity's pending socket timer. SSVersionChecker reads the store version off the
 * main thread, and onPostExecute then uses isNewer to decide whether to show the update dialog.
 */
package au.com.velrevia.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import au.com.velrevia.R;
import au.com.velrevia.VelreViaApplication;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.config.SSConfig;
import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSFont;
import au.com.velrevia.utility.SSLog;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of every activity: the signed-in user, the analytics trackers, the icon font and the API
 * client are set before the subclass's onCreate body runs.
 */
public class SSTemplateActivity extends AppCompatActivity {
    /**
     * Null when no stored user has the id saved under "user".
     */
    public SSUser mUser;
    protected Tracker tracker;
    protected FirebaseAnalytics firebaseTracker;
    protected Typeface fontMaterialDesign;
    protected Typeface fontAwesomeFont;
    protected SSHttpRequestHelper httpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences userData = PreferenceManager.getDefaultSharedPreferences(this);
        mUser = SQLite.select()
                .from(SSUser.class)
                .where(SSUser_Table.id.eq(userData.getString("user", "")))
                .querySingle();

        // The tracker comes from the application, so every screen sends hits through the same one.
        tracker = ((VelreViaApplication) getApplication()).getDefaultTracker();
        firebaseTracker = FirebaseAnalytics.getInstance(this);
        fontMaterialDesign = SSFont.getTypeFace(this);
        // Both font fields hold the same typeface.
        fontAwesomeFont = fontMaterialDesign;
        httpRequest = new SSHttpRequestHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SSMainActivity.onPause closes the socket after five seconds; moving to another screen of
        // the app keeps it open.
        if (SSMainActivity.sTimer != null) {
            SSMainActivity.sTimer.cancel();
        }
    }

    public Typeface getTypeFace() {
        return fontMaterialDesign;
    }

    /**
     * Fetches the store's current version of this app ({"version": "2.4"} from the server's
     * store/version) and asks for an update when it is newer than app_version.
     */
    public class SSVersionChecker extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Request request = new Request.Builder()
                    .url(SSConfig.getServerUrl() + "store/version?id=" + getPackageName())
                    .build();
            // try-with-resources closes the response on every path. Any failure, including a body
            // without a version field, returns null, so onPostExecute does nothing.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                return body.get("version").getAsString();
            } catch (Exception e) {
                SSLog.d("version", "check failed: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String storeVersion) {
            // isFinishing keeps the dialog from being shown on a screen that is closing.
            if (storeVersion == null || isFinishing()) {
                return;
            }
            if (isNewer(storeVersion, getString(R.string.app_version))) {
                new SSDialog(SSTemplateActivity.this).dialogCheckVersion(storeVersion);
            }
        }
    }

    /**
     * Compares dotted versions part by part, numerically ("2.10" is newer than "2.9").
     */
    static boolean isNewer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        // Missing parts count as 0, so "2.4" equals "2.4.0" and gives false. For "2.10" against
        // "2.9", the first parts are 2 and 2, then 10 > 9 returns true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parseNumber(String part) {
        // Keeps only the leading digits and drops everything from the first non-digit: "3-beta"
        // gives 3, and "rc1" gives 0.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
