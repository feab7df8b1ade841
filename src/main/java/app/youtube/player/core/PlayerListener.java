package app.youtube.player.core;

/**
 * Told what the YouTube player does. States: -1 unstarted, 0 ended, 1 playing, 2 paused,
 * 3 buffering, 5 video cued. Times are in seconds.
 */
public interface PlayerListener {

    void onReady();

    void onStateChanged(int state);

    void onQualityChanged(String quality);

    void onPlaybackRate(int playbackRate);

    void onPlayerError(int error);

    void onApiChange();

    void setCurrentTime(float seconds);

    void setDuration(float seconds);

    void onVideoLoaded(String value);

    void onVideoId(String videoId);
}
