package app.chat;

/**
 * Told by KeyboardHeightProvider when the soft keyboard opens, closes or changes its height.
 */
public interface KeyboardHeightObserver {
    /**
     * @param height      the keyboard height in pixels, 0 when the keyboard is hidden
     * @param orientation the screen orientation, Configuration.ORIENTATION_PORTRAIT or
     *                    ORIENTATION_LANDSCAPE
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
