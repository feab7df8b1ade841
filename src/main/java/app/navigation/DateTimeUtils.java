/*
 * Formats and parses date-time text and builds relative labels. timeAgo formats its timestamp as
 * "yyyy-MM-dd HH:mm:ss" in the default zone and reads it back through parseDate. It then picks one
 * of three labels: seconds, minutes or hours for today via isToday, a day count within a week, or
 * a calendar date. Each method creates its own SimpleDateFormat rather than sharing one.
 */
package app.navigation;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import app.logging2.LogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    private final static DecimalFormat decim = new DecimalFormat("#,##0.0");
    private final static DecimalFormat fiveSecondeFormat = new DecimalFormat("00");

    /**
     * Current instant in UTC, with no zone marker in the text, so readers must assume UTC.
     */
    public static String nowUtcString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(tz);
        return sdf.format(new Date());
    }

    /**
     * Tries four patterns in turn, all in the default zone, moving on only after a ParseException:
     * the space-separated form first, then three T-separated forms. If the last one also fails,
     * its exception reaches the outer catch, which logs it and returns null.
     */
    public static Date parseDate(String srcDate) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf1.setTimeZone(TimeZone.getDefault());
            Date cur_date = null;
            try {
                cur_date = sdf1.parse(srcDate);
            } catch (ParseException e) {
                LogUtils.info("DATE_FORMAT_PATTERN1 parsing issue " + e.getMessage());
                try {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf2.setTimeZone(TimeZone.getDefault());
                    cur_date = sdf2.parse(srcDate);
                } catch (ParseException e1) {
                    LogUtils.info(e1.getMessage());
                    try {
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+HH:mm");
                        sdf2.setTimeZone(TimeZone.getDefault());
                        cur_date = sdf2.parse(srcDate);
                    } catch (ParseException e2) {
                        LogUtils.info(e2.getMessage());
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        sdf2.setTimeZone(TimeZone.getDefault());
                        cur_date = sdf2.parse(srcDate);
                    }
                }
            }
            return cur_date;
        } catch (Exception e) {
            LogUtils.info(e.toString());
        }
        return null;
    }

    /**
     * Gives a 12-hour time with an AM/PM marker, such as 9:05 PM, in the default time zone.
     */
    public static String formatClock(long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp);
        return DateFormat.format("h:mm a", cal).toString();
    }

    public static String timeAgo(long timestamp) {
        // Zero is treated as no elapsed time rather than as the epoch.
        if (timestamp == 0) {
            return "0 Sec";
        }
        String strDt = "";
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        spf.setTimeZone(TimeZone.getDefault());
        Date date = new Date(timestamp);
        strDt = spf.format(date);
        try {
            if (!TextUtils.isEmpty(strDt)) {
                // Formatting and reparsing drops the milliseconds; if parsing yields null, getTime
                // throws and the catch below leads to returning strDt instead.
                date = DateTimeUtils.parseDate(strDt);
                long dateInMillis = date.getTime();
                Time then = new Time();
                then.set(dateInMillis);
                int thenYear = then.year;

                Date date2 = new Date();
                long dateTwoMillis = date2.getTime();
                Time now = new Time();
                now.set(dateTwoMillis);
                int nowYear = now.year;

                // Whole seconds elapsed until now, negative for a future timestamp; zero is bumped
                // to 1 below so the shortest label is "1 Sec".
                long seconds = Math.round((dateTwoMillis - dateInMillis) / 1000);

                if (seconds == 0) {
                    seconds = 1;
                }

                // Today: 45 seconds gives "45 Secs", 90 gives "1 min" and 7,200 gives "2 hrs"; a
                // future time today falls into the seconds case and shows "1 Sec".
                if (isToday(dateInMillis)) {
                    String time = "5min";
                    if (seconds < 60) {
                        if (seconds < 0)
                            seconds = 1;
                        time = seconds + (seconds <= 1 ? " Sec" : " Secs");
                    } else if (seconds < 60 * 60) {
                        time = ((seconds / 60) + ((seconds / 60) == 1 ? " min" : " mins"));
                    } else if (seconds < 24 * 60 * 60) {
                        time = ((seconds / (60 * 60)) + ((seconds / (60 * 60)) == 1 ? " hr" : " hrs"));
                    }
                    return time;
                } else if (seconds < 7 * 24 * 60 * 60) {
                    int tempDay = Math.round(seconds / (60 * 60 * 24));
                    if (tempDay <= 1) {
                        return "1 day";
                    } else {
                        return "" + tempDay + " days";
                    }
                } else if (thenYear == nowYear) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
                    return sdf.format(date);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
                    return sdf.format(date);
                }
            }
        } catch (Exception e) {
            LogUtils.info(e.getMessage());
        }
        return strDt;
    }

    /**
     * True when tm falls on the current calendar day in the default zone; the result is also
     * logged at debug level.
     */
    public static boolean isToday(long tm) {
        LogUtils.debug("isToday  " + DateUtils.isToday(tm));
        return DateUtils.isToday(tm);
    }

    public static long toUtcMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Date(millis).getTime();
    }
}
