// Stand-in for android-youtube-player 8.x (not served by any registry here): the player's own controls the app shows or hides.
package com.pierfrancescosoffritti.youtubeplayer.ui;

public interface PlayerUIController {

    void showFullscreenButton(boolean show);

    void showYouTubeButton(boolean show);
}
