package app.core.feed.helper;

/**
 * Types the feed screens share with the helpers that serve them.
 */
public class FeedHelper {

    /**
     * Told how the Undo snackbar after hiding a story ended: onUndo when Undo was tapped,
     * onHideConfirmed when it went away otherwise (only then is the hide sent to the server).
     */
    public interface HideUndoListener {
        void onHideConfirmed();

        void onUndo();
    }
}
