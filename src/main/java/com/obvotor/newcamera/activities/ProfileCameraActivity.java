package com.obvotor.newcamera.activities;

import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.newcamera.utils.BottomBarUtils;

import app.camera.video.VideoCaptureFragment;

/**
 * Camera for a new profile photo: hosts VideoCaptureFragment in profile mode (front camera, photo
 * mode), full screen like the compose camera.
 */
public class ProfileCameraActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            addFragment(VideoCaptureFragment.newInstance(this, BottomBarUtils.getNavigationBarHeight(this), true), null, false);
        } else {
            // The restored fragment works through the static activity that newInstance sets.
            VideoCaptureFragment.m_activity = this;
        }
    }
}
