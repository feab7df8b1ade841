package app.core.linkpreview;

/**
 * Told when a link preview lookup starts and when its result is ready (on the main thread).
 */
public interface PreviewCallback {
    void onStart();

    /**
     * isCache is true when the result was already known for the URL and no page was fetched.
     */
    void onResult(PreviewResult previewResult, boolean isCache);
}
