/*
 * Declares the topic loading and follow actions, whose replies arrive through the inherited
 * ApiCallback methods.
 */
package app.topics.presenter;

import app.callback.ApiCallback;

public interface TopicsPresenter extends ApiCallback {
    void loadTopics();

    void refreshTopics();

    void updateFollowStatus(Object[] followTopicIds, Object[] unfollowTopicIds);

    void loadTopicsByIds(Object[] ids);
}
