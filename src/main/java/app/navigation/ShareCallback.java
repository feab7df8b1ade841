package app.navigation;

import com.obvotor.model.deeplink.ShareWithModel;

/**
 * Receives the chosen share target and its package name, or the in-app share.
 */
public interface ShareCallback {

    void onShareWith(ShareWithModel shareWithModel, String packageName);

    void onShareInApp();
}
