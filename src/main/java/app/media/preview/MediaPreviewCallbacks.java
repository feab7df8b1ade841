package app.media.preview;

/**
 * Playback events of the media shown by a MediaPreviewBaseFragment.
 */
public interface MediaPreviewCallbacks {
    void onPreviewReady();

    void onPreviewStarted();

    void onPreviewPaused();

    void onPreviewResumed();

    void onPreviewStopped();

    void onPreviewCompleted();

    void onPreviewFailed();

    void onPreviewReleased();
}
