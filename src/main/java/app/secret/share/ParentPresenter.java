package app.secret.share;

/**
 * The screen that hosts the feed (FeedController). ShareSecretDialog keeps it as the listener of
 * the undo snackbar it shows after a secret is hidden; no method is called on it directly.
 */
public interface ParentPresenter {
}
