/*
 * Sends account-setting and OTP-based password-reset requests and routes each API response back to
 * an ErrorHandler view. Requests pass this presenter as the ApiCallback, so results come back
 * through onSuccess or onFailure, and both end with view.onAttach2(). A successful ResetPasswordVO
 * also writes its token and topic label to application preferences. Every request's Subscription
 * joins one CompositeSubscription.
 */
package app.auth.presenter;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ResetPasswordVO;

import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.network.callbacks.ErrorHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AccountSettingPresenter implements ApiCallback {
    public CompositeSubscription disposables;

    public final ApiRequests api;
    public final ErrorHandler view;


    public  AccountSettingPresenter(ApiRequests api, ErrorHandler view){
        this.api = api;
        this.view = view;
        disposables = new CompositeSubscription();
    }

    public void updateAccountSettings(AccountSettingPO model){
        // When checkNetworkConnected returns false, no request is sent and the view is never
        // detached.
        if(AppHelper.checkNetworkConnected(true)) {
            if (view != null) {
                view.onDetach();
            }
            Subscription request = api.changePassword(this, model);
            disposables.add(request);
        }

    }
    public void resetPasswordWithOtp(OTPPO model){
        // Unlike updateAccountSettings, this sends with no connectivity check and no view detach.
        // It uses the repository that ApiClients returns for RESET_PASSWORD_ACTION, not the
        // injected api.
        Subscription request= ApiClients.dynamicRepository(ApiClients.RESET_PASSWORD_ACTION).resetPasswordMobile(this,model);
        disposables.add(request);
    }

    @Override
    public void onFailure(Object data) {
        view.onResult(data);
        view.onAttach2();
    }

    @Override
    public void onSuccess(Object data) {
        // Casts to BaseVO, so any other response type throws ClassCastException. Only a status
        // equal to ResultCode.FAIL goes to onResult; every other status counts as success and
        // reaches onWarning.
        if(((BaseVO) data).getStatus()==ResultCode.FAIL.getValue()){
            view.onResult(data);
        }else{
            if(data instanceof ResetPasswordVO){
                ResetPasswordVO resetPasswordVO = (ResetPasswordVO)data;
                // Only a ResetPasswordVO changes preferences. Its token goes under the "token" key
                // and its topic label is saved, with AppHelper.sendNotifyRequest() called between
                // the two writes.
                SagoonApplication.getInstance().getPreferenceHelper().putString("token", resetPasswordVO.getToken());
                AppHelper.sendNotifyRequest();
                SagoonApplication.getInstance().getPreferenceHelper().setTopicLabel(resetPasswordVO.getTopicLabel());
            }
            view.onWarning(data);
        }
        view.onAttach2();
    }

    public void release() {
    }
}
