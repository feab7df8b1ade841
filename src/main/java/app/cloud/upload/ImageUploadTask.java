/*
 * Uploads either a list of media files or one locally built thumbnail to S3 through an AWS
 * TransferUtility, and reports the outcome to a TransferCallback. The constructor picks the
 * utility from AwsClients and stores it in a static field. upload (or start) runs
 * prepareUploadKeys, which counts the files into pendingCount, calls callback.onStart, and starts
 * one transfer per file with a listener built around this task. As an UploadCallback, the task
 * counts completions in onFileComplete and calls onSuccess once the count equals pendingCount. The
 * static fields are shared by all instances, so the most recently constructed task decides what
 * cancelCurrentUpload acts on.
 */
package app.cloud.upload;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.cloud.aws.AwsClients;
import app.listener2.TransferCallback;
import app.profile.presenter.S3UploadConfig;
import app.storage2.MediaDeleter;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.compose.opensecret.aws.AwsUploadUpdateListener;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.vo.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Image Uploader class for secrets and profile pictures.
 */
public class ImageUploadTask implements UploadCallback {

    /**
     * Static, so each constructor overwrites it for every instance; cancelCurrentUpload uses it
     * for its toast.
     */
    public static Context appContext;
    public List<MediaModel> mediaList;
    public String localThumbPath;
    public String thumbName;
    public TransferCallback callback;
    /**
     * Set from the constructor's publicUpload argument; when false, onProgress forwards progress
     * only while exactly one file has finished.
     */
    public final boolean reportProgress;
    /**
     * Set from the constructor's anonymous argument. When true, media items go to the profile keys
     * and the temporary thumbnails are kept on success.
     */
    public final boolean isProfileUpload;
    /**
     * Maps each started transfer id to 0; this class never updates the values.
     */
    public HashMap<Integer, Long>  pendingTransfers;
    /**
     * Shared with the static cancel path; each new task replaces it with the utility its
     * publicUpload flag selected.
     */
    public static TransferUtility transferUtility;
    /**
     * Number of completions expected before onSuccess. It is compared by equality with
     * finishedCount, so it must be final before the first file completes.
     */
    public int pendingCount;
    public int finishedCount;
    /**
     * Sum of the prepared files' lengths, converted to KiB once the first pass ends.
     */
    public long totalBytes = 0;
    public S3UploadConfig config;
    /**
     * Only the non-image secret branch sets this, so after an image upload it still holds an
     * earlier id, or 0.
     */
    public static int currentUploadId;

    /**
     * Single-thumbnail form: prepareUploadKeys uploads only localThumbPath under thumbName, and
     * mediaList stays null.
     */
    public ImageUploadTask(String thumbFilepath, String remoteThumbName, TransferCallback callback, String id, boolean publicUpload, boolean anonymous, S3UploadConfig config) {
        pendingTransfers = new HashMap<>();
        this.localThumbPath = thumbFilepath;
        this.thumbName = remoteThumbName;
        this.callback = callback;
        // publicUpload chooses the key-credential utility (true) or the Cognito one (false), and
        // also controls progress reporting.
        transferUtility = AwsClients.getTransferUtilityFor(SagoonApplication.getAppContext(), publicUpload, config);
        this.reportProgress = publicUpload;
        this.isProfileUpload = anonymous;
        this.appContext = SagoonApplication.getAppContext();
        this.config = config;
    }

    /**
     * Media-list form: every MediaModel needs mFinalUri, while the thumbnail and small-image URIs
     * are optional during counting.
     */
    public ImageUploadTask(List<MediaModel> dataList, TransferCallback callback, String id, boolean publicUpload, boolean anonymous, S3UploadConfig config) {
        pendingTransfers = new HashMap<>();
        this.mediaList = dataList;
        this.callback = callback;
        transferUtility = AwsClients.getTransferUtilityFor(SagoonApplication.getAppContext(), publicUpload, config);
        this.reportProgress = publicUpload;
        this.isProfileUpload = anonymous;
        this.appContext = SagoonApplication.getAppContext();
        this.config = config;
    }

    /**
     * This will cancel the current upload
     */
    public static void cancelCurrentUpload() {
        // Nothing to cancel before any task has been constructed.
        if (transferUtility == null) {
            return;
        }
        // Cancels by the id stored in currentUploadId; a false result means the transfer was not
        // in a cancellable state.
        Boolean cancelResult = transferUtility.cancel(currentUploadId);
        Log.i("UPLOAD_ID", "" + currentUploadId);
        if (!cancelResult) {
            Toast.makeText(appContext, "Cannot cancel transfer.  You can only cancel transfers in a PAUSED, WAITING, or IN_PROGRESS state.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as cancelCurrentUpload.
     */
    public static void cancel() {
        cancelCurrentUpload();
    }

    /**
     * Starts the upload of the files given to the constructor; the work is done by
     * prepareUploadKeys.
     */
    public void upload(boolean anonymous) {
        prepareUploadKeys(anonymous);
    }

    /**
     * Same as upload.
     */
    public void start(boolean anonymous) {
        upload(anonymous);
    }

    @Override
    public void onProgress(int fileIndex, long bytesCurrent) {
        // With reportProgress false, progress passes only between the first and second
        // completions; in a three-file upload, that is while finishedCount is 1.
        if (reportProgress || finishedCount == 1) {
            callback.onProgress(fileIndex, bytesCurrent);
        }
    }

    @Override
    public void onFileComplete(int fileIndex) {
        finishedCount++;

        // With three prepared files, success fires on the third completion, after the temporary
        // thumbnails are deleted.
        if (pendingCount == finishedCount) {
            if (!isProfileUpload) {
                deleteTempThumbs();
            }
                callback.onSuccess();
        }
    }

    /**
     * Deletes only the first media item's thumbnail and small image; other items' files stay. An
     * empty list throws from get(0), and a null list (the single-thumbnail form) does nothing.
     */
    private void deleteTempThumbs() {
        if (mediaList != null) {
            MediaModel firstItem = mediaList.get(0);
            if (firstItem != null) {
                if (firstItem.mFinalThumbUri != null) {
                    MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), firstItem.mFinalThumbUri.getPath());
                }

                if (firstItem.mFinalSmallImageUri != null) {
                    MediaDeleter.deleteMediaFile(SagoonApplication.getAppContext().getContentResolver(), firstItem.mFinalSmallImageUri.getPath());
                }
            }
        }
    }

    @Override
    public void onCancel() {
        // Temporary thumbnails are removed here even for profile uploads, unlike on success.
        deleteTempThumbs();
        // Cancels every upload the shared utility holds, not only this task's transfers.
        transferUtility.cancelAllWithType(TransferType.UPLOAD);
        callback.onCancel();
    }

    @Override
    public void onError() {
        transferUtility.cancelAllWithType(TransferType.UPLOAD);
        callback.onError();
    }

    @Override
    public ArrayList<String> prepareUploadKeys(boolean anonymous) {
        // Reset so that a repeated call counts again from zero.
        pendingCount = 0;
        ArrayList<String> keyList = null;
        try {
            // A pending local thumbnail takes priority, and the method then returns null instead
            // of a key list.
            if (localThumbPath != null) {
                uploadLocalThumb();
            } else {
                keyList = new ArrayList<>();
                // The first pass only prepares. It builds File objects, takes each key from the
                // URI's last path segment, and adds one to pendingCount per file, so an item with
                // all three URIs counts three.
                for (MediaModel dispatchData : mediaList) {

                    if (dispatchData.mFinalThumbUri != null) {
                        dispatchData.mThumbFile = new File(dispatchData.mFinalThumbUri.getPath());
                        keyList.add(dispatchData.mFinalThumbUri.getLastPathSegment());
                        totalBytes += dispatchData.mThumbFile.length();
                        pendingCount++;
                    }
                    if (dispatchData.mFinalSmallImageUri != null) {
                        dispatchData.mSmallImageFile = new File(dispatchData.mFinalSmallImageUri.getPath());
                        keyList.add(dispatchData.mFinalSmallImageUri.getLastPathSegment());
                        totalBytes += dispatchData.mSmallImageFile.length();
                        pendingCount++;
                    }
                    // mFinalUri has no null check. A null here throws, is caught below, and the
                    // method returns the keys gathered so far without calling onStart or starting
                    // any transfer.
                    dispatchData.mFile = new File(dispatchData.mFinalUri.getPath());
                    keyList.add(dispatchData.mFinalUri.getLastPathSegment());
                    totalBytes += dispatchData.mFile.length();
                    pendingCount++;
                }
                // Integer division to KiB: files of 2048, 1536 and 512 bytes give 4096 / 1024 = 4.
                totalBytes = totalBytes / 1024;

                TransferObserver observer;
                // One listener instance, given this task, is attached to every transfer started in
                // this run.
                AwsUploadUpdateListener awsListener = new AwsUploadUpdateListener(this);

                // Called after all counting and before the first transfer starts.
                callback.onStart();

                ObjectMetadata metadata = new ObjectMetadata();
                // 60 * 60 * 24 * 365 = 31536000 seconds, a one-year cache lifetime.
                metadata.setCacheControl("max-age=" + 60 * 60 * 24 * 365 + ", must-revalidate");
                metadata.setContentType(MediaModel.MEDIA_IMAGE);
                UserInfo userInfo;

                for (MediaModel dispatchData : mediaList) {
                    // The profile branch uploads the small image and the full image. Both keys are
                    // built from the stored user's id and the full file's name.
                    if (isProfileUpload) {
                        userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                        //upload small image
                        observer = transferUtility.upload(
                                "example-media",     /* The bucket to upload to */
                                "resize_profiles/" + userInfo.getUserId() + "-" + dispatchData.mFile.getName(),
                                dispatchData.mSmallImageFile,/* The file where the data to upload exists */
                                metadata,
                                CannedAccessControlList.PublicRead
                        );

                        //add upload to collection
                        pendingTransfers.put(observer.getId(), 0L);

                        //set awsListener
                        observer.setTransferListener(awsListener);

                        //upload full image
                        observer = transferUtility.upload(
                                "example-media",     /* The bucket to upload to */
                                "profiles/" + userInfo.getUserId() + "-" + dispatchData.mFile.getName(),
                                dispatchData.mFile,/* The file where the data to upload exists */
                                metadata,
                                CannedAccessControlList.PublicRead
                        );

                        //add upload to collection
                        pendingTransfers.put(observer.getId(), 0L);

                        //set awsListener
                        observer.setTransferListener(awsListener);
                    } else {
                    //secret upload
                        if (MediaModel.MEDIA_IMAGE.equals(dispatchData.mediaType)) {
                            // The same metadata object serves every item, and the small-image
                            // upload below switches it to WEBP, so it is set back to image before
                            // each image item.
                            metadata.setContentType(MediaModel.MEDIA_IMAGE);
                            //upload thumb
                            observer = transferUtility.upload(
                                    "example-media",     /* The bucket to upload to */
                                    "secrets/image/thumbnail/" + dispatchData.mThumbFile.getName(),
                                    dispatchData.mThumbFile,/* The file where the data to upload exists */
                                    metadata,
                                    CannedAccessControlList.PublicRead
                            );

                            //add upload to collection
                            pendingTransfers.put(observer.getId(), 0L);

                            //set awsListener
                            observer.setTransferListener(awsListener);

                            //upload image
                            observer = transferUtility.upload(
                                    "example-media",     /* The bucket to upload to */
                                    "secrets/image/" + dispatchData.mFile.getName(),
                                    dispatchData.mFile,/* The file where the data to upload exists */
                                    metadata,
                                    CannedAccessControlList.PublicRead
                            );

                            //add upload to collection
                            pendingTransfers.put(observer.getId(), 0L);

                            //set awsListener
                            observer.setTransferListener(awsListener);

                            // The thumbnail and small-image uploads use mThumbFile and
                            // mSmallImageFile from the first pass, which exist only when the
                            // matching URIs were set; otherwise the exception is caught below.
                            metadata.setContentType(MediaModel.MEDIA_IMAGE_WEBP);
                            //upload small image
                            observer = transferUtility.upload(
                                    "example-media",     /* The bucket to upload to */
                                    "secrets/image/small/" + dispatchData.mSmallImageFile.getName(),
                                    dispatchData.mSmallImageFile,/* The file where the data to upload exists */
                                    metadata,
                                    CannedAccessControlList.PublicRead
                            );

                            //add upload to collection
                            pendingTransfers.put(observer.getId(), 0L);

                            //set awsListener
                            observer.setTransferListener(awsListener);
                        } else {
                            //upload media type other from image
                            pendingCount = 1; //mean we upload only one item
                            // Non-image media go to the config's bucket under the bare file name,
                            // without the metadata or public-read ACL used above. pendingCount was
                            // just forced to 1, so the first completion ends the task.
                            observer = transferUtility.upload(
                                    config.getBucketName(),     /* The bucket to upload to */
                                    dispatchData.mFile.getName(),    /* The key for the uploaded object */
                                    dispatchData.mFile        /* The file where the data to upload exists */
                            );

                            // Only this branch records an id for cancelCurrentUpload.
                            currentUploadId = observer.getId();
                            pendingTransfers.put(currentUploadId, 0L);
                            Log.i("UPLOAD_ID", "" + currentUploadId);

                            //set awsListener
                            observer.setTransferListener(awsListener);
                        }
                    }

                }
            }
        } catch (Exception ex) {
            // Exceptions are only printed: the caller gets no onError and receives a null or
            // partial key list.
            ex.printStackTrace();
        }

        return keyList;
    }

    /**
     * Upload thumb created locally
     */
    public final void uploadLocalThumb() {
        try {
            // createNewFile creates an empty file only when none exists and leaves an existing
            // file untouched, so a missing path uploads zero bytes instead of failing.
            File localThumbFile = new File(localThumbPath);
            localThumbFile.createNewFile();

            AwsUploadUpdateListener awsListener = new AwsUploadUpdateListener(this);

            //secret upload

            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setCacheControl("max-age=" + 60 * 60 * 24 * 365 + ", must-revalidate");
            metadata.setContentType(MediaModel.MEDIA_IMAGE);

            //upload thumb
            TransferObserver observer = transferUtility.upload(
                    "example-media",     /* The bucket to upload to */
                    "secrets/image/thumbnail/" + thumbName,
                    localThumbFile,/* The file where the data to upload exists */
                    metadata,
                    CannedAccessControlList.PublicRead
            );

            //add upload to collection
            pendingTransfers.put(observer.getId(), 0L);

            //set awsListener
            observer.setTransferListener(awsListener);
            // Counted only after the transfer is registered, so a failure earlier in this method
            // leaves pendingCount unchanged.
            pendingCount++;

            // Cleared so that a later prepareUploadKeys call does not upload the thumbnail again;
            // after an exception it stays set.
            localThumbPath = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
