/*
 * Finds page images by preferring the metadata "image" entry and, only when that yields nothing,
 * scanning the parsed document's img tags.
 */
package app.contacts.provider;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

public class FallbackImageScraper extends ImageScraper {
    public List<String> findImages(AsyncTask currentTask, org.jsoup.nodes.Document doc, HashMap<String, String> metaTags) {
        List<String> images = extractImageFromMap(metaTags);

        if (images.isEmpty())
            images.addAll(collectImages(currentTask, doc));

        return images;
    }
}
