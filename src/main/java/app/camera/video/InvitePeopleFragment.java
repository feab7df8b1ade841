/*
 * Shows the signed-in user's referral code and reward text, and lets the user share a referral
 * link, copy the code or open the referral terms. restoreState wires the views from stored user
 * info and then starts a background thread that loads referral statistics. When that response
 * reports success and at least one referred person, the count row is filled in on the UI thread.
 * onClick routes taps from the terms link, the code row and the share button; sharing is gated by
 * phone verification and blocked-account checks.
 */
package app.camera.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.secrets.ReferVO;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.share.ShareHelper;
import app.ui.message.MessageInputFragment;

public class InvitePeopleFragment extends MessageInputFragment {


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the value is already in place while the base class runs
        // its own onCreate.
        pendingMessage = "My Circle";
        super.onCreate(bundle);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_people;
    }

    @Override
    public void setupData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // Stored user info drives the code and reward text; when it is null the texts keep their
        // layout values and sharing is disabled.
        UserInfo userInfo= SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        TextView tvInviteCode=rootView.findViewById(R.id.tv_invite_code);
        TextView tvDescription=rootView.findViewById(R.id.sub_message_id);
        Button btnShare=rootView.findViewById(R.id.bt_connect);
        btnShare.setOnClickListener(this);
        if (userInfo!=null) {
            // For a refer-coin value of 50 the text reads "earn 50 Smart Coins".
            tvDescription.setText("earn " + userInfo.getReferCoin() + " Smart Coins");
            tvInviteCode.setText(userInfo.getReferId());
        }else {
            btnShare.setEnabled(false);
        }

        // The code row is only shown and made tappable for verified mobile numbers, so the copy
        // branch in onClick is reachable only then.
        if (AppHelper.isMobileVerified()) {
            RelativeLayout referCodeParent = rootView.findViewById(R.id.refer_code_parent_ctl_id);
            referCodeParent.setOnClickListener(this);
            referCodeParent.setVisibility(View.VISIBLE);
        }
        TextView tvTermConditons=rootView.findViewById(R.id.tv_terms_of_uses);
        tvTermConditons.setOnClickListener(this);
        // The referral request is started off the main thread; its callback posts view changes
        // back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                loadReferralStats();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {

        // Terms and code-row taps are matched by id first; any other view reaching this listener
        // is handled as the share button.
        if (v.getId()==R.id.tv_terms_of_uses){
            AppHelper.openWebView(baseActivity, "https://www.portal.example/referral-terms-condition");
            return;
        }else if (v.getId()==R.id.refer_code_parent_ctl_id) {
            AnalyticsTracker.trackReferCodeCopied("Refer Code Copied", "Refer a Friend");
            AppHelper.copyTextToClipboard((TextView) rootView.findViewById(R.id.tv_invite_code));
        }else if (AppHelper.isMobileVerified()) {
            if (AppHelper.isUserBlocked()) {
                AppHelper.showDisabledAccountPopup(baseActivity);
            } else {
                AnalyticsTracker.trackInviteReferral("Invite",
                        "Refer a Friend", "", "", "");
                ShareHelper.shareReferralLink(baseActivity, null, false, true);
            }
        } else {
            AppHelper.showVerifyNumberSheet(baseActivity, "Invite people");
        }
    }

    private void loadReferralStats() {
        ApiClients.mainRepositoryFactory().loadReferInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ReferVO referVO = (ReferVO) result;
                // The count row stays hidden unless the status equals the success result code and
                // the referred count is positive; a count of 0 leaves it hidden.
                if (referVO.getStatus() == ResultCode.SUCCESS.getValue() && referVO.getReferredCount() > 0) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((RelativeLayout) rootView.findViewById(R.id.rl_count_parent)).setVisibility(View.VISIBLE);
                            ((TextView) rootView.findViewById(R.id.tv_count_message_id)).setText(referVO.getReferredLabel());

                        }
                    });
                }
            }

            // Failures are ignored, so the count row simply stays hidden.
            @Override
            public void onFailure(Object data) {

            }
        }, new BasePO());
    }
}
