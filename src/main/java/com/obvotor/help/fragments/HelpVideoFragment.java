/*
 * Plays a help video: initViews builds a MediaModel from the "video_uri" and "tumb_nail" arguments
 * before handing over to the base video player, and the playback callbacks switch a progress bar
 * and the play/pause button. Autoplay is guarded by autoPlayPending. If the video is prepared
 * while the fragment is visible, onVideoPrepared starts it. If it is prepared first and becomes
 * visible later, setUserVisibleHint starts it.
 */
package com.obvotor.help.fragments;

import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.compose.videos.videoplayer.VideoPlayerBaseFragment;
import com.obvotor.model.compose.MediaModel;

import ui.video.playback.PlaybackListener;

public class HelpVideoFragment extends VideoPlayerBaseFragment implements PlaybackListener, View.OnClickListener {

    public View mediaControls;
    public View progressBar;

    /**
     * Mirrors the last visibility hint so onVideoPrepared knows whether to start playback at once.
     */
    public boolean userVisible;
    /**
     * True until autoplay has fired. Both start paths clear it.
     */
    public boolean autoPlayPending = Boolean.TRUE;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_video;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRenderingStart() {
        // When frames start rendering, the spinner gives way to the play/pause button.
        // onBufferingStart does the reverse.
        progressBar.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingStart() {
        progressBar.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onPlaybackPaused() {
        progressBar.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void onBufferingEnd() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackCompleted() {
        progressBar.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A fresh model is built from the two string arguments. A missing key leaves that URL
        // null.
        mediaModel = new MediaModel();
        mediaModel.videoHttpUrl = bundle.getString("video_uri");
        mediaModel.thumbHttpUrl = bundle.getString("tumb_nail");
        // Headers, model and listener are all set before super.initViews runs.
        createHttpHeaders();
        setPlaybackListener(this);
        super.initViews(savedInstanceState);

        mediaControls = rootView.findViewById(R.id.media_controls);
        // The full media controls stay hidden. Only the progress bar and play/pause button are
        // switched by the callbacks.
        mediaControls.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public void onVideoPrepared() {
        // Prepared while hidden: nothing starts here, and the pending flag stays true for
        // setUserVisibleHint to use later.
        if(userVisible) {
            togglePlayback();
            autoPlayPending = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        // Example: prepared while off screen, then the hint turns true with autoPlayPending true.
        // Playback is toggled once and the flag cleared, and super is skipped in this branch.
        if(isVisibleToUser && autoPlayPending && prepared) {
            startUpdate  = Boolean.TRUE;
            autoPlayPending = false;
            togglePlayback();
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
}
