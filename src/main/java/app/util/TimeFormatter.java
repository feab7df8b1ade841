/*
 * Formats milliseconds as zero-padded minutes and seconds, with a minus sign for countdowns:
 * 125000 ms gives "02:05", and minutes can exceed 59.
 */
package app.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    public static String formatDuration(long duration, boolean isCountDown) {
        return String.format(Locale.ENGLISH, "%s%02d:%02d", isCountDown ? "-" : "",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

}
