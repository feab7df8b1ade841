package app.secret.share;

/**
 * Told by FeedController when a single secret has been reloaded.
 */
public interface SecretDetailListener {

    /**
     * message is null when the load ended without one.
     */
    void setLoading(boolean isLoading, String message);
}
