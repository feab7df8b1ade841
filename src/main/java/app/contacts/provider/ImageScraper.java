/*
 * Shared image-finding helpers: one reads a single image URL from the metadata map, the other
 * walks a parsed jsoup document collecting absolute img sources up to an optional cap.
 */
package app.contacts.provider;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ImageScraper implements ImageSource {
    /**
     * -1 means no cap; any other value stops collectImages once exactly that many images are
     * found.
     */
    public int maxCount = -1;

    public int getMaxCount() {
        return maxCount;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public List<String> collectImages(AsyncTask currentTask, org.jsoup.nodes.Document doc) {

        List<String> images = new ArrayList<String>();

        for (org.jsoup.nodes.Element element : doc.select("[src]")) {
            if (currentTask.isCancelled()) break;

            if (!element.tagName().equals("img")) continue;

            images.add(element.attr("abs:src"));

            if (getMaxCount() != -1 && images.size() == getMaxCount()) break;
        }
        return images;
    }

    public List<String> extractImageFromMap(HashMap<String, String> metaTags) {
        List<String> images = new ArrayList<String>();

        String img = metaTags.get("image");

        // metaTags must map "image" to a non-null value; an empty string gives an empty list.
        if (!img.equals("")) {
            images.add(img);
        }

        return images;
    }

}
