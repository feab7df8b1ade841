package com.obvotor.onboarding.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.fragment.OnBoardingProfileFragment;

import app.logging2.LogUtils;
import app.navigation.MediaPickerUtils;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.session.PreferenceStore;
import app.profile.events.ProfileListener;
import app.profile.photo.PhotoEditFragment;

/**
 * Onboarding profile-photo step. Hosts OnBoardingProfileFragment with the intent's "BUNDLE_DATA"
 * bundle as arguments, and opens the gallery for it; the picked photo goes through
 * PhotoEditFragment, whose ImageInfo event hands the uploaded image back to the fragment.
 *
 * In the sign-up's wizard this step sits between the gender (which opens it) and the birthday:
 * a user with no gender yet is sent to the gender step first, and what the photo step opens next
 * (the topics or the dashboard) waits until the birthday is given or skipped.
 */
public class OnBoardingProfileActivity extends BaseActivity implements ProfileListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!freshUpdate() && TextUtils.isEmpty(preferences().getUserInfo().getGender())) {
            preferences().putString("next_screen_name", ScreenNavigator.genderScreen);
            startActivity(new Intent(this, OnBoardingGenderSelectionActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            addLegacyFragment(new OnBoardingProfileFragment(), getIntent().getBundleExtra("BUNDLE_DATA"), false);
        }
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
                case MediaPickerUtils.REQUEST_GALLERY:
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

    /**
     * The birthday step comes before what the photo step opens next (the topics or the
     * dashboard), with this step's data, until the birthday is given or skipped.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        String next = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        UserInfo user = preferences().getUserInfo();
        if ((next.equals(ScreenType.FOLLOW_TOPICS_ACTIVITY.getClassName()) || next.equals(ScreenType.DASHBOARD_WITH_CLEAR_FLAG.getClassName()))
                && TextUtils.isEmpty(user.getDateOfBirth()) && !Boolean.TRUE.equals(user.isSkipDateOfBirth())) {
            if (!freshUpdate()) {
                preferences().putString("next_screen_name", ScreenNavigator.birthdayScreen);
            }
            intent = new Intent(this, OnBoardingDobActivity.class).putExtra("BUNDLE_DATA", getIntent().getBundleExtra("BUNDLE_DATA"));
        }
        super.startActivity(intent, options);
    }

    /**
     * Whether this step is part of the profile completion the dashboard offers ("fresh_update"),
     * not of the sign-up's wizard.
     */
    private boolean freshUpdate() {
        Bundle data = getIntent().getBundleExtra("BUNDLE_DATA");
        return data != null && data.getBoolean("fresh_update");
    }

    private PreferenceStore preferences() {
        return SagoonApplication.getInstance().getPreferenceHelper();
    }

    /**
     * The title of the step in front (the photo editor's "Edit photo").
     */
    @Override
    public void showStatusMessage(String message, boolean flag) {
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(message);
        }
    }

    /**
     * The URL of the uploaded photo, kept as the user's profile image.
     */
    @Override
    public void showMessage(String message) {
        UserInfo user = preferences().getUserInfo();
        user.setProfileImage(message);
        preferences().saveUserInfo(user);
    }

    @Override
    public void setBusy(boolean isBusy) {
    }
}
