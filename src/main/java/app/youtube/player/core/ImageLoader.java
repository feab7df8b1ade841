package app.youtube.player.core;

/**
 * The YouTube player as its controls and the playback resumer drive it (the player library's
 * YouTubePlayer).
 */
public interface ImageLoader {

    /** Loads the video and plays it from the given second. */
    void loadVideo(String videoId, float startSeconds);

    /** Loads the video at the given second without playing it. */
    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    void seekTo(float seconds);
}
