/*
 * Returns today's date in the default time zone and locale as a four-digit year, month and day
 * joined by hyphens.
 */
package app.storage2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtil {
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());

    }

}
