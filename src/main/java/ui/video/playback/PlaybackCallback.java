/*
 * Events the video fragment reports to its owner: buffering, start, stop, completion, error, first
 * frame and preparation.
 */
package ui.video.playback;

public interface PlaybackCallback {

    void onBufferingStarted();

    void onBufferingEnded();

    void onPlaybackCompleted();

    void onPlaybackStarted();

    void onPlaybackStopped();

    void onPlaybackError();

    void onFirstFrameRendered();

    void onPrepared();
}
