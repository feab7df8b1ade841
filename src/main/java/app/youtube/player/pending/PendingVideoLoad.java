/*
 * Keeps the last video id, reported time and play flag from player callbacks and marks an error of
 * code 1, so applyPending can bring that video back at the stored time.
 */
package app.youtube.player.pending;

import android.annotation.SuppressLint;

import app.youtube.player.core.ImageLoader;
import app.youtube.player.core.PlayerTracker;

public class PendingVideoLoad extends PlayerTracker {
    public String videoId;
    public float startSeconds;
    public boolean playing = false;
    /**
     * Integer.MIN_VALUE means nothing pending; only onPlayerError with code 1 changes it.
     */
    public int pendingState = Integer.MIN_VALUE;

    @SuppressLint("SwitchIntDef")
    @Override
    public void onStateChanged(int state) {
        // Other states leave playing unchanged.
        switch (state) {
            case 0:
                playing = false;
                break;
            case 1:
                playing = true;
                break;
            case 2:
                playing = false;
                break;
        }
    }

    // Reloads the last video at the stored position after an error with code 1
    public void applyPending(ImageLoader player) {
        // Loads when it was playing and only cues otherwise, both from startSeconds.
        if (playing && pendingState == 1) {
            player.loadVideo(videoId, startSeconds);
        } else if (!playing && pendingState == 1) {
            player.cueVideo(videoId, startSeconds);
        }
        // Cleared on every call, so one error leads to at most one reload.
        pendingState = Integer.MIN_VALUE;
    }

    @Override
    public void onVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void setCurrentTime(float startSeconds) {
        this.startSeconds = startSeconds;
    }

    @Override
    public void onPlayerError(int error) {
        switch (error) {
            case 1:
                pendingState = error;
                break;
        }
    }
}
