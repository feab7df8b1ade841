/*
 * Runs sign-up and referral-code requests. signUp, checkReferral and submitReferral each send a
 * request whose answer returns through this listener, and the subscriptions go into disposables.
 * onSuccess tells the answers apart by type: LoginVO is a sign-up result and ReferredByVO is a
 * referral result. Only signUp calls view.onDetach, but onSuccess and onFailure call onAttach2 for
 * every answer, referral ones included.
 */
package app.auth.presenter2;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.auth.view.SignUpView;
import app.callback.SignUpResponseListener;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.network.ApiRequests;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements SignUpResponseListener {

    public final SignUpView view;
    /**
     * Built once in the constructor and used only by checkReferral. The other requests get a
     * repository per action from ApiClients.dynamicRepository.
     */
    public ApiRequests tokenService;

    public CompositeSubscription disposables;

    public SignUpPresenter(SignUpView view) {
        this.view = view;
        tokenService = ApiClients.mainRepositoryFactory();
        disposables = new CompositeSubscription();
    }

    @Override
    public void onFailure(Object response) {
        // The raw failure payload reaches the view unchanged, whichever request failed.
        view.onAttach2();
        view.onSignUpResponse(response);
    }

    public void signUp(SignUpPO po) {
        view.onDetach();
        ApiRequests apiRequests = ApiClients.dynamicRepository(ApiClients.SIGNUP_ACTION);
        Subscription disposable = apiRequests.signUp(this, po);
        disposables.add(disposable);
    }

    public void checkReferral(ReferredByPO po) {
        Subscription disposable = tokenService.loadReferredBy(this, po);
        disposables.add(disposable);
    }

    public void submitReferral(ReferredByPO po) {
        Subscription disposable = ApiClients.dynamicRepository(ApiClients.ENTER_REFERRAL_CODE_ACTION).submitReferralCode(this, po);
        disposables.add(disposable);
    }

    /**
     * Leaves the stored user info untouched when the answer carries none.
     */
    public final void saveUserInfo(LoginVO vo) {
        UserInfo userInfo = vo.getUserInfo();
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().setUserInfo(userInfo);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        view.onAttach2();
        if (obj instanceof LoginVO) {
            LoginVO vo = (LoginVO) obj;
            // On success the token is stored, the notify request sent, the user info saved and
            // is_logout cleared, all before analytics and the view callback.
            if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                SagoonApplication.getInstance().getPreferenceHelper().putString("token", vo.getToken());
                AppHelper.sendNotifyRequest();
                saveUserInfo(vo);
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("is_logout", false);
                AnalyticsTracker.trackSignupComplete("Signup_Complete", "OTP Verification Screen", "Signup Complete");
                AnalyticsTracker.trackUserProfileUpdate(vo.getUserInfo());
                view.onSignUpSuccess(ScreenType.SIGNUP, vo);
            } else {
                view.onSignUpError(vo.getError_field(), vo.getErrors());
            }
        } else if (obj instanceof ReferredByVO) {
            ReferredByVO vo = (ReferredByVO) obj;
            if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                // A referral counts as a success only with a success status, a non-null coin value
                // above 0 and a code that is not already used. For example, a success status with
                // coin 0 still calls onReferralFailed.
                if (vo.getCoin() != null && vo.getCoin() > 0) {
                    if (vo.isAlreadyUsed()) {
                        view.onReferralFailed(vo);
                    } else {
                        view.onReferralSuccess(vo);
                    }
                } else {
                    view.onReferralFailed(vo);
                }
            } else {
                view.onReferralFailed(vo);
            }
        }
    }
}
