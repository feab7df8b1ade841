/*
 * Shows one image in a PhotoView. newInstance stores a MediaModel in the arguments under
 * "args_item", and initViews reads it back, loads imageHttpUrl through Glide with a placeholder
 * built from thumbHttpUrl, and records an analytics event for the view. The other lifecycle hooks
 * are empty.
 */
package com.obvotor.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.fragments.BaseFragment;
import com.obvotor.model.compose.MediaModel;

import app.analytics.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.github.chrisbanes.photoview.PhotoView;

public class SecretsImageViewFragment extends BaseFragment {
    /**
     * Filled from the arguments in initViews; stays null until then.
     */
    public MediaModel media;
    public static SecretsImageViewFragment newInstance(MediaModel mediaModel) {
        SecretsImageViewFragment frag = new SecretsImageViewFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initViews reads back, or getParcelable returns nothing for
        // it.
        bundle.putParcelable("args_item", mediaModel);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_image_view_frag_view;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        media = getArguments().getParcelable("args_item");
        PhotoView imageView = rootView.findViewById(R.id.image_view);
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder is decoded from thumbHttpUrl through Drawable.createFromPath, so it is
        // shown while the full image loads.
        requestOptions.placeholder(Drawable.createFromPath(media.thumbHttpUrl));
        RequestManager requestManager = Glide.with(getActivity());
        // Default options are set on the manager before load, so the placeholder applies to the
        // request built on the next line.
        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager.load(media.imageHttpUrl).into(imageView);

        // The secretId is joined to an empty string so it is passed as text.
        AnalyticsTracker.trackStoryView("Image View", "" + media.secretId, media.imageHttpUrl);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {

    }
}
