/*
 * Carries out profile actions for a ProfileView. Each network action checks connectivity, usually
 * shows progress, starts an API request with this presenter as callback and keeps its Subscription
 * in a CompositeSubscription. onSuccess switches on the response's request id, casts the object to
 * the matching type, updates the stored user where needed and notifies the view. Image uploads
 * take another path: a bitmap is saved to a file, a 400x400 thumbnail is written beside it, and a
 * PhotoUploadTask hands the media to an ImageUploadTask on a background thread, storing a new
 * profile image URL when the upload reports success.
 */
package app.profile.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.analytics.AnalyticsTracker;
import app.listener2.TransferCallback;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.profile.view.ProfileView;
import app.cloud.upload.ImageUploadTask;
import app.util.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenterImpl implements ProfilePresenter {


    /**
     * Built in the constructor; each request method passes this presenter to it as the callback.
     */
    public ApiRequests apiService;
    /**
     * Holds the Subscription of each request started here, so they can be unsubscribed together.
     */
    public CompositeSubscription requestExecutor;
    /**
     * Re-read from the preference helper just before each update and saved back after it, so it
     * holds whichever copy was last edited here.
     */
    public UserInfo currentUser;

    /**
     * Most methods check this for null before calling into it.
     */
    public ProfileView view;

    public ProfilePresenterImpl(ProfileView view){
        this.view = view;
        apiService = ApiClients.mainRepositoryFactory();
        requestExecutor = new CompositeSubscription();
    }


    @Override
    public void uploadImagePath(String path) {
        if (AppHelper.checkNetworkConnected(true)) {
            uploadLocalFile(path);
        }
    }

    @Override
    public void uploadBitmap(Bitmap bitmap) {
        if (AppHelper.checkNetworkConnected(true)) {
            if(view!=null)
                view.showProgress();

            // Writes the bitmap to a JPEG named from IMG_, the current epoch milliseconds and
            // .jpg, then uploads from that file's path.
            File sourceFile = new File(ImageFileHelper.saveBitmapToFile(bitmap, "IMG_" + Calendar.getInstance().getTimeInMillis() + ".jpg").getPath());
            uploadLocalFile(sourceFile.getPath());
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (view==null)
            return;

        view.hideProgress();

        BaseVO baseVO = (BaseVO) object;

        int status = baseVO.getStatus();

        if (status == 1) {

            switch (baseVO.getRequestId()) {
                // Request 126 returns a UserInfo whose profile and default image are copied into
                // the stored user before the view shows it.
                case 126:
                    UserInfo info = (UserInfo) object;
                    currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    // Prepending an empty string turns a null image into the text "null" rather
                    // than storing null.
                    currentUser.setProfileImage(""+info.getProfileImage());
                    currentUser.setDefaultImage(info.getDefaultImage());
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);

                    AnalyticsTracker.trackUserProfileUpdate(info);

                    view.showUserInfo(info);
                    break;
                // Requests 133 and 146 share this path, copying name, gender, email, birth date
                // and image fields from the result into the stored user.
                case 133:
                case 146:
                    info = (UserInfo) object;

                    currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    currentUser.setFullName("" + info.getFullName());
                    currentUser.setGender(info.getGender());
                    currentUser.setEmail(info.getEmail());
                    currentUser.setDateOfBirth(info.getDateOfBirth());
                    currentUser.setFirstName(info.getFirstName());
                    currentUser.setLastName(info.getLastName());
                    currentUser.setFullName(info.getFullName());
                    currentUser.setShortName(info.getShortName());
                    currentUser.setProfileImage(info.getProfileImage());
                    currentUser.setDefaultImage(info.getDefaultImage());
                    currentUser.setProfileImageThumb(info.getProfileImageThumb());
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);

                    // Analytics receives the user re-read from preferences, that is the copy just
                    // saved, not the raw response.
                    AnalyticsTracker.trackUserProfileUpdate(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                    // Here the view gets the server message but null image paths; the upload path
                    // passes both paths instead.
                    view.onProfileImageUpdated(baseVO.getMessage(), null, null);
                    break;

                // Request 219 carries a MyProfileInfoVO passed straight to the view.
                case 219:
                    MyProfileInfoVO profileInfoVo = (MyProfileInfoVO) object;
                    view.showMyProfileInfo(profileInfoVo);
                    break;


                // Requests 234 and 235 carry a BlockUnblockVO routed to the block or unblock
                // callback, and 243 carries an UpdateCoinsVisibilityVO.
                case 234:

                    BlockUnblockVO blockResult = (BlockUnblockVO) object;
                    view.onBlockResult(blockResult);
                    break;

                case 235:

                    blockResult = (BlockUnblockVO) object;
                    view.onUnblockResult(blockResult);
                    break;

                case 243:
                    UpdateCoinsVisibilityVO coinInfo = (UpdateCoinsVisibilityVO) object;
                    view.onCoinsVisibilityUpdated(coinInfo);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        if (view==null)
            return;

        view.hideProgress();

        BaseVO baseVO = (BaseVO) object;
        view.showError(baseVO.getErrors());
    }


    @Override
    public void blockUser(BlockUserPO po){
        if (AppHelper.checkNetworkConnected(true)) {
            if(view!=null)
                view.showProgress();

            Subscription dispo = apiService.blockUser(this,po);
            requestExecutor.add(dispo);
        }
    }

    /**
     * Builds a full and a thumbnail image, then uploads in the background; any exception hides
     * the progress and is reported to the view.
     */
    public final void uploadLocalFile(String sourcePath) {
        try {
            final File sourceFile = new File(sourcePath);

            // A missing file reports an error to the view and uploads nothing.
            if (sourceFile.exists()) {
                MediaModel media = new MediaModel();
                media.mediaType = MediaModel.MEDIA_IMAGE;
                media.isFromGallery = false;
                // The full-size image is the source file itself; no copy is made.
                media.mFinalUri = Uri.fromFile(sourceFile);

                // Write a 400x400 thumbnail of the image next to the full one
                Bitmap bitmap = BitmapFactory.decodeFile(Uri.fromFile(sourceFile).getPath());
                // The thumbnail is a new JPEG under ExampleApp/AppMedia named IMG_SMALL_ plus the
                // source name, so IMG_1234.jpg becomes IMG_SMALL_IMG_1234.jpg.
                media.mFinalSmallImageUri = Uri.parse(ImageFileHelper.createJpgFile("ExampleApp/AppMedia", "IMG_SMALL_" + Uri.fromFile(sourceFile).getLastPathSegment()).getPath());
                // extractThumbnail scales and centre-crops to exactly 400x400, so non-square
                // images lose their edges.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);
                FileOutputStream out = new FileOutputStream(media.mFinalSmallImageUri.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Recycling frees the decoded pixels right after the thumbnail is written; the
                // bitmap must not be used after this.
                bitmap.recycle();

                // The upload runs in PhotoUploadTask off the main thread, and its outcome arrives
                // through that task's TransferCallback methods.
                PhotoUploadTask photoUploadTask = new PhotoUploadTask(media);
                photoUploadTask.execute();


            } else {
                if (view!=null)
                view.showError("File does not exist." );
            }


        } catch (Exception e) {
            // Any failure here, such as an image that cannot be decoded, ends with progress hidden
            // and a generic error.
            if (view!=null) {
                view.hideProgress();
                view.showError("Could not process the image.");
            }
        }
    }

    @Override
    public void refreshProfile(){
        if (AppHelper.checkNetworkConnected(true)) {
            if(view!=null)
                view.showProgress();

            Subscription dispo = apiService.deleteProfileImage(this,new BasePO());
            requestExecutor.add(dispo);
        }
    }


    /**
     * As an inner class it reads and writes the presenter's currentUser and view, and it is both
     * the AsyncTask running the upload and the TransferCallback receiving its outcome.
     */
    public class PhotoUploadTask extends AsyncTask<Void, Void, Void> implements TransferCallback {

        public MediaModel media;

        public PhotoUploadTask(MediaModel media) {
            this.media = media;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<MediaModel> mInfoMedia = new ArrayList<>();
            mInfoMedia.add(media);

            ImageUploadTask task = new ImageUploadTask(mInfoMedia, this, "secrets/", false,true,null);
            task.upload(false);

            return null;

        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
        }


        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {

            media.mFile = new File(media.mFinalUri.getPath());

            currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

            // Point the stored profile image at the uploaded file
            currentUser.setProfileImage("https://media.example/profiles/" + currentUser.getUserId() + "-" + media.mFile.getName());
            currentUser.setDefaultImage(0);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);

            // The view receives an empty message, the new remote URL and the local file path.
            view.onProfileImageUpdated("", currentUser.getProfileImage(),media.mFinalUri.getPath());

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onProgress(int currentSize, long allSize) {
        }

    }

    @Override
    public void unBlockUser(BlockUserPO po){
        if (AppHelper.checkNetworkConnected(true)) {
            if(view!=null)
                view.showProgress();

            Subscription dispo = apiService.unblockUser(this,po);
            requestExecutor.add(dispo);
        }
    }

    @Override
    public void updateCoinsVisibility(UpdateCoinsVisibilityPO po){
        if (AppHelper.checkNetworkConnected(true)) {
            if(view!=null)
                view.showProgress();

            Subscription dispo = apiService.updateCoinsVisibility(this,po);
            requestExecutor.add(dispo);
        }
    }


}
