// Stand-in for android-youtube-player 8.x (not served by any registry here): what the player reports to its listeners.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {

    /** The player accepts calls from now on. */
    void onReady();

    /** state is one of PlayerConstants.PlayerState. */
    void onStateChange(int state);
}
