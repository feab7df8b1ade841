/*
 * Pulls URLs out of text by trying each space-separated word as a java.net.URL.
 */
package app.contacts.provider;

import java.net.URL;
import java.util.ArrayList;

public class UrlExtractor {
    public static ArrayList<String> extractUrls(String input) {
        return extractUrlsLimited(input, 0);
    }

    public static ArrayList<String> extractUrlsLimited(String input, int limit) {
        ArrayList<String> result = new ArrayList<String>();

        for (String word : input.split(" ")) {
            try {
                result.add(new URL(word).toString());
            } catch (Exception e) {
                // Not an url
            }
            // A limit of 1 stops at the first URL; any other value returns every match.
            if (limit == 1 && result.size() > 0)
                break;
        }

        return result;

    }
}
