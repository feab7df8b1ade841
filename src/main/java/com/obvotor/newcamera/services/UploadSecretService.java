/*
 * Background worker that turns one queued post into a published story. onHandleIntent loads the
 * MediaModel from the intent into static state. It then either prepares the file (rotation or
 * thumbnails) and uploads it, or, for text and link-preview posts, goes straight to submitPost.
 * Transfer events and the create-post response come back through the callback methods on this same
 * instance, and each step is broadcast as an UpdateMediaUpload on the default EventBus. A
 * SyncStatusStore row keyed by uniqueId records the step reached (1 upload, 2 submit); a retry
 * intent's api_status picks where to resume, and the row is deleted once the post succeeds.
 */
package com.obvotor.newcamera.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.ColorCodesModel;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.compose.MediaUrlModel;
import com.obvotor.model.compose.PostComposeResModel;
import com.obvotor.model.compose.UpdateMediaUpload;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.compose.UrlInfo;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.UserInfo;

import app.callback.ApiCallback;
import app.listener2.TransferCallback;
import app.logging.ErrorReporter;
import app.media.MediaThumbnails;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.profile.presenter.S3UploadConfig;
import app.session.UserSession;
import app.storage.SagoonContract;
import app.storage.SyncStatusStore;
import app.cloud.upload.ImageUploadTask;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UploadSecretService extends IntentService implements ApiCallback, TransferCallback {
    public ApiRequests postService;
    /**
     * Holds the create-post request subscription made by submitPost.
     */
    public CompositeSubscription subscriptions;
    /**
     * Set per intent by initDataStore; generateUniqueId and persistUniqueId need it.
     */
    public SyncStatusStore dataStore;

    /**
     * Per-intent flags: retry skips creating a new sync row, and apiStatus selects the resume step
     * and keeps its previous value when an intent carries none.
     */
    public boolean retry;
    public int apiStatus;
    /**
     * Static so the static updateStatus can reach it; replaced at the start of each intent, and
     * every status event posts this same instance.
     */
    public static UpdateMediaUpload mediaUpdate;
    public static MediaModel currentMedia;
    /**
     * Cleared by updateStatus for any non-null message other than the processing text, and set at
     * the end of onHandleIntent.
     */
    public static boolean uploading;
    /**
     * Static, so it outlives a single intent and a later retry in the same process can reuse it.
     */
    public static String uniqueId;

    public static MediaModel getCurrentMedia() {
        return currentMedia;
    }

    /**
     * Lets the anonymous credential callback hand the S3 config back to this service instance.
     */
    public static void uploadFromCallback(UploadSecretService callback, List<MediaModel> mediaList, boolean isVideo,
                                    S3UploadConfig s3Config) {
        callback.uploadMedia(mediaList, isVideo, s3Config);
    }

    /**
     * Must run after onHandleIntent has created mediaUpdate. Status codes used here: 1 while
     * uploading, 4 after the transfer ends, 5 with the created secret, 6 on failure, 9 on a
     * non-success response, and 11 two seconds after 9.
     */
    public static void updateStatus(int status, String statusMsg, Secret secret, int percentDone) {
        mediaUpdate.setStatus(status);
        mediaUpdate.setStatusMsg(statusMsg);
        mediaUpdate.setMediaModel(currentMedia);
        mediaUpdate.setPercentDone(percentDone);

        // status 5 carries the created secret
        if (5 == status) {
            mediaUpdate.setmSecret(secret);
        }
        EventBus.getDefault().post(mediaUpdate);
        // A null message leaves the flag untouched, so the delayed status 11 does not change it.
        if (statusMsg != null && !statusMsg.equalsIgnoreCase("Processing Media...")) {
            uploading = false;
        }
    }

    public UploadSecretService() {
        // The name passed to IntentService labels its worker thread.
        super(UploadSecretService.class.getSimpleName());
        postService = ApiClients.feedLiveRepositoryFactory();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onFailure(Object results) {
        // A failed create-post request posts status 6 and leaves the sync row as it was.
        notifyUploadFailed();
    }

    @Override
    public void onProgress(int id, long bytesCurrent) {
        Log.d("Uploaded", "Uploaded percentage = " + bytesCurrent);
        // Progress is scaled into 0–80 so the later steps at 80 and 100 stay above it; a reported
        // 50 becomes 40, with any fraction dropped by the int cast.
        updateStatus(1, getString(R.string.uploading_msg), null, (int) (bytesCurrent * 0.80));
    }

    @Override
    public void onStart() {
        // Marks the row as at the upload step, so a retry repeats the upload.
        reportStatus(uniqueId, 1);
        updateStatus(1, getString(R.string.uploading_msg), null, 0);
    }

    /**
     * Captured images are saved rotated under the user's id, and gallery images only get a
     * thumbnail. Videos upload from their source URI after their dimensions and thumbnail are
     * read. Only a failed rotated save posts a failure status; an exception is reported and ends
     * the flow without a status event.
     */
    public void saveMedia(MediaModel mediaModel) {
        try {
            if (MediaModel.MEDIA_IMAGE.equals(mediaModel.mediaType)) {
                if (!mediaModel.isFromGallery) {
                    String userId = "" + SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getUserId();

                    if (!MediaThumbnails.saveRotatedImage(mediaModel, userId)) {
                        notifyUploadFailed();
                        return;
                    }
                } else {
                    MediaThumbnails.saveImageThumbnail(mediaModel);
                }
            } else {
                mediaModel.mFinalUri = mediaModel.mSourceUri;
                MediaThumbnails.getDimensionsString(mediaModel);
                MediaThumbnails.saveVideoThumbnail(mediaModel);
            }

            uploadMediaFile(mediaModel);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Deletes the sync-status row for uniqueId; onSuccess(Object) calls it only after the server
     * accepts the post.
     */
    public void persistUniqueId() {
        dataStore.deleteRow(SagoonContract.DataSyncStatusContract.CONTENT_URI, uniqueId);
    }

    public final void uploadMedia(List<MediaModel> mediaList, boolean isVideo, S3UploadConfig s3UploadConfig) {
        // The task gets this service as its callback and the "secrets/" prefix; the 0% status is
        // posted once the upload call returns.
        new ImageUploadTask(mediaList, this, "secrets/", isVideo, false, s3UploadConfig).upload(isVideo);
        updateStatus(1, getString(R.string.uploading_msg), null, 0);
    }

    public final void initDataStore() {
        // Uses the application's current activity as the store's context.
        dataStore = SyncStatusStore.getInstance(SagoonApplication.getInstance().getCurrentActivity());
    }

    public final void startUpload() {
        // Text-only and link-preview posts skip file preparation entirely.
        if (currentMedia.postType != MediaModel.TEXT_ONLY && currentMedia.postType != MediaModel.URL_PREVIEW_ONLY) {
            // Thumbnail and rotation work runs on the intent worker thread, so onHandleIntent returns
            // only once the upload is under way.
            saveMedia(getCurrentMedia());

        } else {
            // Text or link preview only, nothing to upload
            submitPost();
        }
    }

    public void generateUniqueId() {
        // Creates the sync row at status 1; an empty id is not copied into mediaUpdate.
        uniqueId = dataStore.insertSyncStatus(currentMedia, 1, 0);

        if (!TextUtils.isEmpty(uniqueId)) {
            mediaUpdate.saveSecretCreatedDataUniqueId(uniqueId);
        }
    }

    public final void notifyUploadFailed() {
        updateStatus(6, getString(R.string.media_upload_failed), null, 0);
    }

    public final void reportStatus(String uniqueId, int status) {
        SyncStatusStore.getInstance(this).updateApiStatus(
                SagoonContract.DataSyncStatusContract.CONTENT_URI, UserSession.getInstance().getUserId() + "", uniqueId, status);
    }

    public final void uploadMediaFile(MediaModel model) {
        if (!retry) { // on a retry the unique id already exists
            generateUniqueId();
        }

        final List<MediaModel> mediaList = new ArrayList<>();
        mediaList.add(model);
        final boolean isVideo = model.mediaType.equals(MediaModel.MEDIA_VIDEO);

        if (isVideo) {
            // Video uploads need S3 credentials fetched first; if that fetch fails, a failure
            // status is reported and the upload never starts.
            ApiClients.mainRepositoryFactory().fetchAwsCredential(new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    uploadFromCallback(UploadSecretService.this, mediaList, isVideo, (S3UploadConfig) result);
                }

                @Override
                public void onFailure(Object results) {
                    UploadSecretService.this.onError();
                }
            });
        } else {
            // Images upload at once without an S3 config.
            uploadMedia(mediaList, isVideo, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android 8 and later the service posts a foreground notification with id 1 and an
        // empty title and text, on a high-importance channel; earlier versions run without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "sagoonappchannelid";
            String channelName = "SagoonApp";
            NotificationChannel chan = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                manager.createNotificationChannel(chan);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText("");
            startForeground(1, notificationBuilder.build());
        }
    }

    @Override
    public void onError() {
        // Leaves the row at step 1 so a retry re-uploads, then posts failure status 6.
        reportStatus(uniqueId, 1);
        updateStatus(6, getString(R.string.media_upload_failed_msg), null, 0);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A fresh event object per intent, so values set for a previous post are not carried into
        // this one.
        mediaUpdate = new UpdateMediaUpload();

        currentMedia = intent.getParcelableExtra("m_data");
        // Parsed as an int only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("api_status"))) {
            this.apiStatus = Integer.parseInt(intent.getStringExtra("api_status"));
        }
        // getBoolean gives false when is_retry is absent.
        this.retry = intent.getExtras().getBoolean("is_retry");

        // The store must exist before startUpload or uploadMediaFile create the row.
        initDataStore();
        if (retry) {
            // reuse the unique id from the earlier attempt
            if (!TextUtils.isEmpty(uniqueId)) {
                mediaUpdate.saveSecretCreatedDataUniqueId(uniqueId);
            }

            // If status is 1, do upload, if status is 2, submit post
            if (apiStatus == 1) {
                uploadMediaFile(currentMedia);
            } else if (apiStatus == 2) {
                submitPost();
            }
        } else {
            startUpload();
        }

        // Marks an upload in progress once the steps above have been started.
        if (!uploading) {
            uploading = true;
        }
    }

    @Override
    public void onSuccess() {
        // Runs when the file transfer finishes: status 4 at 80%, then the create-post request.
        updateStatus(4, getString(R.string.media_uploading_finalize), null, 80);
        submitPost();
    }

    /**
     * Builds the create-post payload from currentMedia plus the stored user profile and share
     * settings. It returns without a status event when the network check fails. The response
     * arrives in onSuccess(Object) or onFailure(Object), because this service is the request
     * callback.
     */
    public final void submitPost() {
        try {
            if (!AppHelper.checkNetworkConnected(true)) {
                return;
            }
            UserInfo userInfo = SagoonApplication.getInstance()
                    .getPreferenceHelper().getUserInfo();

            UploadPostDataModel postData = new UploadPostDataModel();
            postData.setTopic_id(currentMedia.mTopicIds);
            postData.setContactId(currentMedia.mContactsList);
            postData.setContent(currentMedia.textMessage);
            postData.setHide_identity(currentMedia.isUnknown);
            postData.setCity_id(userInfo.getCityId());
            postData.setCity_name(userInfo.getCityName());
            postData.setCountry_code(userInfo.getCountryCode());
            postData.setCountry_iso(userInfo.getMobileCountryCode());
            postData.setCountry_id(userInfo.getMobileCountryId());
            postData.setColor_codes(new ColorCodesModel(currentMedia.gradient_color_1,
                    currentMedia.gradient_color_2, currentMedia.rotation));

            // Only share level 1 sends an except list, built from the stored ids as strings; for
            // example, {7, 12} becomes "7" and "12" in the set's iteration order.
            int shareLevel = SagoonApplication.getInstance().getPreferenceHelper().getInt("selected_position");
            postData.setShareLevel(shareLevel);
            if (shareLevel == 1) {
                Set<Integer> ids = SagoonApplication.getInstance().getPreferenceHelper().getExceptIds();
                if (ids != null) {
                    ArrayList<String> idsString = new ArrayList<>();
                    for (Integer id : ids) {
                        idsString.add(id + "");
                    }
                    postData.setExcept(idsString);
                }
            }

            // Media posts send a single entry with the file names (last path segments) of the
            // final, thumbnail and small URIs, plus sizes; thumbnail sizes are sent as strings.
            if (currentMedia.postType == MediaModel.MEDIA_ONLY) {
                MediaUrlModel mediaUrlModel = new MediaUrlModel();
                if (currentMedia.mFinalUri != null) {
                    mediaUrlModel.name_only = currentMedia.mFinalUri.getLastPathSegment();
                }
                if (currentMedia.mFinalThumbUri != null) {
                    mediaUrlModel.thumb_name = currentMedia.mFinalThumbUri.getLastPathSegment();
                }
                if (currentMedia.mFinalSmallImageUri != null) {
                    mediaUrlModel.small = currentMedia.mFinalSmallImageUri.getLastPathSegment();
                }
                mediaUrlModel.height = currentMedia.height;
                mediaUrlModel.width = currentMedia.width;
                mediaUrlModel.thumbHeight = currentMedia.thumbHeight + "";
                mediaUrlModel.thumbWidth = currentMedia.thumbWidth + "";
                mediaUrlModel.media_type = currentMedia.mediaType;

                ArrayList<MediaUrlModel> listMedia = new ArrayList<>();
                listMedia.add(mediaUrlModel);

                postData.setMedia(listMedia);
            }

            // Link-preview posts send the preview fields instead of a media entry.
            if (currentMedia.postType == MediaModel.URL_PREVIEW_ONLY) {
                UrlInfo preview = new UrlInfo();
                preview.setUrl(currentMedia.mPreviewUrl);
                preview.setImage(currentMedia.mPreviewUrlImage);
                preview.setTitle(currentMedia.mPreviewUrlTitle);
                preview.setDescription(currentMedia.mPreviewUrlDescription);
                preview.setOriginalUrl(currentMedia.mPreviewOrigionalUrl);

                postData.setUrlInfo(preview);
            }

            Subscription s = postService.createPost(this, postData);
            subscriptions.add(s);
            boolean postToTwitter = currentMedia.postOnTwitterStatus;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onSuccess(Object results) {
        try {
            // A result of any other type throws ClassCastException, which is only reported.
            PostComposeResModel response = (PostComposeResModel) results;

            // On success the sync row is removed and status 5 carries the returned secrets at
            // 100%.
            if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
                // clear the stored sync status of this post
                persistUniqueId();
                updateStatus(5,
                        response.getMessage(), response.getSecrets(), 100);
            } else {
                updateStatus(9,
                        response.getMessage(), null, 100);
                // The row moves to step 2 so a retry resubmits the post without re-uploading;
                // status 11 follows two seconds later with no message.
                reportStatus(uniqueId, 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus(11,
                                null, null, 100);
                    }
                }, 2000);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Cancelled transfers post no status and leave the sync row unchanged.
     */
    @Override
    public void onCancel() {
    }
}
