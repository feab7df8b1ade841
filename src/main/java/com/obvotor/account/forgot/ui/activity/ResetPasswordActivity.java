/*
 * Lets a user set a new password after an OTP step, using the mobile number, country id and OTP
 * passed in the launching intent's bundle. Two password fields are watched, and the submit button
 * turns on once both hold at least four characters. Submitting checks that the two entries match,
 * builds an OTPPO request and hands it to AccountSettingPresenter. The presenter answers through
 * onResult, which shows the returned errors, or onWarning, which shows the message, stores any
 * returned user info and moves on. A KeyboardHeightProvider is attached in onResume and detached
 * in onPause, and lifts the bottom button above the keyboard.
 */
package com.obvotor.account.forgot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.vo.ResetPasswordVO;
import com.obvotor.model.vo.UserInfo;

import app.auth.presenter.AccountSettingPresenter;
import app.network.callbacks.ErrorHandler;
import app.analytics.AnalyticsTracker;
import app.chat.KeyboardHeightProvider;
import app.chat.KeyboardHeightObserver;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.session.PreferenceStore;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

/**
 * Acts as the presenter's ErrorHandler callback target and as the keyboard-height observer, so
 * each presenter response and each keyboard inset change arrives on this activity.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener,
        ErrorHandler, KeyboardHeightObserver {

    public EditText newPasswordField;
    public EditText reEnterPasswordField;
    public RelativeLayout newPasswordContainer, reEnterContainer, animationParent;
    public TextView newPasswordError, reEnterError, submitButton;
    public ImageView newPasswordEyeIcon, reEnterEyeIcon;

    /**
     * Comes only from the "key_otp" bundle entry and is null when that entry is absent; it is
     * copied unchanged into every reset request.
     */
    public String otp;
    public AccountSettingPresenter presenter;
    /**
     * Set in onPause and never cleared, so after the first pause every later resume resets the
     * loading state.
     */
    public boolean wasPaused;
    /**
     * Defaults to empty so the request gets "" rather than null when the bundle lacks the number
     * or country id.
     */
    public String mobileNumber = "";
    public String countryId = "";
    public RelativeLayout bottomButtonLayout;
    /**
     * Holds 12dp in pixels. The bottom button sits inset plus this value above the bottom while
     * the keyboard is open, and twice this value while it is closed.
     */
    public int bottomMargin;
    public KeyboardHeightProvider keyboardHeightProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Pan mode keeps the layout from being resized by the keyboard; the bottom button is
        // instead lifted by hand in onKeyboardHeightChanged.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initPresenter();

        // Runs after initPresenter, which is harmless because nothing is sent until the user
        // submits.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without "BUNDLE_DATA" the number and country id stay "" and the otp stays null.
        if (intent.hasExtra("BUNDLE_DATA")) {
            Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
            if (bundle.containsKey("key_number_changed"))
                mobileNumber = bundle.getString("key_number_changed");
            if (bundle.containsKey("key_number_changed_countrycode")) {
                // The country code is read but not used here.
                bundle.getString("key_number_changed_countrycode");
            }
            if (bundle.containsKey("key_number_changed_countryid"))
                countryId = bundle.getString("key_number_changed_countryid");
            if (bundle.containsKey("key_otp"))
                otp = bundle.getString("key_otp");
        }
    }

    public final void initViews() {
        setContentView(R.layout.activity_reset_password);

        View toolbarView = setupOnBoardingToolbar("", false);
        toolbarView.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);

        newPasswordContainer = findViewById(R.id.rl_container_new_password);
        reEnterContainer = findViewById(R.id.rl_container_re_enter);
        newPasswordError = findViewById(R.id.tvError_new_password);
        reEnterError = findViewById(R.id.tvError_re_enter_password);
        newPasswordEyeIcon = findViewById(R.id.iv_eye);
        reEnterEyeIcon = findViewById(R.id.iv_eye_re_enter);

        newPasswordEyeIcon.setOnClickListener(this);
        reEnterEyeIcon.setOnClickListener(this);

        newPasswordField = findViewById(R.id.et_new_password);
        reEnterPasswordField = findViewById(R.id.et_re_enter_password);

        animationParent = findViewById(R.id.rl_animation_parent);

        bottomButtonLayout = findViewById(R.id.rlBottomButton);
        bottomMargin = (int) AppHelper.dpToPx(12.0F, this);

        submitButton = findViewById(R.id.button_ctl_id);
        submitButton.setText(getResources().getString(R.string.reset_password));
        submitButton.setTextColor(getResources().getColor(R.color.black_979797));
        // Starts disabled with grey text; only setSubmitEnabled, driven by isInputValid, turns it
        // on.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        // Both watchers run the same logic whichever field they watch, so typing in either field
        // re-checks both.
        newPasswordField.addTextChangedListener(new InputWatcher(newPasswordField));
        reEnterPasswordField.addTextChangedListener(new InputWatcher(reEnterPasswordField));

        PreferenceStore.getInstance(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newPasswordField.requestFocus();
                AppHelper.toggleKeyboard(ResetPasswordActivity.this, newPasswordField);
            }
        }, 500L);

        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // The initialization is posted to the root view so it runs once that view is attached to a
        // window.
        findViewById(R.id.mainLayout).post(new Runnable() {
            @Override public void run() { keyboardHeightProvider.initialize(); }
        });

        setupEditorAction();

    }

    public final void initPresenter() {
        ApiRequests request = ApiClients.mainRepositoryFactory();
        presenter = new AccountSettingPresenter(request, this);
    }

    @Override
    public void onResult(Object object) {
        // Ending the loading state restores the button label and enables the button again only if
        // both fields are still valid.
        setLoading(false);
        if (object instanceof ResetPasswordVO) {
            ResetPasswordVO vo = (ResetPasswordVO) object;
            AppHelper.showToastIfNotEmpty(this, vo.getErrors(), 0);

            // Only a password field error marks the new-password input red, and it shows the same
            // errors text as the toast.
            if (!TextUtils.isEmpty(vo.getError_field().getPassword())) {
                showFieldState(false, vo.getErrors(), newPasswordError, newPasswordContainer);
            }
        }
    }

    @Override
    public void onWarning(Object object) {
        // Assumes the presenter always passes a ResetPasswordVO here; any other type throws
        // ClassCastException.
        ResetPasswordVO vo = (ResetPasswordVO) object;
        AppHelper.showToastIfNotEmpty(this, vo.getMessage(), 0);
        AnalyticsTracker.trackResponseEvent("ForgotPassword", "ResetPasswordApiResponse", vo);
        UserInfo user_info = vo.getUser_info();
        // User info, the global country list and the signup analytics are stored or sent only when
        // the response carries user info.
        if (user_info != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(user_info);
            SagoonApplication.getInstance().getPreferenceHelper().saveGlobalCountryList(vo.getUserPreference().getGlobeCountries());
            AnalyticsTracker.trackSignupComplete("Signup_Complete", "OTP Verification Screen", "Signup Complete");
            AnalyticsTracker.trackUserProfileUpdate(user_info);
        }

        // A user with a stored full name goes to the dashboard. A missing user info or an empty
        // name instead opens the add-name screen marked as a fresh sign-up.
        if (user_info != null && !TextUtils.isEmpty(user_info.getFullName())) {
            goToDashboard();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_coming_from", "key_fresh_sign_up");
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME, bundle, true);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int inset, int previousInset) {
        // With a 3x density, bottomMargin is 36px, so an 800px keyboard inset gives a bottom
        // margin of 836px, and a closed keyboard gives 72px.
        if (inset > 0)
        {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)bottomButtonLayout.getLayoutParams();
            llp.setMargins(0, 0, 0, inset + bottomMargin);
            bottomButtonLayout.setLayoutParams(llp);
        }
        else
        {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)bottomButtonLayout.getLayoutParams();
            llp.setMargins(0, 0, 0, bottomMargin * 2);
            bottomButtonLayout.setLayoutParams(llp);
        }
    }

    @Override
    public void onAttach2() { }

    @Override
    public void onDetach() { }

    public class InputWatcher implements TextWatcher {

        public View watchedView;

        public InputWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit in either field clears a shown mismatch error on the re-enter field,
            // restoring its neutral background.
            if(!reEnterError.getText().toString().isEmpty()) {
                showFieldState(true, "", reEnterError, reEnterContainer);
            }
            setSubmitEnabled(isInputValid());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Checks only presence and length: both fields need at least four characters, so "abc" fails
     * and "abcd" passes. Whether they match is left to passwordsMatch at submit time.
     */
    public final boolean isInputValid() {
        String password = newPasswordField.getText().toString();
        String reEnterPassword = reEnterPasswordField.getText().toString();
        if(TextUtils.isEmpty(password))
            return false;
        else if(password.length() < 4)
            return false;

        if(TextUtils.isEmpty(reEnterPassword))
            return false;
        else if(reEnterPassword.length() < 4)
            return false;

        return true;
    }

    /**
     * On a mismatch, focus returns to the first field while the error is shown under the second.
     * No request is sent in that case.
     */
    public final boolean passwordsMatch() {
        String password = newPasswordField.getText().toString();
        String reEnterPassword = reEnterPasswordField.getText().toString();
        if(!password.equals(reEnterPassword)){
            newPasswordField.setFocusable(true);
            newPasswordField.setFocusableInTouchMode(true);
            newPasswordField.requestFocus();
            showFieldState(false, getResources().getString(R.string.same_passwords), reEnterError, reEnterContainer);
            return false;
        }

        return true;
    }

    /**
     * The enabled check stops submits from the keyboard action while the fields are too short or a
     * request is loading, since the editor action bypasses the disabled button.
     */
    public final void attemptSubmit() {
        if(!submitButton.isEnabled())
            return;
        if(!passwordsMatch())
            return;

        OTPPO otp = buildResetRequest();
        if(otp == null)
            return;
        AnalyticsTracker.trackUserActionSimple("ForgotPassword", "ResetPassword");
        sendResetRequest();
    }

    public final void sendResetRequest() {
        // Without a connection nothing is sent and the loading state is not entered.
        if(AppHelper.checkNetworkConnected(true)){
            setLoading(true);

            presenter.resetPasswordWithOtp(buildResetRequest());
        }
    }

    public final OTPPO buildResetRequest() {
        String password = newPasswordField.getText().toString();

        OTPPO otp = new OTPPO();
        otp.setCountry_id(countryId);
        otp.setMobile(mobileNumber);
        otp.setPassword(password);
        // The confirmation is filled from the new-password field; on the submit path
        // passwordsMatch has already ensured both entries are equal.
        otp.setConfirm_password(password);
        otp.setOtp(this.otp);

        return otp;
    }

    /**
     * Text colour follows the enabled state: white when enabled, grey when disabled.
     */
    public final void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.black_979797));
        }
    }

    public final void setupEditorAction() {
        reEnterPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter, Done or Next on the re-enter field submits. Returning false leaves the
                // event unconsumed, so the keyboard still handles the action itself.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    attemptSubmit();
                }
                return false;
            }
        });
    }

    /**
     * While loading, the label is blanked and the button disabled. Leaving loading recomputes
     * enablement rather than forcing the button on.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            animationParent.setVisibility(View.VISIBLE);
            submitButton.setText("");
            submitButton.setEnabled(false);
        } else {
            animationParent.setVisibility(View.GONE);
            submitButton.setText(getResources().getString(R.string.reset_password));
            setSubmitEnabled(isInputValid());
        }
    }

    /**
     * True applies the neutral grey outline and hides the error view; false applies the red
     * outline and shows it. The text is set either way, so passing "" clears it.
     */
    public final void showFieldState(boolean isEnabled, String error, TextView errorView, RelativeLayout container) {
        if (isEnabled) {
            container.setBackground(getDrawable(R.drawable.bg_rounded_selected_inputfield_757575));
            errorView.setVisibility(View.GONE);
        } else {
            container.setBackground(getDrawable(R.drawable.bg_rounded_selected_inputfield_f44336));
            errorView.setVisibility(View.VISIBLE);
        }

        errorView.setText(error);
    }

    public final void togglePasswordVisibility(ImageView eyeIcon, EditText passwordEditText) {
        // Compares against the shared PasswordTransformationMethod instance. A masked field is
        // revealed with the open-eye icon, and any other state is masked again.
        if (passwordEditText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            eyeIcon.setImageResource(R.drawable.eye_password);
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIcon.setImageResource(R.drawable.eye_hide_password);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (passwordEditText.getText() != null) {
            // Puts the cursor back at the end of the text after the transformation is swapped.
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
    }

    public final void goToDashboard() {
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
    }

    @Override
    public void onClick(View view) {
        // The switch dispatches on the four ids this activity registered as click targets in
        // initViews; other views do nothing.
        switch (view.getId()){
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility(newPasswordEyeIcon, newPasswordField);
                break;
            case R.id.iv_eye_re_enter:
                togglePasswordVisibility(reEnterEyeIcon, reEnterPasswordField);
                break;
            case R.id.button_ctl_id:
                attemptSubmit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        // Both fields are passed so the keyboard is hidden whichever field held focus.
        AppHelper.hideKeyboard(this, newPasswordField);
        AppHelper.hideKeyboard(this, reEnterPasswordField);
        // Detaching the observer stops margin updates while the screen is not in the foreground.
        keyboardHeightProvider.attachView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.attachView(this);
        // After any pause, resuming clears the loading indicator and re-evaluates the button, even
        // if a request is still pending.
        if (wasPaused) setLoading(false);
    }
    @Override
    public void onStop() {
        // The presenter is released before the superclass stops the activity.
        presenter.release();
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider is released after the superclass teardown; it was already detached in
        // onPause.
        keyboardHeightProvider.release();
    }

}
