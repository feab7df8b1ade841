package app.youtube.player.core;

/**
 * A PlayerListener that ignores every event; subclasses override the ones they follow.
 */
public abstract class PlayerTracker implements PlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onQualityChanged(String quality) {
    }

    @Override
    public void onPlaybackRate(int playbackRate) {
    }

    @Override
    public void onPlayerError(int error) {
    }

    @Override
    public void onApiChange() {
    }

    @Override
    public void setCurrentTime(float seconds) {
    }

    @Override
    public void setDuration(float seconds) {
    }

    @Override
    public void onVideoLoaded(String value) {
    }

    @Override
    public void onVideoId(String videoId) {
    }
}
