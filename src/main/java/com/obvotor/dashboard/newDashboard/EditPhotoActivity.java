package com.obvotor.dashboard.newDashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.compose.MediaModel;

import app.logging2.LogUtils;
import app.navigation.MediaPickerUtils;
import app.navigation.PermissionUtils;
import app.profile.events.ProfileListener;
import app.profile.photo.PhotoEditFragment;

public class EditPhotoActivity extends BaseActivity implements ProfileListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // Only on first creation; after recreation the system restores the editor fragment, and
        // calling again would reopen the picker or add a second editor.
        if (savedInstanceState == null)
            handleIncomingMedia();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void dismissDialog() {
        requestCameraPermission();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setBusy(boolean busy) {

    }

    /**
     * Asks for camera and storage write access under request code 8. When requestMissing returns
     * false nothing was missing, so the camera opens at once with a null second argument.
     */
    public final void requestCameraPermission() {
        if (!PermissionUtils.requestMissing(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8, this))
            MediaPickerUtils.openCamera(this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedImagePath;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result. The path comes from MediaPickerUtils' stored capture path, not
                // from the intent, so data is not needed here.
                case MediaPickerUtils.REQUEST_CAMERA:
                    if (MediaPickerUtils.getCapturedImagePath() != null) {
                        String mImagePath = MediaPickerUtils.getCapturedImagePath();
                        try {
                            selectedImagePath = "file://" + mImagePath;
                            MediaModel mediaModel = new MediaModel(Uri.parse(selectedImagePath), MediaModel.MEDIA_IMAGE);
                            // Camera captures are flagged false here, while the gallery branch
                            // sets true.
                            mediaModel.isFromGallery = false;
                            addFragment(PhotoEditFragment.newInstance(mediaModel, -1), null, false);
                        } catch (Exception e) {
                            LogUtils.warn("origionalPath = " + e.toString());
                        }
                    }
                    break;
                case MediaPickerUtils.REQUEST_GALLERY:

                    // A gallery result without an intent has no URI to resolve, so no editor is
                    // added and the screen stays open.
                    if (data != null) {
                        Uri uri = MediaPickerUtils.getUriFromIntent(data, this);
                        try {
                            String origionalPath = MediaPickerUtils.getFilePath(this, uri);
                            selectedImagePath = "file://" + origionalPath;
                            MediaModel mediaModel = new MediaModel(Uri.parse(selectedImagePath), MediaModel.MEDIA_IMAGE);
                            mediaModel.isFromGallery = true;
                            addFragment(PhotoEditFragment.newInstance(mediaModel, -1), null, false);
                        } catch (Exception e) {
                            LogUtils.warn("origionalPath = " + e.toString());
                        }
                    }
                    break;
            }
        } else {
            // A cancel or failure from either picker leaves nothing to edit, so the activity
            // closes.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after super ends the activity even when the back press was consumed by
        // popping a fragment from the back stack.
        finish();
    }

    @Override
    public void showStatusMessage(String message, boolean animate) {

    }

    @Override
    public void onDismiss() {

    }

    public final void handleIncomingMedia() {
        // Expects BUNDLE_DATA holding a media_model parcelable. Its isFromGallery flag decides
        // between opening the picker and editing the passed media directly.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        MediaModel mediaModel = bundle.getParcelable("media_model");
        if (mediaModel.isFromGallery)
            MediaPickerUtils.openGallery(this);
        else
            addFragment(PhotoEditFragment.newInstance(mediaModel, -1), null, true);
    }
}
