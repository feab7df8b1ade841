/*
 * Sends OTP, email-update and email-verification requests, each passing this presenter as the
 * ApiCallback. Some requests go through the injected ApiRequests; others go through a repository
 * that ApiClients.dynamicRepository returns for an action constant. onSuccess splits responses by
 * their BaseVO status, and onFailure forwards straight to the failure path. Every Subscription
 * joins one CompositeSubscription.
 */
package app.auth.presenter;

import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.vo.BaseVO;

import app.callback.ApiCallback;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.network.callbacks.ApiResponseHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OtpPresenter implements ApiCallback {
    public ApiRequests api;
    public ApiResponseHandler view;
    public CompositeSubscription disposables;

    public OtpPresenter(ApiRequests api, ApiResponseHandler view){
        this.api = api;
        this.view = view;
        disposables = new CompositeSubscription();
    }

    /**
     * Each call detaches the view first; onSuccess or onFailure brings it back (through the view's
     * onRequestSucceeded/onRequestFailed).
     */
    public void verifyLoginOtp(OTPPO otppo){
        view.onDetach();
        // The repository is looked up on each call from the action constant rather than taken from
        // the injected api.
        Subscription request = ApiClients.dynamicRepository(ApiClients.RESET_PASSWORD_VERIFY_OTP_ACTION).verifyForgotPasswordOtp(this,otppo);
        disposables.add(request);
    }
    public void verifyPasswordOtp(OTPPO otppo){

        view.onDetach();
        Subscription request = ApiClients.dynamicRepository(ApiClients.RESEND_FORGOT_PASSWORD_ACTION).resendForgotPasswordOtp(this,otppo);
        disposables.add(request);
    }

    public void sendOtpSms(OTPPO otppo) {
        view.onDetach();
        // From here through verifyEmailOtp, the injected api serves the request.
        Subscription request = api.verifyOtp(this,otppo);
        disposables.add(request);
    }
    public void sendOtpEmail(OTPPO model) {
        view.onDetach();
        Subscription request = api.verifySignupOtp(this,model);
        disposables.add(request);
    }

    public void verifyPhoneOtp(OTPPO otppo){
        view.onDetach();
        Subscription request = api.resendSignupOtp(this,otppo);
        disposables.add(request);
    }
    public void verifyEmailOtp(OTPPO otppo){
        view.onDetach();
        Subscription request = api.resendSignupOtpNow(this,otppo);
        disposables.add(request);
    }


    public void updateEmail(UpdateEmailPO po){
        view.onDetach();
        Subscription request = ApiClients.dynamicRepository(ApiClients.UPDATE_EMAIL_ACTION).updateEmail(this,po);
        disposables.add(request);
    }
    public void verifyEmail(VerifyEmailPO vjo){
        view.onDetach();
        Subscription request = ApiClients.dynamicRepository(ApiClients.VERIFY_EMAIL_ACTION).verifyEmail(this,vjo);
        disposables.add(request);
    }

    @Override
    public void onFailure(Object o) {
        // Forwarded with no BaseVO cast, so any object type is accepted here.
        view.onRequestFailed(o);
    }

    @Override
    public void onSuccess(Object o) {
        // Casts to BaseVO, so any other type throws ClassCastException. Only an exact SUCCESS
        // status succeeds; every other status, not just FAIL, is reported as a failure.
        if(((BaseVO) o).getStatus() == ResultCode.SUCCESS.getValue()){
            view.onRequestSucceeded(o);
        }else{
            view.onRequestFailed(o);
        }
    }
}
