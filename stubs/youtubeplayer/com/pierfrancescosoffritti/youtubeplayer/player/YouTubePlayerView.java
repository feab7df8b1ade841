// Stand-in for android-youtube-player 8.x (not served by any registry here): a plain view that hands out a player which plays nothing but reports its state to listeners, with no network. (YouTube itself cannot be reached here)
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * initialize() makes a new player (releasing the one before) and, on the main thread, hands it to
 * the init listener and then tells its listeners onReady. release() ends the player: it reports
 * nothing more.
 */
public class YouTubePlayerView extends FrameLayout {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UiController uiController = new UiController();
    public Player player;
    public boolean fullScreen;
    public ViewGroup.LayoutParams normalParams;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** handleNetworkEvents: the real player retries on reconnect; there is no network here. */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        release();
        final Player created = new Player();
        player = created;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (created.released) {
                    return;
                }
                initListener.onInitSuccess(created);
                created.ready();
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return uiController;
    }

    public void release() {
        if (player != null) {
            player.released = true;
            player.listeners.clear();
            player = null;
        }
    }

    /** Fills the parent, or goes back to the size it had before. */
    public void toggleFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (!fullScreen) {
            normalParams = new ViewGroup.LayoutParams(params.width, params.height);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (normalParams != null) {
            params.width = normalParams.width;
            params.height = normalParams.height;
        }
        fullScreen = !fullScreen;
        setLayoutParams(params);
    }

    /** Keeps which of the player's controls the app wants shown. */
    public static class UiController implements PlayerUIController {
        public boolean fullscreenButtonShown = true;
        public boolean youTubeButtonShown = true;

        @Override
        public void showFullscreenButton(boolean show) {
            fullscreenButtonShown = show;
        }

        @Override
        public void showYouTubeButton(boolean show) {
            youTubeButtonShown = show;
        }
    }

    /** The player: keeps the video asked for and tells its listeners each state change. */
    public static class Player implements YouTubePlayer {
        public final List<YouTubePlayerListener> listeners = new ArrayList<>();
        public int state = PlayerConstants.PlayerState.UNSTARTED;
        public String videoId;
        public float startSeconds;
        public boolean released;

        public void ready() {
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onReady();
            }
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            setState(PlayerConstants.PlayerState.PLAYING);
        }

        @Override
        public void pause() {
            setState(PlayerConstants.PlayerState.PAUSED);
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            if (released || listeners.contains(listener)) {
                return false;
            }
            return listeners.add(listener);
        }

        public void setState(int state) {
            if (released || this.state == state) {
                return;
            }
            this.state = state;
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onStateChange(state);
            }
        }
    }
}
