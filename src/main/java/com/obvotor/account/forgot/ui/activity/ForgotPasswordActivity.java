package com.obvotor.account.forgot.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;

import app.auth.presenter.ForgotPasswordPresenter;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.network.ExceptionWrapper;
import app.network.callbacks.ResponseHandler;

/**
 * Forgot password: asks for the mobile number (prefilled from the sign-in screen), requests a
 * reset code and opens the OTP screen in its forgot-password mode. The number's country comes
 * with the caller's data ("country_code"/"country_id" from the onboarding sign-in,
 * "LOGIN_FIELD_COUNTRY_CODE"/"_ID" from the legacy sign-in).
 *
 * ForgotPasswordPresenter answers a request that succeeded (status 1) through onFailure and every
 * other answer through onSuccess, then onAttach2.
 */
public class ForgotPasswordActivity extends BaseActivity implements ResponseHandler, View.OnClickListener {

    public EditText mobileInput;
    public TextView countryCodeView;
    public TextView errorView;
    public TextView submitButton;
    public View loadingView;
    public ForgotPasswordPresenter presenter;
    public String countryCode, countryId, countryIso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "Forgot Password";
        super.onCreate(savedInstanceState);
        submitButton = setupFormScreen(R.layout.activity_forgot_password, getString(R.string.forgot_password_title), this);
        mobileInput = findViewById(R.id.et_mobile);
        countryCodeView = findViewById(R.id.tv_country_spin);
        errorView = findViewById(R.id.tvError);
        loadingView = findViewById(R.id.rl_animation_parent);
        presenter = new ForgotPasswordPresenter(ApiClients.mainRepositoryFactory(), this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("mobile_number")) {
            mobileInput.setText(bundle.getString("mobile_number"));
            countryCode = bundle.getString("country_code");
            countryId = bundle.getString("country_id");
            countryIso = bundle.getString("country_iso");
        } else if (!bundle.getBoolean("LOGIN_FIELD_IS_EMAIL")) {
            mobileInput.setText(bundle.getString("LOGIN_FIELD_INPUT_DATA"));
            countryCode = bundle.getString("LOGIN_FIELD_COUNTRY_CODE");
            countryId = bundle.getString("LOGIN_FIELD_COUNTRY_CODE_ID");
        }
        countryCodeView.setText(countryCode);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_icon_id) {
            onBackPressed();
        } else if (view.getId() == R.id.button_ctl_id) {
            String mobile = mobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showError(getString(R.string.error_enter_phone_no));
            } else if (AppHelper.checkNetworkConnected(true)) {
                showError(null);
                ForgotPasswordPo po = new ForgotPasswordPo();
                po.setPhone(mobile);
                po.setCountry_code(countryCode);
                po.setCountry_id(countryId);
                po.setCountry_iso(countryIso);
                po.setReset_by("mobile");
                setLoading(true);
                presenter.requestPasswordReset(po);
            }
        }
    }

    /**
     * The code was sent: the OTP screen verifies it for this number and goes on to the reset.
     */
    @Override
    public void onFailure(Object obj) {
        LoginVO vo = (LoginVO) obj;
        UserInfo user = vo.getUserInfo();
        Bundle bundle = new Bundle();
        bundle.putString("key_coming_from", "forgot_password");
        bundle.putString("mobile_number", mobileInput.getText().toString().trim());
        bundle.putString("country_code", countryCode);
        bundle.putString("country_id", countryId);
        if (user != null && user.getUserId() != null) {
            bundle.putString("user_id", "" + user.getUserId());
        }
        if (vo.getTimer() != null) {
            bundle.putInt("key_dynamic_timer_value", vo.getTimer());
        }
        bundle.putInt("key_dynamic_retry_value", vo.getRetry());
        bundle.putString("key_dynamic_resend_label", vo.getResend_label());
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, true);
    }

    /**
     * A refused request (its message goes under the number) or a failed call.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof BaseVO) {
            showError(((BaseVO) obj).getErrors());
        } else if (obj instanceof ExceptionWrapper) {
            showError(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onAttach2() {
        setLoading(false);
    }

    @Override
    public void onDetach() {
        setLoading(true);
    }

    public final void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
    }

    public final void showError(String message) {
        errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        errorView.setText(message);
    }
}
