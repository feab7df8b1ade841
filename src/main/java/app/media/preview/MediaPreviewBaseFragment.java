package app.media.preview;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.compose.customviews.ScalableVideoView;
import com.obvotor.model.compose.MediaModel;
import com.yqritc.scalablevideoview.ScalableType;

import app.ui.message.MessageInputFragment;

/**
 * Base of the compose previews of a captured video: plays mediaModel (its file path, else its
 * source URI) looped in the playbackView of the subclass layout, with the caption input of
 * MessageInputFragment below it, and reports playback to the MediaPreviewCallbacks. A tap on the
 * video pauses or resumes it.
 */
public abstract class MediaPreviewBaseFragment extends MessageInputFragment {

    public MediaModel mediaModel;
    public MediaPreviewCallbacks previewCallbacks;
    public ScalableVideoView videoView;
    public boolean prepared;
    public int startPosition;

    public void setPreviewCallbacks(MediaPreviewCallbacks previewCallbacks) {
        this.previewCallbacks = previewCallbacks;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt("preview_position");
        }
        videoView = rootView.findViewById(R.id.playbackView);
        videoView.setOnClickListener(this);
    }

    /**
     * Starts the playback; runs after restoreState, so the callbacks set there are told.
     */
    @Override
    public void bindViews() {
        if (mediaModel == null) {
            return;
        }
        try {
            if (mediaModel.mPath != null) {
                videoView.setDataSource(mediaModel.mPath);
            } else {
                videoView.setDataSource(baseActivity, mediaModel.mSourceUri, null);
            }
            videoView.setFlipVideo(mediaModel.isTakenFromFrontCamera);
            videoView.setScalableType(ScalableType.CENTER_CROP);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (previewCallbacks != null) {
                        previewCallbacks.onPreviewReady();
                    }
                    videoView.setLooping(true);
                    videoView.seekTo(startPosition);
                    if (isResumed()) {
                        videoView.start();
                        if (previewCallbacks != null) {
                            previewCallbacks.onPreviewStarted();
                        }
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (previewCallbacks != null) {
                        previewCallbacks.onPreviewCompleted();
                    }
                }
            });
        } catch (Exception e) {
            prepared = false;
            if (previewCallbacks != null) {
                previewCallbacks.onPreviewFailed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (videoView != null && v == videoView && prepared) {
            if (videoView.isPlaying()) {
                videoView.pause();
                if (previewCallbacks != null) {
                    previewCallbacks.onPreviewPaused();
                }
            } else {
                videoView.start();
                if (previewCallbacks != null) {
                    previewCallbacks.onPreviewResumed();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prepared && !videoView.isPlaying()) {
            videoView.start();
            if (previewCallbacks != null) {
                previewCallbacks.onPreviewResumed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (prepared && videoView.isPlaying()) {
            videoView.pause();
            if (previewCallbacks != null) {
                previewCallbacks.onPreviewPaused();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (prepared) {
            outState.putInt("preview_position", videoView.getCurrentPosition());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (previewCallbacks != null) {
            previewCallbacks.onPreviewStopped();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.release();
            prepared = false;
            if (previewCallbacks != null) {
                previewCallbacks.onPreviewReleased();
            }
        }
    }
}
