/*
 * Maps the unit words cubic metre, square metre and metre to short symbols and back. Input that
 * matches none of the three is returned unchanged, and every comparison is exact and
 * case-sensitive.
 */
package au.com.velrevia.utility;

import android.app.Activity;

import au.com.velrevia.R;

public class SSConverterUtility  {

    public static String metricToSymbol(Activity activity, String unit) {
        if (unit.compareTo("cubic metre") == 0) {
            unit = activity.getResources().getString(R.string.quoted_rate_m3);
        } else if (unit.compareTo("square metre") == 0) {
            unit = activity.getResources().getString(R.string.quoted_rate_m2);
        } else if (unit.compareTo("metre") == 0) {
            unit = "m";
        }
        return unit;
    }

    public static String symbolToMetric(Activity activity, String unit) {
        // Entries are picked by fixed index from the estimate_rate array, so reordering that array
        // changes which word m3, m2 and m map to.
        String[] mArrayMetric = activity.getResources().getStringArray(R.array.estimate_rate);
        if (unit.compareTo("m3") == 0) {
            unit = mArrayMetric[3];
        } else if (unit.compareTo("m2") == 0) {
            unit = mArrayMetric[1];
        } else if (unit.compareTo("m") == 0) {
            unit = mArrayMetric[5];
        }
        return unit;
    }
}
