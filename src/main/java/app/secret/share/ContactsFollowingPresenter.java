/*
 * Loads which contacts follow a topic. It checks connectivity, detaches the view while the request
 * runs, and serves as its own callback, so both outcomes reattach the view before doing anything
 * else. Only a successful result carrying request id 233 is cast and delivered to the view.
 */
package app.secret.share;

import com.obvotor.model.po.ContactsFollowingTopicPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.TopicFriendFollowingVO;

import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.callback.ApiCallback;

public class ContactsFollowingPresenter implements ApiCallback {
    public final ApiRequests topicService;
    public final ContactsFollowingView view;

    public ContactsFollowingPresenter(ContactsFollowingView view) {
        topicService = ApiClients.mainRepositoryFactory();
        this.view = view;
    }

    public void followContacts(ContactsFollowingTopicPO po) {
        if(AppHelper.checkNetworkConnected(true)) {
            // onDetach here and onAttach2 on success or error bracket the request.
            view.onDetach();
            topicService.fetchTopicFriendFollowing(this, po);
        }
    }

    @Override
    public void onSuccess(Object result) {
        view.onAttach2();
        // A result with any other request id is dropped without error after the view is
        // reattached.
        if(((BaseVO)result).getRequestId()== 233) {
            TopicFriendFollowingVO topicFriendFollowingVO = (TopicFriendFollowingVO)result;
            view.onFollowingLoaded(topicFriendFollowingVO);
        }
    }

    @Override
    public void onFailure(Object result) {
        view.onAttach2();
    }
}
