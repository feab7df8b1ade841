/*
 * Removes every non-digit character, so "a1-2b3" gives "123"; a null input throws.
 */
package app.model2;

public class NumberUtils {

    public static String digitsOnly(String v) {
        return v.replaceAll("[\\D]", "");
    }
}
