package app.listeners;

/**
 * The interface Visibility listener.
 */
public interface VisibilityListener {
    /**
     * On hide.
     */
    void onHide();

    /**
     * On enabled changed.
     *
     * @param visibility the visibility
     */
    void onEnabledChanged(boolean visibility);
}
