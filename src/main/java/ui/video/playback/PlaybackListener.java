package ui.video.playback;

/**
 * Observer of VideoPlayerBaseFragment's player; the fragment checks it for null before every
 * call. A method with a default body is one that not every observer implements; the last four are
 * not called by the player.
 */
public interface PlaybackListener {

    void onPlaybackStarted();

    void onPlaybackPaused();

    default void onPlaybackCompleted() {
    }

    default void onPlaybackError() {
    }

    /**
     * The first video frame was drawn.
     */
    void onRenderingStart();

    void onBufferingStart();

    void onBufferingEnd();

    void onVideoPrepared();

    default void onPlaybackStopped() {
    }

    default void onVideoResumed() {
    }

    default void onSeekComplete() {
    }

    default void onVideoError() {
    }
}
