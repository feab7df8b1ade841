/*
 * Collects a password for a mobile number passed in through arguments, keeps the sign-up button
 * and error styling in step with the input, and sends the password with the country values through
 * AuthPresenter. restoreState binds the views and creates the presenter and keyboard provider.
 * onViewCreated reads the four strings that submitSignUp later sends and onLoginSuccess forwards
 * to OTP verification. Each edit runs validateInput, which also clears any error. Presenter
 * callbacks either navigate or stop loading and show the message in red, and keyboard inset
 * changes lift the bottom button layout.
 */
package app.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;

import app.analytics.AnalyticsTracker;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.login.presenter.AuthPresenter;
import app.login.view.AuthView;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.message.MessageInputFragment;

/**
 * Serves as the click listener for the eye icon, sign-up button and terms link, as the view the
 * presenter reports to, and as the keyboard height observer while resumed.
 */
public class SignUpFragment extends MessageInputFragment implements View.OnClickListener, AuthView,
        KeyboardHeightObserver {

    public TextView signUpButton;
    public EditText passwordField;
    public RelativeLayout inputContainer;
    public TextView errorText;
    public ImageView eyeIcon;
    public RelativeLayout loadingContainer;
    public AuthPresenter signUpPresenter;
    /**
     * These four values are set from arguments in onViewCreated and stay null when a key is
     * absent; they are passed unchanged to the request, analytics and the next screen.
     */
    public String countryId;
    public String countryCode;
    public String mobileNumber;
    public String countryIso;
    public RelativeLayout bottomButtonLayout;
    /**
     * Holds 12 dp converted to pixels in restoreState; it is added to the keyboard inset while the
     * keyboard is open and doubled when it is closed.
     */
    public int bottomMargin;
    /**
     * Created in restoreState and started after layout; its listener is attached in onResume,
     * detached in onPause, and the provider is closed in onDestroy.
     */
    public KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Revalidates on every change so the button state and error view follow the current text; the
     * other two callbacks do nothing.
     */
    public TextWatcher passwordWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            validateInput();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_signup;
    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void readArguments() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Every view field is looked up here, so the methods that touch them depend on
        // restoreState having run first.
        signUpButton = rootView.findViewById(R.id.button_ctl_id);
        inputContainer = rootView.findViewById(R.id.rl_container);
        errorText = rootView.findViewById(R.id.tvError);
        eyeIcon = rootView.findViewById(R.id.iv_eye);
        passwordField = rootView.findViewById(R.id.et_password);
        passwordField.addTextChangedListener(passwordWatcher);
        loadingContainer = rootView.findViewById(R.id.rl_animation_parent);
        bottomButtonLayout = rootView.findViewById(R.id.rlBottomButton);
        bottomMargin = (int) AppHelper.dpToPx(12.0F, baseActivity);


        signUpPresenter = new AuthPresenter(this);
        eyeIcon.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        // The button starts disabled and grey, which matches what validateInput gives an empty
        // field, until the first edit.
        signUpButton.setEnabled(false);
        signUpButton.setText(getResources().getString(R.string.sign_up));
        signUpButton.setTextColor(getResources().getColor(R.color.color_9e9e9e));
        focusPasswordField();
        keyboardHeightProvider = new KeyboardHeightProvider(baseActivity);

        // Starting the provider is posted to the main layout, so it runs on a later pass of the
        // main thread's queue, after this setup returns.
        rootView.findViewById(R.id.mainLayout).post(new Runnable() {
            @Override
            public void run() {
                getKeyboardHeightProvider(SignUpFragment.this).start();
            }
        });

        LinearLayout termsLayout = rootView.findViewById(R.id.tv_terms_of_use);
        termsLayout.setOnClickListener(this);
    }

    // Static accessors used from the anonymous inner classes
    public static KeyboardHeightProvider getKeyboardHeightProvider(SignUpFragment signUpFragment) {
        return signUpFragment.keyboardHeightProvider;
    }


    @Override
    public void setupData() {

    }


    @Override
    public void bindViews() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard provider and the presenter's subscription when the fragment goes
        // away.
        keyboardHeightProvider.close();
        signUpPresenter.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and detaches the inset listener, so the button layout is not moved
        // while paused.
        AppHelper.hideKeyboard(baseActivity, passwordField);
        keyboardHeightProvider.setInsetListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setInsetListener(this);
        // resumed comes from the base class; when it is set, focus is requested again and the
        // loading state is cleared, which restores the label and reruns validateInput.
        if (resumed) {
            focusPasswordField();
            setLoading(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each key is read only if present; an exception while reading is swallowed and keeps
        // whatever values were already read.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("country_code")) {
                    countryCode = getArguments().getString("country_code");
                }
                if (getArguments().containsKey("country_iso")) {
                    countryIso = getArguments().getString("country_iso");
                }
                if (getArguments().containsKey("country_id")) {
                    countryId = getArguments().getString("country_id");
                }
                if (getArguments().containsKey("mobile_number")) {
                    mobileNumber = getArguments().getString("mobile_number");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ctl_id:
                // Nothing happens when the network check fails.
                if (AppHelper.checkNetworkConnected(true)) {
                    // These checks mirror validateInput and show a red error if reached; for
                    // example, "abc" has length 3 and gets the length message.
                    if (TextUtils.isEmpty(passwordField.getText().toString())) {
                        updateErrorView(false, getString(R.string.error_enter_password));
                    } else if (passwordField.getText().toString().length() < 4) {
                        updateErrorView(false, getString(R.string.password_length_validation));
                    } else {
                        AnalyticsTracker.trackMobileVerificationEvent(
                                "SignUp", "CreatePassword",
                                mobileNumber, countryCode, countryIso, countryId, null);
                        // Loading disables the button before the request goes out; showLoginError
                        // and showError clear it on failure.
                        setLoading(true);
                        submitSignUp();
                    }
                }
                break;


            case R.id.iv_eye:
                AnalyticsTracker.trackUserActionSimple(
                        "SignUp",
                        "eyeToggle");
                togglePasswordVisibility();
                break;

            case R.id.tv_terms_of_use:
                AppHelper.hideKeyboard(baseActivity, passwordField);
                AnalyticsTracker.trackUserActionSimple(
                        "SignUp",
                        "TermsOfUseTap");
                AppHelper.openWebView(baseActivity, "https://m.videoapp.example/terms-of-use");
                break;
        }
    }

    /**
     * Builds the request from the four argument fields and the raw password text, with no
     * trimming.
     */
    public final void submitSignUp() {
        SignUpPO signUpPO = new SignUpPO();
        signUpPO.setCountry_id(countryId);
        signUpPO.setMobile(mobileNumber);
        signUpPO.setPassword(passwordField.getText().toString());
        signUpPO.setCountryIso(countryIso);
        signUpPO.setCountryCode(countryCode);
        signUpPresenter.submitSignUp(signUpPO);
    }

    @Override
    public void onEntrySuccess(boolean isRegistered, EntryVO entryVO) {

    }

    @Override
    public void onLoginSuccess(LoginVO loginVO) {
        // On success, records analytics with the response and opens OTP verification with the
        // timer, retry count and resend label from the response plus the same country and number
        // values; loading is left set here.
        AnalyticsTracker.trackMobileVerificationEvent(
                "SignUp", "CreatePasswordApiResponse",
                mobileNumber, countryCode, countryIso, countryId, loginVO);
        Bundle bundle = new Bundle();
        bundle.putInt("key_dynamic_timer_value", loginVO.getTimer());
        bundle.putInt("key_dynamic_retry_value", loginVO.getRetry());
        bundle.putString("key_dynamic_resend_label", loginVO.getResend_label());
        bundle.putString("country_code", countryCode);
        bundle.putString("country_iso", countryIso);
        bundle.putString("country_id", countryId);
        bundle.putString("mobile_number", mobileNumber);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, false);
    }

    @Override
    public void onVerifySuccess(LoginVO loginVO) {

    }

    @Override
    public void showVerifyError(String errorMessage) {

    }

    @Override
    public void showLoginError(String errorMessage) {
        // The order matters: setLoading(false) runs validateInput, which hides the error, and
        // updateErrorView then shows the message again in red.
        setLoading(false);
        updateErrorView(false, errorMessage);
    }

    @Override
    public void showError(String errorMessage) {
        // Same handling as showLoginError, so a general failure also re-enables the form and
        // leaves the message visible.
        setLoading(false);
        updateErrorView(false, errorMessage);
    }

    /**
     * While loading, the label is blanked, the button disabled and the loading container shown;
     * leaving loading restores the label and lets validateInput decide whether the button is
     * enabled.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingContainer.setVisibility(View.VISIBLE);
            signUpButton.setText("");
            signUpButton.setEnabled(false);
        } else {
            loadingContainer.setVisibility(View.GONE);
            signUpButton.setText("Sign up");
            validateInput();
        }
    }

    /**
     * The button is enabled only for a non-empty password of at least 4 characters: "abc" disables
     * it and "abcd" enables it. The error view is hidden on every call, so a shown error
     * disappears as soon as the text changes.
     */
    public final void validateInput() {
        boolean isButtonEnabled = true;
        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            isButtonEnabled = false;
        }
        if (!TextUtils.isEmpty(passwordField.getText().toString()) &&
                passwordField.getText().length() < 4) {
            isButtonEnabled = false;
        }
        if (isButtonEnabled) {
            signUpButton.setTextColor(baseActivity.getResources().getColor(R.color.white));
        } else {
            // Only the disabled branch sets the background alpha to full opacity.
            signUpButton.getBackground().setAlpha(255);
            signUpButton.setTextColor(baseActivity.getResources().
                    getColor(R.color.color_9e9e9e));
        }
        signUpButton.setEnabled(isButtonEnabled);
        updateErrorView(true, "");
    }

    /**
     * hideError true gives the grey outline and hides the error text, and false gives the red
     * outline and shows it. The text is set in both cases, so callers that hide the error pass an
     * empty string.
     */
    public final void updateErrorView(boolean hideError, String errorMessage) {
        if (hideError) {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_757575));
            errorText.setVisibility(View.GONE);
        } else {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_f44336));
            errorText.setVisibility(View.VISIBLE);
        }
        errorText.setText(errorMessage);
    }

    @Override
    public void onKeyboardHeightChanged(int currentInsetBottom, int previousInsetBottom) {
        // With the keyboard open, the layout sits the inset plus bottomMargin above the bottom;
        // for example, an 800 px inset and a 36 px margin give 836 px. With it closed, the margin
        // is bottomMargin * 2.
        if (currentInsetBottom > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            params.setMargins(0, 0, 0, currentInsetBottom + bottomMargin); // substitute parameters for left, top, right, bottom
            bottomButtonLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            params.setMargins(0, 0, 0, bottomMargin * 2); // substitute parameters for left, top, right, bottom
            bottomButtonLayout.setLayoutParams(params);
        }
    }

    public final void togglePasswordVisibility() {
        // Compares with the shared PasswordTransformationMethod instance: masked text is revealed
        // and the icon set to open, and anything else is masked again with the closed icon.
        if (passwordField.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            eyeIcon.setImageResource(R.drawable.eye_icon_open);
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIcon.setImageResource(R.drawable.eye_icon_close);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        //To change cursor position to end of typed text
        if (passwordField.getText() != null) {
            passwordField.setSelection(passwordField.getText().length());
        }

    }

    public final void focusPasswordField() {
        // Waits 500 ms before requesting focus and toggling the keyboard, reading the fields
        // through the static accessors; each call posts a new delayed task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPasswordField(SignUpFragment.this).requestFocus();
                AppHelper.toggleKeyboard(getBaseActivity(SignUpFragment.this), getPasswordField(SignUpFragment.this));
            }

        }, 500);
    }

    /**
     * Returns the activity the fragment holds, which the delayed focus task uses for the keyboard
     * toggle.
     */
    public static BaseActivity getBaseActivity(SignUpFragment signUpFragment) {
        return signUpFragment.baseActivity;
    }

    public static EditText getPasswordField(SignUpFragment signUpFragment) {
        return signUpFragment.passwordField;
    }

    /**
     * Runs validateInput on the given fragment, with the same effects on button state and error
     * view.
     */
    public static void revalidate(SignUpFragment signUpFragment) {
        signUpFragment.validateInput();
    }

}
