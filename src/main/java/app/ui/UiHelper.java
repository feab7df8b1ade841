package app.ui;

/**
 * The UI helper the feed keeps a reference to (FeedController.uiHelper); the feed calls nothing on
 * it.
 */
public class UiHelper {
}
