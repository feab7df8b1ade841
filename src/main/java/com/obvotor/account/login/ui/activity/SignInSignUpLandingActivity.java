/*
 * A landing screen that lets the user sign in, sign up, or go on as the user already stored on the
 * device. onCreate wires a LoginClickHandler with a navigation listener, binds the views and picks
 * a layout from the "STORY_LISTING_TYPE" intent extra. bindViews also opens an install-referrer
 * connection; when it reports OK, handleUtmParams parses the referrer string and saves a referral
 * code in preferences. Every click clears the "is_partially_logout" flag before it navigates. The
 * screen also closes itself when any ResponseBean arrives on the default EventBus, from onCreate
 * until onDestroy.
 */
package com.obvotor.account.login.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.customViews.phoneEmailInputBox.EmailPhoneInputBoxView;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.IntroductionActivity;

import app.analytics.AnalyticsTracker;
import app.auth.presenter2.SignUpPresenter;
import app.auth.ui.LoginClickHandler;
import app.auth.view.SignUpView;
import app.navigation.ResultCode;
import app.session.PreferenceStore;
import app.session.UserSession;
import app.events.ResponseBean;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.callback.ApiCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignInSignUpLandingActivity extends BaseActivity implements SignUpView, View.OnClickListener,ApiCallback {
    public LoginClickHandler presenter;
    public int listingType;
    /**
     * Created by onDetach and dismissed by onAttach2; it stays null until onDetach has run, which
     * onAttach2 checks.
     */
    public ProgressDialog progressDialog;
    public EmailPhoneInputBoxView.PhoneInputData inputBoxState;

    public RelativeLayout forgetAccountLayout;

    public Button signInButton, signUpButton;

    public View signedInUserView;

    /**
     * Built in initReferrerClient; the anonymous listener reaches it through getReferrerClient.
     */
    public InstallReferrerClient referrerClient;

    public static InstallReferrerClient getReferrerClient(SignInSignUpLandingActivity activity) {
        return activity.referrerClient;
    }

    public static void processReferrer(SignInSignUpLandingActivity activity) throws RemoteException {
            activity.handleUtmParams();

    }

    /**
     * Call only after the connection has reported OK, since getInstallReferrer asks the connected
     * service; a RemoteException from it goes to the caller. Example:
     * "utm_source=ABC&utm_medium=SMS&utm_campaign=referrer" gives three pairs; campaign is
     * "referrer" and medium is "SMS", so "ABC" is saved as the referral code.
     */
    public final void handleUtmParams() throws RemoteException {
        String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
        Map<String, String> referrerDetails = new HashMap<>();
        if (referrerUrl != null) {
            try {
                // The referrer is a URL-encoded query string of utm_* parameters
                for (String param : referrerUrl.split("&")) {
                    // A parameter without '=' makes pair[1] throw, and the catch below then drops
                    // that pair and every later one. A value that itself contains '=' keeps only
                    // the text before its second '='.
                    String pair[] = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = URLDecoder.decode(pair[1], "UTF-8");
                    referrerDetails.put(key, value);
                }
                String referral_code = referrerDetails.get("utm_source");
                String utm_campaign = referrerDetails.get("utm_campaign");
                String utm_medium = referrerDetails.get("utm_medium");

                // If utm_campaign or utm_medium is absent, get returns null and equals throws; the
                // catch swallows this, so nothing is stored.
                if (utm_campaign.equals("referrer") &&
                        (utm_medium.equals("SMS") || utm_medium.equals("social"))) {
                    AnalyticsTracker.trackDebugReferral("ReferralCodeSuccess", "SignUpActivity",
                            referral_code);
                    // Saved under "referral_code" through the application context, so it outlives
                    // this activity.
                    PreferenceStore.getInstance(SagoonApplication.getAppContext()).saveString("referral_code", referral_code);

            }
        } catch (Exception e){
            // malformed referrer data is ignored
        }
    }
}

    /**
     * The presenter is not kept in a field; only its constructor receives this activity as its
     * view.
     */
    public final void initPresenter() {
        new SignUpPresenter(SignInSignUpLandingActivity.this);
    }

    /**
     * Views must be bound before updateLayoutForType changes their visibility, which is why
     * onCreate calls this first.
     */
    public final void bindViews() {
        signInButton = findViewById(R.id.sigin_btn);
        signInButton.setOnClickListener(this);

        signUpButton = findViewById(R.id.sigup_btn);
        signUpButton.setOnClickListener(this);

        signedInUserView = findViewById(R.id.singed_in_user_view);
        signedInUserView.setOnClickListener(this);

        forgetAccountLayout = findViewById(R.id.forget_account_btn);
        forgetAccountLayout.setOnClickListener(this);

        initPresenter();
        initReferrerClient();
    }

    /**
     * Guards UI work from callbacks that can arrive after the activity is finishing or destroyed.
     */
    public final boolean isActive() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Logout runs only when the network check passes, but the introduction screen opens and this
     * activity finishes either way.
     */
    public final void goToIntroduction(){
        if(AppHelper.checkNetworkConnected(true)) {
            AppHelper.logoutAndNavigate(this);
        }
        SagoonApplication.getInstance().getAppPreferences();
        Intent i = new Intent(this, IntroductionActivity.class);
        this.startActivity(i);
        finish();
    }

    /**
     * Given to LoginClickHandler in onCreate; onSignedInUser clears "is_already_sigin" before it
     * opens the dashboard with the clear flag.
     */
    public LoginClickHandler.ClickListener navigationListener = new LoginClickHandler.ClickListener() {
        @Override
        public void onSignIn() {
            ScreenNavigator.getInstance().openScreen(ScreenType.SIGNIN);
        }

        @Override
        public void onSignedInUser() {
            SagoonApplication.getInstance().getAppPreferences().putBoolean("is_already_sigin", false);
            ScreenNavigator.getInstance().openScreen(ScreenType.DASHBOARD_WITH_CLEAR_FLAG);
        }

        @Override
        public void onSignUp() {
            ScreenNavigator.getInstance().openScreen(ScreenType.SIGNUP);
        }

    };

    /**
     * Fills the signed-in card from the stored user info; with no stored info both views keep
     * their layout defaults. An empty name becomes "Guest", so the label reads the sign_in_as
     * text, a space, then "Guest". Image load errors are reported, not thrown.
     */
    public final void showSignedInUser() {
        CircleImageView imageView = findViewById(R.id.already_signed_image_view);
        TextView userNameTextView = findViewById(R.id.tv_already_signed_username);
        UserInfo userInfo = SagoonApplication.getInstance().getAppPreferences().getUserInfo();
        if (userInfo != null) {
            String name = userInfo.getFullName();
            String imageUrl=userInfo.getProfileImage();
            if (name.isEmpty()) {
                name = "Guest";
            }
            if (!TextUtils.isEmpty(name)) {
                userNameTextView.setText(getString(R.string.sign_in_as) + " " + name);
            }

            if(!TextUtils.isEmpty(imageUrl)) {
                try {
                    AppHelper.loadImageFitCenter(imageUrl, imageView);
                }catch (Exception e){
                    ErrorReporter.report(e);
                }
            }

        }
    }


    /**
     * Type 4 shows the signed-in card and the forget-account link and hides both buttons. Any
     * other value, such as the default 1 from onCreate, shows only the two buttons.
     */
    public final void updateLayoutForType(int type) {
        listingType = type;
        // type 4: a user is already signed in
        if(type == 4){

            forgetAccountLayout.setVisibility(View.VISIBLE);
            signedInUserView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
            signUpButton.setVisibility(View.GONE);
            showSignedInUser();
        }else{
            forgetAccountLayout.setVisibility(View.GONE);
            signedInUserView.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
            signUpButton.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onSignUpResponse(Object object) {
    }



    /**
     * Clears the login state, then routes. DASHBOARD opens the dashboard. SIGNUP goes to OTP
     * verification for phone input, or to the dashboard for email input only when the sign-in flow
     * flag is set. The activity finishes in every case.
     */
    @Override
    public void onSignUpSuccess(ScreenType screenType, LoginVO loginVO) {
        UserSession.getInstance().clearLoginState(false);
        if (screenType == ScreenType.DASHBOARD) {
            ScreenNavigator.getInstance().openScreen(ScreenType.DASHBOARD);
        } else if (screenType == ScreenType.SIGNUP) {
            // inputBoxState must be non-null by this point; this class never assigns it.
            if (inputBoxState.inputType == EmailPhoneInputBoxView.InputType.PHONE) {
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.OTP_VERFICATION, true);
            } else if (inputBoxState.inputType == EmailPhoneInputBoxView.InputType.EMAIL) {
                if (UserSession.getInstance().isComeFromSignInFlow()) {
                    ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD, true);
                }
            }
        }
        finish();
    }

    @Override
    public void onSignUpError(ErrorField errorFields, String errorMsg) {

    }

    /**
     * The connection is asynchronous, so results arrive only in the listener. A setup error is
     * swallowed, and no referral code is saved.
     */
    public final void initReferrerClient() {
        try{
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection((new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // On disconnect it reconnects with the same listener, as long as the client
                    // exists.
                    if(SignInSignUpLandingActivity.getReferrerClient(SignInSignUpLandingActivity.this) != null){
                        SignInSignUpLandingActivity.getReferrerClient(SignInSignUpLandingActivity.this).startConnection(this);
                    }
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Other response codes do nothing here. If processReferrer throws,
                    // endConnection is skipped.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try{
                            SignInSignUpLandingActivity.processReferrer(SignInSignUpLandingActivity.this);
                            PreferenceStore.getInstance(SagoonApplication.getAppContext()).getString("referral_code");
                            SignInSignUpLandingActivity.getReferrerClient(SignInSignUpLandingActivity.this).endConnection();
                        }catch (RemoteException e){
                            // referrer service failure is ignored
                      }
                    }
                }

            }));
        }catch (Exception e){
           // referrer client setup failure is ignored
        }

    }

    @Override
    public void onReferralSuccess(ReferredByVO referredByVO) {

    }

    /**
     * A failed referral only hides the progress dialog.
     */
    @Override
    public void onReferralFailed(ReferredByVO referredByVO) {
           onAttach2();
    }

    /**
     * Shows a loading dialog that onAttach2 hides; each call replaces the field with a new dialog.
     */
    @Override
    public void onDetach() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    @Override
    public void onAttach2() {
        // Dismisses only while the activity is alive and the dialog is showing, so a late callback
        // does not touch a gone window.
        if(isActive()&& progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On Lollipop and later the activity finishes first, then the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The sign-in and sign-up branches also log an analytics event with the session's display
     * name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sigin_btn:
                SagoonApplication.getInstance().getAppPreferences().putBoolean("is_partially_logout", false);
                ScreenNavigator.getInstance().openScreen(ScreenType.SIGNIN);
                AnalyticsTracker.trackPhoneNumberAction("SignIn_SignUp_Landing", "SignIn Sign Up landing Screen", "SignIn Button Clicked", UserSession.getInstance().getDisplayName());
                break;
            case R.id.sigup_btn:
                SagoonApplication.getInstance().getAppPreferences().putBoolean("is_partially_logout", false);
                ScreenNavigator.getInstance().openScreen(ScreenType.SIGNUP);
                AnalyticsTracker.trackPhoneNumberAction("SignIn_SignUp_Landing", "SignIn Sign Up landing Screen", "SignUp Button Clicked", UserSession.getInstance().getDisplayName());
                break;
            case R.id.forget_account_btn:
                SagoonApplication.getInstance().getAppPreferences().putBoolean("is_partially_logout", false);
                goToIntroduction();
                break;
            case R.id.singed_in_user_view:
                SagoonApplication.getInstance().getAppPreferences().putBoolean("is_partially_logout", false);
                ScreenNavigator.getInstance().openScreen(ScreenType.DASHBOARD);
                break;

        }
    }


    /**
     * requestWindowFeature must come before setContentView, so it runs ahead of super.onCreate and
     * the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "Sign In Sign Up Landing";
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_sign_up_landing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(null);
        }
        SagoonApplication.getInstance().setCurrentActivity(this);
        presenter = new LoginClickHandler();
        presenter.startEntryAnimation();
        presenter.setListener(navigationListener);
        bindViews();
        // With no extras, or no "STORY_LISTING_TYPE" key, layout type 1 is used, which shows the
        // buttons.
        if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("STORY_LISTING_TYPE")) {
            listingType = getIntent().getExtras().getInt("STORY_LISTING_TYPE");
            updateLayoutForType(listingType);
        }else{
            updateLayoutForType(1);
        }
        // Paired with unregister in onDestroy; without it, onEvent would never receive events.
        EventBus.getDefault().register(this);
        // Marks in preferences that the flow came from the splash screen.
        SagoonApplication.getInstance().getAppPreferences().putBoolean("is_coming_from_splash", true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ResponseBean posted on the default bus closes this screen, whatever it contains.
     */
    @Subscribe
    public void onEvent(ResponseBean responseBean) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the exit transition on Lollipop and later, matching the enter transition cleared
        // in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFailure(Object o) {

    }
    /**
     * The cast assumes every result is a BaseVO. Only request id 195 with a SUCCESS status logs
     * out; other responses do nothing.
     */
    @Override
    public void onSuccess(Object o) {
        BaseVO baseVO = (BaseVO) o;
        if(baseVO.getRequestId() == 195){
            if(baseVO.getStatus()==ResultCode.SUCCESS.getValue()){
                AppHelper.logout();
            }
        }
    }

}
