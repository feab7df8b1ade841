package com.obvotor.compose.opensecret.aws;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.cloud.upload.UploadCallback;
import app.logging2.LogUtils;

/**
 * Passes the S3 transfer events of one upload batch to its UploadCallback: progress as it goes,
 * each finished file, a cancel, and a failed transfer as an error.
 */
public class AwsUploadUpdateListener implements TransferListener {

    public UploadCallback callback;

    public AwsUploadUpdateListener(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
            callback.onFileComplete(id);
        } else if (state == TransferState.CANCELED) {
            callback.onCancel();
        } else if (state == TransferState.FAILED) {
            callback.onError();
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        callback.onProgress(id, bytesCurrent);
    }

    @Override
    public void onError(int id, Exception ex) {
        // The transfer also moves to FAILED, which reports the error to the callback.
        LogUtils.warn("upload " + id + " failed: " + ex);
    }
}
