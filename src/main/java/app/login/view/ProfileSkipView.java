package app.login.view;

import com.obvotor.model.vo.ProfileSkipVO;

/**
 * ProfileSkipView interface for handling profile skip callbacks.
 */
public interface ProfileSkipView {
    /**
     * Called when the skip response status is anything other than 1.
     */
    void onProfileSkipFailed();
    void onProfileSkipSuccess(ProfileSkipVO profileVO);
}
