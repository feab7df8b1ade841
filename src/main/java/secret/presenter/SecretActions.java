/*
 * Actions a secret screen can request, each taking its own request object; three sharing variants
 * reuse ShareSecretPO. SecretPresenter implements these and sends results to a SecretCallback.
 */
package secret.presenter;

import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.VideoViewPO;

public interface SecretActions {

    void redeemScratchCard(RedeemScratchCardPO po);

    void shareSecret(ShareSecretPO po);

    void blockUser(BlockUserPO po);

    void reactToSecret(ReactionPO po);

    /**
     * reactToStory takes the same ReactionPO as reactToSecret.
     */
    void reactToStory(ReactionPO po);

    void deleteSecret(DeleteSecretPO po);

    void shareSecretViaApp(ShareSecretPO po);

    void recordVideoView(VideoViewPO po);

    void hideSecret(HideSecretPO po);

    void reportSecret(ReportSecretPO po);

    void shareSecretToOthers(ShareSecretPO po);
}
