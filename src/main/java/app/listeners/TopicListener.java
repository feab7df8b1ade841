package app.listeners;

import com.obvotor.model.vo.Topic;

/**
 * The interface Topic listener.
 */
public interface TopicListener {
    /**
     * On flag changed.
     *
     * @param showQuestions the show questions
     */
    void onFlagChanged(boolean showQuestions);

    /**
     * On topic selected.
     *
     * @param selectedTopic the selected topic
     */
    void onTopicSelected(Topic selectedTopic);
}
