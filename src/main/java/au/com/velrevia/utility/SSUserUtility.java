/*
 * Loads the signed-in user's SSUser row once and shares it through a lazily created singleton,
 * reading the user id from default shared preferences.
 */
package au.com.velrevia.utility;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.velrevia.models.database.SSUser;
import au.com.velrevia.models.database.SSUser_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class SSUserUtility {

    private static SSUserUtility sUserUtility = null;
    private SSUser mUser = null;

    public  SSUserUtility(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String id = sharedPref.getString("user","");
        // A missing "user" preference gives an empty id, and querySingle returns null when no row
        // matches.
        mUser = SQLite.select().from(SSUser.class).where(SSUser_Table.id.eq(id)).querySingle();
    }

    /**
     * Only the first caller's activity is used; later calls ignore it and never reload the user.
     */
    public static SSUserUtility getInstance(Activity activity){
        if (sUserUtility == null) {
            sUserUtility = new SSUserUtility(activity);
        }
        return sUserUtility;
    }

    public SSUser getUser() {
        return mUser;
    }

}
