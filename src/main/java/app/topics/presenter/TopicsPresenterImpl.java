/*
 * Sends topic requests through ApiClients repositories and turns their replies into calls on a
 * ResponseCallback view. Every ResponseCallback call checks first that the view is not null.
 * Replies are told apart by request id and by response type. A successful SecretTitleVO reply also
 * stores its topics and topic label in preferences, so screens can rebuild the list later without
 * a new request.
 */
package app.topics.presenter;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.dashboard.TopicsFollowUnfollowPO;
import com.obvotor.model.dashboard.TopicsPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.secrets.TopicModel;

import java.util.List;

import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.callback.ResponseCallback;

public class TopicsPresenterImpl implements TopicsPresenter {

    public ApiRequests api;
    public ResponseCallback view;


    public TopicsPresenterImpl(ResponseCallback view) {
        this.view = view;
        api = ApiClients.mainRepositoryFactory();
    }

    @Override
    public void onFailure(Object throwable) {

        // The argument is cast to BaseVO. Errors for requests 218, 237 and 239 go to showMessage
        // with status false, and all other errors go to onError. If the argument is not a BaseVO,
        // the ClassCastException is caught here and the view receives nothing.
        try {
            if (view != null) {
                if (((BaseVO) throwable).getRequestId() == 218 || ((BaseVO) throwable).getRequestId() == 237
                        || ((BaseVO) throwable).getRequestId() == 239) {
                    view.showMessage(((BaseVO) throwable).getErrors(), false);
                } else {
                    view.onError(((BaseVO) throwable).getErrors());
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadTopics() {

        // Sends the same request as refreshTopics. The differences are that this passes false to
        // the network check and reports any exception through ErrorReporter.
        try {
            if (AppHelper.checkNetworkConnected(false)) {
                TopicModel topicModel = new TopicModel();
                topicModel.setDetail("true");
                api.fetchAvailableTopic(this, topicModel);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void refreshTopics() {

        if (AppHelper.checkNetworkConnected(true)) {

            TopicModel topicModel = new TopicModel();
            topicModel.setDetail("true");
            api.fetchAvailableTopic(this, topicModel);

        }
    }

    @Override
    public void updateFollowStatus(Object[] followTopicIds, Object[] unfollowTopicIds) {
        if (AppHelper.checkNetworkConnected(true)) {

            // The view's onComplete is called before the request is even sent, not when the reply
            // arrives.
            if (view != null) view.onComplete();

            TopicsFollowUnfollowPO topicsPO = new TopicsFollowUnfollowPO();
            topicsPO.setFollowTopicIds(followTopicIds);
            topicsPO.setUnfollowTopicIds(unfollowTopicIds);
            // Goes through a dynamic repository chosen by MANAGE_TOPICS_ACTION instead of the
            // shared api field.
            ApiClients.dynamicRepository(ApiClients.MANAGE_TOPICS_ACTION).followUnfollowTopic(this, topicsPO);

        }
    }

    @Override
    public void loadTopicsByIds(Object[] ids) {

        if (AppHelper.checkNetworkConnected(true)) {

            if (view != null) view.onComplete();

            TopicsPO topicsPO = new TopicsPO();
            topicsPO.setTopic_id(ids);
            api.followTopic(this, topicsPO);
        }

    }

    /**
     * The order of checks matters. Request 221 is ignored first. Any SecretTitleVO is handled
     * next, whatever its id. Then 237 and 239 are checked, and everything else falls through to a
     * status message. The unguarded cast on the next line throws if the object is not a BaseVO.
     */
    @Override
    public void onSuccess(Object object) {

        BaseVO baseVO = (BaseVO) object;
        if (baseVO.getRequestId() == 221) {
            // nothing to handle for this request
        } else if (object instanceof SecretTitleVO) {

            SecretTitleVO secretTitleVO = (SecretTitleVO) object;

            if (secretTitleVO.getStatus() == ResultCode.SUCCESS.getValue()) {

                List<Topic> topicArrayList = secretTitleVO.getTopics();

                if (view != null) view.onTopicsLoaded(topicArrayList);

                // These are the cached topics and label that the fragment reads back when it
                // rebuilds the list.
                SagoonApplication.getInstance().getPreferenceHelper().saveTopics(secretTitleVO.getTopics());
                SagoonApplication.getInstance().getPreferenceHelper().saveTopicLabel(secretTitleVO.getTopicLabel());

            } else {
                if (view != null) view.onError(secretTitleVO.getMessage());
            }

        } else if (baseVO.getRequestId() == 237) {

            // A null list makes the fragment's showTopics return at once, so the shown list stays
            // as it was.
            if (view != null) view.onTopicsLoaded(null);

        } else if (baseVO.getRequestId() == 239) {
            if (view != null) view.onSuccess(object);
        } else {

            if (view != null) {

                if (baseVO.getStatus() == ResultCode.SUCCESS.getValue())
                    view.showMessage(baseVO.getMessage(), true);
                else
                    view.showMessage(baseVO.getErrors(), false);
            }

        }
    }
}
