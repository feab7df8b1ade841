package app.auth.presenter;

import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.vo.BaseVO;

import app.api.callback.ApiCallback;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.network.callbacks.ApiResponseHandler;

import u.i_2;
import u.q.b_2;

public class OtpPresenter implements ApiCallback {
    public ApiRequests api;
    public ApiResponseHandler view;
    public b_2 disposables;

    public OtpPresenter(ApiRequests api, ApiResponseHandler view){
        this.api = api;
        this.view = view;
        disposables = new b_2();
    }

    /**
     * Each call detaches the view first; onComplete or onResponse is expected to bring it back.
     */
    public void verifyLoginOtp(OTPPO otppo){
        view.onDetach();
        i_2 request = ApiClients.dynamicRepository(ApiClients.RESET_PASSWORD_VERIFY_OTP_ACTION).verifyForgotPasswordOtp(this,otppo);
        disposables.a(request);
    }
    /**
     * Despite the name, this calls the resend-forgot-password endpoint.
     */
    public void verifyPasswordOtp(OTPPO otppo){

        view.onDetach();
        i_2 request = ApiClients.dynamicRepository(ApiClients.RESEND_FORGOT_PASSWORD_ACTION).resendForgotPasswordOtp(this,otppo);
        disposables.a(request);
    }

    public void sendOtpSms(OTPPO otppo) {
        view.onDetach();
        i_2 request = api.verifyOtp(this,otppo);
        disposables.a(request);
    }
    public void sendOtpEmail(OTPPO model) {
        view.onDetach();
        i_2 request = api.verifySignupOtp(this,model);
        disposables.a(request);
    }

    /**
     * Despite the name, this resends the signup OTP rather than verifying it.
     */
    public void verifyPhoneOtp(OTPPO otppo){
        view.onDetach();
        i_2 request = api.resendSignupOtp(this,otppo);
        disposables.a(request);
    }
    public void verifyEmailOtp(OTPPO otppo){
        view.onDetach();
        i_2 request = api.resendSignupOtpNow(this,otppo);
        disposables.a(request);
    }


    public void updateEmail(UpdateEmailPO po){
        view.onDetach();
        i_2 request = ApiClients.dynamicRepository(ApiClients.UPDATE_EMAIL_ACTION).updateEmail2(this,po);
        disposables.a(request);
    }
    public void verifyEmail(VerifyEmailPO vjo){
        view.onDetach();
        i_2 request = ApiClients.dynamicRepository(ApiClients.VERIFY_EMAIL_ACTION).verifyEmail2(this,vjo);
        disposables.a(request);
    }

    @Override
    public void onComplete(Object o) {
        view.onFinish2(o);
    }

    @Override
    public void onResponse(Object o) {
        // Assumes every response is a BaseVO; any other type throws ClassCastException.
        if(((BaseVO) o).getStatus() == ResultCode.SUCCESS.getValue()){
            view.onStart2(o);
        }else{
            view.onFinish2(o);
        }
    }
}
