/*
 * Callback contract for an asynchronous request to report messages, loaded topics, a result or an
 * error, and completion.
 */
package app.callback;

import com.obvotor.model.vo.Topic;

import java.util.List;

public interface ResponseCallback {
    void showMessage(String title, boolean isError);

    void onTopicsLoaded(List<Topic> topicList);

    void onSuccess(Object result);

    void onError(String errorMessage);

    void onComplete();
}
