/*
 * Callbacks for a transfer's lifecycle: start, progress, success, cancellation and error.
 */
package app.listener2;

public interface TransferCallback {
    void onSuccess();

    void onProgress(int i, long size);

    void onStart();

    void onCancel();

    void onError();
}
