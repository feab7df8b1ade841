/*
 * Plays one video from a MediaModel inside a fragment, with a thumbnail over the surface until the
 * first frame renders, a play/pause button, a scale toggle and seek-bar handling. restoreState
 * binds the views and calls prepareVideoSource, which picks a raw resource, a local file or a
 * remote URL and registers this fragment as the player's listener. Player events then set prepared
 * and renderStarted, which gate thumbnail display and the 100 ms poll. Pausing, becoming
 * invisible, an open keyboard and completion all end playback through stopPlayback or
 * handleCompletion, and onDestroy releases the player and nulls videoView and handler.
 */
package ui.video.playback;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.compose.customviews.ScalableVideoView;
import com.obvotor.model.compose.MediaModel;
import com.yqritc.scalableimageview.ScalableImageView;

import app.ui.message.MessageInputFragment;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.util.StatusBarUtil;

import java.io.IOException;
import java.util.Map;

public abstract class VideoPlayerFragment extends MessageInputFragment implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, View.OnClickListener, ScaleTypeListener {

    public ImageView playPauseButton;
    public ImageView fullScreenButton;
    public ScalableVideoView videoView;
    public ScalableImageView thumbView;
    /**
     * Applied through setLooping only in the raw-resource branch of prepareVideoSource.
     */
    public boolean looping;
    /**
     * When true, prepareVideoSource plays mediaModel.videoResourseId as raw data instead of a file
     * or URL.
     */
    public boolean rawData;
    /**
     * Created lazily by startPlayback on the calling thread's looper and nulled by releasePlayer.
     */
    public Handler handler;
    /**
     * Current scale mode; the full-screen button flips it and applyScaleType shows the matching
     * icon and scale.
     */
    public boolean centerCrop = true;
    /**
     * Set on the first rendered frame; until then startPlayback leaves the thumbnail visible and
     * onInfo hides it later.
     */
    public boolean renderStarted;
    public boolean prepared;
    public PlaybackCallback playbackCallback;
    /**
     * Records whether a seek-bar drag paused playback, so releasing the bar resumes only in that
     * case.
     */
    public boolean wasPlayingOnTouch;

    public MediaModel mediaModel;

    // Polls position and duration every 100 ms while prepared; the values are not used
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once prepared turns false or handler or videoView is null,
            // which releasePlayer causes; if posted before onPrepared it runs once and ends.
            if (handler != null && prepared && videoView != null) {
                videoView.getCurrentPosition();
                videoView.getDuration();

                if (handler != null)
                    handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Null means the remote URL is set as a plain string; non-null uses the Context, Uri and
     * headers overload.
     */
    public Map<String, String> requestHeaders = null;

    /**
     * Posts to the main looper so the views change on the UI thread whatever the caller;
     * fullScreenButton, videoView and thumbView must already be bound. true gives CENTER_CROP with
     * the enter-full-screen icon, false gives CENTER_INSIDE with the exit icon.
     */
    public void applyScaleType(final boolean centerCrop) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (centerCrop) {
                    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black_24dp);
                    videoView.setScalableType(com.yqritc.scalablevideoview.ScalableType.CENTER_CROP);
                    thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.CENTER_CROP);
                    thumbView.requestLayout();
                } else {
                    fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);
                    videoView.setScalableType(com.yqritc.scalablevideoview.ScalableType.CENTER_INSIDE);
                    thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.CENTER_INSIDE);
                    thumbView.requestLayout();
                }
                videoView.invalidate();
            }
        });

    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public void startPlayback() {
        if (videoView != null) {
            // The button stays hidden while playing; stopPlayback and handleCompletion show it
            // again.
            playPauseButton.setVisibility(View.INVISIBLE);

            // Only hide the thumbnail once a frame has been rendered
            if (renderStarted)
                thumbView.setVisibility(View.GONE);

            videoView.setKeepScreenOn(true);
            videoView.start();

            if (playbackCallback != null) {
                playbackCallback.onPlaybackStarted();
            }
            // new Handler() binds to the current thread's looper, so the first call must come from
            // a thread that has one, such as the UI thread.
            if (handler == null) handler = new Handler();
            handler.post(progressUpdater);
        }
    }

    public final void showThumbnail() {
        // Does nothing before onPrepared or after releasePlayer.
        if (videoView != null && prepared) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(" onDestroy =");
        // Runs after the superclass teardown; afterwards videoView is null, so the videoView
        // checks elsewhere turn later player calls into no-ops.
        releasePlayer();


    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause first, then cover the paused surface with the thumbnail.
        this.stopPlayback();
        this.showThumbnail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to invisible is handled, and only once the player is prepared; becoming
        // visible does not resume playback.
        if (!isVisibleToUser) {
            //Pause the player/video
            if (videoView != null && prepared) {
                this.stopPlayback();
                this.showThumbnail();
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // A model set before this call is kept; otherwise it is read from the fragment arguments
        // under "m_model".
        if (mediaModel == null)
            mediaModel = getArguments().getParcelable("m_model");

        playPauseButton = rootView.findViewById(R.id.btn_play_pause);
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
        playPauseButton.setOnClickListener(this);

        videoView = rootView.findViewById(R.id.playbackView);
        // Scale changes from the view come back through onScaleTypeChanged.
        videoView.setScaleVideoChangeListner(this);
        videoView.setOnClickListener(this);

        fullScreenButton = rootView.findViewById(R.id.full_screen);
        // The layout may lack the full-screen button, so its listener is optional.
        if (fullScreenButton != null)
            fullScreenButton.setOnClickListener(this);
        // Runtime failures while preparing are ignored so the keyboard listener below is still
        // registered; IOException is handled inside prepareVideoSource.
        try {
            prepareVideoSource();
        } catch (Exception e) {

        }

        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(baseActivity, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // An open keyboard pauses playback and hides the play button; closing it only
                // shows the button again, without resuming.
                if (visible) {
                    stopPlayback();
                    playPauseButton.setVisibility(View.INVISIBLE);
                } else {
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Both the button and the video surface toggle playback.
            case R.id.btn_play_pause:
            case R.id.playbackView:
                if (videoView != null) {
                    togglePlayPause();
                }
                break;
            case R.id.full_screen:
                // The assignment flips centerCrop before passing it, so from the default true the
                // first tap applies CENTER_INSIDE and the exit icon.
                applyScaleType(centerCrop = !centerCrop);
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handleCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        DialogUtils.showAlert(baseActivity, getString(R.string.mcam_error), getString(R.string.error_for_media_play), getString(R.string.ok));
        if (playbackCallback != null)
            playbackCallback.onPlaybackError();

        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (playbackCallback != null)
                    playbackCallback.onBufferingStarted();

                Log.d("Buffer", "MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("Buffer", "MEDIA_INFO_BUFFERING_END");
                if (playbackCallback != null)
                    playbackCallback.onBufferingEnded();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d("Buffer", "MEDIA_INFO_VIDEO_RENDERING_START");
                if (playbackCallback != null)
                    playbackCallback.onFirstFrameRendered();

                // The first rendered frame removes the thumbnail; renderStarted lets later
                // startPlayback calls hide it directly.
                thumbView.setVisibility(View.GONE);
                renderStarted = true;
                break;
        }
        // Returns false for every code, including the three acted on above.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared gates the progress poll, showThumbnail and the pause in setUserVisibleHint.
        prepared = true;
        if (playbackCallback != null)
            playbackCallback.onPrepared();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress goes straight to seekTo, so the bar's range must use the
        // player's position units.
        if (fromUser) videoView.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The assignment both records and tests the playing state, pausing for the drag only if
        // the video was playing.
        if (wasPlayingOnTouch = videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (wasPlayingOnTouch) {
            videoView.start();
        }
    }

    public boolean isRawData() {
        return rawData;
    }

    public void togglePlayPause() {
        LogUtils.debug(" onClickVideoPlayPause =");

        // hideKeyboard gets the focused view, or a new unattached View when nothing has focus.
        View currentFocus = baseActivity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(baseActivity);
        }
        //hide keyboard if it open
        AppHelper.hideKeyboard(baseActivity, currentFocus);

        if (videoView.isPlaying()) {
            // Clears the drag flag when the user pauses.
            wasPlayingOnTouch = false;
            stopPlayback();
        } else {

            startPlayback();
        }
    }

    @Override
    public void onScaleTypeChanged(final com.yqritc.scalablevideoview.ScalableType scaleType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (videoView != null) {
                    videoView.setScalableType(scaleType);
                    // Only FIT_CENTER is mirrored on the thumbnail; other types change the video
                    // alone and leave the thumbnail's previous type.
                    if (scaleType == com.yqritc.scalablevideoview.ScalableType.FIT_CENTER) {
                        thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.FIT_CENTER);
                    }

                    thumbView.requestLayout();
                    videoView.invalidate();

                }
            }
        });
    }

    public final void handleCompletion() {
        if (videoView != null) {
            // Unlike stopPlayback, completion neither calls onPlaybackStopped nor checks prepared,
            // and the thumbnail is not shown again.
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
            playPauseButton.setVisibility(View.VISIBLE);

            if (playbackCallback != null)
                playbackCallback.onPlaybackCompleted();

            videoView.setKeepScreenOn(false);

            if (handler == null) return;
            handler.removeCallbacks(progressUpdater);
        }
    }

    public final void stopPlayback() {
        // playPauseButton must already be bound by restoreState, as this runs before any videoView
        // check.
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_white);
        playPauseButton.setVisibility(View.VISIBLE);

        // onPlaybackStopped fires on every call, whether or not the player was playing.
        if (playbackCallback != null)
            playbackCallback.onPlaybackStopped();

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }

            videoView.setKeepScreenOn(false);
        }

        if (handler == null) return;

        handler.removeCallbacks(progressUpdater);
    }

    public void prepareVideoSource() {
        // thumbView is bound here rather than in restoreState, so the thumbnail calls below depend
        // on this order.
        thumbView = rootView.findViewById(R.id.playbackViewThumb);
        LogUtils.debug(" infragment videoid=" + mediaModel.videoResourseId);

        try {
            // Three sources, checked in order: a raw resource when rawData is set, a local file
            // when there is no thumbHttpUrl, otherwise a remote video with a thumbnail loaded by
            // Glide.
            if (isRawData()) {
                videoView.setRawData(mediaModel.videoResourseId);
                videoView.setLooping(looping);
                // When StatusBarUtil.isLollipop() is true the raw source is prepared
                // synchronously, otherwise asynchronously.
                if (StatusBarUtil.isLollipop()) {
                    videoView.prepare(this);
                } else {
                    videoView.prepareAsync(this);
                }
            } else if (TextUtils.isEmpty(mediaModel.thumbHttpUrl)) {
                // The local file's thumbnail is a frame read by MediaMetadataRetriever from
                // mSourceUri's path.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(mediaModel.mSourceUri.getPath());
                thumbView.setImageBitmap(mmr.getFrameAtTime());

                boolean isbackCamera = mediaModel.isTakenFromFrontCamera;
                videoView.setDataSource(mediaModel.mSourceUri.getPath());
                videoView.prepare(this);
            } else {
                if (baseActivity != null)
                    com.bumptech.glide.Glide.with(baseActivity).load(mediaModel.thumbHttpUrl).into(thumbView);
                else {
                    com.bumptech.glide.Glide.with(baseActivity).load(mediaModel.thumbHttpUrl).into(thumbView);
                }

                // Headers require the Context and Uri form of setDataSource.
                if (requestHeaders != null)
                    videoView.setDataSource(SagoonApplication.getAppContext().getApplicationContext(), Uri.parse(mediaModel.videoHttpUrl), requestHeaders);
                else {
                    videoView.setDataSource(mediaModel.videoHttpUrl);
                }
                // The remote source is prepared asynchronously, so onPrepared arrives later
                // through this listener.
                videoView.prepareAsync(this);
            }
            // Completion, error and info listeners are attached after the prepare call in every
            // branch.
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
        } catch (IOException e) {
            // An IOException from any branch is only printed, and the listeners above are then
            // never attached.
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        // Cleared first so the progress poll stops rescheduling even if release throws.
        prepared = false;
        if (videoView != null) {
            try {
                // A failure in release is only logged, and videoView is nulled either way.
                videoView.release();
            } catch (Exception e) {
                LogUtils.info(e.getMessage());
            }

            videoView = null;
        }

        if (handler != null) {
            // Pending polls are removed before the handler is dropped.
            handler.removeCallbacks(progressUpdater);
            handler = null;
        }
    }

}
