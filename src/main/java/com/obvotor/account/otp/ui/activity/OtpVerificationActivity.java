package com.obvotor.account.otp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.account.forgot.ui.activity.ResetPasswordActivity;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.VerifyEmailVO;

import app.auth.presenter.OtpPresenter;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.network.ExceptionWrapper;
import app.network.callbacks.ApiResponseHandler;
import app.session.PreferenceStore;

/**
 * The OTP screen (OTP_VERFICATION). What it verifies depends on the caller's data:
 * - "key_coming_from" = "forgot_password" (ForgotPasswordActivity): the reset code of the number,
 *   then ResetPasswordActivity gets the number and the code;
 * - "is_email_verification_request": the stored user's email; the server sent it a link, and
 *   "verify" asks whether it was opened, "resend" sends the mail again;
 * - "verify_now" (gated actions of a signed-in user): a code is sent to the stored number on
 *   opening, and verifying it marks the number verified;
 * - otherwise the code sent at sign-up ("mobile_number" and the country from SignUpFragment, else
 *   the stored user), after which the onboarding starts at the name step.
 * "key_dynamic_timer_value" (seconds before "resend" is offered), "key_dynamic_retry_value"
 * (resends left) and "key_dynamic_resend_label" come from the answer that sent the code.
 */
public class OtpVerificationActivity extends BaseActivity implements ApiResponseHandler, View.OnClickListener {

    public static final int MODE_SIGN_UP = 0;
    public static final int MODE_VERIFY_NOW = 1;
    public static final int MODE_FORGOT_PASSWORD = 2;
    public static final int MODE_EMAIL = 3;

    public int mode;
    public Bundle data;
    public String mobile, countryCode, countryId, userId;
    public int retriesLeft;
    public int timerSeconds;
    public boolean resending;
    public boolean freshUpdate;

    public EditText otpInput;
    public TextView messageView, errorView, resendView, verifyButton;
    public View loadingView;
    public OtpPresenter presenter;
    public final Handler handler = new Handler();

    public final Runnable offerResend = new Runnable() {
        @Override
        public void run() {
            resendView.setVisibility(retriesLeft > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "OTP Verification";
        super.onCreate(savedInstanceState);
        verifyButton = setupFormScreen(R.layout.activity_otp_verification, getString(R.string.otp_verification_title), this);
        otpInput = findViewById(R.id.et_otp);
        messageView = findViewById(R.id.tv_otp_message);
        errorView = findViewById(R.id.tvError);
        resendView = findViewById(R.id.tv_resend_otp);
        loadingView = findViewById(R.id.rl_animation_parent);
        resendView.setOnClickListener(this);
        presenter = new OtpPresenter(ApiClients.mainRepositoryFactory(), this);
        readData();
        if (mode == MODE_VERIFY_NOW && savedInstanceState == null) {
            resend();
        }
    }

    public final void readData() {
        data = getIntent().getBundleExtra("BUNDLE_DATA");
        if (data == null) {
            data = new Bundle();
        }
        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if ("forgot_password".equals(data.getString("key_coming_from"))) {
            mode = MODE_FORGOT_PASSWORD;
        } else if (data.getBoolean("is_email_verification_request")) {
            mode = MODE_EMAIL;
        } else if (data.getBoolean("verify_now")) {
            mode = MODE_VERIFY_NOW;
        } else {
            mode = MODE_SIGN_UP;
        }
        freshUpdate = data.getBoolean("fresh_update");
        mobile = data.getString("mobile_number");
        countryCode = data.getString("country_code");
        countryId = data.getString("country_id");
        userId = data.getString("user_id");
        if (mobile == null && user != null) {
            mobile = user.getMobile();
            countryCode = "+" + AppHelper.stripNonDigits(user.getMobileCountryCode());
            countryId = user.getMobileCountryId() != null ? user.getMobileCountryId() : user.getCountryId();
        }
        timerSeconds = data.getInt("key_dynamic_timer_value", 30);
        retriesLeft = data.getInt("key_dynamic_retry_value", 3);
        if (!TextUtils.isEmpty(data.getString("key_dynamic_resend_label"))) {
            resendView.setText(data.getString("key_dynamic_resend_label"));
        }

        if (mode == MODE_EMAIL) {
            Object email = user != null ? user.getEmail() : null;
            messageView.setText(getString(R.string.otp_email_sent_to, email == null ? "" : email.toString()));
            otpInput.setVisibility(View.GONE);
            verifyButton.setText(R.string.otp_email_verified);
            resendView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText(getString(R.string.otp_sent_to, (countryCode == null ? "" : countryCode + " ") + mobile));
            verifyButton.setText(R.string.otp_verify);
            waitBeforeResend();
        }
    }

    public final void waitBeforeResend() {
        resendView.setVisibility(View.GONE);
        handler.removeCallbacks(offerResend);
        handler.postDelayed(offerResend, timerSeconds * 1000L);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_icon_id) {
            onBackPressed();
        } else if (id == R.id.button_ctl_id) {
            verify();
        } else if (id == R.id.tv_resend_otp) {
            resend();
        }
    }

    public final OTPPO buildRequest() {
        OTPPO po = new OTPPO();
        po.setMobile(mobile);
        po.setCountry_code(countryCode);
        po.setCountry_id(countryId);
        po.setUser_id(userId);
        po.setOtp(otpInput.getText().toString().trim());
        return po;
    }

    public final void verify() {
        if (mode != MODE_EMAIL && TextUtils.isEmpty(otpInput.getText().toString().trim())) {
            showError(getString(R.string.otp_error_empty));
            return;
        }
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        showError(null);
        resending = false;
        if (mode == MODE_FORGOT_PASSWORD) {
            presenter.verifyLoginOtp(buildRequest());
        } else if (mode == MODE_EMAIL) {
            presenter.verifyEmail(new VerifyEmailPO());
        } else if (mode == MODE_VERIFY_NOW) {
            presenter.api = ApiClients.dynamicRepository(ApiClients.VERIFY_OTP_NOW_ACTION);
            presenter.sendOtpEmail(buildRequest());
        } else {
            presenter.api = ApiClients.dynamicRepository(ApiClients.VERIFY_OTP_ACTION);
            presenter.sendOtpSms(buildRequest());
        }
    }

    /**
     * Asks for a new code (or, for an email, a new mail). OtpPresenter's names say otherwise:
     * verifyPasswordOtp resends the reset code, verifyPhoneOtp and verifyEmailOtp resend the
     * sign-up code.
     */
    public final void resend() {
        if (!AppHelper.checkNetworkConnected(true)) {
            return;
        }
        showError(null);
        resending = true;
        if (mode == MODE_FORGOT_PASSWORD) {
            presenter.verifyPasswordOtp(buildRequest());
        } else if (mode == MODE_EMAIL) {
            UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            UpdateEmailPO po = new UpdateEmailPO();
            po.setEmail(user != null && user.getEmail() != null ? user.getEmail().toString() : null);
            po.setMobile(mobile);
            po.setCountryCode(countryCode);
            po.setSendEmail(true);
            presenter.updateEmail(po);
        } else if (mode == MODE_VERIFY_NOW) {
            presenter.api = ApiClients.dynamicRepository(ApiClients.SEND_OTP_NOW_ACTION);
            presenter.verifyEmailOtp(buildRequest());
        } else {
            presenter.api = ApiClients.dynamicRepository(ApiClients.SEND_OTP_ACTION);
            presenter.verifyPhoneOtp(buildRequest());
        }
    }

    /**
     * A request of this screen succeeded (status 1).
     */
    @Override
    public void onRequestSucceeded(Object obj) {
        onAttach2();
        BaseVO vo = (BaseVO) obj;
        if (resending) {
            AppHelper.showToastIfNotEmpty(this, vo.getMessage(), 0);
            if (obj instanceof OtpVO) {
                OtpVO otpVO = (OtpVO) obj;
                retriesLeft = otpVO.getRetry();
                if (otpVO.getTimer() != null) {
                    timerSeconds = otpVO.getTimer();
                }
                waitBeforeResend();
            }
            return;
        }
        PreferenceStore preferences = SagoonApplication.getInstance().getPreferenceHelper();
        if (mode == MODE_FORGOT_PASSWORD) {
            Bundle bundle = new Bundle();
            bundle.putString("key_number_changed", mobile);
            bundle.putString("key_number_changed_countrycode", countryCode);
            bundle.putString("key_number_changed_countryid", countryId);
            bundle.putString("key_otp", otpInput.getText().toString().trim());
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("BUNDLE_DATA", bundle);
            startActivity(intent);
            finish();
        } else if (mode == MODE_EMAIL) {
            UserInfo user = ((VerifyEmailVO) obj).getUserInfo();
            if (user != null) {
                preferences.saveUserInfo(user);
            }
            AppHelper.showToastIfNotEmpty(this, vo.getMessage(), 0);
            if (freshUpdate) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fresh_update", true);
                bundle.putInt("total_earned_coin", data.getInt("total_earned_coin"));
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_SOCIAL_SMART_CARD, bundle, true);
            } else {
                finish();
            }
        } else {
            OtpVO otpVO = (OtpVO) obj;
            if (!TextUtils.isEmpty(otpVO.getToken())) {
                preferences.saveString("token", otpVO.getToken());
                AppHelper.sendNotifyRequest();
            }
            UserInfo user = otpVO.getUserInfo() != null ? otpVO.getUserInfo() : preferences.getUserInfo();
            if (user != null) {
                user.setIsMobileVerified(1);
                preferences.saveUserInfo(user);
            }
            AppHelper.showToastIfNotEmpty(this, vo.getMessage(), 0);
            if (mode == MODE_VERIFY_NOW) {
                finish();
            } else {
                // A verified new account goes on with the onboarding, which starts at the name.
                preferences.saveBoolean("is_logout", false);
                preferences.saveString("next_screen_name", ScreenNavigator.usernameScreen);
                Bundle bundle = new Bundle();
                bundle.putString("key_coming_from", "key_fresh_sign_up");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME, bundle, true);
            }
        }
    }

    /**
     * A request was refused (its message is shown) or did not reach the server.
     */
    @Override
    public void onRequestFailed(Object obj) {
        onAttach2();
        if (obj instanceof BaseVO) {
            showError(((BaseVO) obj).getErrors());
        } else if (obj instanceof ExceptionWrapper) {
            showError(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onAttach2() {
        loadingView.setVisibility(View.GONE);
        verifyButton.setEnabled(true);
    }

    @Override
    public void onDetach() {
        loadingView.setVisibility(View.VISIBLE);
        verifyButton.setEnabled(false);
    }

    public final void showError(String message) {
        errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        errorView.setText(message);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(offerResend);
        presenter.disposables.clear();
        super.onDestroy();
    }
}
