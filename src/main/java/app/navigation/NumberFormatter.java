/*
 * Abbreviates counts for display. Values under 1000 print as they are; larger ones are divided by
 * the largest power of 1000 they reach and get a K, M, G, T, P or E suffix. Fractions are
 * truncated, not rounded. Any exception is reported and the plain number returned.
 */
package app.navigation;

import app.logging.ErrorReporter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    public static String formatCount(long count) {
        try {
            if (count < 1000) return "" + count;
            DecimalFormat df = new DecimalFormat();
            df.setRoundingMode(RoundingMode.DOWN);
            int c = 10;
            double d = count;
            // power of 1000 selects the suffix
            int exp = (int) (Math.log(d) / Math.log(1000));
            double q = d / Math.pow(1000, exp);

            String suffix = String.valueOf("KMGTPE".charAt(exp - 1));
            int a = (int) (Math.abs(q) * Math.pow(10, 1));
            int b = (int) (Math.abs(q) * Math.pow(10, 2));

            // num1 and num2 are the tenths and hundredths digits of q: 1.56 gives 5 and 6.
            int num1 = a % c;
            int num2 = b % c;
            // Only M may show two decimals; other suffixes show one when the tenths digit is
            // nonzero, so 1,560 gives "1.5K", 2,040 gives "2K" and 1,250,000 gives "1.25M".
            if (!suffix.equalsIgnoreCase("m")) {
                if (num1 != 0) {
                    df.setMaximumFractionDigits(1);
                    return df.format(q) + suffix;
                } else {
                    df.setMaximumFractionDigits(0);
                    return df.format(q) + suffix;
                }
            } else {
                if (num1 == 0 && num2 != 0) {
                    df.setMaximumFractionDigits(2);
                    return df.format(q) + suffix;
                } else if (num1 != 0 && num2 != 0) {
                    df.setMaximumFractionDigits(2);
                    return df.format(q) + suffix;
                } else if (num1 != 0 && num2 == 0) {
                    df.setMaximumFractionDigits(1);
                    return df.format(q) + suffix;
                } else if (num1 == 0 && num2 == 0) {
                    df.setMaximumFractionDigits(0);
                    return df.format(q) + suffix;
                }
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return "" + count;
    }
}
