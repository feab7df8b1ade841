// Stand-in for android-youtube-player 8.x (not served by any registry here): a listener that ignores every report, for subclasses to pick theirs.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }
}
