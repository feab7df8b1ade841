/*
 * Callback pair announcing a scrape's start and delivering its result.
 */
package app.contacts.provider;

public interface ScrapeListener {
    void onScrapeResult(ScrapeResult result, boolean loadThumbnail);
    void onScrapeStarted();
}
