/*
 * Sends entry-check, mobile sign-in and sign-up requests, passing itself as the callback, and
 * collects each subscription so unsubscribe can drop them together. Results come back to onSuccess
 * or onFailure and are dispatched on whether they are an EntryVO or a LoginVO. A LoginVO with
 * request id 25 stores the token and user info before the view is told.
 */
package app.login.presenter;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.callback.ApiCallback;
import app.login.view.AuthView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * AuthPresenter handles login, entry, and sign-up operations.
 */
public class AuthPresenter implements ApiCallback {
    /**
     * Used only for the entry check; login and sign-up build a repository per action through
     * dynamicRepository.
     */
    public ApiRequests apiClient;
    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added later is
     * unsubscribed at once, so requests made after unsubscribe do not deliver.
     */
    public CompositeSubscription subscriptions;
    public final AuthView view;

    public AuthPresenter(AuthView view) {
        this.view = view;
        apiClient = ApiClients.mainRepositoryFactory();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onFailure(Object response) {
        String errors = "";
        if (response instanceof EntryVO) {
            errors = ((EntryVO) response).getErrors();
        } else if (response instanceof LoginVO) {
            errors = ((LoginVO) response).getErrors();
        }
        view.showError(errors);
    }

    // ========== Entry Flow ==========

    public void submitEntry(EntryPO entryPO) {
        Subscription subscription = apiClient.checkEntry(this, entryPO);
        subscriptions.add(subscription);
    }

    // ========== Login ==========

    public void submitLogin(LoginPO loginPO) {
        Subscription subscription = ApiClients.dynamicRepository(ApiClients.SIGNIN_ACTION).signInMobile(this, loginPO);
        subscriptions.add(subscription);
    }

    // ========== Sign Up ==========

    public void submitSignUp(SignUpPO signUpPO) {
        Subscription subscription = ApiClients.dynamicRepository(ApiClients.SIGNUP_ACTION).signUp(this, signUpPO);
        subscriptions.add(subscription);
    }

    /** Drops the requests still in flight, so none answers after the owning screen is gone. */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    // ========== Helpers ==========

    public final void saveUserInfo(LoginVO response) {
        UserInfo userInfo = response.getUserInfo();
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().setUserInfo(userInfo);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Called for every success response, before the type dispatch.
        view.onAttach2();

        if (response instanceof EntryVO) {
            EntryVO evo = (EntryVO) response;
            if (evo.getStatus() == ResultCode.SUCCESS.getValue()) {
                view.onEntrySuccess(evo.getAlreadyExists(), evo);
            } else {
                view.showError(evo.getErrors());
            }
        } else if (response instanceof LoginVO) {
            LoginVO lvo = (LoginVO) response;
            // Request id 25 takes the branch that saves the session and reports through the verify
            // callbacks; any other id goes to the login callbacks.
            if (lvo.getRequestId() == 25) {
                if (lvo.getStatus() == ResultCode.SUCCESS.getValue()) {
                    // The token is stored before the notify request is sent and before the view is
                    // told, so both run after it is saved.
                    SagoonApplication.getInstance().getPreferenceHelper()
                            .putString("token", lvo.getToken());
                    AppHelper.sendNotifyRequest();
                    saveUserInfo(lvo);
                    view.onVerifySuccess(lvo);
                } else {
                    view.showVerifyError(lvo.getErrors());
                }
            } else {
                if (lvo.getStatus() == ResultCode.SUCCESS.getValue()) {
                    view.onLoginSuccess(lvo);
                } else {
                    view.showLoginError(lvo.getErrors());
                }
            }
        }
    }
}
