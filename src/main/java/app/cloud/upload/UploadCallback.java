/*
 * Callbacks an upload coordinator receives for per-file progress, completion, cancel and error,
 * plus the step that prepares the files and returns their keys.
 */
package app.cloud.upload;

import java.util.ArrayList;

public interface UploadCallback {
    void onProgress(int fileIndex, long bytesCurrent);
    void onFileComplete(int fileIndex);
    void onCancel();
    void onError();
    ArrayList<String> prepareUploadKeys(boolean anonymous);
}
