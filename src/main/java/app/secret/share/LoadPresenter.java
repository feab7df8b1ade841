package app.secret.share;

/**
 * Type of FeedController's loadPresenter field; no member of it is called.
 */
public interface LoadPresenter {
}
