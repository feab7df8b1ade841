/*
 * Hosts the profile editor and the photo flow behind it. onCreate reads an optional
 * key_coming_from value and, on first creation, shows NewEditProfileFragment built with it.
 * Picking a photo goes through requestGalleryPermission, then onRequestPermissionsResult, then the
 * gallery result. That result shows the image in the profile fragment and stacks PhotoEditFragment
 * on top. The ProfileListener callbacks store a profile image string and, on dismiss, move to the
 * connect screen and close this one.
 */
package com.obvotor.editprofile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.editprofile.fragment.NewEditProfileFragment;
import com.obvotor.model.compose.MediaModel;

import app.logging2.LogUtils;
import app.navigation.MediaPickerUtils;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.events.ProfileListener;
import app.profile.photo.PhotoEditFragment;

public class NewEditProfileActivity extends BaseActivity implements ProfileListener, View.OnClickListener {
    /**
     * Null unless the launching bundle carries key_coming_from. It is read on every onCreate, so a
     * recreated activity has it again.
     */
    public String comingFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run before showProfileFragment, which builds the fragment from comingFrom.
        readComingFrom();
        if (savedInstanceState == null) {
            showProfileFragment();
        }
    }

    private void readComingFrom() {
        Bundle bundle = this.getIntent().getBundleExtra("BUNDLE_DATA");
        if (bundle != null && bundle.containsKey("key_coming_from")) {
            comingFrom = bundle.getString("key_coming_from");
        }

    }

    public final void showProfileFragment() {
        addLegacyFragment(NewEditProfileFragment.newInstance(comingFrom), null, false);
        onProfileShown();
    }

    public final void openConnectActivity() {
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.CONNECT_ACTIVITY, true);
    }

    @Override
    public void setBusy(boolean busy) {

    }




    @Override
    public void showMessage(String message) {
        // The message passed in is saved as the cached user's profile image.
        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().setProfileImage(message);
    }

    @Override
    public void dismissDialog() {
    }


    @Override
    public void onDismiss() {
        openConnectActivity();
    }

    @Override
    public void onClick(View v) {

    }

    public final void onProfileShown() {}

    public void requestGalleryPermission() {
        // On API 29 and later only read access is requested; earlier versions ask for write and
        // read. Both use request code 4, which onRequestPermissionsResult maps back to the
        // gallery.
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

        // If any permission was denied, nothing opens and the user must start the flow again.
        if (!PermissionUtils.allGranted(grantResults)) {
            return;
        }
        switch (requestCode) {
            case 4:
                MediaPickerUtils.openGallery(this);
                break;
        }
    }


    public final void handleSelectedImage(String mImagePath, boolean isFromGallery) {

        // The lookup relies on the profile fragment being in the platform fragment manager under
        // its simple class name. The local preview is shown before the editor opens.
        NewEditProfileFragment editProfileFragment = (NewEditProfileFragment) getFragmentManager().findFragmentByTag(NewEditProfileFragment.class.getSimpleName());
        editProfileFragment.showLocalImage(mImagePath);
        MediaModel mediaModel = new MediaModel(Uri.parse("file://" + mImagePath), MediaModel.MEDIA_IMAGE);
        mediaModel.isFromGallery = isFromGallery;
        addFragment(PhotoEditFragment.newInstance(mediaModel, -1), null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled. A cancel leaves the profile screen as it
        // is, and path resolution failures are only logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MediaPickerUtils.REQUEST_GALLERY:

                    if (data != null) {
                        Uri uri = MediaPickerUtils.getUriFromIntent(data, this);
                        try {
                            String origionalPath = MediaPickerUtils.getFilePath(NewEditProfileActivity.this, uri);
                            handleSelectedImage(origionalPath, true);
                        } catch (Exception e) {
                            LogUtils.warn("origionalPath = " + e.toString());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showStatusMessage(String s, boolean b) {

    }
}
