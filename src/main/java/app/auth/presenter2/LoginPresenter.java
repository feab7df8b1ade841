/*
 * Runs the sign-in screen. login validates the form, tells the view a request is starting and
 * sends a sign-in request, and the answer comes back through this presenter's AuthCallback
 * methods. A successful LoginVO stores the token and user preferences in the application
 * preference helper, may pass the user info to the view and then reports success. Any other status
 * hands the error fields to the view. ensureCountryCodesThenLogin first fetches and caches country
 * codes when none are stored, and only then calls login.
 */
package app.auth.presenter2;

import android.text.TextUtils;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;

import app.auth.view.LoginView;
import app.callback.ApiCallback;
import app.callback.AuthCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.session.UserSession;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import com.google.gson.Gson;

public class LoginPresenter implements AuthCallback {

    public final LoginView view;
    /**
     * Every subscription created by login is added here, so the requests can be released together.
     */
    public CompositeSubscription disposables;

    public LoginPresenter(ApiRequests authService, LoginView view) {
        this.view = view;
        this.disposables = new CompositeSubscription();
    }

    @Override
    public void onSuccess(Object obj) {
        // Runs for every LoginVO answer, including error statuses, before the payload is looked
        // at.
        UserSession.getInstance().clearLoginState(false);
        view.onAttach2();
        if (obj instanceof LoginVO) {
            LoginVO vo = (LoginVO) obj;
            // A non-success status skips all storage and goes straight to the view's error
            // display.
            if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                UserInfo info = vo.getUserInfo();
                // The token and the country and language preferences are stored only when the
                // answer carries user info.
                if (info != null) {
                    SagoonApplication.getInstance().getPreferenceHelper().putString("token", vo.getToken());
                    AppHelper.sendNotifyRequest();
                    SagoonApplication.getInstance().getPreferenceHelper().setGlobeCountries(vo.getUserPreference().getGlobeCountries());
                    SagoonApplication.getInstance().getPreferenceHelper().setAvailableLanguages(vo.getUserPreference().getAvailable_languages());
                }
                int requestId = vo.getRequestId();
                // Only request ids 204 and 213 also push the user info to the view, and only when
                // the network check passes. info may still be null here.
                if ((requestId == 204 || requestId == 213)) {
                    if (vo.getStatus() == ResultCode.SUCCESS.getValue() && AppHelper.checkNetworkConnected(true)) {
                        this.view.onUserInfoUpdate(info);
                    }
                }
                // When both calls happen, onUserInfoUpdate reaches the view before onLoginSuccess.
                if (vo.getStatus() == ResultCode.SUCCESS.getValue()) {
                    this.view.onLoginSuccess(vo);
                }
            } else {
                ErrorField errorField = vo.getError_field();
                view.showLoginError(errorField, vo.getErrors());
            }
        }
    }

    @Override
    public void onFailure(Object obj) {
        view.onAttach2();
        // Only a LoginVO payload produces a message; any other failure payload just ends the
        // progress.
        showError(obj);
    }

    /**
     * When validation fails, nothing is sent and the view is not detached. validateInput has
     * already shown the field errors.
     */
    public final void login(LoginPO po) {
        if (validateInput(po)) {
            ApiRequests apiRequests = ApiClients.dynamicRepository(ApiClients.SIGNIN_ACTION);
            // The login type does not change the request that is sent.
            po.getLoginType();
            // onDetach runs before the request is issued; either answer calls onAttach2 to reverse it.
            view.onDetach();
            Subscription disposable = apiRequests.signInMobile(this, po);
            disposables.add(disposable);
        }
    }

    /**
     * Sets or clears the field errors on each path and returns true only for a valid phone-type
     * login. For example, username "  12 " trims to "12", which is shorter than 3 characters, so
     * validation_phone is shown and the result is false. "123" with an empty password shows
     * validation_password and also returns false.
     */
    public boolean validateInput(LoginPO po) {
        boolean valid = false;
        String username = null;
        if (!TextUtils.isEmpty(po.getUsername())) {
            username = po.getUsername().trim();
        }
        // A null login type with a non-empty username is rejected without a message; a
        // non-"phone" type never validates.
        if (po.getLoginType() == null && TextUtils.isEmpty(username)) {
            AppHelper.showSnackbarIfNotEmpty(SagoonApplication.getAppContext().getResources().getString(R.string.validation_empty_phone));
        } else if ("phone".equals(po.getLoginType())) {
            if (TextUtils.isEmpty(username)) {
                view.showPhoneError(SagoonApplication.getAppContext().getResources().getString(R.string.validation_empty_phone));
            } else if (!TextUtils.isEmpty(username) && username.length() >= 3) {
                valid = true;
                view.showPhoneError(null);
            } else {
                view.showPhoneError(SagoonApplication.getAppContext().getResources().getString(R.string.validation_phone));
            }
        }
        // The password is checked only once the username passes, so a bad username leaves the
        // password error as it was.
        if (valid && TextUtils.isEmpty(po.getPassword())) {
            view.showPasswordError(SagoonApplication.getAppContext().getResources().getString(R.string.validation_password));
        } else if (valid) {
            view.showPasswordError(null);
            return true;
        }
        return false;
    }

    public void showError(Object obj) {
        if (obj instanceof LoginVO) {
            LoginVO vo = (LoginVO) obj;
            AppHelper.showSnackbarIfNotEmpty(vo.getErrors());
        }
    }


    /**
     * When cached country codes exist, this logs in at once. Otherwise it fetches them first, and
     * login runs only after a successful CountryCodesVO answer. A failure shows a toast and never
     * logs in.
     */
    public void ensureCountryCodesThenLogin(final LoginPO po) {
        if (SagoonApplication.getInstance().getPreferenceHelper().getCountryCodes() == null) {
            ApiClients.onboardingRepositoryFactory().fetchCountryCodes(new ApiCallback() {
                @Override
                public void onFailure(Object response) {
                    Toast.makeText(SagoonApplication.getInstance(), "Something went wrong", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof CountryCodesVO) {
                        // The whole response is cached as JSON. Its API URLs and distribution are
                        // also stored separately.
                        String json = new Gson().toJson(response, CountryCodesVO.class);
                        SagoonApplication.getInstance().getPreferenceHelper().putString("country_codes_data", json);
                        CountryCodesVO countryCodesVO = (CountryCodesVO) response;
                        SagoonApplication.getInstance().getPreferenceHelper().setApiUrls(countryCodesVO.getApiUrls());
                        DISTRIBUTION distribution = countryCodesVO.getDistribution();
                        SagoonApplication.getInstance().getPreferenceHelper().setDistribution(distribution);
                        countryCodesVO.getPhonecode();
                        // Counts successful fetches by adding one to the stored value each time.
                        int count = SagoonApplication.getInstance().getPreferenceHelper().getInt("country_codes_fetch_count");
                        count++;
                        SagoonApplication.getInstance().getPreferenceHelper().putInt("country_codes_fetch_count", count);
                        login(po);
                    }
                }
            });
        } else {
            login(po);
        }
    }
}
