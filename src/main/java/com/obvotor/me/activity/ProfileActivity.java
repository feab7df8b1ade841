/*
 * Hosts a profile screen and acts as the view for a ProfilePresenter. It reads an optional user_id
 * from the intent and places a FeedController feed for either the own profile or another user's.
 * The photo flow goes from the media sheet, through camera or storage permission requests (codes 8
 * and 4) and activity results, to PhotoEditFragment. The block flow goes from a sheet, through a
 * confirmation dialog and a presenter call, then saves the blocked-user list in preferences and
 * posts EventBus events. isBlocked is shared state that picks both the sheet item shown and the
 * presenter call made.
 */
package com.obvotor.me.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.fragment.OnBoardingProfileFragment;

import app.events.ImageInfo;
import app.events.ListItemData;
import app.events.SessionBean;
import app.events.StringPair;
import app.events.TextHolder;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.MediaPickerUtils;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.profile.events.ProfileListener;
import app.profile.photo.PhotoEditFragment;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.secret.share.FeedController;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.listener.ToggleListener;

public class ProfileActivity extends BaseActivity implements
        ProfileListener, View.OnClickListener, ProfileView, FeedController.FeedCallbacks, ToggleListener {

    /**
     * The feed placed by showSecretsContainer. It is set only when that container was empty at the
     * time.
     */
    public Fragment currentFragment;

    public LinearLayout bottomSheetView;
    /**
     * Behaviour of the in-layout sheet, hidden by initBottomSheet.
     */
    public BottomSheetBehavior bottomSheet;
    /**
     * Rebound by both initBottomSheet and setBusy, so it points at whichever sheet was built last.
     */
    public TextView removePhotoView;
    public ProfilePresenter presenter;
    public ProgressDialog progressDialog;
    /**
     * Null means the signed-in user's own profile; otherwise the viewed user's id from the
     * "user_id" extra.
     */
    public String userId;
    public String originalPath;
    public Dialog changeDialog, mediaDialog;

    public Dialog confirmDialog;
    /**
     * Whether the viewed user is blocked. It is written by onViewStateChanged and the
     * block/unblock results, and read by showBlockSheet and the confirm button.
     */
    public boolean isBlocked;
    /**
     * Name shown in the block dialog titles. It is set by setupUserToolbar and showStatusMessage.
     */
    public String userName;
    public BottomSheetDialog blockSheet;

    /**
     * Reads the data received through navigation.
     */
    private void readIntentData() {
        // Extras travel inside a nested "BUNDLE_DATA" bundle; without it userId stays null.
        Bundle receivedData = getIntent().getBundleExtra("BUNDLE_DATA");
        if(receivedData != null && receivedData.containsKey("key_coming_from")) {
            String value = receivedData.getString("key_coming_from");
        }
        if(receivedData != null && receivedData.containsKey("user_id")) {
            userId = receivedData.getString("user_id");
        }
    }

    /**
     * Called when the Activity hosting the fragment (this) is to be created.
     *
     * @param savedInstanceState Bundle that contains the data received from the previous
     *                           invocation of this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        RelativeLayout verifiedViewId = findViewById(R.id.verrified_view_id);

        // Must run before showSecretsContainer, whose feed arguments depend on userId.
        readIntentData();
        showSecretsContainer();
        // The presenter exists only after this, so presenter calls made earlier would meet a null
        // field.
        initPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelected(ListItemData event) {

    }

    /**
     * Passes the received image path to the onboarding profile fragment.
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        // The fragment is found by its simple class name as tag, through getFragmentManager rather
        // than the support manager used elsewhere. If it is not found, the message is dropped.
        OnBoardingProfileFragment fragment =
                (OnBoardingProfileFragment) getFragmentManager().findFragmentByTag(
                        OnBoardingProfileFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.showSelectedImage(message);
        }
    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO response) {
        // NO-OP
    }

    @Override
    public void setRefreshing(boolean show) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        AppHelper.showMessageIfNotEmpty(userInfo.getMessage());
        // The profile image is carried in the label of an ImageInfo and posted on the default
        // EventBus for any subscriber.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setLabel(userInfo.getProfileImage());
        EventBus.getDefault().post(imageInfo);
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onDismissed() {
        // The verify-number sheet is opened with "Profile Section" as its source label.
        // requestMobileVerification does the same.
        AppHelper.showVerifyNumberSheet(this, "Profile Section");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    public void showBlockSheet() {
        // A new sheet is inflated on every call and kept in blockSheet so the cancel button and
        // the result handlers can dismiss it.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_block_unblock, null);
        TextView tvBlock = bottomSheetView.findViewById(R.id.tv_block);
        TextView tvUnBlock = bottomSheetView.findViewById(R.id.tv_un_block);
        // Only the action opposite to the current state is shown. Example: isBlocked true shows
        // just the unblock item.
        if (isBlocked) {
            tvBlock.setVisibility(View.GONE);
            tvUnBlock.setVisibility(View.VISIBLE);
        } else {
            tvBlock.setVisibility(View.VISIBLE);
            tvUnBlock.setVisibility(View.GONE);
        }
        // Both items route to onClick, which opens the confirmation dialog.
        tvBlock.setOnClickListener(this);
        tvUnBlock.setOnClickListener(this);

        blockSheet = new BottomSheetDialog(this);
        blockSheet.setContentView(bottomSheetView);
        blockSheet.show();
    }

    /**
     * Shows the media sheet with the gallery option; the remove option is shown only
     * when the user has a custom profile image.
     *
     * @param isForPhoto
     */
    @Override
    public void setBusy(boolean isForPhoto) {
        // A new BottomSheetDialog is built on each call and kept in mediaDialog for
        // dismissMediaDialog.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_media, null);
        bottomSheetView.findViewById(R.id.gallery).setOnClickListener(this);
        removePhotoView = bottomSheetView.findViewById(R.id.tv_remove_photo);
        removePhotoView.setOnClickListener(this);
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // When getDefaultImage() is not 0, the remove item keeps its visibility from the layout.
        if (userInfo.getDefaultImage() == 0) {
            removePhotoView.setVisibility(View.VISIBLE);
        }
        mediaDialog = new BottomSheetDialog(this);
        mediaDialog.setContentView(bottomSheetView);
        mediaDialog.show();
    }

    @Override
    public void dismissDialog() {
        // dismissDialog starts the camera path rather than only closing a dialog.
        requestCameraPermission();
    }

    public final void openImage(String absolutePath, boolean isGallery) {
        MediaModel mediaModel = new MediaModel(Uri.parse("file://" + absolutePath), MediaModel.MEDIA_IMAGE);
        mediaModel.isFromGallery = isGallery;
        addFragmentToContainer(R.id.secret_container, PhotoEditFragment.newInstance(mediaModel, -1), null, true);
    }

    public void dismissMediaDialog() {
        // Guarded because the dialog exists only after setBusy has run.
        if (null != mediaDialog) {
            mediaDialog.dismiss();
        }
    }

    public void dismissChangeDialog() {
        if (null != changeDialog) {
            changeDialog.dismiss();
        }
    }

    /**
     * Loads Secret listing containers.
     */
    public final void showSecretsContainer() {
        initBottomSheet();
        Bundle bundle = new Bundle();
        // Example: no user_id gives listing type "my_profile". user_id "42" gives
        // "other_user_profile" plus the id and the extra boolean flag.
        if (userId == null) {
            bundle.putString("STORY_LISTING_TYPE", "my_profile");
        } else {
            bundle.putString("user_id", userId);
            bundle.putString("STORY_LISTING_TYPE", "other_user_profile");
            bundle.putBoolean(" isotheruserprofile", true);
        }
        // Skips adding when the container already holds a fragment, for instance one restored by
        // the fragment manager. In that case currentFragment stays null.
        if (getSupportFragmentManager().findFragmentById(R.id.secret_container) == null) {
            currentFragment = addFragmentToContainer(R.id.secret_container, FeedController.newInstance(bundle), null, false);
        }
    }

    /**
     * Initializes the MVP
     */
    public final void initPresenter() {
        presenter = new ProfilePresenterImpl(this);
    }

    /**
     * Requests the camera permission (and storage before Android 10); opens the camera
     * right away when nothing is missing.
     */
    public final void requestCameraPermission() {
        // From API 29 only CAMERA is requested; older versions also ask for
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 29) {
            String permissions[] = new String[]{Manifest.permission.CAMERA};
            // If a request is made, the answer arrives in onRequestPermissionsResult under code 8,
            // which opens the camera there.
            if (!PermissionUtils.requestMissing(permissions, 8, this)) {
                MediaPickerUtils.openCamera(this, null);
            }
        } else {
            String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!PermissionUtils.requestMissing(permissions, 8, this)) {
                MediaPickerUtils.openCamera(this, null);
            }
        }
    }

    public final void requestStoragePermission() {
        dismissMediaDialog();
        String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Code 4 ties this request to the gallery branch of onRequestPermissionsResult.
        if (!PermissionUtils.requestMissing(permissions, 4, this)) {
            MediaPickerUtils.openGallery(this);
        }
    }

    /**
     * Handler to receive the permission grant result. Camera (8) or gallery (4) is opened
     * once all requested permissions are granted; location (10) is passed on to the feed.
     *
     * @param requestCode  request code of the permission request
     * @param permissions  Permission list with all the permission names, we don't need it here
     * @param grantResults Permission grant result array
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any denied permission ends handling, so neither camera, gallery nor the feed is told.
        if (!PermissionUtils.allGranted(grantResults)) {
            return;
        }
        switch (requestCode) {
            case 8:
                MediaPickerUtils.openCamera(this, null);
                break;
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The feed is notified only when it is the fragment this activity added
                    // itself.
                    if (currentFragment instanceof FeedController) {
                        ((FeedController) currentFragment).onLocationPermissionGranted();
                    }
                }
                break;
            case 4:
                MediaPickerUtils.openGallery(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through without action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MediaPickerUtils.REQUEST_CAMERA:
                    try {
                        // The camera result carries no path, so it is read back from
                        // MediaPickerUtils. Any exception is logged and the photo editor is not
                        // opened.
                        originalPath = MediaPickerUtils.getCameraImagePath();
                        openImage(originalPath, false);
                    } catch (Exception e) {
                        LogUtils.warn("origionalPath = " + e.toString());
                    }
                    break;
                case MediaPickerUtils.REQUEST_GALLERY:
                    // A gallery result without an Intent is ignored; otherwise the Uri is resolved
                    // to a file path before editing.
                    if (data != null) {
                        Uri uri = MediaPickerUtils.getImageUri(data, this);
                        try {
                            originalPath = MediaPickerUtils.getImagePath(this, uri);
                            openImage(originalPath, true);
                        } catch (Exception e) {
                            LogUtils.warn("origionalPath = " + e.toString());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.iv_icon_id:
                showBlockSheet();
                break;
            case R.id.gallery:
                dismissMediaDialog();
                requestStoragePermission();
                break;
            case R.id.tv_remove_photo:
                dismissMediaDialog();
                removePhoto();
                break;
            case R.id.tv_block:
                // Example: with userName "Sam", the heading reads the block_cap string, a space,
                // "Sam?". The third argument becomes the confirm button's text.
                showBlockDialog(getResources().getString(R.string.block_cap) + " " + userName + "?", getResources().getString(R.string.you_will_not_see), getResources().getString(R.string.block_cap));
                break;
            case R.id.tv_un_block:
                showBlockDialog(getResources().getString(R.string.un_block) + " " + userName + "?", getResources().getString(R.string.you_will_see), getResources().getString(R.string.un_block));
                break;
            case R.id.tv_change_name:
                // The change dialog is closed before navigating so it does not outlive the screen
                // switch.
                dismissChangeDialog();
                openChangeName();
                break;
            case R.id.tv_change_password:
                dismissChangeDialog();
                openChangePassword();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void showProgress() {
        // The dialog is created once on first use and reused afterwards. It can be cancelled with
        // Back.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null,
                    getString(R.string.please_wait));
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only a showing dialog, so calling hideProgress twice is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void removePhoto() {
        // Nothing is sent when the network check fails. Otherwise the presenter is asked to
        // refresh the profile.
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.refreshProfile();
        }
    }

    public final void openChangeName() {
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.CHANGE_NAME_ACTIVITY, false);
    }

    public final void openChangePassword() {
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.CHANGE_PASSWORD_ACTIVITY, false);
    }

    /**
     * Set up user toolbar with back button etc & user name
     */
    public void setupUserToolbar(UserInfo userInfo, boolean addSecretsFragment) {
        // Without user info the toolbar is left as it is and userName is unchanged.
        if (userInfo == null) {
            return;
        }
        userName = userInfo.getFullName();
        setupToolbar("", false);
        View backIcon = toolbar.findViewById(R.id.iv_back_icon_id);
        removeToolbarTitleMargin();
        backIcon.setOnClickListener(this);
        ImageView moreIcon = toolbar.findViewById(R.id.iv_icon_id);
        UserInfo userInfo1 = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The more icon shows only when userId differs from the stored user's id and
        // addSecretsFragment is true. Example: userId "42" against a stored id of 7 with true
        // shows it.
        if (!userId.equals("" + userInfo1.getUserId()) && addSecretsFragment) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
        moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        moreIcon.setOnClickListener(this);
    }

    @Override
    public void showStatusMessage(String message, boolean increment) {
        // The status message also becomes userName, so the block dialog titles follow the toolbar
        // title.
        userName = message;
        if (toolbar != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText(message);
        }
    }

    @Override
    public void onViewStateChanged(boolean isOnline, boolean isVisible) {
        // The isOnline argument is taken as the viewed user's blocked state.
        isBlocked = isOnline;
    }

    public final void showBlockDialog(String blockUnblockText, String blockUnblockDescription, String buttonText) {
        confirmDialog = new Dialog(this);
        View v = getLayoutInflater().inflate(R.layout.popup_block_user, null);
        // The no-title feature is requested before setContentView, because Android rejects window
        // features requested after content is set.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(v);
        confirmDialog.setCancelable(true);
        TextView blockFriendHeading = v.findViewById(R.id.tv_block_heading);
        TextView blockFriendDescription = v.findViewById(R.id.tv_block_description);
        Button btnBlock = v.findViewById(R.id.bt_block);
        Button btnCancel = v.findViewById(R.id.bt_cancel);
        blockFriendHeading.setText(blockUnblockText);
        blockFriendDescription.setText(blockUnblockDescription);
        btnBlock.setText(buttonText);

        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The action is chosen from isBlocked at click time, not from the button text
                // passed in.
                if (isBlocked) {
                    unblockUser();
                } else {
                    blockUser();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Cancel closes both the dialog and the block sheet beneath it.
                blockSheet.dismiss();
            }
        });

        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        // Dims the screen behind to 0.7, and a null window background leaves the popup layout to
        // draw its own.
        params.dimAmount = 0.7f;
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.getWindow().setBackgroundDrawable(null);
        confirmDialog.show();
    }

    public final void unblockUser() {
        BlockUserPO blockUserPO = new BlockUserPO();
        // The profile to block or unblock is the viewed user's id.
        blockUserPO.setProfileId(userId);
        presenter.unBlockUser(blockUserPO);
    }

    public final void blockUser() {
        BlockUserPO blockUserPO = new BlockUserPO();
        blockUserPO.setProfileId(userId);
        presenter.blockUser(blockUserPO);
    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUserVO) {
        // After a block, the state flips, the sheet closes, and the id is posted as a StringPair.
        // The id is appended to the stored blocked list, which is saved, and then a SessionBean is
        // posted.
        isBlocked = true;
        blockSheet.dismiss();
        StringPair pair = new StringPair();
        pair.setFirst(blockUserVO.getProfileId());
        EventBus.getDefault().post(pair);
        List<Integer> blockUserList = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getBlockedUsers();
        // The id is parsed as an int, so a non-numeric id throws here. add does not check for an
        // existing entry.
        blockUserList.add(Integer.parseInt(blockUserVO.getProfileId()));
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setBlockedUsers(blockUserList);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        EventBus.getDefault().post(new SessionBean());
    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUserVO) {
        // Mirrors onBlockResult, but it posts a TextHolder and removes the id from the stored
        // list.
        isBlocked = false;
        blockSheet.dismiss();
        TextHolder pair = new TextHolder();
        pair.setText(blockUserVO.getProfileId());
        EventBus.getDefault().post(pair);
        List<Integer> blockUserList = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getBlockedUsers();
        if (blockUserList.contains(Integer.parseInt(blockUserVO.getProfileId()))) {
            // Integer.valueOf makes remove work by value. Example: id "5" removes the entry 5,
            // whereas remove(int) would remove whatever sits at index 5.
            blockUserList.remove(Integer.valueOf(blockUserVO.getProfileId()));
        }
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setBlockedUsers(blockUserList);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        EventBus.getDefault().post(new SessionBean());
    }

    public void onProfileUpdated() {
    }

    @Override
    public void handleArguments(Bundle resultData) {

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO vo) {

    }

    /**
     * Sets up the hidden bottom sheet with the gallery and remove-photo actions.
     */
    public final void initBottomSheet() {
        // The in-layout sheet starts hidden. Its gallery and remove items share this activity's
        // click handler with the dialog sheet.
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }
        });
        bottomSheetView.findViewById(R.id.gallery).setOnClickListener(this);
        removePhotoView = bottomSheetView.findViewById(R.id.tv_remove_photo);
        removePhotoView.setOnClickListener(this);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onDismiss() {
        // When dismissed, the screen opens the dashboard as after a fresh sign-up.
        openDashboardAfterSignUp();
    }

    public final void openDashboardAfterSignUp() {
        Bundle bundle = new Bundle();
        // The "key_fresh_sign_up" value under "key_coming_from" tells the dashboard how it was
        // reached, and the clear-flag screen type is used.
        bundle.putString("key_coming_from", "key_fresh_sign_up");
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onProfileImageUpdated(String imagePath, String fbImageUrl, String twitterImageUrl) {

    }

    @Override
    public void requestMobileVerification() {
        AppHelper.showVerifyNumberSheet(this, "Profile Section");
    }

    @Override
    public void handlePushAction(Bundle bundle) {
    }

    @Override
    public void openGlobalView() {
    }

    @Override
    public void openProfile() {
    }

    /**
     * The hosted feed asks to show or hide the bottom bar; this screen has none.
     */
    @Override
    public void onToggled(boolean visibility) {
    }

    /**
     * A message from the hosted feed (report or hide results).
     */
    @Override
    public void onValueSet(String message) {
        AppHelper.showMessageIfNotEmpty(message);
    }

    /**
     * Already on a profile: nothing to open.
     */
    @Override
    public void openOwnProfile() {
    }
}
