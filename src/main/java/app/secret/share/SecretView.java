package app.secret.share;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.LikeDislikeVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewRedeemItemVO;

import app.base.BaseView;

/**
 * The secrets feed screen (FeedController). SecretPresenter hands it the typed responses, and
 * SecretFeedAdapter reports row actions to it. The String passed with a secrets list is not
 * carried by the response; SecretPresenter passes null.
 */
public interface SecretView extends BaseView {

    void showSecretDetail(OpenSecretVO openSecretVO, String tag);

    void showSecrets(OpenSecretVO openSecretVO, String tag);

    void showCachedSecrets(OpenSecretVO secret, String filter);

    void showSecretList(OpenSecretVO response, String query);

    void onSecretDetailResponse(OpenSecretVO response);

    void showTopicDetail(TopicDetailVO topicDetailsVO);

    void showTopicFeed(TopicDetailVO response);

    void showHeadlines(TopNewsHeadlinesVO topNewsHeadlinesVO);

    void showTagline(TaglineVO taglines);

    void showTracking(SecretTrackingVO result);

    void showReactionStories(ReactionStoriesVO reactionStoriesVO);

    void showHideResult(HideSecretVO hideSecretVO);

    void showRedeemResult(RedeemScratchCardVO response);

    void showRedeemItem(ViewRedeemItemVO response);

    void showReportResult(ReportSecretVO reportSecretVO);

    void showTrending(TrendingVideosVO trendingVideos, String screenName);

    void showLikeDislike(LikeDislikeVO likeDislikeVO);

    void showBase(BaseVO settings);

    void showCallbackResult(BaseVO result);

    void showGeneric(BaseVO object);

    void showShareResult(BaseVO baseVO);

    void showHiddenSecret(Secret secret);

    void onUserInfoLoaded(UserInfo info);

    void showTopicResult(int topicId, String topic);

    void onHideConfirmed(int position);

    void onTopicClicked(Topic topic);

    void onTopicRemoved(Topic topic);

    void showCount(int count);

    void openCommentBox(int rowWindowY, int adapterPosition);

    void setTitle(String title);

    void showMessage(String message);

    void showErrorMessage(String error);

    void onRequestFailed(String message);

    void setLoading(boolean isLoading);

    void hideLoading();

    void onRefreshDone();

    void onBack();
}
