/*
 * Runs the sign-in screen: a phone-number-plus-password form, combined with the Google Play
 * services Credentials API, which loads a saved login when the GoogleApiClient connects and stores
 * the login after a successful sign-in. onCreate builds the views and the API client, prefills the
 * input from an incoming bundle, then creates the LoginPresenter. submitLogin hands a LoginPO to
 * that presenter, which reports back through the LoginView callbacks: onLoginStarted,
 * onLoginSuccess, showLoginError and getLocationByGPS. The loginRequest field links submitLogin to
 * saveLoginCredential, and isResolving keeps resolution dialogs from overlapping until
 * onActivityResult clears it. After login, a stored next-screen name chooses an onboarding step or
 * the dashboard.
 */
package com.obvotor.account.login.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.customViews.phoneEmailInputBox.EmailPhoneInputBoxView;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.secrets.LocationVO;

import app.analytics.AnalyticsTracker;
import app.auth.presenter2.LoginPresenter;
import app.auth.view.LoginView;
import app.listeners.ActionListener;
import app.callback.ApiCallback;
import app.events.ResponseBean;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.AuthManager;
import app.navigation.LoginType;
import app.navigation.PermissionRouter;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.session.PreferenceStore;
import app.session.UserSession;
import app.topics.TopicsCache;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-in screen with phone/password login and support for saved credentials.
 */
public class SignInActivity extends BaseActivity implements  LoginView, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActionListener {

    /**
     * Log tag used by every Log call in this activity.
     */
    private static final String TAG = "SignInActivity";

    /* Request code used to invoke sign in user interactions. */
    private static final int RC_SIGN_IN = 101;
    /**
     * Passed to resolveResult while reading saved credentials; onActivityResult matches it to take
     * the picked Credential from the result intent.
     */
    private static final int RC_CREDENTIALS_READ = 3;
    /**
     * Passed to resolveResult when saving a credential fails; onActivityResult only logs the
     * outcome for this code.
     */
    private static final int RC_CREDENTIALS_SAVE = 1;

    /* Is there a resolution in progress? */
    public boolean isResolving;
    /* Is a credential request in progress? */
    public boolean isRequesting;
    /**
     * Set to "phone" by submitLogin or "gmail" by handleGoogleSignIn; showLoginError reads it to
     * choose between a plain message and per-field errors.
     */
    public String loginType;

    /**
     * Looked up with the same id as signInButton, so both fields refer to one Button;
     * refreshSignInButton enables and recolours it through this reference.
     */
    public TextView signInLabel;
    /**
     * Replaced by a new LoginPO on every submitLogin; saveLoginCredential later reads its login
     * type, mobile number and password.
     */
    public LoginPO loginRequest;
    public LoginPresenter loginPresenter;
    /**
     * Facebook CallbackManager; onActivityResult forwards to it any request code it does not
     * handle itself, provided the intent is non-null.
     */
    public CallbackManager activityResultRouter;
    public EmailPhoneInputBoxView emailPhoneInput;
    public Button signInButton;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordEditText;
    public GoogleApiClient googleApiClient;
    /**
     * Kept after onCredentialRetrieved so that showLoginError can delete this credential when a
     * login with it fails.
     */
    public Credential savedCredential;
    public String savedPassword, savedUsername;
    public Button forgotPasswordButton;
    public PreferenceStore sessionStore;
    public LinearLayout orSectionLayout;
    /**
     * Null until onLoginStarted creates it; hideKeyboardProgress dismisses it and onDestroy
     * cancels it.
     */
    public ProgressDialog progressDialog;

    // Called when there is a change in the text of the password or email/phone field
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Both input fields share this watcher, so any edit clears a pending password error
            // from showPasswordError and then re-evaluates whether the button may be enabled.
            if (passwordLayout.isErrorEnabled()) {
                passwordLayout.setError(null);
            }

            refreshSignInButton();
        }
    };

    /**
     * Only ScreenType.SIGNUP is acted on; it opens sign-up and finishes this activity, and any
     * other type is ignored.
     */
    public void openScreen(ScreenType screenType, Object data) {
        if (screenType == ScreenType.SIGNUP) {
            ScreenNavigator.getInstance().openScreenAndFinish(screenType, true);
        }
    }


    /**
     * The delete runs asynchronously on the connected client; its result is only logged and
     * nothing in the UI changes.
     */
    public final void deleteCredential(Credential credential) {
        Auth.CredentialsApi.delete(googleApiClient, credential).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d(TAG, "Credential successfully deleted.");
                } else {
                    Log.d(TAG, "Credential not deleted successfully.");
                }
            }
        });
    }


    // Handles the result of sign in
    public final void handleGoogleSignIn(GoogleSignInResult result) {
        // On success it marks the session as a social sign-in that came from this flow and sets
        // loginType to "gmail", which switches showLoginError to plain messages; on failure only
        // the log line runs.
        LogUtils.warn("Google LoginResult handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            UserSession.getInstance().setComeFromSignInFlow(true);
            UserSession.getInstance().saveComeFromSocialLogin(true);
            sessionStore.saveString("login_type", "email");
            sessionStore.saveString("socialemailresetpasscode", "email");
            loginType = "gmail";
            GoogleSignInAccount googleAccount = result.getSignInAccount();
            String authCode = googleAccount.getServerAuthCode();
            TextUtils.isEmpty(authCode);
        }
    }

    /**
     * Apply location to SagoonApplication UserInfo and also cache into Topics Cache
     * @param locationPO location to apply.
     */
    public final void applyLocation(LocationPO locationPO) {
        // Sends the location to the server asynchronously. On success the city, state and country
        // fields are copied into the stored UserInfo, with numeric ids turned into strings by
        // concatenating with "", and then follow-topics opens with "hasdata" set to true. A
        // failure is ignored.
        ApiRequests factory = ApiClients.mainRepositoryFactory();

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                LocationVO locationVO = (LocationVO) response;
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                // Without a stored user, the profile update is skipped, but the response is still
                // cached and the topics screen still opens.
                if (userInfo != null) {
                    userInfo.setCityId(locationVO.getLocation().getCityId() + "");
                    userInfo.setCityName(locationVO.getLocation().getCityName());
                    userInfo.setCountryId(locationVO.getLocation().getCountryId() + "");
                    userInfo.setCountryName(locationVO.getLocation().getCountryName());
                    userInfo.setCountryCode(locationVO.getLocation().getCountryCode());
                    userInfo.setStateId(locationVO.getLocation().getStateId() + "");
                    userInfo.setStateName(locationVO.getLocation().getStateName() + "");
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                    SagoonApplication.getInstance().getPreferenceHelper().saveTopicLabel(locationVO.getTopicLabel());
                }
                TopicsCache.getInstance().store(locationVO);

                Bundle bundle = new Bundle();
                bundle.putBoolean("hasdata", true);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.FOLLOW_TOPICS_ACTIVITY, bundle, true);
            }

            @Override
            public void onFailure(Object error) {
            }
        };
        factory.loadLocationByGpsFinal(apiCallback, locationPO);
    }

    // Populates the views in UI.
    public final void initViews(Bundle savedInstanceState) {
        // Assigns every view field and the API client, so it must run before any other method that
        // touches them; onCreate calls it first.
        setContentView(R.layout.activity_sign_in);

        View view = setupOnBoardingToolbar(getString(R.string.on_boarding_login_text), false);
        View ivBack = view.findViewById(R.id.iv_back_icon_id);
        ivBack.setOnClickListener(this);

        // Restore from saved instance state
        if (savedInstanceState != null) {
            // Restoring both flags lets a recreated activity know a resolution or request was
            // already under way, so resolveResult refuses to start a second dialog.
            isResolving = savedInstanceState.getBoolean("is_resolving");
            isRequesting = savedInstanceState.getBoolean("is_requesting");
        }
        signInButton = findViewById(R.id.signInButton);
        signInButton.setText(getResources().getText(R.string.on_boarding_login_text));
        signInButton.setOnClickListener(this);

        findViewById(R.id.sign_up_tv).setOnClickListener(this);
        signInLabel = findViewById(R.id.signInButton);
        orSectionLayout = findViewById(R.id.ll_or);
        passwordLayout = findViewById(R.id.passwordTextInputLayout);
        passwordLayout.setHint(getResources().getString(R.string.password));
        passwordLayout.setErrorEnabled(false);
        passwordEditText = findViewById(R.id.passwordEditText);
        emailPhoneInput = findViewById(R.id.email_phone_edittext);
        emailPhoneInput.setOnClickListener(this);
        forgotPasswordButton = findViewById(R.id.forgot_tv);
        forgotPasswordButton.setText(getResources().getString(R.string.forgot_password_new));
        forgotPasswordButton.setOnClickListener(this);
        passwordEditText.addTextChangedListener(textWatcher);
        emailPhoneInput.addTextChangedListener(textWatcher);
        signInLabel.setOnClickListener(this);
        // The button starts disabled and grey; it is enabled only once textWatcher calls
        // refreshSignInButton with valid input.
        signInLabel.setEnabled(false);
        signInLabel.setTextColor(getResources().getColor(R.color.black_979797));
        activityResultRouter = CallbackManager.Factory.create();

        // Google Sign In for Headerless Credentials
        googleApiClient = AuthManager.getInstance().connectGoogleClient(
                getResources().getString(R.string.gmail_server_client_id), this, this);
        // Created after the GoogleApiClient, so connection callbacks must not rely on sessionStore
        // before this line.
        sessionStore = PreferenceStore.getInstance(this);
        UserSession.getInstance().clearLoginState(false);

        //Opens the keyboard on starting the activity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after posting, which is after onCreate has already called
                // AppHelper.hideKeyboard, so the keyboard ends up open on the input field.
                emailPhoneInput.requestFocus();
                AppHelper.toggleKeyboard(SignInActivity.this, emailPhoneInput);
            }
        }, 500);


        // Opening the keyboard hides the "or" section and closing it shows it again; the
        // forgot-password button is set visible in both cases.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isKeyboardOpen) {
                if (isKeyboardOpen) {
                    hideOrSection();
                } else {
                    showOrSection();
                }
            }
        });
    }

    /**
     * Passes whatever identifier was typed to the forgot-password screen. When the input's string
     * form is empty, an empty bundle is sent. Phone input also carries the country code and its
     * id, under the same keys that handleIncomingBundle reads.
     */
    public final void openForgotPassword() {
        Bundle bundle = new Bundle();
        EmailPhoneInputBoxView.PhoneInputData data = emailPhoneInput.getData();
        if (!TextUtils.isEmpty(data.toString())) {
            bundle.putString("LOGIN_FIELD_INPUT_DATA", data.inputText);
            if (data.inputType == EmailPhoneInputBoxView.InputType.EMAIL) {
                bundle.putBoolean("LOGIN_FIELD_IS_EMAIL", true);
            } else {
                bundle.putBoolean("LOGIN_FIELD_IS_EMAIL", false);
                bundle.putString("LOGIN_FIELD_COUNTRY_CODE", data.countryCode);
                bundle.putString("LOGIN_FIELD_COUNTRY_CODE_ID", data.countryCodeId);
            }
        }
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.FORGOT_PASSWORD, bundle, false);
    }

    public void showOrSection() {
        orSectionLayout.setVisibility(View.VISIBLE);
        forgotPasswordButton.setVisibility(View.VISIBLE);
    }


    public void hideOrSection() {
        orSectionLayout.setVisibility(View.GONE);
        forgotPasswordButton.setVisibility(View.VISIBLE);
    }

    // Called when trying to log in
    public final void attemptSignIn() {
        // Nothing is submitted when AppHelper reports no network connection.
        if (AppHelper.checkNetworkConnected(true)) {
            submitLogin();
        }
    }

    // On retrieving credentials from saved, set the username and password
    public final void onCredentialRetrieved(Credential credential) {
        // A null id or password leaves the matching field as it was. Setting text fires
        // textWatcher, which refreshes the button, and the sign-in starts automatically only when
        // both values were present.
        savedCredential = credential;
        savedUsername = credential.getId();
        savedPassword = credential.getPassword();
        if (savedUsername != null) {
            emailPhoneInput.getEditText().setText(savedUsername);
        }
        if (savedPassword != null) {
            passwordEditText.setText(savedPassword);
        }
        // Sign in right away if both username and password were retrieved
        if (savedUsername != null && savedPassword != null) {
            attemptSignIn();
        }
    }

    // Request Credentials
    public final void requestCredentials() {
        // Set before the asynchronous request and cleared in its callback; onSaveInstanceState
        // persists it across recreation.
        isRequesting = true;
        CredentialRequest.Builder builder = new CredentialRequest.Builder();
        builder.setPasswordLoginSupported(true);
        CredentialRequest request = builder.build();

        Auth.CredentialsApi.request(googleApiClient,
                request).setResultCallback(new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(CredentialRequestResult credentialRequestResult) {
                isRequesting = false;
                Status status = credentialRequestResult.getStatus();
                // Both a success and RESOLUTION_REQUIRED hand the status to resolveResult, which
                // opens a picker only when the status carries a resolution. SIGN_IN_REQUIRED and
                // any other code are just logged.
                if (credentialRequestResult.getStatus().isSuccess()) {
                    Credential credential = credentialRequestResult.getCredential();
                    resolveResult(status, RC_CREDENTIALS_READ);
                } else {
                    // Go here if DID NOT retrieve credentials
                    if (status.getStatusCode()
                            == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        resolveResult(status, RC_CREDENTIALS_READ);
                    } else if (status.getStatusCode()
                            == CommonStatusCodes.SIGN_IN_REQUIRED) {
                        Log.d(TAG, "Sign in required");

                    } else {
                        Log.w(TAG, "Unrecognized status code: " + status.getStatusCode());
                    }
                }
            }

        });
    }

    /**
     * The flag is set only after startResolutionForResult returns normally. If sending the intent
     * throws, the flag stays false, so a later call can try again. onActivityResult clears it once
     * the dialog returns.
     */
    public final void resolveResult(Status status, int requestCode) {
        // We don't want to fire multiple resolutions at once.
        if (isResolving) {
            Log.w(TAG, "resolveResult: already resolving.");
            return;
        }

        Log.d(TAG, "Resolving: " + status);
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING");
            try {
                status.startResolutionForResult(this, requestCode);
                isResolving = true;
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        }
    }

    // Builds the phone login request from the input fields and sends it.
    public final void submitLogin() {
        // Only phone input builds and sends a request; for email input loginRequest is left as a
        // blank LoginPO and nothing is sent.
        EmailPhoneInputBoxView.PhoneInputData data = emailPhoneInput.getData();
        loginRequest = new LoginPO();

        if (data.inputType == EmailPhoneInputBoxView.InputType.PHONE) {

            loginType = "phone";
            sessionStore.saveString("login_type", "phone");
            sessionStore.saveString("country_code", data.countryCode);
            sessionStore.saveString("country_code_id", data.countryCodeId);

            // The display name joins the code and the number, e.g. "+1" and "5551234567" give
            // "+15551234567"; analytics events later read it back from UserSession.
            UserSession.getInstance().setDisplayName(data.countryCode + data.inputText);
            loginRequest.setLoginType("phone");
            loginRequest.setCountry_id(data.countryCodeId);
            loginRequest.setUsername(data.inputText);
            loginRequest.setMobile(data.inputText);
            loginRequest.setCountryIso(data.countryIso);
            // The request gets the code after AppHelper.stripNonDigits, while sessionStore keeps
            // the code exactly as entered.
            loginRequest.setCountryCode(AppHelper.stripNonDigits(data.countryCode));
            sessionStore.saveString("user_email_phone", data.inputText.toString());
            loginRequest.setPassword(passwordEditText.getText().toString());

            // "Select" is the picker's placeholder; while it is shown only a toast appears and no
            // request is sent, though the preferences and loginRequest above are already written.
            if (data.countryCode.equals("Select")) {
                Toast.makeText(SignInActivity.this, "Please select county code", Toast.LENGTH_LONG).show();
            } else {
                loginPresenter.ensureCountryCodesThenLogin(loginRequest);
                AnalyticsTracker.trackLoginTypeAction("Signin_Initiated", "Sign In", "SignIn Button Clicked", "Phone", UserSession.getInstance().getDisplayName());
            }

        }
    }

    @Override
    public void onUserInfoUpdate(UserInfo userInfo) {
        hideKeyboardProgress();
    }

    // Saves login credentials on Credential Manager after successful login
    public final void saveLoginCredential() {
        // The credential id is the mobile number only for phone logins; for any other type
        // userName stays null. loginRequest must be non-null, which holds only after submitLogin
        // has run.
        String userName = null;
        if (loginRequest.getLoginType().equalsIgnoreCase(LoginType.PHONE.getValue())) {
            userName = loginRequest.getMobile();
        }
        String password = loginRequest.getPassword();
        Credential.Builder credentialBuilder = new Credential.Builder(userName);
        credentialBuilder.setPassword(password);

        Credential credential = credentialBuilder.build();
        saveCredential(credential);
    }

    // Saves credential using the Credentials API

    public void saveCredential(Credential credential) {

        // A failed save goes to resolveResult with RC_CREDENTIALS_SAVE, which may show a
        // confirmation dialog whose result returns to onActivityResult.
        Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d(TAG, "Credential saved");
                } else {
                    Log.d(TAG,
                            "Attempt to save credential failed " + status.getStatusMessage() + " " +
                                    status.getStatusCode());
                    resolveResult(status, RC_CREDENTIALS_SAVE);
                }

            }
        });
    }

    // Saves user's info to prefs
    public final void saveUserInfo(UserInfo userInfo) {
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
    }


    @Override
    public void onLocationFailed(LocationPO locationPO) {
        // A failed location lookup takes the same path as a GPS fix: the given location is sent
        // through applyLocation.
        applyLocation(locationPO);
    }

    // Navigates to appropriate screen next to login based on next_screen_name.
    public final void navigateAfterLogin(LoginVO loginResponse) {
        // The returned user is stored first so that the next screen can read it from preferences.
        // The destination comes from the preference "next_screen_name", matched against
        // ScreenNavigator's constants. Most onboarding branches dismiss the progress dialog before
        // navigating.
        UserInfo userInfo = loginResponse.getUserInfo();
        if (userInfo != null) {
            saveUserInfo(userInfo);
        }
        String nextScreen = SagoonApplication.getInstance().getPreferenceHelper().getString("next_screen_name");
        // The length check alone excludes null's siblings: both "" and a one-character value such
        // as "a" go straight to the dashboard.
        if ((nextScreen != null && !nextScreen.isEmpty() && nextScreen.length() > 1)) {
            if (nextScreen.equals(ScreenNavigator.landingScreen)) {
                goToDashboard();
            } else if (nextScreen.equals(ScreenNavigator.usernameScreen)) {
                hideKeyboardProgress();
                Bundle args = new Bundle();
                args.putString("key_coming_from", "key_fresh_sign_up");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_ADD_NAME, args, false);
            } else if (nextScreen.equals(ScreenNavigator.genderScreen)) {
                hideKeyboardProgress();
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_GENDER_SELECTION, null, false);
            } else if (nextScreen.equals(ScreenNavigator.profileScreen)) {
                hideKeyboardProgress();
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_PROFILE, null, false);
            } else if (nextScreen.equals(ScreenNavigator.birthdayScreen)) {
                hideKeyboardProgress();
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_DOB, null, false);
            } else if (nextScreen.equals(ScreenNavigator.emailScreen)) {
                hideKeyboardProgress();
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_EMAIL, null, false);
            } else if (nextScreen.equals(ScreenNavigator.topicSelectionScreen)) {
                // This branch opens the screen before dismissing the progress dialog; the other
                // onboarding branches dismiss it first.
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.FOLLOW_TOPICS_ACTIVITY, null, false);
                hideKeyboardProgress();
            } else if (nextScreen.equals(ScreenNavigator.smartcardActivation)) {
                hideKeyboardProgress();
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_SOCIAL_SMART_CARD, null, false);
            } else {
                // Any unmatched screen name opens the contacts screen, unless skip_contacts is
                // Boolean TRUE; the null check stops a null value from being unboxed.
                if (userInfo != null && userInfo.getSkip_contacts() != null && userInfo.getSkip_contacts()) {
                    goToDashboard();
                } else {
                    hideKeyboardProgress();
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, null, false);
                }
            }
        } else {
            goToDashboard();
        }
    }

    /**
     * Builds the same bundle as openForgotPassword but targets SIGNUP, so the typed identifier
     * carries over to the sign-up form.
     */
    public final void openSignUp() {
        Bundle bundle = new Bundle();
        EmailPhoneInputBoxView.PhoneInputData data = emailPhoneInput.getData();
        if (!TextUtils.isEmpty(data.toString())) {
            bundle.putString("LOGIN_FIELD_INPUT_DATA", data.inputText);
            if (data.inputType == EmailPhoneInputBoxView.InputType.EMAIL) {
                bundle.putBoolean("LOGIN_FIELD_IS_EMAIL", true);
            } else {
                bundle.putBoolean("LOGIN_FIELD_IS_EMAIL", false);
                bundle.putString("LOGIN_FIELD_COUNTRY_CODE", data.countryCode);
                bundle.putString("LOGIN_FIELD_COUNTRY_CODE_ID", data.countryCodeId);
            }
        }
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.SIGNUP, bundle, true);
    }

    public void showCountryCodeError(String error) {
        emailPhoneInput.setCountryCodeError(error);
    }

    /**
     * Runs after initViews in onCreate; submitLogin depends on loginPresenter being set here.
     */
    public final void initPresenter() {
        ApiRequests factory = ApiClients.mainRepositoryFactory();
        loginPresenter = new LoginPresenter(factory, this);
    }

    /**
     * An email is set even when empty, while a phone number and its country code are applied only
     * when the number is non-empty.
     */
    public final void prefillInput(boolean isEmail, String inputData, String code, String countryCodeId) {
        if (isEmail) {
            emailPhoneInput.setEmailId(inputData);
        } else {
            if (!TextUtils.isEmpty(inputData)) {
                emailPhoneInput.setPhoneNumber(inputData);
                emailPhoneInput.setCountryCode(code, countryCodeId);
            }
        }
    }


    /**
     * Reads the keys written by openSignUp and openForgotPassword, so identifiers round-trip
     * between these screens. Nothing happens unless "LOGIN_FIELD_IS_EMAIL" is present. The country
     * code and its id stay "" for email input or when absent.
     */
    private void handleIncomingBundle() {
        Intent intent = getIntent();
        if (intent.hasExtra("BUNDLE_DATA")) {
            Bundle bundle = intent.getBundleExtra("BUNDLE_DATA");
            if (bundle.containsKey("LOGIN_FIELD_IS_EMAIL")) {
                boolean isEmail = bundle.getBoolean("LOGIN_FIELD_IS_EMAIL");
                String code = "";
                String codeId = "";
                if (!isEmail && bundle.containsKey("LOGIN_FIELD_COUNTRY_CODE")) {
                    code = bundle.getString("LOGIN_FIELD_COUNTRY_CODE");
                    codeId = bundle.getString("LOGIN_FIELD_COUNTRY_CODE_ID");

                }
                if (bundle.containsKey("LOGIN_FIELD_INPUT_DATA")) {
                    prefillInput(isEmail, bundle.getString("LOGIN_FIELD_INPUT_DATA"), code, codeId);
                }
            }
        }
    }


    // Navigates to external dashboard
    public final void goToDashboard() {
        Bundle args = new Bundle();
        // Opens the dashboard with its clear flag and finishes this activity.
        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
    }

    public final void refreshSignInButton() {

        // Disabled when the password is empty or the identifier has at most one character, e.g.
        // "5" stays disabled while "55" with any password enables it. Alpha is 255 in both
        // branches, so only the text colour and enabled state change.
        if (TextUtils.isEmpty(passwordEditText.getText()) || passwordEditText.getText().length() <= 0 || TextUtils.isEmpty(emailPhoneInput.getData().toString()) || emailPhoneInput.getData().inputText.length() <= 1) {
            signInLabel.getBackground().setAlpha(255);
            signInLabel.setTextColor(getResources().getColor(R.color.black_979797));
            signInLabel.setEnabled(false);
        } else {
            signInLabel.getBackground().setAlpha(255);
            signInLabel.setTextColor(getResources().getColor(R.color.white));
            signInLabel.setEnabled(true);
        }

    }

    @Override
    public void onLoginStarted() {
        // Shows a modal dialog with no title; the reference is kept so hideKeyboardProgress and
        // onDestroy can close it.
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.signing_in));
    }

    @Override
    public void showPasswordError(String errorMessage) {
        // The error remains until the next edit, when textWatcher clears it.
        passwordLayout.setError(errorMessage);
        passwordEditText.requestFocus();
    }

    @Override
    public void onLoginCancelled() {
        // nothing to do here
    }

    @Override
    public void onLoginFinished() {
    }

    @Override
    public void getLocationByGPS(LocationPO location) {
        // A GPS location reported by the presenter is forwarded to applyLocation, which updates
        // the profile and opens follow-topics.
        applyLocation(location);
    }

    @Override
    public void onLoginSuccess(LoginVO loginResponse) {
        // The credential save is asynchronous and starts before navigation. navigateAfterLogin may
        // finish this activity, but the preference flags and analytics below still run within this
        // same call.
        saveLoginCredential();
        navigateAfterLogin(loginResponse);
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("is_already_sigin", true);
        UserInfo userInfo = loginResponse.getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("is_logout", false);
        AnalyticsTracker.trackPhoneNumberAction("Signin_Complete", "Sign In", "SignIn Button Clicked", UserSession.getInstance().getDisplayName());
        if (userInfo != null) {
            AnalyticsTracker.trackUserProfileUpdate(userInfo);
            AnalyticsTracker.trackSigninComplete(userInfo, "Mobile");
        }
    }

    @Override
    public void hideKeyboardProgress() {
        // Dismisses only the progress dialog; it does nothing when no dialog was created or when
        // it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result dismisses the progress dialog first. A successful credential read goes to
        // onCredentialRetrieved, which may submit a login straight away.
        hideKeyboardProgress();

        if (requestCode == RC_CREDENTIALS_READ) {
            if (resultCode == RESULT_OK) {
                Credential credential =
                        intent.getParcelableExtra(Credential.EXTRA_KEY);
                onCredentialRetrieved(credential);
            } else {
                Log.e(TAG, "Credential Read: NOT OK");
            }
            isResolving = false;
        } else if (requestCode == RC_CREDENTIALS_SAVE) {
            Log.d(TAG, "Result code: " + resultCode);
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "Credential Save: OK");
            } else {
                Log.e(TAG, "Credential Save Failed");
            }
        } else if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleGoogleSignIn(result);

        } else if (requestCode == 106) {
            // Request code 106 is handed to PermissionRouter, which reconnects its own Google
            // client with this activity.
            PermissionRouter.createInstance(this).connectGoogleClient(this);
        } else {
            if (intent != null) {
                // Only results not matched above reach the Facebook CallbackManager, and only when
                // an intent is present.
                activityResultRouter.onActivityResult(requestCode, resultCode, intent);
            }
        }

        // Cleared after every branch, so any returning result ends a pending resolution, not just
        // a credential read.
        isResolving = false;
    }

    @Override
    public void onBackPressed() {
        // The analytics event is sent before super handles the back press, which closes the
        // screen.
        AnalyticsTracker.trackPhoneNumberAction("Signin_Initiated", "Sign In", "SignIn Device Back", "");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the switch dispatches on the view id; a
        // click on the input field only records analytics.
        AppHelper.hideKeyboard(this, getCurrentFocus());
        switch (v.getId()) {
            case R.id.signUpButton:
                openScreen(ScreenType.SIGNUP, null);
                AnalyticsTracker.trackPhoneNumberAction("Signin_Initiated", "Sign In", "SignUp Button Clicked", UserSession.getInstance().getDisplayName());
                break;

            case R.id.signInButton:
                attemptSignIn();
                break;
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.forgot_tv:
                openForgotPassword();
                AnalyticsTracker.trackPhoneNumberAction("Signin_Initiated", "Sign In", "Forgot Password Button Clicked", "");
                break;
            case R.id.email_phone_edittext:
                AnalyticsTracker.trackPhoneNumberAction("Signin_Initiated", "Sign In", "Phone Number Field Clicked", "");

                break;
            case R.id.sign_up_tv:
                openSignUp();
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
        // Auto sign-in is turned off before requesting, so a stored credential comes back through
        // requestCredentials instead of signing in silently. Each successful connection triggers a
        // new request.
        Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
        requestCredentials();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // On failure no credentials are requested, and the form works without them.
        Log.d(TAG, "onConnectionFailed: " + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended: " + cause);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is in place when BaseActivity's onCreate
        // runs.
        screenName = "Sign In";
        super.onCreate(savedInstanceState);
        // Views come first, then the bundle prefill that writes into them, then the presenter.
        // EventBus registration is last and is paired with the unregister in onDestroy.
        initViews(savedInstanceState);
        handleIncomingBundle();
        initPresenter();
        AppHelper.hideKeyboard(this, getCurrentFocus());
        PreferenceStore.getInstance(this).saveBoolean("Deshboard_verification_boolean", true);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling on destroy keeps the dialog window from staying attached to an activity that
        // no longer exists.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Subscribe
    public void onEvent(ResponseBean responseBean) {
        // Any ResponseBean posted on the default EventBus closes this screen, whatever the event
        // contains.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button finishes directly without calling onBackPressed, so it
            // records its own analytics label and not the device-back one.
            case android.R.id.home:
                AnalyticsTracker.trackPhoneNumberAction("Signin_Initiated", "Sign In", "SignIn Screen Back", "");
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(this, getCurrentFocus());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so both flags travel with the saved state that initViews restores.
        outState.putBoolean("is_resolving", isResolving);
        outState.putBoolean("is_requesting", isRequesting);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void showPhoneError(String errorMessage) {
        emailPhoneInput.setPhoneError(errorMessage);
    }

    @Override
    public void showLoginError(ErrorField errorField, String errorMessage) {
        hideKeyboardProgress();
        AnalyticsTracker.trackPhoneFailureEvent("Signin_Initiated", "Sign In", "SignIn Failure", errorMessage, UserSession.getInstance().getDisplayName());
        // Google sign-ins show the message as-is. Otherwise the message goes to each field that
        // ErrorField marks as non-empty, so several fields can show the same text at once.
        if (loginType.equalsIgnoreCase("gmail")) {
            AppHelper.showMessageIfNotEmpty(errorMessage);
        } else {
            if (!TextUtils.isEmpty(errorField.getMobile())) {
                showPhoneError(errorMessage);
            }

            if (!TextUtils.isEmpty(errorField.getPassword())) {
                showPasswordError(errorMessage);
            }

            if (!TextUtils.isEmpty(errorField.getCountry_id())) {
                showCountryCodeError(errorMessage);
            }
            // Only a credential restored from the Credentials API can be deleted
            if (savedCredential != null) {
                // Removing the stored credential after a failed phone login means the next
                // connection does not refill it and retry it automatically.
                deleteCredential(savedCredential);
            }
        }
    }


}
