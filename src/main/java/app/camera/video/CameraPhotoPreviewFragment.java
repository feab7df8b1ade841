/*
 * Shows the last captured camera photo from PhotoCache, rotated by the stored orientation code and
 * the front-camera flag. A background thread writes the rotated JPEG to mediaModel.mPath, then
 * reloads it into the view and sets uploaded. Next posts the file as a story. In profile mode,
 * upload_photo saves a rotated copy and passes its bitmap to ProfilePresenter, whose
 * onProfileImageUpdated callback broadcasts an ImageInfo event and closes the activity. Both
 * actions do nothing until uploaded is true, which happens only after a successful write while the
 * fragment is still added.
 */
package app.camera.video;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.yqritc.scalableimageview.ScalableImageView;

import app.cache.PhotoCache;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.media.MediaThumbnails;
import app.post.MediaPostLauncher;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;
import app.events.ImageInfo;
import app.ui.message.MessageInputFragment;

import java.io.File;
import java.io.FileOutputStream;

public class CameraPhotoPreviewFragment extends MessageInputFragment implements ProfileView {

    /**
     * Created on the first showProgress call and reused after that.
     */
    public ProgressDialog progressDialog;
    public ProfilePresenter profilePresenter;
    public MediaModel mediaModel;
    /**
     * Read from the "isprofilerequest" argument, defaulting to false. When true, it shows the
     * profile buttons, creates the presenter and hides the bottom bar.
     */
    public boolean isProfileRequest;
    /**
     * Stays false until the background write succeeds and the saved file has been loaded into the
     * view.
     */
    public boolean uploaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.composed_image_view_frag_view2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Camera Photo Preview";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        setBottomBarVisible(true);
        messageInput.setHint(getString(R.string.write_something_about_photo));
        // The one-argument setTextAppearance exists only from API 23 on, so older devices use the
        // Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            messageInput.setTextAppearance(getContext(), R.style.subtitle2);
        } else {
            messageInput.setTextAppearance(R.style.subtitle2);
        }
        setCounterColor(R.color.black_979797);
        setSendEnabled(true);

        // Needs non-null arguments. showComposedImage reads this model's orientation, camera flag
        // and path.
        mediaModel = (MediaModel) getArguments().getParcelable("m_model");
        isProfileRequest = getArguments().getBoolean("isprofilerequest", false);
        if (isProfileRequest) {
            rootView.findViewById(R.id.profile_action_button_id).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.upload_photo).setOnClickListener(this);
            rootView.findViewById(R.id.retake_photo).setOnClickListener(this);
            // The presenter exists only in profile mode, and upload_photo gets its click listener
            // only here, so the upload branch never runs without a presenter.
            profilePresenter = new ProfilePresenterImpl(this);
        }

        // Runs after mediaModel and isProfileRequest are set, because showComposedImage depends on
        // both.
        showComposedImage();
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.next_btn:
                if (uploaded) {
                    // Disabled so a second tap cannot post again before the activity finishes.
                    v.setEnabled(false);
                    MediaModel mediaModel1 = new MediaModel(Uri.parse("file://" + mediaModel.mPath), mediaModel.mediaType);
                    mediaModel1.isTakenFromFrontCamera = mediaModel.isTakenFromFrontCamera;
                    mediaModel1.orientation = mediaModel.orientation;
                    mediaModel1.mediaType = mediaModel.mediaType;
                    mediaModel1.mPath = null;
                    MediaPostLauncher.postStory(messageInput, mediaModel1);
                    baseActivity.finish();
                }
                break;

            case R.id.upload_photo:
                // Like posting, the upload reads the file at mPath, so it waits for the write.
                if (uploaded) {
                    MediaModel mediaModel1 = new MediaModel(Uri.parse("file://" + mediaModel.mPath), mediaModel.mediaType);
                    mediaModel1.isTakenFromFrontCamera = mediaModel.isTakenFromFrontCamera;
                    mediaModel1.orientation = mediaModel.orientation;
                    mediaModel1.mediaType = mediaModel.mediaType;
                    mediaModel1.mPath = null;
                    // The rotated file is saved under the user id, and its final URI is decoded into
                    // the bitmap that gets uploaded; nothing is uploaded when it could not be saved.
                    if (MediaThumbnails.saveRotatedImage(mediaModel1, "" + SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getUserId())) {
                        // Decodes the file at the URI that saveRotatedImage stored in mFinalUri.
                        Bitmap bitmap = BitmapFactory.decodeFile(mediaModel1.mFinalUri.getPath());
                        profilePresenter.uploadBitmap(bitmap);
                    }
                }
                break;


            case R.id.retake_photo:
                // Retake reopens the profile camera with no data and closes this screen.
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.PROFILE_CAMERA_ACTIVITY, null
                        , false);
                baseActivity.finish();

                break;

            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        // The first call creates and shows the dialog. Later calls re-show the same dialog only
        // when it is hidden.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.loading));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfoVO) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
    }

    @Override
    public void onProfileImageUpdated(String message, String imageUrl, String thumbUrl) {
        // Shows the server message only when it is non-empty. The event and the finish happen
        // either way.
        if (!TextUtils.isEmpty(message)) {
            AppHelper.showMessageIfNotEmpty(message);
        }

        // The event carries the full image URL as its label, the thumbnail URL as its path, and 0
        // as the default image, for any EventBus subscribers.
        final ImageInfo imageInfo = new ImageInfo();
        imageInfo.setLabel(imageUrl);
        imageInfo.setDefaultImage(0);
        imageInfo.setImagePath(thumbUrl);
        org.greenrobot.eventbus.EventBus.getDefault().post(imageInfo);
        baseActivity.finish();
    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO updateCoinsVisibilityVO) {
    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {
    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {
    }

    // Rotation in degrees for the stored orientation code of a portrait image
    public final int getPortraitRotation() {
        if (mediaModel == null) return 0;
        // For example, code 1 gives 180 for the front camera and 0 for the back camera, and code 2
        // reverses that. Codes 3 and 4 ignore the camera, and any other code, or a null model,
        // gives 0.
        switch (mediaModel.orientation) {
            case 1:
                return mediaModel.isTakenFromFrontCamera ? 180 : 0;
            case 2:
                return !mediaModel.isTakenFromFrontCamera ? 180 : 0;
            case 3:
                return 270;
            case 4:
                return 90;
            default:
                return 0;
        }
    }

    // Rotation in degrees for the stored orientation code of a landscape image
    public final int getLandscapeRotation() {
        if (mediaModel == null) return 0;
        // For example, code 1 gives 90 for the back camera and -90 for the front camera, and code
        // 2 reverses that. Code 4 gives 180, while code 3 is not listed here and falls to 0.
        switch (mediaModel.orientation) {
            case 1:
                return !mediaModel.isTakenFromFrontCamera ? 90 : -90;
            case 2:
                return mediaModel.isTakenFromFrontCamera ? 90 : -90;
            case 4:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * Decodes the cached photo, applies the rotation, and starts the background write that later
     * sets uploaded.
     */
    public final void showComposedImage() {
        if (isProfileRequest) {
            rootView.findViewById(R.id.bottom_app_bar_parent_id).setVisibility(View.GONE);
        }
        // Requires PhotoCache to already hold the captured image bytes.
        byte[] bytes = PhotoCache.getInstance().getBytes();
        BitmapFactory.Options options = new BitmapFactory.Options();
        final Bitmap rotated;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // outWidth and outHeight are filled in by the decode above, so a 4000x3000 image counts as
        // landscape and uses the landscape table.
        boolean isLandscape = options.outWidth > options.outHeight;
        if (bitmap != null) {
            int rotation = isLandscape ? getLandscapeRotation() : getPortraitRotation();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);

            try {

                // Creates a new bitmap with the rotation applied, so a 90 or 270 degree turn swaps
                // width and height.
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);
                final ScalableImageView imageView = rootView.findViewById(R.id.image_view);
                //Check if reverse image was taken using front camera
                if (mediaModel.isTakenFromFrontCamera) {
                    // Only the view is mirrored. The bitmap written to disk is rotated but not
                    // flipped.
                    imageView.setScaleX(-1);//Flip horizontally.
                }
                final boolean isApi26 = Build.VERSION.SDK_INT == 26;
                // Front-camera shots, and every shot on API 26 exactly, are aligned to the start.
                // All others are centered.
                imageView.setScalableType(mediaModel.isTakenFromFrontCamera || isApi26 ?
                        com.yqritc.scalableimageview.ScalableType.FIT_START : com.yqritc.scalableimageview.ScalableType.CENTER);


                // The JPEG write runs off the main thread. The view update is posted back with
                // runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        // Writes to mediaModel.mPath. If the write fails, uploaded stays false, so
                        // Next and upload stay inert.
                        boolean isWritten = saveBitmap(rotated, getMediaModel(CameraPhotoPreviewFragment.this).mPath);
                        if (isWritten) {
                            getHostActivity(CameraPhotoPreviewFragment.this).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The user may have left while the file was written.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    com.bumptech.glide.Glide.with(getBaseActivity(CameraPhotoPreviewFragment.this)).
                                            load(getMediaModel(CameraPhotoPreviewFragment.this).mPath).into(imageView);

                                    // Set only here, after the saved file has been handed to
                                    // Glide.
                                    setUploaded(CameraPhotoPreviewFragment.this, true);
                                }
                            });
                        }
                    }
                }.start();

            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // Kept as a thin delegate so the anonymous thread can call a static helper.
        return writeBitmapToFile(bitmap, path);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and replaces any existing file at that path. It
     * returns true only when opening, compressing and flushing throw nothing. An error while
     * closing is ignored and does not change the result.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, String fileName) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(new File(fileName));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            success = true;
        } catch (Exception e) {
            success = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception f) {
            }
        }

        return success;
    }

    /**
     * Static accessors that let the anonymous thread and runnable reach this fragment's fields.
     */
    public static BaseActivity getBaseActivity(CameraPhotoPreviewFragment fragment) {
        return fragment.baseActivity;
    }

    /**
     * Returns the value it stored, so a call can be used as an expression.
     */
    public static boolean setUploaded(CameraPhotoPreviewFragment fragment, boolean val) {
        fragment.uploaded = val;
        return val;
    }

    public static BaseActivity getHostActivity(CameraPhotoPreviewFragment fragment) {
        return fragment.baseActivity;
    }

    public static MediaModel getMediaModel(CameraPhotoPreviewFragment fragment) {
        return fragment.mediaModel;
    }
}
