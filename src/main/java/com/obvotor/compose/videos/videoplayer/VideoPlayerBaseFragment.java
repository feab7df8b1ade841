/*
 * A base fragment that plays one MediaModel in a ScalableVideoView, with a play/pause button, a
 * seek bar, elapsed and remaining time labels, a thumbnail overlay and a full-screen toggle.
 * initViews binds the controls and then calls initVideoPlayer, which picks a raw resource, a local
 * file or an HTTP URL as the source and prepares it. onPrepared sets the prepared flag and the
 * seek range; startPlayback starts a 100 ms progress loop on a Handler, which pausePlayback,
 * resetPlayback and releasePlayer cancel. The shared flags prepared, videoRendering and
 * wasPlayingBeforeSeek coordinate the player callbacks, and an optional PlaybackListener is told
 * of each playback event.
 */
package com.obvotor.compose.videos.videoplayer;

import android.app.Activity;
import android.graphics.PorterDuff;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.fragments.BaseFragment;
import com.obvotor.compose.customviews.BottomBar;
import com.obvotor.compose.customviews.ScalableVideoView;
import com.obvotor.model.compose.MediaModel;
import com.yqritc.scalableimageview.ScalableImageView;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import app.navigation.DialogUtils;
import app.util.ImageFileHelper;
import app.util.StatusBarUtil;
import app.util.TimeFormatter;
import ui.video.playback.PlaybackListener;
import ui.video.playback.ScaleTypeListener;
import app.logging2.LogUtils;
import com.yqritc.scalablevideoview.ScalableType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment implements the seek, player, click and scale listener interfaces itself, so one
 * object receives every callback and can work on the shared fields directly.
 */
public class VideoPlayerBaseFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, View.OnClickListener, ScaleTypeListener {

    public ScalableVideoView videoView;
    public RelativeLayout surfaceLayout;
    public ScalableImageView thumbView;
    public ImageView playPauseButton, fullScreenButton;
    public SeekBar seekBar;
    public MediaModel mediaModel;
    public TextView durationText;
    public TextView timeLeftText;
    /**
     * Set in onPrepared and cleared in releasePlayer; it gates the progress loop and
     * showThumbnail.
     */
    public boolean prepared;
    /**
     * Null unless createHttpHeaders ran; initVideoPlayer reads it only when it opens a remote URL.
     */
    public Map<String, String> httpHeaders;
    /**
     * When true, initVideoPlayer plays the resource id in mediaModel instead of a file or URL.
     */
    public boolean rawVideo;
    /**
     * Becomes true at the first rendered frame; only after that does startPlayback hide the
     * thumbnail itself.
     */
    public boolean videoRendering;
    public boolean looping;
    /**
     * Created on the first startPlayback and set back to null by releasePlayer; a null handler
     * ends the progress loop.
     */
    public Handler handler;
    public boolean wasPlayingBeforeSeek;
    /**
     * Starts true, and onClick flips it before applying it, so the first tap switches to
     * CENTER_INSIDE.
     */
    public boolean fullScreen=true;
    public PlaybackListener playbackListener;
    public VideoPlayerBaseFragment(){
        httpHeaders=null;
    }

    /**
     * Runnable for updating the progress of the video playback.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // When any guard fails, the runnable does not post itself again, so the loop stops. It
            // ends this way after release or when it runs before preparation.
            if (handler != null && prepared && seekBar != null && videoView != null) {
                int currPos = videoView.getCurrentPosition();
                int duration = videoView.getDuration();

                // For example, a position of 10050 ms with a duration of 10000 ms is clamped to
                // 10000, so the remaining time never goes negative.
                currPos = currPos > duration ? duration : currPos;
                updateProgress(currPos, duration);
                if (handler != null) {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    /**
     * Remaining time is duration minus position, so 4000 of 10000 ms shows 6000 ms. The bar uses
     * milliseconds, the same unit seekTo takes.
     */
    public void updateProgress(final int currentPosition, final int duration) {
        timeLeftText.setText(TimeFormatter.formatDuration(duration - currentPosition, true));
        seekBar.setProgress(currentPosition);
        seekBar.setMax(duration);
    }


    /**
     * The icon changes and the listener is told before the player is touched. pause() is called
     * only while the player is playing, but keep-screen-on is always cleared.
     */
    public final void pausePlayback() {
        playPauseButton.setImageResource(R.drawable.ic_play_pause);

        if(playbackListener!=null){
            playbackListener.onPlaybackPaused();
        }
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.setKeepScreenOn(false);
        }
        // The handler is null when playback never started or the player was released.
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Needs rootView and mediaModel to be set. All three source branches end in a prepare call
     * whose completion arrives in onPrepared.
     */
    public void initVideoPlayer(){
        videoView =  rootView.findViewById(R.id.playbackView);
        videoView.setScaleVideoChangeListner(this);
        thumbView = rootView.findViewById(R.id.playbackViewThumb);
        LogUtils.debug(" infragment videoid="+ mediaModel.videoResourseId);
        try {
            if (isRawVideo()) {
                videoView.setRawData(mediaModel.videoResourseId);
                videoView.setLooping(looping);
                // A raw resource is prepared asynchronously when StatusBarUtil.isLollipop() is
                // true and synchronously otherwise; the synchronous path calls onPrepared before
                // this method returns.
                if (StatusBarUtil.isLollipop()) {
                    videoView.prepareAsync(this);
                } else {
                    videoView.prepare(this);
                }
            } else {
                // With no remote thumbnail URL, the source is treated as a local file. The poster
                // is a frame taken from the file by MediaMetadataRetriever.
                if(TextUtils.isEmpty(mediaModel.thumbHttpUrl)) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mediaModel.mSourceUri.getPath());
                    thumbView.setImageBitmap(retriever.getFrameAtTime());
                    videoView.setFlipVideo(mediaModel.isTakenFromFrontCamera);
                    // For front-camera clips, the video is flagged to flip and the thumbnail is
                    // mirrored with scaleX -1, so the poster matches the playing video.
                    if(mediaModel.isTakenFromFrontCamera){
                        thumbView.setScaleX(-1);
                    }
                    videoView.setDataSource(mediaModel.mSourceUri.getPath());
                    videoView.prepareAsync(this);
                }else{
                    // Glide is bound to whichever host activity reference is set.
                    if (baseActivity != null) {
                        Glide.with(baseActivity).load(mediaModel.thumbHttpUrl).into(thumbView);
                    } else if (drawerActivity != null) {
                        Glide.with(drawerActivity).load(mediaModel.thumbHttpUrl).into(thumbView);
                    }else{
                        Glide.with(baseActivity).load(mediaModel.thumbHttpUrl).into(thumbView);
                    }

                    if (httpHeaders != null) {
                        videoView.setDataSource(SagoonApplication.getAppContext().getApplicationContext(), Uri.parse(mediaModel.videoHttpUrl), httpHeaders);
                    } else {
                        videoView.setDataSource(mediaModel.videoHttpUrl);
                    }
                    // The remote source is prepared asynchronously, so the UI thread is not
                    // blocked while it buffers.
                    videoView.prepareAsync(this);
                }
            }
            // Listeners are attached only after a successful setup; an IOException above is
            // reported as a player error instead.
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }

    }

    /**
     * prepared is cleared first so a pending progress tick stops. A failure inside release is only
     * logged, and the view is nulled anyway, so later null checks skip the player.
     */
    public void releasePlayer() {
        prepared=false;
        if (videoView != null) {
            try {
                videoView.release();
            }catch(Exception e){
                LogUtils.info(e.getMessage());
            }

            videoView = null;

        }

        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            handler = null;
        }
    }
    /**
     * Does nothing after release. The progress loop is posted at once but only reposts itself
     * while prepared, so a call made before preparation runs one tick at most.
     */
    public void startPlayback() {
        if (videoView != null) {

            playPauseButton.setImageResource(R.drawable.ic_pause);
            // Before the first frame renders, the thumbnail stays up and onInfo hides it when
            // rendering starts.
            if (videoRendering) {
                thumbView.setVisibility(View.GONE);
            }
            videoView.setKeepScreenOn(true);
            videoView.start();
            if(playbackListener!=null){
                playbackListener.onPlaybackStarted();
            }
            if (handler == null) {
                handler = new Handler();
            }
            handler.post(progressRunnable);
        }
    }

    /**
     * Requires a prepared, unreleased player, so the poster is not forced over a player that has
     * never loaded.
     */
    public final void showThumbnail() {
        if (videoView != null && prepared) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        // A caller may set mediaModel before the views are built; otherwise it comes from the
        // arguments under "args_item".
        if(mediaModel==null) {
            mediaModel = getArguments().getParcelable("args_item");
        }
        playPauseButton = rootView.findViewById(R.id.btn_play_pause);
        playPauseButton.setImageResource(R.drawable.ic_play_pause);
        playPauseButton.setOnClickListener(this);

        seekBar = rootView.findViewById(R.id.m_seeker);
        seekBar.setOnSeekBarChangeListener(this);
        // Tints the progress drawable white using SRC_IN.
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);


        durationText = rootView.findViewById(R.id.duration);
        // Shows zero until onPrepared replaces it with the real duration.
        durationText.setText(ImageFileHelper.formatDuration(0, true));
        timeLeftText = rootView.findViewById(R.id.timeLeft);



         fullScreenButton = rootView.findViewById(R.id.full_screen);
        // The full-screen button may be absent from the layout.
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(this);
        }


        // Called last because the prepare, error and info callbacks write to the labels, seek bar
        // and thumbnail bound above.
        initVideoPlayer();
    }

    @Override
    public void refreshData() {

    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                togglePlayback();
                break;
            case R.id.full_screen:
                // The flag is flipped before it is applied, so the button acts as a toggle.
                fullScreen=!fullScreen;
                applyFullScreen(fullScreen);
                break;
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        resetPlayback();
    }

    /**
     * Resets only the bar, the icon, keep-screen-on and the progress loop. It does not seek the
     * player or show the thumbnail.
     */
    public final void resetPlayback() {
        if (videoView != null) {
            seekBar.setProgress(0);
            playPauseButton.setImageResource(R.drawable.ic_play_pause);
            if(playbackListener!=null){
                playbackListener.onPlaybackCompleted();
            }
            videoView.setKeepScreenOn(false);
            if (handler == null) {
                return;
            }
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(" onDestroy =");
        // The player and the progress loop are released whenever the fragment is destroyed.
        releasePlayer();

    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Shows a generic alert whatever the error codes are. Returning true marks the error as
        // handled, so MediaPlayer does not go on to call onCompletion.
        DialogUtils.showAlert(getActivity(), getString(R.string.mcam_error),
                getString(R.string.error_for_media_play), getString(R.string.ok));
        if (playbackListener != null) {
            playbackListener.onPlaybackError();
        }
        return true;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
        switch (what) {


            // Hiding the poster here and setting videoRendering lets later startPlayback calls
            // hide it directly.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d("Buffer", "MEDIA_INFO_VIDEO_RENDERING_START");
                if (playbackListener != null) {
                playbackListener.onRenderingStart();
            }
                thumbView.setVisibility(View.GONE);
                videoRendering = true;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (playbackListener != null) {
                    playbackListener.onBufferingStart();
                }
                Log.d("Buffer", "MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("Buffer", "MEDIA_INFO_BUFFERING_END");
                if (playbackListener != null) {
                    playbackListener.onBufferingEnd();
                }

                break;



        }
        // Every info event is reported back as not handled.
        return false;
    }

    /**
     * Posted to the main looper, so it can be called from any thread. CENTER_CROP fills the
     * surface and CENTER_INSIDE fits the whole frame, applied to both the video and the thumbnail.
     * The posted block uses fullScreenButton and videoView without null checks.
     */
    public void applyFullScreen(final boolean isFullScreen) {
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen) {
                    fullScreenButton.setImageResource(R.drawable.exo_controls_shrink);
                    videoView.setScalableType(ScalableType.CENTER_CROP);

                    thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.CENTER_CROP);
                    thumbView.requestLayout();
                } else {
                    fullScreenButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
                    videoView.setScalableType(ScalableType.CENTER_INSIDE);
                    thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.CENTER_INSIDE);
                    thumbView.requestLayout();
                }
                videoView.invalidate();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The thumbnail reappears only if the player was prepared.
        pausePlayback();
        showThumbnail();


    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Setting prepared first enables the progress loop and showThumbnail.
        prepared = true;

        timeLeftText.setText(
                TimeFormatter.formatDuration(0, false));

        durationText.setText(
                TimeFormatter.formatDuration(videoView.getDuration(), false));

        seekBar.setProgress(0);
        // The seek range is set in milliseconds so bar values can go straight to seekTo.
        seekBar.setMax(videoView.getDuration());
        if (playbackListener != null) {
            playbackListener.onVideoPrepared();
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // updateProgress also changes the bar, but those calls arrive with fromUser false, so they
        // never seek and cannot feed back into the player.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // The player is paused while the user drags, and the earlier state is kept for
        // onStopTrackingTouch.
        wasPlayingBeforeSeek = videoView.isPlaying();
        if (wasPlayingBeforeSeek) {
            videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Playback resumes only if it was playing when the drag began.
        if (wasPlayingBeforeSeek) {
            videoView.start();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes hidden, a prepared player is paused and the poster is shown.
        if (!isVisibleToUser) {
            if (videoView != null && prepared) {
                pausePlayback();
                showThumbnail();
            }
        }
    }

    /**
     * Replaces any earlier map. It only takes effect if called before initVideoPlayer opens a
     * remote URL.
     */
    public void createHttpHeaders(){
        httpHeaders=new HashMap<String, String>();
        httpHeaders.put("Content-Type", "video/mp4");
        httpHeaders.put("Accept-Ranges", "bytes");
        httpHeaders.put("Status", "206");
        httpHeaders.put("Cache-control", "no-cache");
    }

    public boolean isRawVideo() {
        return rawVideo;
    }

    public void setPlaybackListener(final PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }
    /**
     * Makes the surface square, using BottomBar.getScreenSize for both sides. Any params that are
     * not RelativeLayout ones are cast to LinearLayout params.
     */
    public void setSurfaceSize(Activity context) {
        surfaceLayout = rootView.findViewById(R.id.layout_surface_view);
        if (surfaceLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceLayout.getLayoutParams();
            lp.width = BottomBar.getScreenSize(context);
            lp.height = BottomBar.getScreenSize(context);
            surfaceLayout.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceLayout.getLayoutParams();
            lp.width = BottomBar.getScreenSize(context);
            lp.height = BottomBar.getScreenSize(context);
            surfaceLayout.setLayoutParams(lp);
        }

    }



    @Override
    public void onScaleTypeChanged(final ScalableType scaleType) {


                // Posted to the main looper and skipped after release. The video takes any scale
                // type, but the thumbnail follows only FIT_CENTER; it is relaid out in every case.
                Handler handler=new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null) {
                            videoView.setScalableType(scaleType);

                            if (scaleType == ScalableType.FIT_CENTER) {
                                thumbView.setScalableType(com.yqritc.scalableimageview.ScalableType.FIT_CENTER);

                            }
                            thumbView.requestLayout();
                            videoView.invalidate();
                        }
                    }
                });

    }

    public void togglePlayback() {
        LogUtils.debug(" onClickVideoPlayPause =");
        // The choice is based on the player's real state, not on the button icon.
        if (videoView.isPlaying()) {
            wasPlayingBeforeSeek = false;
            pausePlayback();
        } else {
            startPlayback();
        }
    }
}
