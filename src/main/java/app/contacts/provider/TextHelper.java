package app.contacts.provider;

/**
 * Text clean-up for scraped page content.
 */
public class TextHelper {

    /**
     * Collapses runs of whitespace to one space and trims the ends; null becomes an empty string.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
