/*
 * Contract for picking image URLs from a parsed page and its metadata, with a result cap.
 */
package app.contacts.provider;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

public interface ImageSource {
    public int getMaxCount();
    public List<String> findImages(AsyncTask currentTask, org.jsoup.nodes.Document doc, HashMap<String, String> metaTags);
}
