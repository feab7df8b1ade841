/*
 * Display contract that SmartCardPresenter drives. It has one method for each reply type the
 * presenter recognises, plus showSuccess for plain BaseVO replies whose status equals the success
 * code. It extends BaseView.
 */
package app.smartcard.view;

import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.TodayRankListVO;

import app.base.BaseView;

public interface SmartCardView extends BaseView {

    void showGiftItem(SmartCardGiftItemVO smartCardGiftItemVO);

    void showGiftReceived(GiftReceivedNotificationVO giftReceivedNotificationVO);

    void showGlobalRankList(GlobalRankListVO globalRankListVO);

    void showLeadersBoardStatus(LeadersBoardStatusVO leadersBoardStatusVO);

    /**
     * Called only for a reply outside the typed list whose BaseVO status matches
     * ResultCode.SUCCESS. It carries no data, so the view cannot tell which request succeeded.
     */
    void showSuccess();

    void showLeadersBoardFirstResponse(LeadersBoardFirstResponseVO leadersBoardFirstResponseVO);

    void showRedeemGiftItem(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO);

    void showBalance(SmartCardBalanceVO balanceVO);

    void showTopupItem(TopupItemVO topupItemVO);

    void showRedeemItemHome(RedeemItemHomeVO redeemItemHomeVO);

    void showTodayRankList(TodayRankListVO todayRankListVO);

    void showRedeemListHome(RedeemListHomeVO redeemListHomeVO);

    /**
     * refreshing is the presenter's flag. The presenter clears it to false before both social card
     * loads.
     */
    void showSocialSmartCard(SocialSmartCardVO smartCardVO, boolean refreshing);
}
