/*
 * Turns dates into short display strings. Two methods measure the gap from a given date to now by
 * splitting the milliseconds into fixed-length years, months, weeks, days, hours, minutes and
 * seconds. The largest non-zero unit then picks either a plural resource or a date pattern. The
 * other methods parse a timestamp with a numeric zone offset and reformat it; on a parse failure
 * they log and format the current time instead. No state is kept between calls.
 */
package au.com.velrevia.utility;

import android.content.Context;
import android.content.res.Resources;

import au.com.velrevia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SSDateUtility {
    public static String dateLeft(Context context, Date dateStart){

        Date date = new Date();

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(date);
        cal2.setTime(dateStart);

        /*
         * You can make the two Calendar instances to have the same time zone
         * with the following code
         */
        final TimeZone tz = cal2.getTimeZone();
        cal1.setTimeZone(tz);

        // The gap is positive when dateStart is in the past. For a future date it is negative,
        // every quotient below is zero or negative, and the chain falls through to the seconds
        // branch.
        long diff = cal1.getTimeInMillis() - cal2.getTimeInMillis();

        long second = 1000;
        long minute = second * 60;
        long hour = minute * 60;
        long day = hour * 24;
        long week = day * 7;
        // Months are a fixed 30 days and years 360 days, so the split only approximates calendar
        // units. For example, a gap of 400 days gives y = 1 with 40 days left, then M = 1, and the
        // years plural is used with 1.
        long month = day * 30;
        long year = month * 12;

        // Each unit takes the whole quotient and passes the remainder down, so every count stays
        // below the size of the next larger unit; for example, w is at most 4.
        long y = diff / year;
        diff = diff % year;

        long M = diff / month;
        diff = diff % month;

        long w = diff / week;
        diff = diff % week;

        long d = diff / day;
        diff = diff % day;

        long h = diff / hour;
        diff = diff % hour;

        long m = diff / minute;
        diff = diff % minute;

        long s = diff / second;

        int tempInt;
        Resources res = context.getResources();
        String retVal = "";

        // Only the largest non-zero unit is shown, and its count serves both as the plural
        // selector and as the format argument. A gap of 3 hours 20 minutes yields the hours plural
        // with 3.
        if (y > 0) {
            tempInt = (int) y;
            retVal = res.getQuantityString(R.plurals.difference_of_years, tempInt, tempInt);
        } else if(M > 0){
            tempInt = (int) M;
            retVal = res.getQuantityString(R.plurals.difference_of_months, tempInt, tempInt);
        } else if(w > 0){

            tempInt = (int) w;
            retVal = res.getQuantityString(R.plurals.difference_of_weeks, tempInt, tempInt);
        } else if(d > 0) {
            tempInt = (int) d;
            retVal = res.getQuantityString(R.plurals.difference_of_days, tempInt, tempInt);
        } else if(h > 0){
            tempInt = (int) h;
            retVal = res.getQuantityString(R.plurals.difference_of_hours, tempInt, tempInt);
        } else if(m > 0){
            tempInt = (int) m;
            retVal = res.getQuantityString(R.plurals.difference_of_minutes, tempInt, tempInt);
        } else {
            tempInt = (int) s;
            retVal = res.getQuantityString(R.plurals.difference_of_seconds, tempInt, tempInt);
        }

        return retVal;
    } // end dateLeft

    /**
     * Uses the same split as dateLeft, but turns the largest non-zero unit into a date pattern
     * instead of a plural. The patterns use the default locale and zone.
     */
    public static String convertToChatDate(Context context, Date dateStart){

        Date date = new Date();

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(date);
        cal2.setTime(dateStart);

        /*
         * You can make the two Calendar instances to have the same time zone
         * with the following code
         */
        final TimeZone tz = cal2.getTimeZone();
        cal1.setTimeZone(tz);

        long diff = cal1.getTimeInMillis() - cal2.getTimeInMillis();

        long second = 1000;
        long minute = second * 60;
        long hour = minute * 60;
        long day = hour * 24;
        long week = day * 7;
        long month = day * 30;
        long year = month * 12;

        long y = diff / year;
        diff = diff % year;

        long M = diff / month;
        diff = diff % month;

        long w = diff / week;
        diff = diff % week;

        long d = diff / day;
        diff = diff % day;

        long h = diff / hour;
        diff = diff % hour;

        long m = diff / minute;
        diff = diff % minute;

        long s = diff / second;

        String retVal = "";
        Resources res = context.getResources();

        // A gap of a week or more shows day and short month. A gap from one day to under a week
        // shows the short weekday name. Anything shorter shows the 12-hour time with a marker. For
        // example, 30 days gives M = 1, so day and month; 2 days gives d = 2, so the weekday.
        if (y > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
            retVal = formatter.format(dateStart);
        } else if(M > 0){
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
            retVal = formatter.format(dateStart);
        } else if(w > 0){
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
            retVal = formatter.format(dateStart);
        } else if(d > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat ("EE");
            retVal = formatter.format(dateStart);
        } else if(h > 0){
            SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm aaa");
            retVal = formatter.format(dateStart);
        } else if(m > 0){
            SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm aaa");
            retVal = formatter.format(dateStart);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm aaa");
            retVal = formatter.format(dateStart);
        }

        return retVal;
    } // end convertToChatDate

    /**
     * Parses with a formatter set to the default zone's short display name, formats back, then
     * reparses with a formatter in the default zone. getTimeZone returns GMT for an ID it does not
     * recognise. Throws ParseException when the input does not match format.
     */
    public static Date parseDate(String date, String format) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat(format);

        TimeZone tz = TimeZone.getDefault();
        String dname = tz.getDisplayName(false,TimeZone.SHORT);
        fmt.setTimeZone(TimeZone.getTimeZone(dname));

        Date dateTemp = fmt.parse(date);
        // Formatting with the same formatter gives text in that zone. Reading that text back in
        // the default zone shifts the instant by the offset difference between the two zones, and
        // by nothing when they agree.
        String dateTemp2 = fmt.format(dateTemp);

        SimpleDateFormat fmt2 = new SimpleDateFormat(format);

        return fmt2.parse(dateTemp2);
    }

    /**
     * The input needs a four-digit year, month and day, a literal T, 24-hour time to the second
     * and an offset such as -0800 that ZZZ accepts. The output is weekday abbreviation, day, short
     * month and year in the default zone and locale.
     */
    public static String parseDate(String date) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ssZZZ";
        String outputPattern = "EEE, dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // Starts as the current time, so a parse failure still returns a string, though it shows
        // now rather than the input date.
        Date dateTemp = new Date();;
        try {
            dateTemp = inputFormat.parse(date);
        }
        catch ( ParseException e) {
            SSLog.d("Marvin", "Error: " + e.getMessage());
        }

        return outputFormat.format(dateTemp);
    }

    /**
     * Same parsing and failure behaviour as parseDate(String); only the output pattern differs,
     * dropping the weekday.
     */
    public static String parseDateReview(String date) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ssZZZ";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date dateTemp = new Date();;
        try {
            dateTemp = inputFormat.parse(date);
        }
        catch ( ParseException e) {
            SSLog.d("Marvin", "Error: " + e.getMessage());
        }

        return outputFormat.format(dateTemp);
    }

    /**
     * Same parsing as parseDate(String); the output adds the full weekday name, then hours and
     * minutes followed by the am/pm marker.
     */
    public static String parseDateTime(String date) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ssZZZ";
        String outputPattern = "EEEE, dd MMM yyyy, HH:mm aaa";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date dateTemp = new Date();;
        try {
            dateTemp = inputFormat.parse(date);
        }
        catch ( ParseException e) {
            SSLog.d("Marvin", "Error: " + e.getMessage());
        }

        return outputFormat.format(dateTemp);
    }

    /**
     * The month name and year are formatted with Locale.US, so they are always in English, while
     * the input formatter uses the default locale. A parse failure gives the current month after
     * the fixed prefix.
     */
    public static String ParseMemberSince(String date) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ssZZZ";
        String outputPattern = "MMMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);

        Date dateTemp = new Date();;
        try {
            dateTemp = inputFormat.parse(date);
        }
        catch ( ParseException e) {
            SSLog.d("Marvin", "Error: " + e.getMessage());
        }

        return "Member Since " + outputFormat.format(dateTemp);
    }
}
