/*
 * Callbacks a screen implements to receive the contacts-following list and the responses to follow
 * and unfollow requests.
 */
package app.secret.share;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.TopicFriendFollowingVO;

import app.base.BaseView;

public interface ContactsFollowingView extends BaseView {
    void onFollowingLoaded(TopicFriendFollowingVO topicFriendFollowingVO);

    void onFollowResult(BaseVO baseVO);

    void onUnfollowResult(BaseVO baseVO);

}
