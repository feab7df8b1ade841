package app.listeners;

/**
 * The interface Count listener.
 */
public interface CountListener {
    /**
     * On count changed.
     *
     * @param count the count
     */
    void onCountChanged(int count);
}
