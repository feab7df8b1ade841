/*
 * Profile actions a view can ask for: a new profile image from a path or bitmap, blocking and
 * unblocking users, a profile refresh and coin visibility, with API results coming back through
 * the inherited callback.
 */
package app.profile.presenter;

import android.graphics.Bitmap;

import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;

import app.callback.ApiCallback;

public interface ProfilePresenter extends ApiCallback {

    void uploadImagePath(String path);
    void uploadBitmap(Bitmap bitmap);
    void blockUser(BlockUserPO po);
    void refreshProfile();
    void updateCoinsVisibility(UpdateCoinsVisibilityPO po);
    void unBlockUser(BlockUserPO po);
}
