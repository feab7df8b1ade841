/*
 * Shows the signed-in user's stored profile (name, birth date, email, gender, photo) and the coin
 * rewards still on offer for each field, and routes taps to the separate screens that edit them.
 * initViews reads the UserInfo and ProfileCoin held by the application's preference helper and
 * fills the views. Edits come back as EventBus events: an ImageInfo event starts a photo upload,
 * whose result is written back into the stored UserInfo, and a ProfileUpdateEvent refreshes one
 * field. onAttach must set host, onCreate registers for events, and initViews binds the view
 * fields that the event handlers later use.
 */
package com.obvotor.editprofile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.fragments.BaseFragment;
import com.obvotor.editprofile.activity.NewEditProfileActivity;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.ProfileCoin;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.base.BaseView;
import app.events.ImageInfo;
import app.events.ProfileUpdateEvent;
import app.analytics.AnalyticsTracker;
import app.network.ApiClients;
import app.profile.events.ProfileListener;
import app.profile.view.ProfileView;
import app.callback.ApiCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewEditProfileFragment extends BaseFragment implements BaseView, ProfileView {

    public EditText nameEdit;
    public EditText dobEdit;
    public EditText emailEdit;
    public EditText genderEdit;
    public ImageView profileImageView;
    public TextView uploadPhotoText;
    public FrameLayout emailVerifiedContainer;

    /**
     * Created on first use by showProgress and reused afterwards, so at most one dialog exists per
     * fragment.
     */
    public ProgressDialog progressDialog;

    /**
     * The hosting activity cast to ProfileListener in onAttach; onProfileImageUpdated calls it to
     * close the screen.
     */
    public ProfileListener host;
    /**
     * Path of the most recently chosen image, written by showLocalImage and the ImageInfo event
     * and read by sendProfileImage when it builds the upload request.
     */
    public String localImagePath;

    public static NewEditProfileFragment newInstance(String param1) {
        return new NewEditProfileFragment();
    }

    @Override
    public void showProgress() {
        // The first call builds and shows the dialog in one step; later calls only re-show it if
        // it is hidden, so repeated calls don't stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.loading));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Safe to call before showProgress has ever run, because a null dialog is skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        // Any error ends the loading state first; the message itself is shown only when it is
        // non-empty.
        hideProgress();
        if (!TextUtils.isEmpty(msg)) {
            AppHelper.showMessageIfNotEmpty(msg);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO userInfo) {

    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO unblockVO) {

    }

    /*show profile image from local or network */
    public void showProfileImage(String imageUrl, String localPath) {
        profileImageView.setVisibility(View.VISIBLE);
        // A local copy is preferred over the network copy. decodeFile returns null when the file
        // is missing or can't be decoded, and in that case the image is loaded from imageUrl
        // instead.
        if (localPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            if (bitmap != null) {
                profileImageView.setImageBitmap(bitmap);
            } else {
                AppHelper.loadCircleImage(imageUrl, profileImageView);
            }
        } else {
            AppHelper.loadCircleImage(imageUrl, profileImageView);
        }
    }

    /* show  local image*/
    public void showLocalImage(String localImagePath) {
        // Remembers the path so a later upload uses this image.
        this.localImagePath = localImagePath;
        profileImageView.setImageURI(Uri.parse(localImagePath));
        LinearLayout llEarnedCoinContainer = rootView.findViewById(R.id.ll_earned_coin_container);
        //if there is new image show change profile picture label because new is selected
        llEarnedCoinContainer.setVisibility(View.GONE);
        uploadPhotoText.setText("Change profile photo");
    }

    /*upload result*/
    @Override
    public void onProfileImageUpdated(String msg, String largeImage, String smallImage) {
        if (!TextUtils.isEmpty(msg)) {
            AppHelper.showMessageIfNotEmpty(msg);
        }
        // Closes the edit screen through the host, so onAttach must have run before this result
        // arrives.
        host.onDismiss();

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO updateVO) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The header's back icon is routed to onClick, which forwards it to the activity's back
        // handling.
        baseActivity.setupHeader(getString(R.string.edit_profile), false).findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        ProfileCoin profileCoin = SagoonApplication.getInstance().getPreferenceHelper().getProfileCoin();
        UserInfo sagoonUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        nameEdit = rootView.findViewById(R.id.edit_profile_user_name_edit_text);
        // The text fields act as buttons: onClick opens a separate screen for each one instead of
        // allowing inline typing.
        nameEdit.setOnClickListener(this);
        // The full name is shown only when a first name is stored; otherwise the field stays
        // empty.
        if (sagoonUserInfo.getFirstName() != null && !sagoonUserInfo.getFirstName().isEmpty()) {
            nameEdit.setText(sagoonUserInfo.getFullName());
        }
        dobEdit = rootView.findViewById(R.id.edit_profile_dob_edit_text);
        dobEdit.setOnClickListener(this);
        if (sagoonUserInfo.getDateOfBirth() != null && !sagoonUserInfo.getDateOfBirth().isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd");
            Date date = null;
            try {
                date = formatter.parse(sagoonUserInfo.getDateOfBirth());
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            if (date != null) {
                formatter = new SimpleDateFormat("dd/mm/yyyy");
                String newFormatDate = formatter.format(date);
                dobEdit.setText(newFormatDate);
            }
        }
        emailEdit = rootView.findViewById(R.id.edit_email_edit_text);
        emailEdit.setOnClickListener(this);
        if (sagoonUserInfo.getEmail() != null && !sagoonUserInfo.getEmail().toString().isEmpty()) {
            emailEdit.setText(sagoonUserInfo.getEmail().toString());
            LinearLayout llEmailVerification = rootView.findViewById(R.id.ll_verify_email_container);
            // 1 means verified 0 mean not verified
            if (sagoonUserInfo.getEmailVerified() == 1) {
                llEmailVerification.setVisibility(View.GONE);
            } else {
                llEmailVerification.setVisibility(View.VISIBLE);
            }
        }
        genderEdit = rootView.findViewById(R.id.edit_gender_edit_text);
        genderEdit.setOnClickListener(this);
        if (sagoonUserInfo.getGender() != null && !sagoonUserInfo.getGender().isEmpty()) {
            String gender = sagoonUserInfo.getGender();
            // Maps the stored code to a label, e.g. "M" gives "Male", "F" gives "Female", and any
            // other non-empty code, such as "X", gives "Other".
            String genderValue = gender.equals("M") ? "Male" : gender.equals("F") ? "Female" : "Other";
            genderEdit.setText(genderValue);
        }
        uploadPhotoText = rootView.findViewById(R.id.tv_upload_photo_text);
        uploadPhotoText.setOnClickListener(this);
        profileImageView = rootView.findViewById(R.id.iv_user_profile_picture);
        profileImageView.setOnClickListener(this);
        // The stored photo is shown only when the default-image flag is 0 and an image value
        // exists; otherwise the layout's own placeholder stays.
        if (sagoonUserInfo.getDefaultImage() == 0 && sagoonUserInfo.getProfileImage() != null) {
            showProfileImage(sagoonUserInfo.getProfileImage(), sagoonUserInfo.getLocalpath());
            //If there is image already show change profile picture label
            uploadPhotoText.setText("Change profile photo");
        }

        LinearLayout llEarnedCoinContainer = rootView.findViewById(R.id.ll_earned_coin_container);
        // Each coin badge follows the same rule: it is shown with its count only when a
        // ProfileCoin exists and that field's coin value is non-null and above 0. For example, a
        // value of 5 shows "5", while null or 0 hides the badge.
        if (profileCoin != null && profileCoin.getCoinProfileImage() != null && profileCoin.getCoinProfileImage() > 0) {
            TextView tvCoins = rootView.findViewById(R.id.tv_new_earned_coin_text_id);
            tvCoins.setText("" + profileCoin.getCoinProfileImage());
            llEarnedCoinContainer.setVisibility(View.VISIBLE);
        } else {
            llEarnedCoinContainer.setVisibility(View.GONE);
        }

        //Dob section coin container
        LinearLayout llDobParent = rootView.findViewById(R.id.ll_dob_parent_id);
        if (profileCoin != null && profileCoin.getCoinDateOfBirth() != null && profileCoin.getCoinDateOfBirth() > 0) {
            TextView tvDob = rootView.findViewById(R.id.tv_birthday_id);
            tvDob.setText("" + profileCoin.getCoinDateOfBirth());
            llDobParent.setVisibility(View.VISIBLE);
        } else {
            llDobParent.setVisibility(View.GONE);
        }


        //Email section coin container
        LinearLayout llEmailParent = rootView.findViewById(R.id.ll_email_parent_ctl);
        if (profileCoin != null && profileCoin.getCoinEmail() != null && profileCoin.getCoinEmail() > 0) {
            TextView tvEmail = rootView.findViewById(R.id.tv_email_ctl);
            tvEmail.setText("" + profileCoin.getCoinEmail());
            llEmailParent.setVisibility(View.VISIBLE);
        } else {
            llEmailParent.setVisibility(View.GONE);
        }

        //Gender section coin container
        LinearLayout llGenderParent = rootView.findViewById(R.id.ll_gender_parent_id);
        if (profileCoin != null && profileCoin.getCoinGender() != null && profileCoin.getCoinGender() > 0) {
            TextView tvGender = rootView.findViewById(R.id.tv_add_gender_coin);
            tvGender.setText("" + profileCoin.getCoinGender());
            llGenderParent.setVisibility(View.VISIBLE);
        } else {
            llGenderParent.setVisibility(View.GONE);
        }
        Button emailVerifiedButton = rootView.findViewById(R.id.bt_confirm_email_id);
        emailVerifiedButton.setOnClickListener(this);

        // Kept as a field so the email event handler can show this message and hide it again
        // later.
        emailVerifiedContainer = rootView.findViewById(R.id.fl_email_verified_message_container);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity doesn't implement ProfileListener.
        host = (ProfileListener) activity;
    }

    @Override
    public void onClick(View v) {
        // The two photo targets cast the activity to NewEditProfileActivity to ask for gallery
        // permission, so this fragment must be hosted by that activity.
        switch (v.getId()) {
            case R.id.tv_upload_photo_text:
                ((NewEditProfileActivity) getActivity()).requestGalleryPermission();
                AnalyticsTracker.trackEditProfile("Capture Photo Tapped");
                break;
            case R.id.iv_user_profile_picture:
                ((NewEditProfileActivity) getActivity()).requestGalleryPermission();
                UserInfo sagoonUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                // Sends a different analytics label depending on the stored default-image flag at
                // the moment of the tap.
                if (sagoonUserInfo.getDefaultImage() == 0) {
                    AnalyticsTracker.trackEditProfile("Upload Profile Button Tapped");
                } else {
                    AnalyticsTracker.trackEditProfile("Change Profile Pic Tapped");
                }
                break;
            case R.id.edit_profile_user_name_edit_text:
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_EDIT_NAME, null, false);
                AnalyticsTracker.trackEditProfile("Name Tapped");
                break;
            case R.id.iv_back_icon_id:
                baseActivity.onBackPressed();
                break;
            case R.id.edit_profile_dob_edit_text:
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_EDIT_DOB, null, false);
                AnalyticsTracker.trackEditProfile("DOB Tapped");
                break;
            case R.id.edit_email_edit_text:
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ADD_EMAIL, null, false);
                AnalyticsTracker.trackEditProfile("Email Tapped");
                break;
            case R.id.edit_gender_edit_text:
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_EDIT_GENDER, null, false);
                AnalyticsTracker.trackEditProfile("Gender Tapped");
                break;
            case R.id.bt_confirm_email_id:
                Bundle bundle = new Bundle();
                // This flag tells the OTP screen it is verifying an email address.
                bundle.putBoolean("is_email_verification_request", true);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, false);
                AnalyticsTracker.trackEditProfile("Upload Profile Button Tapped");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's create/destroy lifecycle, not its view, and is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ImageInfo imageInfo) {
        // The event label is used as the image path. The upload runs on a new thread while the
        // picture is shown at once, before the server answers.
        localImagePath = imageInfo.getLabel();
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendProfileImage();
            }
        }).start();
        AppHelper.loadCircleImage(imageInfo.getLabel(), profileImageView);
    }

    public final void sendProfileImage() {
        UserInfo sagoonUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileImagePO profileImagePO = new ProfileImagePO();
        profileImagePO.setCountryCode(sagoonUserInfo.getMobileCountryCode());
        profileImagePO.setMobile(sagoonUserInfo.getMobile());
        // Only the file's last path segment goes into the request, e.g. "/storage/pics/me.jpg"
        // gives "me.jpg".
        profileImagePO.setProfileImage(new File(localImagePath).getName());

        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION).updateProfileImage(new ApiCallback() {
            @Override
            public void onFailure(Object o) {
                // Any failure shows the same fixed message and ends the progress dialog.
                showError("Profile photo could not be updated");
            }

            @Override
            public void onSuccess(Object o) {
                ProfileImageVO profileImageVO = (ProfileImageVO) o;
                // Only a status equal to ResultCode.SUCCESS is stored; any other status is dropped
                // without a message.
                if (profileImageVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    updateProfileImageInfo(profileImageVO);
                }
            }
        }, profileImagePO);
    }

    public final void updateProfileImageInfo(ProfileImageVO profileImageVO) {
        // A response without UserInfo leaves the stored profile unchanged.
        UserInfo updatedUserInfo = profileImageVO.getUserInfo();
        if (updatedUserInfo != null) {
            // Only the image fields are copied into the stored UserInfo, so its other fields keep
            // their saved values; the skip flag is cleared because the user now has a photo.
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfo.setProfileImageName(updatedUserInfo.getProfileImageName());
            userInfo.setProfileImage(updatedUserInfo.getProfileImage());
            userInfo.setProfileImageThumb(updatedUserInfo.getProfileImageThumb());
            userInfo.setProfileImageLarge(updatedUserInfo.getProfileImageLarge());
            userInfo.setDefaultImage(updatedUserInfo.getDefaultImage());
            userInfo.setSkipProfileImage(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }
    }

    // Codes: 107 name, 108 date of birth, 109 email, 110 gender
    @Subscribe
    public void onEvent(ProfileUpdateEvent profileUpdateEvent) {
        if (profileUpdateEvent.getCode() == 107) {
            nameEdit.setText(profileUpdateEvent.getText());
        } else if (profileUpdateEvent.getCode() == 108) {
            dobEdit.setText(profileUpdateEvent.getText());
            // A saved birth date also hides its coin badge, since that reward no longer applies.
            LinearLayout llDobContainer = rootView.findViewById(R.id.ll_dob_parent_id);
            llDobContainer.setVisibility(View.GONE);
        } else if (profileUpdateEvent.getCode() == 109) {
            // The email is read back from the stored UserInfo rather than from the event text. The
            // "verified" message is shown and the verify prompt and email coin badge are hidden.
            emailVerifiedContainer.setVisibility(View.VISIBLE);
            UserInfo sagoonUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            LinearLayout llEmailVerification = rootView.findViewById(R.id.ll_verify_email_container);
            llEmailVerification.setVisibility(View.GONE);
            emailEdit.setText(sagoonUserInfo.getEmail().toString());
            LinearLayout llEmailParent = rootView.findViewById(R.id.ll_email_parent_ctl);
            llEmailParent.setVisibility(View.GONE);
            // Hides the verified message after 5000 ms, i.e. 5 seconds, on the thread that created
            // this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emailVerifiedContainer.setVisibility(View.GONE);
                }
            }, 5000);
        } else if (profileUpdateEvent.getCode() == 110) {
            String gender = profileUpdateEvent.getText();
            // Uses the same mapping as initViews, so "F" becomes "Female"; the event text must not
            // be null here.
            String genderValue = gender.equals("M") ? "Male" : gender.equals("F") ? "Female" : "Other";
            LinearLayout llGenderParent = rootView.findViewById(R.id.ll_gender_parent_id);
            llGenderParent.setVisibility(View.GONE);
            genderEdit.setText(genderValue);
        }
    }

}
