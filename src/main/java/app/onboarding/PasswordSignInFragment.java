/*
 * Runs the password step of a mobile sign-in for the country and number passed in the fragment
 * arguments, then hands the password to an AuthPresenter. Each text change re-enables the sign-in
 * button and clears the error strip, and a loading overlay replaces the button label while a
 * request runs. If no country codes are cached yet, they are fetched and stored before the login
 * is sent. The presenter's outcome comes back through the AuthView methods this class implements,
 * and onVerifySuccess saves the user and routes to the next stored screen. Keyboard height changes
 * lift the bottom button only between onResume and onPause.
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
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;

import app.callback.ApiCallback;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.login.presenter.AuthPresenter;
import app.login.view.AuthView;
import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

public class PasswordSignInFragment extends MessageInputFragment implements View.OnClickListener, AuthView, KeyboardHeightObserver {

    private TextView signInButton;
    private EditText passwordField;
    /**
     * animationParent is the loading overlay that setLoading shows in place of the button label.
     */
    private RelativeLayout inputContainer, animationParent;
    private TextView errorText;
    private ImageView passwordToggle;
    /**
     * These come from the fragment arguments in onViewCreated and stay null when a key is absent;
     * they are copied into the login request and passed on to the forgot-password screen.
     */
    private String countryId, countryCode, mobileNumber, countryIso;
    private TextView forgotPasswordText;
    private RelativeLayout bottomButtonLayout;
    /**
     * bottomOffset is 12dp converted to pixels in restoreState and is the gap kept under the
     * bottom button.
     */
    private int bottomOffset;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * loginPresenter is created in restoreState and unsubscribed in onDestroy, so both depend on
     * restoreState having run.
     */
    private AuthPresenter loginPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_signin;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.tv_forgot_password:
                openForgotPassword();
                AnalyticsTracker.trackUserActionSimple("ForgotPassword", "ForgotPassword");
                break;
            case R.id.button_ctl_id:
                // When no connection is reported, the method returns before validation, so no
                // error state or loading state changes.
                if (!AppHelper.checkNetworkConnected(true)) {
                    return;
                }
                // Worked cases: an empty field shows the enter-password error, "abc" (3
                // characters) shows the length error, and "abcd" turns on the loader and starts
                // requestLogin.
                if (TextUtils.isEmpty(passwordField.getText().toString())) {
                    setErrorState(false, getString(R.string.error_enter_password));
                }else if (passwordField.getText().toString().length()<4){
                    setErrorState(false, getString(R.string.password_length_validation));
                } else {
                    setLoading(true);
                    requestLogin();
                }
                break;
        }
    }

    @Override
    public void onAttach2() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // Every view used by the other methods is bound here, so they assume restoreState has run
        // before any click, text change or keyboard callback.
        signInButton = rootView.findViewById(R.id.button_ctl_id);
        inputContainer = rootView.findViewById(R.id.rl_container);
        errorText = rootView.findViewById(R.id.tvError);
        passwordToggle = rootView.findViewById(R.id.iv_eye);
        passwordField = rootView.findViewById(R.id.et_password);
        forgotPasswordText = rootView.findViewById(R.id.tv_forgot_password);
        passwordField.addTextChangedListener(passwordWatcher);
        animationParent = rootView.findViewById(R.id.rl_animation_parent);
        bottomButtonLayout=rootView.findViewById(R.id.rlBottomButton);
        bottomOffset= (int) AppHelper.dpToPx(12.0F,baseActivity);
        loginPresenter = new AuthPresenter(this);

        passwordToggle.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        // The button starts disabled and grey; the password watcher enables it once text is typed.
        signInButton.setEnabled(false);

        signInButton.setText(getResources().getString(R.string.sign_in));
        signInButton.setTextColor(getResources().getColor(R.color.color_9e9e9e));

        // Focus and the keyboard are requested after a 500 ms delay; see focusPasswordField.
        focusPasswordField();
        keyboardHeightProvider = new KeyboardHeightProvider(baseActivity);
        // post defers updateBottomOffset until mainLayout has been laid out.
        rootView.findViewById(R.id.mainLayout).post(new Runnable(){
            public void run() {
                keyboardHeightProvider.updateBottomOffset();
            }
        });

        LinearLayout termsLayout = rootView.findViewById(R.id.tv_terms_of_use);
        termsLayout.setOnClickListener(this);
    }


    /**
     * With the keyboard up, the bottom margin is its height plus bottomOffset; otherwise it is
     * twice bottomOffset. Example: 12dp at density 3 gives 36px, so an 800px keyboard gives an
     * 836px margin and a hidden keyboard gives 72px.
     */
    @Override
    public void onKeyboardHeightChanged(int h, int load) {
        if (h>0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            layoutParams.setMargins(0,0, 0, h+bottomOffset);
            bottomButtonLayout.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            layoutParams.setMargins(0,0, 0, bottomOffset*2);
            bottomButtonLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the request from the argument fields and the current password text.
     */
    private void requestLogin() {
        LoginPO loginPO = new LoginPO();
        loginPO.setCountry_id(countryId);
        loginPO.setMobile(mobileNumber);
        loginPO.setCountryIso(countryIso);
        loginPO.setCountryCode(countryCode);
        loginPO.setPassword(passwordField.getText().toString());


        // The login request is sent only after country codes are cached; on a fetch error a toast
        // is shown, the loader is cleared and the login is never sent.
        if (SagoonApplication.getInstance().getPreferenceHelper().getCountryCodesData()==null){
            // country codes are fetched first, then the login request is sent
            ApiClients.onboardingRepositoryFactory().fetchCountryCodes(new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result instanceof CountryCodesVO){
                        CountryCodesVO response = (CountryCodesVO) result;
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // The whole response is stored as a JSON string under
                        // "country_codes_data", next to the API URLs and the distribution values
                        // it carries.
                        String countryCodesData = gson.toJson(result, CountryCodesVO.class);
                        SagoonApplication.getInstance().getPreferenceHelper().putString("country_codes_data", countryCodesData);

                        SagoonApplication.getInstance().getPreferenceHelper().saveApiUrls(response.getApiUrls());
                        DISTRIBUTION distributionVO = response.getDistribution();
                        SagoonApplication.getInstance().getPreferenceHelper().saveDistribution(distributionVO);
                        response.getPhonecode();
                        // A persisted count of successful country-code fetches is incremented on
                        // each success.
                        int count = SagoonApplication.getInstance().getPreferenceHelper().getInt("country_codes_fetch_count");
                        count = count + 1;
                        SagoonApplication.getInstance().getPreferenceHelper().putInt("country_codes_fetch_count", count);
                        // The login is sent only after all the cache writes above have run.
                        sendLoginRequest(loginPO);

                    }
                }

                @Override
                public void onFailure(Object error) {
                    Toast.makeText(SagoonApplication.getInstance(),"Something went wrong",Toast.LENGTH_LONG).show();
                    // setLoading(false) restores the label and recomputes the button state from
                    // the current text.
                    setLoading(false);
                }


            });

        }else {
            sendLoginRequest(loginPO);

        }
    }

    private void sendLoginRequest(LoginPO loginPO) {
        // Connectivity is checked again because the country-code fetch may have run first; the
        // result reaches this fragment through its AuthView methods.
        if (AppHelper.checkNetworkConnected(true)){
            loginPresenter.submitLogin(loginPO);
            AnalyticsTracker.trackUserActionSimple("SignIn", "EnterPassword");

        }
    }

    private void updateSignInButtonState() {
        // isActive is true for any non-empty text, so a one-character password enables the button,
        // and onClick then rejects it with the length error.
        boolean isActive = !TextUtils.isEmpty(passwordField.getText().toString()) || passwordField.getText().length() >= 4;
        if (isActive) {
            signInButton.setTextColor(baseActivity.getResources().getColor(R.color.white));
        } else {
            // In the inactive state the background is set back to full opacity.
            signInButton.getBackground().setAlpha(255);
            signInButton.setTextColor(baseActivity.getResources().getColor(R.color.color_9e9e9e));
        }
        signInButton.setEnabled(isActive);
        // Any edit also restores the neutral border and hides the error text.
        setErrorState(true, "");
    }

    private void togglePasswordVisibility() {
        // The check compares with the shared PasswordTransformationMethod instance: masked text
        // becomes plain and the eye icon opens, otherwise the text is masked again.
        if (passwordField.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            passwordToggle.setImageResource(R.drawable.ic_open_eye_on_boarding);
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordToggle.setImageResource(R.drawable.ic_close_eye_on_boarding);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (passwordField.getText() != null) {
            // Moves the caret to the end of the text after the switch.
            passwordField.setSelection(passwordField.getText().length());
        }
    }

    /**
     * isNormal true gives the grey border with the message hidden; false gives the red border with
     * the message shown. The message text is set in both cases.
     */
    private void setErrorState(boolean isNormal, String msg) {
        if (isNormal) {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_757575));
            errorText.setVisibility(View.GONE);
        } else {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_f44336));
            errorText.setVisibility(View.VISIBLE);
        }
        errorText.setText(msg);
    }

    /**
     * Turning loading off does not simply enable the button; updateSignInButtonState decides that
     * from the text in the field.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            animationParent.setVisibility(View.VISIBLE);
            signInButton.setText("");
            signInButton.setEnabled(false);
        } else {
            animationParent.setVisibility(View.GONE);
            signInButton.setText("Sign in");
            updateSignInButtonState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();
        loginPresenter.unsubscribe();

    }
    /**
     * The keyboard listener is removed here and set again in onResume, so layout changes are only
     * applied while the screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(baseActivity, passwordField);
        keyboardHeightProvider.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setListener(this);
        // When the inherited resumed flag is set, coming back to this screen refocuses the field
        // and clears any loader left from an earlier request.
        if (resumed) {
            focusPasswordField();
            setLoading(false);

        }
    }

    private void focusPasswordField() {
        // The Handler posts on the calling thread's looper; the 500 ms delay comes before the
        // focus request and the keyboard toggle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordField.requestFocus();
                AppHelper.toggleKeyboard(baseActivity, passwordField);
            }
        }, 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of the four keys is copied only if present, and any exception while reading the
        // arguments is ignored, so the fields may stay null.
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
    public void onVerifySuccess(LoginVO result) {
        AppHelper.hideKeyboard(SagoonApplication.getAppContext(), passwordField);
        // saveUserInfo also starts navigation to the next screen, before the flags below are
        // written and the analytics events are sent.
        saveUserInfo(result);
        // Records that a sign-in has happened and clears the logged-out flag.
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("is_already_sigin", true);
        UserInfo user = result.getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("is_logout", false);
        AnalyticsTracker.trackReferredByResponse("SignIn", "EnterPasswordApiResponse", result);
        AnalyticsTracker.trackUserProfileUpdate(user);
        AnalyticsTracker.trackSigninComplete(user, "Mobile");

    }

    @Override
    public void onLoginSuccess(LoginVO result) {

    }

    @Override
    public void showLoginError(String error) {

    }

    @Override
    public void onEntrySuccess(boolean isSuccess, EntryVO entry) {

    }

    /**
     * hideLoader has an empty body, so the call to it in saveUserInfo changes nothing.
     */
    @Override
    public void hideLoader() {

    }

    /**
     * Verification and general errors are handled the same way: the loader is cleared first, then
     * the red border and message are shown.
     */
    @Override
    public void showVerifyError(String error) {
        setLoading(false);
        setErrorState(false, error);
    }


    @Override
    public void showError(String error) {
        setLoading(false);
        setErrorState(false, error);
    }

    private void openForgotPassword() {

        // Passes on the same four keys that onViewCreated reads, so the forgot-password screen
        // receives the same country and number.
        Bundle bundle = new Bundle();
        bundle.putString("country_code", countryCode);
        bundle.putString("country_iso", countryIso);
        bundle.putString("country_id", countryId);
        bundle.putString("mobile_number", mobileNumber);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.FORGOT_PASSWORD, bundle, false);

    }

    private final void openDashboard() {

        // Opens the dashboard with the clear-flag screen type and finishes the current screen.
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
    }

    /**
     * Only onTextChanged acts; it refreshes the button and error state on every edit.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSignInButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * saves the user and opens the stored next screen, the dashboard by default
     */
    private void saveUserInfo(LoginVO result) {
        // A null user is not saved, but the navigation below still runs.
        UserInfo user = result.getUserInfo();
        if (user != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(user);
        }

        String nextScreen = SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name");
        // The length check already excludes empty values, so null, "" or a one-character value all
        // go to the dashboard.
        if (nextScreen != null && !nextScreen.isEmpty() && nextScreen.length()>1) {
            // Landing and birthday both lead to the dashboard; username opens the add-name screen
            // marked as a fresh sign-up; profile opens the profile screen. Any other stored name
            // of two or more characters matches no branch and opens nothing.
            if (nextScreen.equals(ScreenNavigator.landingScreen)) {
                openDashboard();
            } else if (nextScreen.equals(ScreenNavigator.usernameScreen)) {
                hideLoader();
                Bundle data = new Bundle();
                data.putString("key_coming_from","key_fresh_sign_up");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME,data,false);
            } else if (nextScreen.equals(ScreenNavigator.profileScreen)) {
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_PROFILE, null, false);
            }else if (nextScreen.equals(ScreenNavigator.birthdayScreen)) {
                openDashboard();
            }
        }else
            openDashboard();
    }
}
