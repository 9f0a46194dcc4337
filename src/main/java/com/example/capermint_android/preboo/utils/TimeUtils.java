/*
 * Turns timestamps into display text: relative phrases such as "5 minutes ago", day labels, and
 * 12-hour clock strings. The long-based methods accept seconds or milliseconds, taking values
 * below 10^12 as seconds, and return null for future or non-positive times. The string variants
 * first parse with a caller-given SimpleDateFormat pattern through parseDate and give "--" when
 * that fails. dayLabel relies on isToday, which compares calendar fields in the device's time
 * zone.
 */
package com.example.capermint_android.preboo.utils;

import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Handles logic related to relative time
 * and simple operations performed with time
 */
public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * Compute relative time respect to the current time
     */
    public static String relativeTimeAgo(long rawJsonDate) {
        // Values under 1,000,000,000,000 are treated as seconds; for example 1,500,000,000 becomes
        // 1,500,000,000,000 ms.
        if (rawJsonDate < 1000000000000L) {
            rawJsonDate *= 1000;
        }

        long now = System.currentTimeMillis();
        if (rawJsonDate > now || rawJsonDate <= 0) {
            return null;
        }

        // Each branch compares the elapsed milliseconds with a bound and divides with integer
        // truncation; for example 150,000 ms gives 150,000 / 60,000 = 2, so "2 minutes ago", and 3
        // hours 59 minutes gives "3 hours ago".
        long duration = now - rawJsonDate;
        if (duration < (1000 * 60)) { // milliseconds -> seconds -> minutes
            return "just now";
        } else if (duration < (2 * 1000 * 60)) {
            return "a minute ago";
        } else if (duration < (50 * 1000 * 60)) { // 50 minutes
            return duration / (1000 * 60) + " minutes ago";
        } else if (duration < (90 * 1000 * 60)) { // 90 minutes
            return "an hour ago";
        } else if (duration < (24 * 1000 * 60 * 60)) { // 24 hours
            return duration / (1000 * 60 * 60) + " hours ago";
        } else if (duration < (48 * 1000 * 60 * 60)) { // 48 hours
            return "yesterday";
        } else {
            // From 48 hours on, days are truncated, so 71 hours gives 71 / 24 = 2, "2 days ago".
            return duration / (1000 * 60 * 60 * 24) + " days ago"; // after 48 hours
        }
    }

    /**
     * Formats time as 12 hr
     */
    public static String formatClockTime(String string) {
        // The input needs a date token and then a time token separated by whitespace; with fewer
        // tokens nextToken throws NoSuchElementException.
        StringTokenizer tk = new StringTokenizer(string);
        tk.nextToken(); // skip the date part
        String time = tk.nextToken();
        // KK reads a 0-11 hour and "hh:mm a" writes a 01-12 hour with an AM/PM marker, both in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("KK:mm:ss");
        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
        Date dt = null;
        try {
            dt = sdf.parse(time);
            System.out.println("Time Display: " + sdfs.format(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            // A time in another form is shown as it came.
            return time;
        }
        return sdfs.format(dt);
    }

    /**
     * Gives null instead of throwing when the pattern is invalid or the text does not parse, and
     * the string-based callers below turn that null into "--".
     */
    public static Date parseDate(String date, String format) {
        Date parsedDate = null;
        try {
            parsedDate = new SimpleDateFormat(format).parse(date);
        } catch (Exception e) {
            Log.e(TAG, "Exception on getting formatted date :" + e);
        }
        return parsedDate;
    }

    /**
     * Returns the current day label like Today, Yesterday, June 17...
     */
    public static String dayLabel(long rawJsonTime) {
        if (rawJsonTime < 1000000000000L) {
            rawJsonTime *= 1000;
        }

        long now = System.currentTimeMillis();

        if (rawJsonTime > now || rawJsonTime <= 0) {
            return null;
        }

        long duration = now - rawJsonTime;

        // isToday is tested before the 48-hour window, so a time in the 48 hours before today's
        // midnight reads "Yesterday"; at 01:00 a time 30 hours back falls two calendar days
        // earlier but still reads "Yesterday".
        if (isToday(rawJsonTime)) {
            return "Today";
        } else if (duration < (48 * 1000 * 60 * 60)) { // 48 hours
            return "Yesterday";
        } else {
            Date date = new Date(rawJsonTime);
            // Older times use the full US English month name and two-digit day with no year, such
            // as "March 05".
            return new SimpleDateFormat("MMMM dd", Locale.US).format(date.getTime()); // after 48 hours
        }
    }

    public static String relativeTimeAgoFromString(String date, String format) {
        Date dt = parseDate(date, format);
        // "--" appears only when parsing fails; a parsed future time still gives null from
        // relativeTimeAgo.
        return dt != null ? relativeTimeAgo(dt.getTime()) : "--";
    }

    public static String dayLabelFromString(String date, String format) {
        Date dt = parseDate(date, format);
        return dt != null ? dayLabel(dt.getTime()) : "--";
    }

    public static boolean isToday(long rawJsonTime) {
        // Time uses the device's default time zone, so "today" means the local calendar day; the
        // one Time object is reused, which is why the first date's fields are copied out before it
        // is set again.
        Time time = new Time();

        time.set(rawJsonTime);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }

}
