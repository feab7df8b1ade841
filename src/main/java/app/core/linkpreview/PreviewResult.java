package app.core.linkpreview;

import java.util.HashMap;

/**
 * Outcome of one link preview lookup. The data map holds the keys "url", "image", "title" and
 * "description", each a non-null string (empty when the page did not give it).
 */
public class PreviewResult {

    public final boolean success;
    public final HashMap<String, String> data;

    public PreviewResult(boolean success, HashMap<String, String> data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
