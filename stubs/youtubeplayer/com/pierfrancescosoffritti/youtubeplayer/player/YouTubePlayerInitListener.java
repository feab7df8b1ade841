// Stand-in for android-youtube-player 8.x (not served by any registry here): told when the player exists.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer player);
}
