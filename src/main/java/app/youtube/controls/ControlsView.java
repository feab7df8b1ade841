/*
 * Declares showing or hiding a player's title and fullscreen button.
 */
package app.youtube.controls;

public interface ControlsView {

    void setTitleVisible(boolean visible);

    void setFullscreenVisible(boolean defaultPlayerUiController);

}
