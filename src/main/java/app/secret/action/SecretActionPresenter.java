/*
 * Turns secret actions from a screen into network requests and routes the replies back to a
 * SecretActionsView. Every action method except fetchRelatedVideos first checks connectivity
 * through AppHelper and does nothing further when that check fails. It then calls one of four
 * ApiRequests clients and passes the presenter itself as the callback. Replies arrive in
 * onSuccess, which picks the view method by the response's request id, and every failure just
 * calls onActionCompleted. The subscriptions returned for blockUser, addReaction and
 * fetchRelatedVideos are collected in one CompositeSubscription.
 */
package app.secret.action;

import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.RelatedVideoPO;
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
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.ViewRedeemItemVO;

import app.callback.ApiCallback;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.navigation.AppHelper;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SecretActionPresenter implements SecretActionsApi, ApiCallback {
	public SecretActionsView view;
	/**
	 * Each action always goes to the same one of these clients, and each client comes from a
	 * different ApiClients factory. For example, hideSecret, reportSecret and deleteSecret all use
	 * reportApi.
	 */
	public ApiRequests secretApi = ApiClients.mainRepositoryFactory();
	public ApiRequests reactionApi = ApiClients.reactionRepository();
	public ApiRequests shareApi = ApiClients.feedRootRepositoryFactory();
	public ApiRequests reportApi = ApiClients.feedRepositoryFactory();
	/**
	 * Holds the subscriptions from the three calls that store one; the other calls' return values
	 * are not kept.
	 */
	public CompositeSubscription subscriptions = new CompositeSubscription();

	public SecretActionPresenter( SecretActionsView sagoonView ) {
		this.view = sagoonView;
	}

	@Override
	public void onSuccess( Object object ) {
		// Every success object must be a BaseVO, and its type must match the cast chosen for its
		// request id, or a ClassCastException is thrown. An id not listed falls through and is
		// ignored.
		BaseVO vo = (BaseVO) object;
		// dispatch by request id
		switch( vo.getRequestId() ) {
			case 258:
				view.onReactionsLoaded( (ReactionStoriesVO) object );
				break;
			case 42:
				view.onBaseResponse( vo );
				break;
			case 234:
				view.onUserBlockChanged( (BlockUnblockVO) object );
				break;
			case 240:
				view.onSecretShared( (ShareSecretVO) object );
				break;
			case 270:
				view.onRedeemItemViewed( (ViewRedeemItemVO) object );
				break;
			case 261:
				view.onTrendingVideos( (TrendingVideosVO) object );
				break;
			case 40:
				view.onTrackingReceived( (SecretTrackingVO) object );
				break;
			case 41:
				view.onSecretHidden( (HideSecretVO) object );
				break;
			case 34:
				view.onSecretReported( (ReportSecretVO) object );
				break;
			case 271:
				view.onScratchCardRedeemed( (RedeemScratchCardVO) object );
				break;
		}
	}

	@Override
	public void onFailure( Object object ) {
		// The failure object is not inspected; the view is only told that the action finished.
		view.onActionCompleted();
	}

	@Override
	public void redeemScratchCard( RedeemScratchCardPO redeemScratchCardPO ) {
		if( AppHelper.checkNetworkConnected( true ) )
			shareApi.redeemScratchedCard( this, redeemScratchCardPO );
	}

	@Override
	public void shareSecret( ShareSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			shareApi.loadTrackingViewsCount( this, po );
		}
	}

	@Override
	public void blockUser( BlockUserPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			Subscription disposable = secretApi.blockUser( this, po );
			subscriptions.add( disposable );
		}
	}

	@Override
	public void addReaction( ReactionPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			Subscription disposable = reactionApi.loadStoryReaction( this, po );
			subscriptions.add( disposable );
		}
	}

	@Override
	public void removeReaction( ReactionPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			reactionApi.sendReaction( this, po );
		}
	}

	@Override
	public void deleteSecret( DeleteSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			// The view's onDetach runs before the request is sent, whatever the later reply turns
			// out to be.
			view.onDetach();
			reportApi.deleteSecret( this, po );
		}
	}

	@Override
	public void shareSecretInApp( ShareSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			shareApi.viewRedeemItems( this, po );
		}
	}

	@Override
	public void fetchRelatedVideos( RelatedVideoPO po ) {
		// Unlike the other actions, this request is sent without a connectivity check.
		Subscription disposable = secretApi.getRelatedVideos( this, po );
		subscriptions.add( disposable );
	}

	@Override
	public void recordVideoView( VideoViewPO videoViewPO ) {
		if( AppHelper.checkNetworkConnected( true ) )
			secretApi.recordVideoView( this, videoViewPO );
	}

	@Override
	public void hideSecret( HideSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			reportApi.hideSecret( this, po );
		}

	}

	@Override
	public void reportSecret( ReportSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			reportApi.reportSecret( this, po );
		}
	}

	@Override
	public void shareSecretToOthers( ShareSecretPO po ) {
		if( AppHelper.checkNetworkConnected( true ) ) {
			secretApi.shareSecretToOthers( this, po );
		}
	}
}
