package com.obvotor.onboarding.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.onboarding.fragment.OnBoardingProfileFragment;

import app.logging2.LogUtils;
import app.navigation.MediaPickerUtils;
import app.navigation.PermissionUtils;
import app.profile.events.ProfileListener;
import app.profile.photo.PhotoEditFragment;

/**
 * Onboarding profile-photo step. Hosts OnBoardingProfileFragment with the intent's "BUNDLE_DATA"
 * bundle as arguments, and opens the gallery for it; the picked photo goes through
 * PhotoEditFragment, whose ImageInfo event hands the uploaded image back to the fragment.
 */
public class OnBoardingProfileActivity extends BaseActivity implements ProfileListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        addLegacyFragment(new OnBoardingProfileFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
    }

    /**
     * Called by the fragment when the photo is tapped. Storage access is requested under code 4;
     * the gallery opens right away when nothing is missing.
     */
    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 29) {
            if (!PermissionUtils.requestMissing(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4, this))
                MediaPickerUtils.openGallery(this);
        } else {
            if (!PermissionUtils.requestMissing(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4, this))
                MediaPickerUtils.openGallery(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.allGranted(grantResults)) {
            return;
        }
        switch (requestCode) {
            case 4:
                MediaPickerUtils.openGallery(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (data != null) {
                        Uri uri = MediaPickerUtils.getUriFromIntent(data, this);
                        try {
                            String origionalPath = MediaPickerUtils.getFilePath(this, uri);
                            MediaModel mediaModel = new MediaModel(Uri.parse("file://" + origionalPath), MediaModel.MEDIA_IMAGE);
                            mediaModel.isFromGallery = true;
                            addFragment(PhotoEditFragment.newInstance(mediaModel, -1), null, true);
                        } catch (Exception e) {
                            LogUtils.warn("origionalPath = " + e.toString());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void showStatusMessage(String message, boolean flag) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setBusy(boolean isBusy) {
    }
}
