/*
 * Drives a custom overlay for a YouTubePlayerView: it binds the overlay's views, turns player
 * state and time callbacks into icon, seek bar and visibility changes, and forwards play, pause
 * and seek requests to the ImageLoader player. Its flags are shared across callbacks: isPlaying
 * comes from updateState, playerReady gates every fade, and seeking with pendingSeek keep time
 * updates from moving the seek bar during and just after a user seek. While playing, shown
 * controls fade out after three seconds through a main-thread Handler. The seek bar counts whole
 * seconds.
 */
package app.youtube.controls;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import com.obvotor.R;
import app.youtube.player.core.ImageLoader;
import app.youtube.player.core.PlayerListener;
import app.youtube.player.core.PlayerUiListener;
import app.youtube.player.network.PlayerUtils;

public class PlayerControls implements ControlsView, View.OnClickListener, PlayerListener, PlayerUiListener,
        SeekBar.OnSeekBarChangeListener {

    public final YouTubePlayerView youtubeView;
    public final ImageLoader player;
    public final View panel;
    public final View controlsRoot;
    public final TextView titleView;
    public final TextView currentTimeView;
    public final TextView durationView;
    public final ProgressBar progressBar;
    public final ImageView playButton;
    public final ImageView youtubeButton;
    public final ImageView fullscreenButton;
    public final ImageView leftButton;
    public final ImageView rightButton;
    public final SeekBar seekBar;

    /**
     * When set, receives fullscreen button clicks in place of the player view's own toggle.
     */
    public OnClickListener fullscreenListener;

    public boolean isPlaying = false;
    public boolean controlsVisible = true;
    public boolean playerReady = false;
    public boolean fadeEnabled = true;

    /**
     * Bound to the main looper so the hideRunnable fade runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = () -> fadeControls(0);

    /**
     * True while the user drags the seek bar, which makes setCurrentTime ignore player updates.
     */
    public boolean seeking = false;
    /**
     * Second the player was asked to seek to while playing; -1 means no seek is pending.
     */
    public int pendingSeek = -1;

    public PlayerControls(YouTubePlayerView youtubeView, ImageLoader player, View root) {
        this.youtubeView = youtubeView;
        this.player = player;

        panel = root.findViewById(R.id.panel);
        controlsRoot = root.findViewById(R.id.controls_root);
        titleView = root.findViewById(R.id.video_title);
        currentTimeView = root.findViewById(R.id.video_current_time);
        durationView = root.findViewById(R.id.video_duration);
        TextView liveIndicator = root.findViewById(R.id.live_video_indicator);

        progressBar = root.findViewById(R.id.progress);
        playButton = root.findViewById(R.id.play_button);
        youtubeButton = root.findViewById(R.id.youtube_button);
        fullscreenButton = root.findViewById(R.id.fullscreen_button);
        leftButton = root.findViewById(R.id.custom_action_left_button);
        rightButton = root.findViewById(R.id.custom_action_right_button);
        seekBar = root.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        panel.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    @Override
    public void setFullscreenVisible(boolean visible) {
        // INVISIBLE keeps the button's layout space, unlike the GONE used for the title.
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCurrentTime(float seconds) {
        if (seeking) {
            return;
        }

        // While a seek is pending, player times are compared with the target as
        // PlayerUtils.formatTime strings and ignored until they match, so the bar does not jump
        // back; because the check is > 0, a seek to second 0 is never waited for.
        if (pendingSeek > 0) {
            String target = PlayerUtils.formatTime(pendingSeek);
            String current = PlayerUtils.formatTime(seconds);

            if (!current.equals(target)) {
                return;
            }
        }

        pendingSeek = -1;
        // The float is truncated, so 12.9 seconds sets progress 12.
        seekBar.setProgress((int) seconds);
    }

    @Override
    public void setDuration(float seconds) {
        durationView.setText(PlayerUtils.formatTime(seconds));
        seekBar.setMax((int) seconds);
    }

    @Override
    public void onStateChanged(int state) {
        // Any state change drops a pending seek before flags and icon are updated.
        pendingSeek = -1;
        updateState(state);
        // For states other than 1, 2 and 5 the play icon is set and controls fade in, which only
        // takes effect while playerReady is true.
        boolean paused = state == 2 || state == 5 || state == 1;

        if (!paused) {
            setPlayIcon(false);
            fadeControls(1);
        }

        switch (state) {
            // Marks the player not ready, so later fadeControls calls return at once.
            case -1:
                playerReady = false;
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                return;
            case 3:
                panel.setBackgroundColor(ContextCompat.getColor(youtubeView.getContext(), android.R.color.transparent));
                playButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                playerReady = false;
                return;
            // These states make the player ready; updateState already set an icon, but setPlayIcon
            // here runs last and decides it, and only state 1 starts the hide timer while the
            // others cancel it so controls stay up.
            case 1:
            case 2:
            case 5:
                panel.setBackgroundColor(ContextCompat.getColor(youtubeView.getContext(), android.R.color.transparent));

                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);

                playerReady = true;

                boolean play = state == 1;
                setPlayIcon(play);
                if (play) {
                    scheduleHide();
                } else {
                    handler.removeCallbacks(hideRunnable);
                }
                return;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == panel) {
            toggleControls();
        } else if (view == playButton) {
            togglePlayPause();
        } else if (view == fullscreenButton) {
            onFullscreenClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Fires for user drags and for setProgress calls alike, so the time label follows both.
        currentTimeView.setText(PlayerUtils.formatTime((float) i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recorded only while playing, so a seek when not playing does not hold back time updates.
        if (isPlaying) {
            pendingSeek = seekBar.getProgress();
        }

        player.seekTo(seekBar.getProgress());
        seeking = false;
    }

    @Override
    public void onVideoLoaded(String value) {

    }

    @Override
    public void onVideoId(String videoId) {
        // Rebinds the YouTube button for each new id to open that video's watch page through
        // ACTION_VIEW; resetControls removes the handler.
        youtubeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                controlsRoot.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onPlaybackRate(int playbackRate) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onQualityChanged(String quality) {

    }

    @Override
    public void onApiChange() {

    }

    @Override
    public void onPlayerError(int error) {

    }

    @Override
    public void showExitFullscreenIcon() {
        fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_24dp);
    }

    @Override
    public void onFullscreenIcon() {
        fullscreenButton.setImageResource(R.drawable.ic_fullscreen_24dp);
    }

    /**
     * Does nothing until the player is ready or while fading is disabled. Showing while playing
     * schedules the three-second hide and any other call cancels it; controlsVisible changes at
     * once, before the 300 ms animation ends, so a quick second tap reverses it.
     */
    public final void fadeControls(float alpha) {
        if (!playerReady) {
            return;
        }

        if (!fadeEnabled) {
            return;
        }

        controlsVisible = alpha != 0;

        if (alpha == 1 && isPlaying) {
            scheduleHide();
        } else {
            handler.removeCallbacks(hideRunnable);
        }

        controlsRoot.animate()
                .alpha(alpha)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Visibility returns at the start of a fade-in and becomes GONE only at
                        // the end of a fade-out, so the fade is seen both ways.
                        if (alpha == 1) {
                            controlsRoot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (alpha == 0) {
                            controlsRoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    public final void onFullscreenClick() {
        if (fullscreenListener == null) {
            // Without a listener, the click goes to the player view's toggleFullScreen() instead.
            youtubeView.toggleFullScreen();
        } else {
            fullscreenListener.onClick(fullscreenButton);
        }
    }

    public final void togglePlayPause() {
        if (isPlaying) {
            player.pause();
        } else {
            player.play();
        }
    }

    public final void scheduleHide() {
        handler.postDelayed(hideRunnable, 3000);
    }

    public final void toggleControls() {
        fadeControls(controlsVisible ? 0 : 1);
    }

    /**
     * Clears seek bar and duration and unbinds the YouTube button; the duration text is cleared
     * through post, so it runs later on the view's thread.
     */
    public final void resetControls() {
        seekBar.setProgress(0);
        seekBar.setMax(0);
        durationView.post(() -> durationView.setText(""));
        youtubeButton.setOnClickListener(null);
    }

    /**
     * States 0 and 2 clear isPlaying, 1 sets it, -1 resets the controls without touching it, and
     * other states leave it; setPlayIcon then receives the negated isPlaying.
     */
    public final void updateState(int state) {
        switch (state) {
            case 0:
                isPlaying = false;
                break;
            case 1:
                isPlaying = true;
                break;
            case 2:
                isPlaying = false;
                break;
            case -1:
                resetControls();
                break;
        }

        setPlayIcon(!isPlaying);
    }

    public final void setPlayIcon(boolean play) {
        // true selects the pause drawable and false the play drawable.
        int res = play ? R.drawable.ic_pause_36dp : R.drawable.ic_play_36dp;
        playButton.setImageResource(res);
    }
}
