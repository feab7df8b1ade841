/*
 * Collects an email during onboarding, sends it with the stored country code and mobile number
 * through updateEmail, and moves on according to freshUpdate, which onViewCreated reads from the
 * arguments. The Continue button and the keyboard's Enter, Done or Next action use the same
 * decision. An email equal to savedEmail is not sent again and goes straight on, while any other
 * text is submitted. savedEmail, totalEarnedCoin and progressDialog are state shared between the
 * submit callbacks, the skip dialog and those two entry points. The skip path shows a confirmation
 * dialog, calls the presenter, and depends on onProfileSkipSuccess to store the skip flag and
 * navigate.
 */
package app.onboarding;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileEmailPO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ProfileEmailVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.events.ProfileUpdateEvent;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.login.presenter.ProfileSkipPresenter;
import app.login.view.ProfileSkipView;
import app.ui.message.MessageInputFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Onboarding step that collects the user's email, submits it and then routes to OTP verification
 * when freshUpdate is set, or to the smart card or topic screen otherwise. Skipping goes through
 * ProfileSkipPresenter, and this class receives the result in onProfileSkipSuccess.
 */
public class OnBoardingEmailFragment extends MessageInputFragment implements ProfileSkipView {
    public Button continueButton;
    public TextInputLayout emailInputLayout;
    public TextInputEditText emailEditText;
    public TextView skipTextView;
    /**
     * Holds the latest dialog from showProgressDialog. hideProgressDialog dismisses it only when
     * it is non-null and still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * The email reward from the stored distribution, set in restoreState and reused in the skip
     * dialog's warning text.
     */
    public int coinCount;
    public Button rewardCoinsButton;
    /**
     * The last email the server accepted, null until a submit succeeds. Continue and the editor
     * action compare the field text with it so the same email is not requested twice.
     */
    public String savedEmail;
    /**
     * Read from the "fresh_update" argument and false when absent. It selects OTP verification and
     * the dashboard over the smart card and topic screens, and the "verify_email" skip type over
     * "email".
     */
    public boolean freshUpdate;
    /**
     * Coins carried in from the arguments. A successful fresh-update submit adds the returned
     * count and passes the sum to the OTP screen as "total_earned_coin".
     */
    public int totalEarnedCoin;
    /**
     * Shown as the current step in the "Step N of M" label, and only when freshUpdate is set.
     */
    public int startStepCount;

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_email;
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each key is read only when present, so a missing key keeps the field's default of false
        // or 0. Any exception while reading the arguments is caught and leaves those defaults in
        // place.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("fresh_update")) {
                    freshUpdate = getArguments().getBoolean("fresh_update");
                }
                if (getArguments().containsKey("start_step_count")) {
                    startStepCount = getArguments().getInt("start_step_count");
                }
                if (getArguments().containsKey("total_earned_coin")) {
                    totalEarnedCoin = getArguments().getInt("total_earned_coin");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Skip starts visible. It is hidden below when a stored email is prefilled, and
        // updateContinueButton later shows or hides it as the field's content changes.
        Toolbar toolbar = rootView.findViewById(R.id.on_boarding_toolbar);
        skipTextView = toolbar.findViewById(R.id.tv_skip_text);
        skipTextView.setVisibility(View.VISIBLE);
        skipTextView.setOnClickListener(this);
        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);

        DISTRIBUTION distribution = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();

        TextView textView = rootView.findViewById(R.id.tv_message_id);
        // The message embeds this count between the add-email text and the coin text. With a value
        // of 50 it reads the add-email string, then 50, the smart coins string and the
        // after-confirming string.
        coinCount = distribution.getEmail();
        textView.setText(getString(R.string.add_email_earn_coin) + " " + coinCount + " " + getString(R.string.smart_coins) + " " + getString(R.string.after_confirming_email));
        continueButton = rootView.findViewById(R.id.button_continue);
        emailInputLayout = rootView.findViewById(R.id.userNameInputLayout);
        emailEditText = rootView.findViewById(R.id.userNameEditText);
        // The watcher is added before the prefill below, so setText triggers afterTextChanged and
        // updateContinueButton runs once for a stored email, enabling Continue.
        emailEditText.addTextChangedListener(emailWatcher);
        emailEditText.setOnClickListener(this);
        // Gaining focus opens the keyboard through AppHelper with the host activity, and losing
        // focus hides it.
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // show Keyboard
                    AppHelper.toggleKeyboard(baseActivity, emailEditText);
                } else {
                    //hide keyboard
                    AppHelper.hideKeyboard(baseActivity, emailEditText);
                }
            }
        });
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // A prefilled email is not put into savedEmail, so pressing Continue with it still submits
        // it to the server.
        if ((userInfo.getEmail() != null && !userInfo.getEmail().toString().isEmpty())) {
            emailEditText.setText(userInfo.getEmail().toString());
            skipTextView.setVisibility(View.GONE);
        }
        bindEditorActionListener();
        rewardCoinsButton = rootView.findViewById(R.id.reward_coins_msg_container);
        continueButton.setOnClickListener(this);
        // The step total comes from the stored "total_count" integer. With startStepCount 2 and a
        // total of 4 the label reads "Step 2 of 4".
        if (freshUpdate) {
            ((TextView) rootView.findViewById(R.id.tv_steps_count)).setText(
                    "Step " + startStepCount + " of "
                            + SagoonApplication.getInstance().getPreferenceHelper().getInt("total_count")
            );
            continueButton.setText("Verify your email");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the event bus so onEvent can receive ProfileUpdateEvent. The unregister
        // in onDestroy has to stay paired with this call, or events would arrive after the fragment is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After every edit this re-evaluates the Continue button's state and the Skip link's
     * visibility. The before-change and on-change callbacks do nothing.
     */
    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateContinueButton();
        }
    };

    /**
     * Copies only the email from the response's user info into the stored user info and clears the
     * skip-email flag. Nothing is saved when the response carries no user info.
     */
    public final void cacheUpdatedEmailInfo(ProfileEmailVO profileEmailVO) {
        UserInfo updateUserInfo = profileEmailVO.getUserInfo();
        if (updateUserInfo != null) {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfo.setEmail(updateUserInfo.getEmail());
            userInfo.setSkipEmail(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }
    }

    /**
     * An Enter key event, Done or Next acts like tapping Continue, but only when the trimmed text
     * is non-empty. Returning false does not consume the action, so the default editor handling
     * still runs.
     */
    public final void bindEditorActionListener() {
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_NEXT))
                        && !emailEditText.getText().toString().trim().isEmpty()) {
                    UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

                    // When checkNetworkConnected(true) returns false, nothing further happens for
                    // this action.
                    if (AppHelper.checkNetworkConnected(true)) {
                        if (savedEmail != null
                                && savedEmail.equals(emailEditText.getText().toString())) {
                            if (freshUpdate) {
                                // This is the same bundle the submit success path builds, with the
                                // running coin total, so OTP verification opens for an email the
                                // server has already taken.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_email_verification_request", true);
                                bundle.putBoolean("fresh_update", true);
                                bundle.putInt("total_earned_coin", totalEarnedCoin);
                                userInfo.setEmail(emailEditText.getText().toString());
                                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                                ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, false);
                            } else {
                                navigateNext();
                            }
                        } else {
                            submitEmail();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Continue is enabled only when the field has text. The inner length check repeats the
     * emptiness test, so in practice there are two outcomes. Both clear any error. They differ in
     * the text colour and in whether Skip is hidden or shown. The alpha is 255 in both branches,
     * so the background stays opaque.
     */
    public final void updateContinueButton() {
        boolean enabled = false;
        if (!TextUtils.isEmpty(emailEditText.getText())) {
            if (emailEditText.getText().length() > 0) {
                emailInputLayout.setError(null);
                emailInputLayout.setErrorEnabled(false);
                enabled = true;
                continueButton.getBackground().setAlpha(255);
                continueButton.setTextColor(getResources().getColor(R.color.white));
                skipTextView.setVisibility(View.GONE);
            }
        } else {
            emailInputLayout.setError(null);
            emailInputLayout.setErrorEnabled(false);
            continueButton.getBackground().setAlpha(255);
            continueButton.setTextColor(getResources().getColor(R.color.black_979797));
            skipTextView.setVisibility(View.VISIBLE);
        }
        continueButton.setEnabled(enabled);
    }

    public final void showProgressDialog() {
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    /**
     * Does nothing when no dialog was ever shown or the last one is already closed.
     */
    public final void hideProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog before the request, and each callback branch hides it first.
     * sendEmail is set on the request only in the fresh-update flow.
     */
    public final void submitEmail() {
        showProgressDialog();
        final UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The is_verify_later flag only chooses the analytics label: Guest_User when true and
        // Fresh_User otherwise.
        boolean verifyMobileLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        ProfileEmailPO profileEmailPO = new ProfileEmailPO();
        profileEmailPO.setCountryCode(userInfo.getMobileCountryCode());
        profileEmailPO.setMobile(userInfo.getMobile());
        profileEmailPO.setEmail(emailEditText.getText().toString());
        if (freshUpdate) {
            profileEmailPO.setSendEmail(true);
        }
        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION).updateEmail(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgressDialog();
                ProfileEmailVO profileEmailVO = (ProfileEmailVO) o;
                // Only a status equal to ResultCode.SUCCESS counts as accepted. Any other status
                // shows the server's message under the field and stays on this screen.
                if (profileEmailVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackOnBoardingStage("email entered Success", verifyMobileLater ? "Guest_User" : "Fresh_User");
                    // next_screen_name points at smart card activation here. Outside the
                    // fresh-update flow, navigateNext may later overwrite it with the topic screen
                    // when the card is already activated.
                    SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.smartcardActivation);
                    cacheUpdatedEmailInfo(profileEmailVO);
                    // Recorded only once the server accepts it, so a retry after a failure sends
                    // the email again.
                    savedEmail = emailEditText.getText().toString();
                    // getCoinCount is a string. A null or non-numeric value counts as zero.
                    int updateCoinCount = parseCoinCount(profileEmailVO.getCoinCount());
                    if (freshUpdate) {
                        // For example, with 10 coins carried in and a response coin count of "25",
                        // the OTP screen receives 35.
                        totalEarnedCoin = totalEarnedCoin + updateCoinCount;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_email_verification_request", true);
                        bundle.putBoolean("fresh_update", true);
                        bundle.putInt("total_earned_coin", totalEarnedCoin);
                        userInfo.setEmail(emailEditText.getText().toString());
                        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, false);
                    } else if (updateCoinCount > 0) {
                        continueButton.setVisibility(View.INVISIBLE);
                        rewardCoinsButton.setVisibility(View.VISIBLE);
                        TextView container = rewardCoinsButton.findViewById(R.id.reward_coins_msg_container);
                        container.setText(getString(R.string.you_got) + " " + profileEmailVO.getCoinCount() + " " + getString(R.string.smart_coins));
                        // The reward message stays visible for REWARD_MESSAGE_DELAY before moving
                        // on. onResume restores Continue if the user comes back to this screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateNext();
                            }
                        }, ApiClients.baseDelayMillis);
                    } else {
                        navigateNext();
                    }
                } else {
                    // setError also turns on the layout's error display, which
                    // updateContinueButton clears on the next edit.
                    emailInputLayout.setError(profileEmailVO.getMessage());
                    AnalyticsTracker.trackOnBoardingStage("email entered Failure", verifyMobileLater ? "Guest_User" : "Fresh_User");
                }
            }

            @Override
            public void onFailure(Object message) {
                hideProgressDialog();
                // The failure payload may be a response object with a message. Anything else gets
                // a generic error text.
                if (message instanceof ProfileEmailVO) {
                    ProfileEmailVO profileEmailVO = (ProfileEmailVO) message;
                    emailInputLayout.setError(profileEmailVO.getMessage());
                } else {
                    emailInputLayout.setError("Some error occured");
                }
                AnalyticsTracker.trackOnBoardingStage("email entered Failure", verifyMobileLater ? "Guest_User" : "Fresh_User");

            }

        }, profileEmailPO);
    }

    /**
     * A leading sign is accepted, so "-5" gives -5. The updateCoinCount > 0 check then treats it
     * like no reward.
     */
    private int parseCoinCount(String coinCount) {
        try {
            return Integer.parseInt(coinCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * In the fresh-update flow this opens the dashboard with a clear flag. Otherwise it opens the
     * topic screen when the stored user info says the smart card is activated, else smart card
     * activation, writing next_screen_name before each. It is called from the submit path, the
     * delayed reward runnable, skip success and the event with code 109.
     */
    public final void navigateNext() {
        if (freshUpdate) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
        } else {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            if (userInfo.isSmartCardActivated()) {
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.topicSelectionScreen);
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
            } else {
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.smartcardActivation);
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_SOCIAL_SMART_CARD, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userNameEditText:
                // A tap on the email field re-enables it and switches its input type to text
                // without suggestions.
                emailEditText.setFocusableInTouchMode(true);
                emailEditText.setEnabled(true);
                emailEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;

            // Follows the same network check and savedEmail comparison as the editor action, but
            // has no non-empty test. updateContinueButton keeps the button disabled while the
            // field is empty.
            case R.id.button_continue:
                if (AppHelper.checkNetworkConnected(true)) {
                    UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

                    if (savedEmail != null
                            && savedEmail.equals(emailEditText.getText().toString())) {
                        if (freshUpdate) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_email_verification_request", true);
                            bundle.putBoolean("fresh_update", true);
                            bundle.putInt("total_earned_coin", totalEarnedCoin);
                            userInfo.setEmail(emailEditText.getText().toString());
                            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                            ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, false);
                        } else {
                            navigateNext();
                        }
                    } else {
                        submitEmail();
                    }
                }
                break;

            case R.id.iv_back_icon_id:
                // The back arrow hands off to the activity's back handling.
                baseActivity.onBackPressed();
                break;

            case R.id.tv_skip_text:
                showSkipDialog();
                // This analytics event fires when the dialog opens, before the user confirms or
                // cancels it.
                AnalyticsTracker.trackOnBoardingStage("Email Skip Tapped", SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later") ? "Guest_User" : "Fresh_User");
                break;
        }
    }

    @Override
    public void onProfileSkipSuccess(ProfileSkipVO profileSkipVO) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The fresh-update flow records a skipped verification. Otherwise a skipped email is
        // recorded and next_screen_name points at smart card activation.
        if (freshUpdate) {
            userInfo.setSkip_verify_email(true);
        } else {
            userInfo.setSkipEmail(true);
            SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.smartcardActivation);
        }
        // The user info is saved before navigateNext runs, so the flag is stored before the next
        // screen opens.
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);

        AnalyticsTracker.trackOnBoardingStage("Email Skipped", SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later") ? "Guest_User" : "Fresh_User");

        hideProgressDialog();
        navigateNext();
    }

    @Override
    public void onProfileSkipFailed() {

    }

    public final void skipEmailStep() {
        // The skip type is "verify_email" in the fresh-update flow and "email" otherwise. The
        // result comes back through onProfileSkipSuccess or onProfileSkipFailed.
        new ProfileSkipPresenter(this).skipProfile(freshUpdate ? "verify_email" : "email");
    }

    /**
     * The dialog warns that coinCount coins will be lost. The button_complete button only closes
     * it and keeps the user here. The button_skip button closes it and performs the skip. A touch
     * outside also closes it.
     */
    public final void showSkipDialog() {
        View skipDialogLayout = baseActivity.getLayoutInflater().inflate(R.layout.commen_alert_dialog_with_title_message, null);
        TextView coinDesc = skipDialogLayout.findViewById(R.id.tv_lose_coin_text);
        coinDesc.setText(getString(R.string.you_will_loose) + " " + coinCount + " " + getString(R.string.by_not_accepting_this));
        Dialog dialog = DialogUtils.showBlockingDialog(baseActivity, skipDialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        Button submitButton = skipDialogLayout.findViewById(R.id.button_complete);
        Button cancelButton = skipDialogLayout.findViewById(R.id.button_skip);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AppHelper.checkNetworkConnected(true)) {
                    // The progress dialog is dismissed in onProfileSkipSuccess.
                    // onProfileSkipFailed does nothing, so it is not dismissed there.
                    showProgressDialog();
                    skipEmailStep();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ProfileUpdateEvent profileUpdateEvent) {
        // Only code 109 leads to navigation. Any other code is ignored.
        if (profileUpdateEvent.getCode() == 109) {
            navigateNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the inherited resumed flag is set. It then reverses the swap that a
        // rewarded submit makes.
        if (resumed) {
            rewardCoinsButton.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }
}
