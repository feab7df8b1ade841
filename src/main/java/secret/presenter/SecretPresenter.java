package secret.presenter;

import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.ViewRedeemItemVO;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.network.ApiClients;
import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Routes secret-screen actions to API calls and sends the responses back to a SecretCallback. Each
 * action first calls checkNetworkConnected(true) and returns without a request when it reports
 * false. Otherwise it calls one of four ApiRequests instances, passing itself as the ApiCallback.
 * onSuccess switches on the response's request id and casts it to the matching value type.
 * onFailure does nothing.
 */
public class SecretPresenter implements SecretActions, ApiCallback {


    public SecretCallback callback;
    /**
     * Each service comes from a different ApiClients factory, and each action method fixes which
     * one it uses. For example, redeemScratchCard and shareSecretViaApp both go through
     * shareService.
     */
    public ApiRequests reactionService;
    public ApiRequests userService;
    public ApiRequests shareService;
    public ApiRequests secretService;
    /**
     * Holds only the Subscriptions returned by blockUser and reactToSecret. The other calls do not
     * keep any return value.
     */
    public CompositeSubscription subscriptions;

    public SecretPresenter(SecretCallback callback) {
        this.userService = ApiClients.mainRepositoryFactory();
        this.reactionService = ApiClients.reactionRepository();
        this.shareService = ApiClients.feedRootRepositoryFactory();
        this.secretService = ApiClients.feedRepositoryFactory();
        this.callback = callback;
        this.subscriptions = new CompositeSubscription();
    }


    @Override
    public void redeemScratchCard(RedeemScratchCardPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.redeemScratchedCard(this, po);
    }

    @Override
    public void shareSecret(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        // This action asks shareService for the tracking view count; it does not post a share
        // itself.
        shareService.loadTrackingViewsCount(this, po);
    }


    @Override
    public void blockUser(BlockUserPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        Subscription disposable = userService.blockUser(this, po);
        subscriptions.add(disposable);
    }

    @Override
    public void reactToSecret(ReactionPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        Subscription disposable = reactionService.loadStoryReaction(this, po);
        subscriptions.add(disposable);
    }

    @Override
    public void reactToStory(ReactionPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        reactionService.sendReaction(this, po);
    }

    @Override
    public void deleteSecret(DeleteSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        // The callback's onDetach runs before the delete request is sent, whatever the request's
        // outcome.
        callback.onDetach();
        secretService.deleteSecret(this, po);
    }

    @Override
    public void shareSecretViaApp(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        shareService.viewRedeemItems(this, po);
    }

    @Override
    public void recordVideoView(VideoViewPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.recordVideoView(this, po);
    }

    @Override
    public void hideSecret(HideSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.hideSecret(this, po);
    }

    @Override
    public void reportSecret(ReportSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        secretService.reportSecret(this, po);
    }

    @Override
    public void shareSecretToOthers(ShareSecretPO po) {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        userService.shareSecretToOthers(this, po);
    }

    @Override
    public void onSuccess(final Object o) {
        // Every response must be a BaseVO, or this cast throws ClassCastException before the
        // switch runs.
        BaseVO vo = (BaseVO) o;
        // Example: request id 234 goes to onBlockUnblock as a BlockUnblockVO, while id 42 passes
        // the uncast vo to onBaseResponse. An id not listed here reaches no callback.
        switch (vo.getRequestId()) {
            case 234: {
                callback.onBlockUnblock((BlockUnblockVO) o);
                break;
            }
            case 240: {
                callback.onSecretShared((ShareSecretVO) o);
                break;
            }
            case 42: {
                callback.onBaseResponse(vo);
                break;
            }
            case 40: {
                callback.onSecretTracked((SecretTrackingVO) o);
                break;
            }
            case 258: {
                callback.onReactionStories((ReactionStoriesVO) o);
                break;
            }
            case 41: {
                callback.onSecretHidden((HideSecretVO) o);
                break;
            }
            case 270: {
                callback.onRedeemItemViewed((ViewRedeemItemVO) o);
                break;
            }
            case 34: {
                callback.onSecretReported((ReportSecretVO) o);
                break;
            }
            case 271: {
                callback.onRedeemScratchCard((RedeemScratchCardVO) o);
                break;
            }
        }
    }

    @Override
    public void onFailure(Object o) {
    }


}
