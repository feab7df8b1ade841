/*
 * Shows one media item in a square crop view, uploads the cropped bitmap through a profile
 * presenter, and hands the outcome back to the hosting activity. restoreState reads the MediaModel
 * and index from saved state or from the arguments, sizes the crop frame, and then either wires
 * the buttons or leaves the screen when there is no readable source file. The upload result
 * arrives in onProfileImageUpdated, which posts an ImageInfo event and notifies the
 * ProfileListener host. It then finishes the activity under EditPhotoActivity, or pops the back
 * stack otherwise. onAttach must have set listener before restoreState or a result callback uses
 * it.
 */
package app.profile.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.compose.customviews.BottomBar;
import com.obvotor.dashboard.newDashboard.EditPhotoActivity;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.events.ImageInfo;
import app.profile.events.ProfileListener;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.ui.message.MessageInputFragment;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class PhotoEditFragment extends MessageInputFragment implements ProfileView {

    /**
     * newInstance and onSaveInstanceState write the same two keys, so restoreState reads either
     * bundle the same way.
     */
    private static final String ARGS_ITEM = "args_item";
    private static final String ARGS_INDEX = "args_index";
    /**
     * Set in restoreState when baseActivity is an EditPhotoActivity; it decides between finishing
     * the activity and popping the back stack.
     */
    public boolean fromEditor;
    public MediaModel mediaModel;
    public ImageCropView cropView;
    public int index;

    public ProfilePresenter presenter;
    public ProfileListener listener;
    public ProgressDialog progressDialog;

    public static PhotoEditFragment newInstance(MediaModel mediaModel, int index) {
        PhotoEditFragment mediaEditFragment = new PhotoEditFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ITEM, mediaModel);
        args.putInt(ARGS_INDEX, index);
        mediaEditFragment.setArguments(args);
        return mediaEditFragment;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ProfileListener, or this cast throws
        // ClassCastException.
        listener = (ProfileListener) activity;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.image_crop_frg_view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After recreation, restoreState takes these saved values instead of the original
        // arguments.
        outState.putParcelable(ARGS_ITEM, mediaModel);
        outState.putInt(ARGS_INDEX, index);
    }

    @Override
    public void onProfileImageUpdated(String statusMsg, String profileUrl, String localProfileUrl) {
        hideProgress();
        if (!TextUtils.isEmpty(statusMsg)) {
            AppHelper.showMessageIfNotEmpty(statusMsg);
        }

        // The event carries the remote URL as its label and the local path as its image path, with
        // default image 0.
        ImageInfo event = new ImageInfo();
        event.setLabel(profileUrl);
        event.setDefaultImage(0);
        event.setImagePath(localProfileUrl);
        EventBus.getDefault().post(event);
        listener.showMessage(profileUrl);

        // Any exception thrown while finishing or popping is caught and ignored, so the callback
        // always returns normally.
        try {
            if (fromEditor) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                // The pop happens only when the back stack has entries; with none, the fragment
                // stays on screen.
                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
        }


    }

    @Override
    public void showProgress() {
        // The dialog is created once and reused, using baseActivity as its context when present
        // and drawerActivity otherwise.
        if (progressDialog == null) {
            if (baseActivity != null) {
                progressDialog = ProgressDialog.show(baseActivity, null,
                        getString(R.string.loading));
            } else {
                progressDialog = ProgressDialog.show(drawerActivity, null,
                        getString(R.string.loading));
            }
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showError(String error) {
        hideProgress();
        if (!TextUtils.isEmpty(error)) {
            AppHelper.showMessageIfNotEmpty(error);
         }
    }

    @Override
    public void hideProgress() {
        // Dismisses only while the dialog is showing and the activity exists and is not destroyed.
        if (progressDialog != null && progressDialog.isShowing() &&
                getActivity() != null && !getActivity().isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Set first, because the exit paths and the status message below depend on it.
        fromEditor = (baseActivity instanceof EditPhotoActivity);

        if (savedInstanceState != null) {
            mediaModel = savedInstanceState.getParcelable(ARGS_ITEM);
            index = savedInstanceState.getInt(ARGS_INDEX);
        } else {
            mediaModel = getArguments().getParcelable(ARGS_ITEM);
            index = getArguments().getInt(ARGS_INDEX);
        }

        // The frame's parent must be a RelativeLayout, since its layout params are cast to that
        // type.
        FrameLayout frame = rootView.findViewById(R.id.frame);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

        // Square crop area as wide as the screen
        if (baseActivity != null) {
            layoutParams.width = BottomBar.getScreenWidth(baseActivity);
        } else {
            layoutParams.width = BottomBar.getScreenWidth(drawerActivity);
        }

        // Height copies width, so a 1080 px wide screen gives a 1080 by 1080 crop frame.
        layoutParams.height = layoutParams.width;
        frame.setLayoutParams(layoutParams);
        cropView = rootView.findViewById(R.id.image);
        // The model must be present with a non-null path that names an existing file; otherwise
        // the screen is left through one of the branches below.
        if (mediaModel != null && mediaModel.mSourceUri.getPath() != null) {
            File file = new File(mediaModel.mSourceUri.getPath());
            if (file.exists()) {
                cropView.setImageFilePath(mediaModel.mSourceUri.getPath());
                cropView.setAspectRatio(1, 1);
                // The model records the index it was opened with.
                mediaModel.mIndex = index;
            } else {
                // baseActivity is finished on this path; when the screen is hosted by
                // drawerActivity the fragment is popped instead.
                if (baseActivity != null)
                    baseActivity.finish();
                else
                    getFragmentManager().popBackStack();
                // Returning here skips the button wiring and the presenter creation, so presenter
                // stays null.
                return;
            }
        } else {
            if (baseActivity != null)
                baseActivity.finish();
            else
                getFragmentManager().popBackStack();
            return;
        }

        rootView.findViewById(R.id.upload_photo).setOnClickListener(this);

        Button retakeBtn = rootView.findViewById(R.id.retake_photo);
        Button cancelBtn = rootView.findViewById(R.id.cancel);

        // A gallery pick shows only Cancel, and a camera shot shows only Retake.
        if (mediaModel.isFromGallery) {
            retakeBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(this);
        } else {
            cancelBtn.setVisibility(View.GONE);
            retakeBtn.setVisibility(View.VISIBLE);
            retakeBtn.setOnClickListener(this);
        }

        if (!fromEditor)
            listener.showStatusMessage(getString(R.string.edit_photo), true);

        // Created last; uploadPhoto calls it, and this view is passed as the target of its
        // callbacks.
        presenter = new ProfilePresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retake dismisses the host's dialog; under EditPhotoActivity the fragment is not
            // popped.
            case R.id.retake_photo:
                listener.dismissDialog();
                if (!fromEditor)
                    getFragmentManager().popBackStack();
                break;

            // Cancel finishes the activity under EditPhotoActivity and pops the fragment
            // otherwise.
            case R.id.cancel:
                if (fromEditor)
                    getActivity().finish();
                else
                    getFragmentManager().popBackStack();
                break;


            case R.id.upload_photo:
                uploadPhoto();
                break;

            // This listener is attached to the toolbar back icon in onViewCreated.
            case R.id.iv_back_icon_id:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Crops the region currently framed in cropView and passes the bitmap to the presenter;
     * results come back through onProfileImageUpdated or showError.
     */
    public final void uploadPhoto() {
        Bitmap cropped = cropView.getCroppedImage();
        presenter.uploadBitmap(cropped);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfo) {

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO obj) {

    }

    @Override
    public void onBlockResult(BlockUnblockVO vo) {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO vo) {

    }

    /**
     * The toolbar is looked up from rootView, so that view must already be set when this runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = rootView.findViewById(R.id.on_boarding_toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.my_profile_photo));
        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
    }
}
