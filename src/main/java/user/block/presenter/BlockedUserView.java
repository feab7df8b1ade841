package user.block.presenter;

import com.obvotor.model.block.BlockedUserDetailVO;

import app.base.BaseView;

/**
 * The view receives the loaded block or warning detail, or hears that the request failed.
 */
public interface BlockedUserView extends BaseView {
    void onDetailLoaded(BlockedUserDetailVO vo);

    void onDetailFailed();
}
