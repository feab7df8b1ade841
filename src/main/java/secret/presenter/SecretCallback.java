/*
 * Receives the responses SecretPresenter routes by request id, with one method per response type
 * and the BaseView members it inherits. onBaseResponse gets the plain BaseVO; the other methods
 * get the subclass that was cast.
 */
package secret.presenter;

import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.ViewRedeemItemVO;

import app.base.BaseView;

public interface SecretCallback extends BaseView {

    void onBaseResponse(BaseVO vo);

    void onSecretTracked(SecretTrackingVO vo);

    void onBlockUnblock(BlockUnblockVO vo);

    void onSecretShared(ShareSecretVO vo);

    void onReactionStories(ReactionStoriesVO vo);

    void onSecretHidden(HideSecretVO vo);

    void onRedeemItemViewed(ViewRedeemItemVO vo);

    void onSecretReported(ReportSecretVO vo);

    void onRedeemScratchCard(RedeemScratchCardVO vo);
}
