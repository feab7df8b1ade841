// Stand-in for android-youtube-player 8.x (not served by any registry here): the player states listeners are told.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class PlayerConstants {

    /** The state numbers of the YouTube IFrame player. */
    public static class PlayerState {
        public static final int UNSTARTED = -1;
        public static final int PLAYING = 1;
        public static final int PAUSED = 2;
    }
}
