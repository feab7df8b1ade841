package app.secret.share;

import com.obvotor.model.dashboard.FeedbackPO;
import com.obvotor.model.notificationmodels.SecretNotificationVO;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.SecretBellNotificationPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.TopicDetailPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.base.BaseView;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.notification.view.SecretNotificationView;
import app.secret.view.SecretSettingsView;

/**
 * Sends the requests of the secrets feed and of the secret settings, notification, topic and share
 * screens, then hands each response to the view by request id. The view is the screen that made
 * the presenter; each request id is answered through the view type of the screen that sends it
 * (SecretView, SecretSettingsView, SecretNotificationView, ContactsFollowingView or
 * ShareSecretCallback). Nothing is sent when there is no network.
 */
public class SecretPresenter implements ApiCallback {

    public BaseView view;
    public ApiRequests reactionService;
    public ApiRequests userService;
    public ApiRequests shareService;
    public ApiRequests secretService;

    public SecretPresenter(BaseView view) {
        this.userService = ApiClients.mainRepositoryFactory();
        this.reactionService = ApiClients.reactionRepository();
        this.shareService = ApiClients.feedRootRepositoryFactory();
        this.secretService = ApiClients.feedRepositoryFactory();
        this.view = view;
    }

    /**
     * The paging state of the last page (its query, hidden secrets, blocked users and block id)
     * goes out with the next request.
     */
    public final void applyPaging(OpenSecretPO po, OpenSecretInfo info) {
        po.setSecrets(info.getSecrets());
        po.setHiddenSecrets(info.getHiddenSecrets());
        po.setBlockedUsers(info.getBlockedUsers());
        po.setBlockId(info.getNextBlockId());
    }

    /** The main secrets feed (id 32). */
    public void loadSecretsPage(OpenSecretPO po, OpenSecretInfo info) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        applyPaging(po, info);
        secretService.loadSecretItem(this, po);
    }

    /** The stories of one country (id 228). */
    public void loadMoreSecrets(OpenSecretPO po, OpenSecretInfo info) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        applyPaging(po, info);
        secretService.loadOpenSecret(this, po);
    }

    /** The signed-in user's profile with its secret info (id 263). */
    public void loadSecretFeed(OpenSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.loadProfileData(this, po);
    }

    /** The secrets created by the profile in po, one page from its secret id (id 50). */
    public void loadCachedSecretFeed(OpenSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.fetchOpenSecret(this, po);
    }

    /** Another user's profile (id 264). */
    public void loadSecretList(OpenSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.loadOtherProfile(this, po);
    }

    /** Another user's public secrets for the circle in po (id 50). */
    public void loadSecretsByUser(OpenSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.loadPublicOpenSecrets(this, po);
    }

    /** One secret by its id (id 92). */
    public void loadSecretDetails(OpenSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.loadOpenSecretDetail(this, po);
    }

    /** A topic's details (id 59). */
    public void loadTopicDetail(TopicDetailPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.fetchTopicDetail(this, po);
    }

    /** A topic's stories, one page from the secret id in po (id 262). */
    public void loadCachedTopicDetail(TopicDetailPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.fetchTopicStories(this, po);
    }

    /** The details of a clicked topic (id 59). */
    public void loadTopic(int topicId) {
        TopicDetailPO po = new TopicDetailPO();
        po.setTopic_id(topicId);
        loadTopicDetail(po);
    }

    /** The news headlines for the chosen languages (id 265). */
    public void selectLanguage(LanguageSelectOptionPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.getNewsHeadlines(this, po);
    }

    /** The trending videos (id 260). */
    public void loadProfile(BasePO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.getTrendingVideos(this, po);
    }

    /** Closes the banner whose id is in po (id 2, no view callback). */
    public void loadBanner(BannerSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.closeBanner(this, po);
    }

    /** The answer of the feedback card (id 226). */
    public void sendFeedback(int action, String feedback) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        FeedbackPO po = new FeedbackPO();
        po.setAction(action);
        po.setFeedback(feedback);
        userService.sendFeedback(this, po);
    }

    public void updateTagline(TaglinePO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.updateTagline(this, po);
    }

    /** The user's own reaction (id 227, no view callback). */
    public void reactToSecret(ReactionPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        reactionService.sendReaction(this, po);
    }

    /** The reaction counts of a visible secret; the response keeps po's list position (id 258). */
    public void reactToStory(ReactionPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        reactionService.loadStoryReaction(this, po);
    }

    /** Id 231. */
    public void recordVideoView(VideoViewPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.recordVideoView(this, po);
    }

    /** The view history of a secret (id 40). */
    public void shareSecretToFeed(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.loadTrackingViewsCount(this, po);
    }

    /** The redeem items of a secret (id 270). */
    public void shareSecretMetrics(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.viewRedeemItems(this, po);
    }

    /** Id 35. */
    public void shareSecretToTopic(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.shareSecret(this, po);
    }

    /**
     * Sends the secret to the contacts in po (id 240). The view's onDetach is called first; the
     * share screen shows its progress there.
     */
    public void shareSecret(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        view.onDetach();
        userService.shareSecretToOthers(this, po);
    }

    public void redeemScratchCard(RedeemScratchCardPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.redeemScratchedCard(this, po);
    }

    public void reportSecret(ReportSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.reportSecret(this, po);
    }

    public void hideSecret(HideSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.hideSecret(this, po);
    }

    public void deleteSecret(DeleteSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.deleteSecret(this, po);
    }

    /** The bell notifications (id 223). */
    public void loadBellNotifications(SecretBellNotificationPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.loadSecretNotifications(this, po);
    }

    /** The secret settings (id 224). */
    public void loadRecommended(BasePO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.loadSecretSettings(this, po);
    }

    /** The blocked contacts (id 236). */
    public void loadBasePage(BasePO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.loadBlockedContacts(this, po);
    }

    /** Saves one setting (id 225, no view callback). */
    public void updateSecretNotification(UpdateSecretNotificationPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.updateSecretNotification(this, po);
    }

    /** Id 37. */
    public void followTopic(FollowSecretTopicPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.followSecret(this, po);
    }

    /** Id 38. */
    public void unfollowTopic(FollowSecretTopicPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.unfollowSecretTopic(this, po);
    }

    @Override
    public void onSuccess(Object o) {
        // Every response is a BaseVO. Each case casts the view and the response to the types of
        // the request that reports that id. Ids with no case are dropped.
        BaseVO vo = (BaseVO) o;
        switch (vo.getRequestId()) {
            case 32:
                ((SecretView) view).showSecretList((OpenSecretVO) o, null);
                break;
            case 228:
                ((SecretView) view).showSecretDetail((OpenSecretVO) o, null);
                break;
            case 50:
                ((SecretView) view).showSecrets((OpenSecretVO) o, null);
                break;
            case 263:
            case 264:
                ((SecretView) view).showCachedSecrets((OpenSecretVO) o, null);
                break;
            case 92:
                ((SecretView) view).onSecretDetailResponse((OpenSecretVO) o);
                break;
            case 59:
                ((SecretView) view).showTopicDetail((TopicDetailVO) o);
                break;
            case 262:
                ((SecretView) view).showTopicFeed((TopicDetailVO) o);
                break;
            case 265:
                ((SecretView) view).showHeadlines((TopNewsHeadlinesVO) o);
                break;
            case 260:
                ((SecretView) view).showTrending((TrendingVideosVO) o, null);
                break;
            case 226:
                ((SecretView) view).showGeneric(vo);
                break;
            case 242:
                ((SecretView) view).showTagline((TaglineVO) o);
                break;
            case 258:
                ((SecretView) view).showReactionStories((ReactionStoriesVO) o);
                break;
            case 231:
                ((SecretView) view).showBase(vo);
                break;
            case 40:
                ((SecretView) view).showTracking((SecretTrackingVO) o);
                break;
            case 270:
                ((SecretView) view).showRedeemItem((ViewRedeemItemVO) o);
                break;
            case 35:
                ((SecretView) view).showShareResult(vo);
                break;
            case 271:
                ((SecretView) view).showRedeemResult((RedeemScratchCardVO) o);
                break;
            case 34:
                ((SecretView) view).showReportResult((ReportSecretVO) o);
                break;
            case 41:
                ((SecretView) view).showHideResult((HideSecretVO) o);
                break;
            case 42:
                ((SecretView) view).showCallbackResult(vo);
                break;
            case 240:
                ((ShareSecretCallback) view).onSecretShared((ShareSecretVO) o);
                break;
            case 223:
                ((SecretNotificationView) view).onSecretNotification((SecretNotificationVO) o);
                break;
            case 224:
                ((SecretSettingsView) view).onSecretSettingsLoaded((SecretSettingsVO) o);
                break;
            case 236:
                ((SecretSettingsView) view).onContactsLoaded((ContactsResponseVO) o);
                break;
            case 37:
                ((ContactsFollowingView) view).onFollowResult(vo);
                break;
            case 38:
                ((ContactsFollowingView) view).onUnfollowResult(vo);
                break;
        }
    }

    @Override
    public void onFailure(Object o) {
        // The feed stops its loading indicators; the other screens are not told.
        if (view instanceof SecretView) {
            ((SecretView) view).hideLoading();
        }
    }
}
