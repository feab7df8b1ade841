package com.obvotor.account.login.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CountryCodeVO;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;

import app.auth.presenter2.SignUpPresenter;
import app.auth.view.SignUpView;
import app.country.fetch.CountryCodeDialog;
import app.country.fetch.PhoneCodeListener;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ExceptionWrapper;

/**
 * The legacy sign-up screen (SIGNUP), opened from the sign-in landing and the legacy sign-in:
 * country, mobile number and password go to SignUpPresenter, together with the referral code the
 * landing read from the install referrer ("referral_code"). A created account (its token is
 * already stored by the presenter) goes on to the OTP screen for the number.
 */
public class SignUpActivity extends BaseActivity implements SignUpView, View.OnClickListener {

    public TextView countryCodeView;
    public EditText mobileInput, passwordInput;
    public TextView errorView;
    public TextView signUpButton;
    public CountryCodeDialog countryDialog;
    public SignUpPresenter presenter;
    public ProgressDialog progressDialog;
    public String countryCode, countryId, countryIso;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "Sign Up";
        super.onCreate(savedInstanceState);
        signUpButton = setupFormScreen(R.layout.activity_sign_up, getString(R.string.sign_up), this);
        countryCodeView = findViewById(R.id.tv_country_spin);
        mobileInput = findViewById(R.id.et_mobile);
        passwordInput = findViewById(R.id.et_password);
        errorView = findViewById(R.id.tvError);
        presenter = new SignUpPresenter(this);

        countryDialog = new CountryCodeDialog(this, new PhoneCodeListener() {
            @Override
            public void onPhoneCodeLoaded(CountryCodeVO country) {
                if (countryCode == null) {
                    setCountry(country);
                }
            }
        });
        countryDialog.setListener(new CountryCodeDialog.CountrySelectedListener() {
            @Override
            public void onCountrySelected(CountryCodeVO country) {
                setCountry(country);
            }
        });
        countryCodeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    countryDialog.show();
                }
                return true;
            }
        });
        readIntentExtras();
    }

    /**
     * Input typed on the legacy sign-in comes along ("LOGIN_FIELD_*" keys).
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_DATA");
        if (bundle != null && !bundle.getBoolean("LOGIN_FIELD_IS_EMAIL") && bundle.containsKey("LOGIN_FIELD_INPUT_DATA")) {
            mobileInput.setText(bundle.getString("LOGIN_FIELD_INPUT_DATA"));
            if (!TextUtils.isEmpty(bundle.getString("LOGIN_FIELD_COUNTRY_CODE"))) {
                countryCode = bundle.getString("LOGIN_FIELD_COUNTRY_CODE");
                countryId = bundle.getString("LOGIN_FIELD_COUNTRY_CODE_ID");
                countryCodeView.setText(countryCode);
            }
        }
    }

    public final void setCountry(CountryCodeVO country) {
        countryCode = country.getPhonecode();
        countryId = country.getId();
        countryIso = country.getIso();
        countryCodeView.setText(countryCode);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_icon_id) {
            onBackPressed();
        } else if (view.getId() == R.id.button_ctl_id) {
            submit();
        }
    }

    public final void submit() {
        String mobile = mobileInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(countryCode)) {
            showError(getString(R.string.signup_select_country));
        } else if (TextUtils.isEmpty(mobile)) {
            showError(getString(R.string.error_enter_phone_no));
        } else if (!AppHelper.isValidPhoneNumber(mobile, countryCode)) {
            showError(getString(R.string.error_invalid_phone_no));
        } else if (password.length() < 4) {
            showError(getString(R.string.password_length_validation));
        } else if (AppHelper.checkNetworkConnected(true)) {
            showError(null);
            SignUpPO po = new SignUpPO();
            po.setCountryCode(countryCode);
            po.setCountry_id(countryId);
            po.setCountryIso(countryIso);
            po.setMobile(mobile);
            po.setPassword(password);
            String referralCode = SagoonApplication.getInstance().getPreferenceHelper().getString("referral_code");
            if (!TextUtils.isEmpty(referralCode)) {
                po.setReferralCode(referralCode);
            }
            presenter.signUp(po);
        }
    }

    @Override
    public void onSignUpSuccess(ScreenType screenType, LoginVO vo) {
        SagoonApplication.getInstance().getPreferenceHelper().removeKey("referral_code");
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobileInput.getText().toString().trim());
        bundle.putString("country_code", countryCode);
        bundle.putString("country_id", countryId);
        if (vo.getTimer() != null) {
            bundle.putInt("key_dynamic_timer_value", vo.getTimer());
        }
        bundle.putInt("key_dynamic_retry_value", vo.getRetry());
        bundle.putString("key_dynamic_resend_label", vo.getResend_label());
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, true);
    }

    @Override
    public void onSignUpError(ErrorField fieldType, String errorMessage) {
        showError(errorMessage);
    }

    @Override
    public void onSignUpResponse(Object obj) {
        if (obj instanceof BaseVO) {
            showError(((BaseVO) obj).getErrors());
        } else if (obj instanceof ExceptionWrapper) {
            showError(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onReferralSuccess(ReferredByVO referredByVO) {
    }

    @Override
    public void onReferralFailed(ReferredByVO referredByVO) {
    }

    @Override
    public void onDetach() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    @Override
    public void onAttach2() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showError(String message) {
        errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        errorView.setText(message);
    }
}
