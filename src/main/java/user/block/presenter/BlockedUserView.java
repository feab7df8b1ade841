package user.block.presenter;

import com.obvotor.model.block.BlockedUserDetailVO;

import app.base.BaseView;

/**
 * The view receives the loaded block or warning detail.
 */
public interface BlockedUserView extends BaseView {
    void onDetailLoaded(BlockedUserDetailVO vo);
}
