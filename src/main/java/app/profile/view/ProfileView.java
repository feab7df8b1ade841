/*
 * Callbacks the profile presenter uses to drive the screen: progress and errors, profile image and
 * info updates, and results of block, unblock and coin visibility requests.
 */
package app.profile.view;

import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

public interface ProfileView {

    void showProgress();

    void hideProgress();

    void showError(String errorMessage);

    /**
     * The presenter passes null paths after a profile update response and fills both after an
     * image upload.
     */
    void onProfileImageUpdated(String message, String imagePath, String localPath);

    void showUserInfo(UserInfo userInfo);

    void showMyProfileInfo(MyProfileInfoVO info);

    void onBlockResult(BlockUnblockVO baseVO);

    void onUnblockResult(BlockUnblockVO baseVO);

    void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO baseVO);
}
