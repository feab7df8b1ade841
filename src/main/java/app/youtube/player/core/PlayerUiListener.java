package app.youtube.player.core;

/**
 * Told when the YouTube player view enters or leaves full screen, to switch the button's icon.
 */
public interface PlayerUiListener {

    /** Full screen was entered: the button now offers to leave it. */
    void showExitFullscreenIcon();

    /** Full screen was left: the button now offers to enter it. */
    void onFullscreenIcon();
}
