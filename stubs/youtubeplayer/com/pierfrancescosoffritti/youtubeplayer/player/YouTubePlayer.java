// Stand-in for android-youtube-player 8.x (not served by any registry here): the player the app drives once it is ready.
package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Player handed out by YouTubePlayerView.initialize. Its listeners hear onReady and every state
 * change (PlayerConstants.PlayerState).
 */
public interface YouTubePlayer {

    /** Starts the video from startSeconds; listeners see PLAYING. */
    void loadVideo(String videoId, float startSeconds);

    /** Listeners see PAUSED. */
    void pause();

    /** Returns false when the listener was already added. */
    boolean addListener(YouTubePlayerListener listener);
}
