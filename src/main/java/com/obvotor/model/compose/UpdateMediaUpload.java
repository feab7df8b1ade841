/*
 * Carries the state of one compose or upload operation: a numeric status, progress values, a
 * message, the Secret and MediaModel involved, and a saved id string. The status takes one of the
 * thirteen int constants, and a new instance starts at 0, MEDIA_PROCESSING. The setters store
 * values as given, without checking ranges or transitions.
 */
package com.obvotor.model.compose;

import com.obvotor.model.vo.Secret;

public class UpdateMediaUpload {

    /**
     * Status codes run from 0 to 12 with no gaps. setStatus accepts any int, so comparisons
     * against status should use these constants.
     */
    public static final int MEDIA_PROCESSING = 0;

    public static final int MEDIA_UPLOADING = 1;

    public static final int MEDIA_UPLOADING_STARTED_ON_AWS = 2;

    public static final int MEDIA_UPLOADING_ON_AWS = 3;

    public static final int MEDIA_UPLOAD_FINALYSING = 4;

    public static final int MEDIA_UPLOAD_SUCCESSFUL = 5;

    public static final int MEDIA_UPLOAD_FAILED = 6;

    public static final int UPLOADING_WITHOUT_MEDIA = 7;

    public static final int CREATING_SECRET = 8;

    public static final int MEDIA_UPLOAD_PROCESSING = 9;

    public static final int MEDIA_UPLOAD_CANCELLED_BY_USER = 10;

    public static final int MEDIA_UPLOAD_SUCCESSFUL_ON_SAGOON = 11;

    public static final int MEDIA_UPLOAD_CANCEL = 12;

    private int status = 0;
    private int secretType;
    /**
     * percentDone is reached through getPercentDone and setPercentDone, while the public
     * percentage field is separate. Writing one leaves the other unchanged.
     */
    private int percentDone;
    private boolean show_msg;
    private Secret mSecret;

    /**
     * This field is public and is also read and written by getSecretCreatedDataUniqueId and
     * saveSecretCreatedDataUniqueId, so both paths touch the same value.
     */
    public String savedSecretCreatedDataUniqueId;

    /**
     * Starts as an empty string, so getStatusMsg returns non-null until null is set.
     */
    public String statusMsg = "";

    public int percentage;

    /**
     * Holds the reference passed to setMediaModel, so later changes to that MediaModel show
     * through getMediaModel.
     */
    private MediaModel mModel;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Secret getmSecret() {
        return mSecret;
    }

    public void setmSecret(Secret mSecret) {
        this.mSecret = mSecret;
    }

    public String getSecretCreatedDataUniqueId() {
        return savedSecretCreatedDataUniqueId;
    }

    public void saveSecretCreatedDataUniqueId(String secretCreatedDataUniqueId) {
        this.savedSecretCreatedDataUniqueId = secretCreatedDataUniqueId;
    }

    public MediaModel getMediaModel() {
        return mModel;
    }

    public void setMediaModel(MediaModel model) {
        this.mModel = model;
    }

    public int getPercentDone() {
        return percentDone;
    }

    public void setPercentDone(int percentDone) {
        this.percentDone = percentDone;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public boolean isShow_msg() {
        return show_msg;
    }

    public void setShow_msg(boolean show_msg) {
        this.show_msg = show_msg;
    }

    public int getSecretType() {
        return secretType;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }

}
