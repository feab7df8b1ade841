/*
 * Declares the actions a screen can request on a secret: reactions, sharing, hiding, reporting,
 * deleting, blocking a user, recording video views, related videos and scratch-card redemption.
 * Every method returns void, so SecretActionPresenter delivers results later through
 * SecretActionsView callbacks.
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

/*
 * Interactor for Secret Actions
 */
public interface SecretActionsApi {

	void redeemScratchCard( RedeemScratchCardPO redeemScratchCardPO );

	void shareSecret( ShareSecretPO po );

	void blockUser( BlockUserPO blockUserPO );

	void addReaction( ReactionPO reactionPO );

	void removeReaction( ReactionPO reactionPO );

	void deleteSecret( DeleteSecretPO deleteSecretPO );

	void shareSecretInApp( ShareSecretPO shareSecretPO );

	void fetchRelatedVideos( RelatedVideoPO relatedVideoPO );

	void recordVideoView( VideoViewPO videoViewPO );

	void hideSecret( HideSecretPO hideSecretPO );

	void reportSecret( ReportSecretPO reportSecretPO );

	void shareSecretToOthers( ShareSecretPO sharePO );
}
