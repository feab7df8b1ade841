/*
 * Plays one video on top of a base player fragment, with the video URL, thumbnail URL, secret id
 * and a size flag passed in as fragment arguments. onCreateView reads the size flag first, so that
 * getLayoutResId can choose the full-size or the regular layout. initViews then builds a
 * MediaModel from the same arguments, registers this fragment as the playback listener and hands
 * off to the base. Playback callbacks drive the UI: preparation toggles playback, buffering shows
 * or hides the progress bar, and the first rendered frame swaps the progress bar for the media
 * controls.
 */
package com.obvotor.secrets.OpenSecrets.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvotor.R;
import com.obvotor.compose.videos.videoplayer.VideoPlayerBaseFragment;
import com.obvotor.model.compose.MediaModel;

import app.analytics.AnalyticsTracker;
import ui.video.playback.PlaybackListener;

public class VideoPlayerFragment extends VideoPlayerBaseFragment implements PlaybackListener {

    public View mediaControlsView, progressBar;

    public boolean fullSize;

    /**
     * Packs the four values under the keys that onCreateView and initViews read back, so a
     * recreated fragment can rebuild its state from its arguments.
     */
    public static VideoPlayerFragment newInstance(String videoUrl, String thumbUrl, boolean fullSize, String secretId) {

        VideoPlayerFragment fragment = new VideoPlayerFragment();

        Bundle args = new Bundle();
        args.putString("v_path", videoUrl);
        args.putString("v_thumb_path", thumbUrl);
        args.putString("secret_id", secretId);
        args.putBoolean("full_size", fullSize);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstance) {

        Bundle args = getArguments();

        mediaModel = new MediaModel();
        mediaModel.videoHttpUrl = args.getString("v_path");
        mediaModel.thumbHttpUrl = args.getString("v_thumb_path");
        mediaModel.secretId = args.getString("secret_id");
        // Read again although onCreateView already set it; both reads use false as the default, so
        // a missing flag means the regular layout.
        fullSize = args.getBoolean("full_size", false);

        // Registered before the base initialisation runs.
        setPlaybackListener(this);
        super.initViews(savedInstance);

        // Only the regular layout sizes its surface against the host activity; the full-size
        // layout keeps its inflated size.
        if (!fullSize)
            setSurfaceSize(hostActivity);

        // Controls start hidden and are shown only through onRenderingStart.
        mediaControlsView = rootView.findViewById(R.id.media_controls);
        mediaControlsView.setVisibility(View.GONE);

        progressBar = rootView.findViewById(R.id.progress_bar);

        // Track the video view
        AnalyticsTracker.trackStoryView("Video View", "" + mediaModel.secretId, mediaModel.videoHttpUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set ahead of super.onCreateView so fullSize already holds the argument value whenever
        // getLayoutResId is consulted during inflation.
        fullSize = getArguments().getBoolean("full_size", false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return fullSize ? R.layout.video_player_frg_view_fullsize : R.layout.video_player_frg_view;
    }

    @Override
    public void onPlaybackStarted() { }

    @Override
    public void onPlaybackPaused() { }

    @Override
    public void onVideoResumed() { }

    @Override
    public void onVideoPrepared() {
        Log.d("Buffer", "onVideoPrepared");
        // The base toggle is called once preparation finishes, so the prepared video changes play
        // state without user input.
        togglePlayback();
    }

    @Override
    public void onSeekComplete() { }

    /**
     * Only the spinner is hidden on a video error; the media controls keep whatever visibility
     * they already had.
     */
    @Override
    public void onVideoError() { progressBar.setVisibility(View.GONE); }

    @Override
    public void onPlaybackError() { }

    @Override
    public void onRenderingStart() {
        progressBar.setVisibility(View.GONE);
        mediaControlsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingStart() {
        // Buffering shows the spinner; onBufferingEnd, onVideoError and onRenderingStart are the
        // callbacks that hide it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingEnd() { progressBar.setVisibility(View.GONE); }
}
