/*
 * Shows a preview of a just-taken photo and lets the user either retake it or upload it. initViews
 * reads the MediaModel from the fragment arguments, mirrors the view for front-camera shots and
 * loads the file with Glide. The retake button asks the host activity to dismiss its dialog and
 * then pops this fragment. The upload button passes the file path to the presenter. The presenter
 * answers through the ProfileView callbacks, of which only image update, progress and error do
 * anything here.
 */
package com.obvotor.me.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obvotor.R;
import com.obvotor.common.ui.fragments.BaseFragment;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.yqritc.scalableimageview.ScalableImageView;

import com.bumptech.glide.Glide;
import app.navigation.AppHelper;
import app.profile.events.ProfileListener;
import app.profile.presenter.ProfilePresenter;
import app.profile.view.ProfileView;

public class CameraImageViewFragment extends BaseFragment implements ProfileView {
    public MediaModel mMedia;
    public ProgressDialog loadingDialog;
    /**
     * Not assigned in this class, yet uploadPhoto dereferences it, so it must be set before the
     * upload button can be tapped.
     */
    public ProfilePresenter presenter;
    /**
     * Taken from the host activity in onAttach and used only by the retake button.
     */
    public ProfileListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.camera_image_frg_view;
    }

    @Override
    public void onProfileImageUpdated(String profileJSON, String profileImageUrl, String profileThumbUrl) {
        // A finished upload closes this preview by popping the back stack, and then shows the
        // returned text as a message if there is any.
        getFragmentManager().popBackStack();
        if (!TextUtils.isEmpty(profileJSON)) {
            AppHelper.showMessageIfNotEmpty(profileJSON);
        }
    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfoVO) {

    }

    @Override
    public void showUserInfo(UserInfo myInfo) {

    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO coinsVisibilityUpdated) {

    }

    @Override
    public void showProgress() {
        // The dialog is created once, on the first call. Later calls reuse it and show it only if
        // it is hidden, so repeated showProgress calls never stack up several dialogs.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(mActivity, null, getString(R.string.loading));
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String string) {
        // Dismissing the progress dialog first keeps the error message from sitting behind a
        // spinner that would never close.
        hideProgress();
        if (!TextUtils.isEmpty(string)) {
            AppHelper.showMessageIfNotEmpty(string);
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments must hold a MediaModel under "args_item". If the arguments or the item are
        // missing, the lines below fail with a NullPointerException.
        mMedia = bundle.getParcelable("args_item");

        ImageView mImageView = ((ScalableImageView) mRootView.findViewById(R.id.image_view));
        // mirror front-camera shots
        if (mMedia.isTakenFromFrontCamera) {
            // A scale of -1 flips the image horizontally about the view's pivot, so a selfie looks
            // as it did in the camera preview.
            mImageView.setScaleX(-1f);
        }

        // Glide loads from the URI's file-system path rather than from the URI itself, so the
        // source is expected to be a local file.
        Glide.with(mActivity).load(mMedia.mSourceUri.getPath()).into(mImageView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ProfileListener, or this cast throws ClassCastException
        // when the fragment attaches.
        listener = (ProfileListener) activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.retake_photo:
                // Retake closes the host's dialog first and then removes this preview, which
                // returns the user to the previous back-stack entry.
                listener.dismissDialog();
                getFragmentManager().popBackStack();
                break;
            case R.id.upload_photo:
                uploadPhoto();
                break;
        }
    }

    public final void uploadPhoto() {
        // Uploads the same local path that initViews displayed, so the user sends exactly the
        // image they previewed.
        String sourcePath = mMedia.mSourceUri.getPath();
        presenter.uploadImagePath(sourcePath);
    }
}
