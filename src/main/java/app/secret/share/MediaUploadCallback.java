package app.secret.share;

import com.obvotor.model.compose.UpdateMediaUpload;

/**
 * Progress of a story's media upload, reported by FeedController to its host activity.
 */
public interface MediaUploadCallback {

    /**
     * upload may be null when the upload view is only to be hidden.
     */
    void onUploadState(boolean show, UpdateMediaUpload upload);

    void onUploadProgress(UpdateMediaUpload upload);

    /**
     * upload is null when the feed finished without an upload result.
     */
    void onUploadDone(UpdateMediaUpload upload);

    void onUploadError(String error);
}
