/*
 * Callbacks that SecretActionPresenter uses to hand server responses back to the screen. Each
 * typed method receives the response selected by its request id, and onBaseResponse gets a plain
 * BaseVO. onActionCompleted is called on any failure, and the onDetach the presenter calls comes
 * from BaseView.
 */
package app.secret.action;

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

import app.base.BaseView;

public interface SecretActionsView extends BaseView {

	void onTrendingVideos( TrendingVideosVO vo );

	void onActionCompleted();

	void onTrackingReceived( SecretTrackingVO vo );

	void onReactionsLoaded( ReactionStoriesVO object );

	void onBaseResponse( BaseVO vo );

	void onSecretHidden( HideSecretVO vo );

	void onUserBlockChanged( BlockUnblockVO blockUnblockVO );

	void onScratchCardRedeemed( RedeemScratchCardVO redeemScratchCardVO );

	void onRedeemItemViewed( ViewRedeemItemVO vo );

	void onSecretReported( ReportSecretVO vo );

	void onSecretShared( ShareSecretVO vo );
}
