package au.com.velrevia.utility;

import android.app.Activity;

import au.com.velrevia.R;

public class SSConverterUtility  {

    /**
     * Maps a unit name to its display symbol. Matching is exact and case-sensitive, and any other
     * string comes back unchanged.
     */
    public static String metricToSymbol(Activity activity, String job) {
        if (job.compareTo("cubic metre") == 0) {
            job = activity.getResources().getString(R.string.quoted_rate_m3);
        } else if (job.compareTo("square metre") == 0) {
            job = activity.getResources().getString(R.string.quoted_rate_m2);
        } else if (job.compareTo("metre") == 0) {
            job = "m";
        }
        return job;
    }

    /**
     * Relies on the estimate_rate array holding the cubic, square and plain metre labels at
     * indexes 3, 1 and 5. Unknown symbols pass through unchanged.
     */
    public static String symbolToMetric(Activity activity, String job) {
        String[] mArrayMetric = activity.getResources().getStringArray(R.array.estimate_rate);
        if (job.compareTo("m3") == 0) {
            job = mArrayMetric[3];
        } else if (job.compareTo("m2") == 0) {
            job = mArrayMetric[1];
        } else if (job.compareTo("m") == 0) {
            job = mArrayMetric[5];
        }
        return job;
    }
}
