/*
 * Collects a display name during onboarding, sends it to the server and then moves the user on to
 * the next onboarding screen. restoreState wires up the views and keyboard tracking, and the text
 * watcher keeps the continue button enabled only while the trimmed name is non-empty. The continue
 * button and the keyboard's Enter, Done and Next keys both lead to submitNameToServer, with
 * toggleContinueLoading showing a loader while the request runs. A successful response updates the
 * stored user info, may show a coin reward banner, and then either calls navigateNext or opens the
 * profile screen, depending on freshUpdate. lastSubmittedName, freshUpdate, startStepCount and
 * totalEarnedCoin are shared across these steps, and the keyboard height callback keeps the bottom
 * button above the soft keyboard.
 */
package app.onboarding;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileNamePO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ProfileNameVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.input.SymbolInputFilter;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <h1>UserNameFragment</h1>
 * UserNameFragment use for taking username details during onboarding stage.
 */
public class UserNameFragment extends MessageInputFragment implements KeyboardHeightObserver {

    /**
     * Argument keys read in onViewCreated; navigateNext writes the same strings as literals, so
     * the next screen receives these values under the same keys.
     */
    private static final String KEY_FRESH_UPDATE = "fresh_update";
    private static final String KEY_START_STEP_COUNT = "start_step_count";
    private static final String KEY_TOTAL_EARNED_COIN = "total_earned_coin";

    public EditText nameInput;
    public Button continueButton;
    public TextView errorText;

    public RelativeLayout inputContainer, bottomButtonLayout, animationParent, coinsRewardedLayout;
    public TextView coinsRewardedText;

    /**
     * Chooses the navigation path after a name is accepted: true goes through navigateNext, false
     * opens the onboarding profile screen and finishes this one. Defaults to false when the
     * argument is absent.
     */
    public boolean freshUpdate;
    /**
     * Carried forward to the next screen through navigateNext, and incremented once when a coin
     * reward is shown on the freshUpdate path.
     */
    public int startStepCount;
    /**
     * Running coin total passed on to the next screen; the reward parsed from a successful
     * response is added before navigateNext runs.
     */
    public int totalEarnedCoin;
    /**
     * Twelve dp converted to pixels in restoreState, used as the base gap between the bottom
     * button and the keyboard or screen edge.
     */
    public int bottomMarginPx;
    /**
     * The name most recently sent to the server, or null. A matching second submit skips the
     * request, and a failure or rejection resets it to null so the same name can be sent again.
     */
    public String lastSubmittedName;
    /**
     * Created in restoreState; onResume, onPause and onDestroy call it without a null check, so
     * they rely on restoreState having run first.
     */
    public KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Hides the keyboard and closes the keyboard height provider.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden before the provider is closed, so keyboard tracking ends with the
        // keyboard already down.
        AppHelper.hideKeyboard(baseActivity, nameInput);
        keyboardHeightProvider.close();
    }

    /**
     * Hides the keyboard and stops listening for keyboard changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(baseActivity, nameInput);
        // Detaching the listener stops onKeyboardHeightChanged from resizing the layout while the
        // fragment is paused; onResume attaches it again.
        keyboardHeightProvider.setBottomInsetListener(null);

    }

    /**
     * Starts listening for keyboard changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setBottomInsetListener(this);
        // Focus and loader reset happen only when the fragment is marked visible to the user, so a
        // resumed but hidden page does not take focus or raise the keyboard.
        if (getUserVisibleHint()) {
            focusInputDelayed();// Request name field and show the softkeyboard up on field.
            toggleContinueLoading(false);// Hide loading of continue.

        }
    }

    /**
     * Reads the three optional onboarding arguments. A missing bundle or key leaves the field at
     * its default: false for freshUpdate and 0 for the counters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if(getArguments()!=null) {
                if (getArguments().containsKey(KEY_FRESH_UPDATE)) {
                    freshUpdate = getArguments().getBoolean(KEY_FRESH_UPDATE);
                }
                if (getArguments().containsKey(KEY_START_STEP_COUNT)) {
                    startStepCount = getArguments().getInt(KEY_START_STEP_COUNT);
                }
                if (getArguments().containsKey(KEY_TOTAL_EARNED_COIN)) {
                    totalEarnedCoin = getArguments().getInt(KEY_TOTAL_EARNED_COIN);
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Callback on keyboard popup or keyboard collapse; moves the bottom button above the keyboard.
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardWidth, int keyboardHeight) {
        // A positive first argument means the keyboard is shown, and the button is lifted by that
        // amount plus the base gap. For example, with bottomMarginPx of 36 and a value of 800, the
        // bottom margin becomes 836. Otherwise the margin falls back to twice the base gap, 72 in
        // the same example.
        if (keyboardWidth > 0) {
            RelativeLayout.LayoutParams paramsBottomButton =
                    (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            paramsBottomButton.setMargins(0, 0, 0, keyboardWidth + bottomMarginPx);
            bottomButtonLayout.setLayoutParams(paramsBottomButton);
        } else {
            RelativeLayout.LayoutParams paramsBottomButton =
                    (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            paramsBottomButton.setMargins(0, 0, 0, bottomMarginPx * 2);
            bottomButtonLayout.setLayoutParams(paramsBottomButton);
        }
    }

    /**
     * Returns the layout of this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_user_name;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    /**
     * Initialises the views once the layout is inflated.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

        Toolbar toolbar = rootView.findViewById(R.id.on_boarding_toolbar);

        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(UserNameFragment.this);
        continueButton = rootView.findViewById(R.id.button_ctl_id);
        continueButton.setOnClickListener(UserNameFragment.this);
        // The button starts disabled and grey; it is enabled only after the text watcher reports a
        // non-blank name.
        continueButton.setEnabled(false);
        continueButton.setText(getResources().getString(R.string.btn_continue));
        continueButton.setTextColor(getResources().getColor(R.color.color_9e9e9e));

        bottomButtonLayout = rootView.findViewById(R.id.rlBottomButton);
        // Converted once here and reused on every keyboard height change.
        bottomMarginPx = (int) AppHelper.dpToPx(12.0F, baseActivity);

        inputContainer = rootView.findViewById(R.id.rl_container);
        errorText = rootView.findViewById(R.id.tvError);
        animationParent = rootView.findViewById(R.id.rl_animation_parent);
        coinsRewardedLayout = rootView.findViewById(R.id.rl_coins_rewarded);
        coinsRewardedText = rootView.findViewById(R.id.tv_coins_rewarded);
        DISTRIBUTION distribution =
                SagoonApplication.getInstance().getPreferenceHelper().getDistribution();
        TextView message = rootView.findViewById(R.id.tv_message_id);
        // Concatenating with an empty string turns the distribution name into text, so a null name
        // is shown as the word null rather than throwing.
        message.setText("" + distribution.getName());


        TextInputLayout nameInputLayout = rootView.findViewById(R.id.userNameInputLayout);
        nameInput = rootView.findViewById(R.id.et_name);
        nameInput.addTextChangedListener(nameTextWatcher);
        nameInput.setOnClickListener(UserNameFragment.this);

        // Also called from onResume; each call waits 500 ms before focusing the field and toggling
        // the keyboard.
        focusInputDelayed();// Request name field and show the softkeyboard up on field.

        // Initializing the keyboard height provider for background checking for keyboard visibility.
        keyboardHeightProvider = new KeyboardHeightProvider(baseActivity);
        // The keyboard height provider is started only after the main layout has been posted, so the view
        // hierarchy exists when keyboard tracking begins.
        rootView.findViewById(R.id.mainLayout).post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        // Registered last, after nameInput is assigned, because the listener reads the field,
        // lastSubmittedName and animationParent.
        setupEditorActionListener();
    }

    /**
     * This is the textwatcher for input name edittext. on keystroke entry this method detectes
     * the key stroke and enables disables the continue button according to null -- check.
     */
    public TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(
                CharSequence charSequence, int start, int before, int count
        ) {
        }

        @Override
        public void onTextChanged(
                CharSequence charSequence, int start, int before, int count
        ) {
            // Installs a fresh filter array from SymbolInputFilter.create() on each text change,
            // replacing any filters set earlier on the field.
            nameInput.setFilters(SymbolInputFilter.create());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so deleting all text disables the button and clears any
            // server error display.
            updateContinueState();
        }
    };

    /**
     * This is click listener to handle the click event. Here we are handling the click event of
     * continue button, back button and the name field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_ctl_id:
                // The network check runs before anything else, so a press while offline neither
                // submits nor navigates.
                if (AppHelper.checkNetworkConnected(true)) {
                    String name = nameInput.getText().toString();
                    // A second press with the same text as the last submitted name navigates
                    // straight on instead of calling the server again. lastSubmittedName is
                    // recorded after submitting and cleared again when the request fails.
                    if (lastSubmittedName != null && lastSubmittedName.equals(name)) {
                        if (freshUpdate) {
                            navigateNext();
                        } else {
                            // Open profile screen/activity
                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                                    .ACTIVITY_ONBOARDING_PROFILE, false);
                        }
                    } else {
                        // The loader goes up before the request so the button is disabled and
                        // blank while the call is in flight.
                        toggleContinueLoading(true);
                        submitNameToServer(name);
                        // Recorded after the request has been started; the asynchronous failure or
                        // rejection callbacks reset it to null when they run.
                        lastSubmittedName = name;
                    }
                }
                break;
            case R.id.iv_back_icon_id:
                showLogoutDialog();
                break;
            // For a click on a view with this id, the field is made focusable and enabled and
            // switched to capitalise each word.
            case R.id.userNameEditText:
                nameInput.setFocusableInTouchMode(true);
                nameInput.setEnabled(true);
                nameInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }
    }

    //    This method updates the continue button appearance and behavior depending on the
    //    validation state of the input field
    public final void updateContinueState() {

        // Both halves test the same trimmed text, so a name of only spaces, such as three blanks,
        // counts as empty and disables the button.
        boolean isValid =
                !TextUtils.isEmpty(nameInput.getText().toString().trim())
                        && nameInput.getText().toString().trim().length() > 0;
        if (isValid) {
            continueButton.getBackground().setAlpha(255);
            continueButton.setTextColor(getResources()
                    .getColor(R.color.white));
        } else {
            continueButton.getBackground().setAlpha(255);
            continueButton.setTextColor(
                    getResources().getColor(R.color.color_9e9e9e));
            // When the input is empty, any server error shown earlier is cleared, resetting the
            // field border to the neutral style with no message.
            displayInputError(true, "");
        }
        continueButton.setEnabled(isValid);
    }

    public final void submitNameToServer(
            String name
    ) {
        // Country code and mobile number come from the stored user info, which must already be
        // saved before this screen submits.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileNamePO profileNamePO = new ProfileNamePO();
        profileNamePO.setCountryCode(userInfo.getMobileCountryCode());
        profileNamePO.setMobile(userInfo.getMobile());
        profileNamePO.setName(name);

        // Guest status decides the label sent with both analytics events: GUEST when the
        // verify-later flag is set, SIGNUP otherwise.
        boolean isGuest = SagoonApplication.getInstance().getPreferenceHelper()
                .getBoolean("is_verify_later");
        AnalyticsTracker.trackNameResponseEvent("SignUp", "NameTag", nameInput.getText().toString(),
                (isGuest ? "GUEST" : "SIGNUP"), null);

        // The request is asynchronous; exactly one of onFailure or onSuccess is expected to clear
        // the loader or navigate away.
        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION)
                .updateProfileName(new ApiCallback() {
                    @Override
                    public void onFailure(Object response) {
                        // The failure payload is cast to ProfileNameVO so its message can be shown
                        // under the field.
                        BaseVO profileNameVO = (ProfileNameVO) response;
                        lastSubmittedName = null;
//                        Hide loading and show the error message
                        toggleContinueLoading(false);
                        displayInputError(false, profileNameVO.getMessage());
                    }


                    @Override
                    public void onSuccess(Object response) {
                        ProfileNameVO profileNameVO = (ProfileNameVO) response;

                        AnalyticsTracker.trackNameResponseEvent("SignUp", "NameTagApiResponse", nameInput.getText().toString(),
                                (isGuest ? "GUEST" : "SIGNUP"), profileNameVO);
                        // A response status other than ResultCode.SUCCESS is treated as a
                        // rejection of the name, handled in the else branch below.
                        if (profileNameVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                            if (!freshUpdate) {
                                // On the non-freshUpdate path, the profile screen is recorded as
                                // the next screen before navigating there.
                                SagoonApplication.getInstance().getPreferenceHelper().putString
                                        ("next_screen_name", ScreenNavigator.profileScreen);
                            }
                            // Save user full detail in Preference
                            updateUserInfo(profileNameVO);
                            // The coin count arrives as text; a null or non-numeric one counts as
                            // zero. Any value of zero or less skips the reward banner and
                            // navigates at once.
                            int parint = parseCoinCount(profileNameVO.getCoinCount());
                            // Example: a coin count of "5" shows "5" followed by the rewarded
                            // text, and after ApiClients.baseDelayMillis the freshUpdate path
                            // raises totalEarnedCoin from 10 to 15 and startStepCount from 2 to 3
                            // before navigating.
                            if (parint > 0) {
                                String coinText = profileNameVO.getCoinCount() + " " + getString(R
                                        .string.coins_rewarded);
                                coinsRewardedText.setText(coinText);
                                coinsRewardedLayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (freshUpdate) {
                                            // The counters are updated before navigateNext, so the
                                            // bundle it builds already includes this reward and
                                            // step.
                                            totalEarnedCoin = totalEarnedCoin + parint;
                                            startStepCount++;
                                            navigateNext();
                                        } else {
                                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                                                    .ACTIVITY_ONBOARDING_PROFILE, false);
                                        }
                                    }
                                }, ApiClients.baseDelayMillis);
                            } else {
                                if (freshUpdate) {
                                    navigateNext();
                                } else {
                                    // Open profile screen/activity
                                    ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                                            .ACTIVITY_ONBOARDING_PROFILE, false);
                                }
                            }
                        } else {
                            // After a rejection the name may be sent again, and the button stays
                            // disabled with grey text until the next edit recomputes its state
                            // through the text watcher.
                            lastSubmittedName = null;
                            toggleContinueLoading(false);
                            displayInputError(false, profileNameVO.getMessage());
                            continueButton.getBackground().setAlpha(255);
                            continueButton.setTextColor(getResources().getColor(R.color.black_979797));
                            continueButton.setEnabled(false);
                        }
                    }
                }, profileNamePO);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, blank, non-numeric or
     * out-of-int-range text such as "99999999999", so each of these yields 0.
     */
    private int parseCoinCount(String coinCount) {
        try {
            return Integer.parseInt(coinCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The bundle always sets fresh_update to true and carries the current step count and coin
     * total. If the stored user is not marked to skip the profile image, the profile screen opens
     * with this data. Otherwise the user goes to the dashboard when enough topics are chosen, or
     * to topic selection when they are not.
     */
    public final void navigateNext() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fresh_update", true);
        bundle.putInt("start_step_count", startStepCount);
        bundle.putInt("total_earned_coin", totalEarnedCoin);
        if (!SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().isSkipProfileImage()) {
            ScreenNavigator.getInstance().openScreenWithData(ScreenType
                    .ACTIVITY_ONBOARDING_PROFILE, bundle, false);
        } else {
            if (hasEnoughTopics()) {
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                        .DASHBOARD_WITH_CLEAR_FLAG, true);
            } else {
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                        .FOLLOW_TOPICS_ACTIVITY, false);
            }
        }
    }

    /**
     * Counts distinct ids among saved topics marked selected; at least three are needed. A null
     * list returns false. Example: four selected topics where two share an id give three distinct
     * ids, which returns true.
     */
    public final boolean hasEnoughTopics() {
        List<Topic> savedTopics =
                SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        final Set<Object> selectedTopicIds = new HashSet<>();

        if (savedTopics != null) {
            for (Topic topic : savedTopics) {
                if (topic.isSelected()) {
                    selectedTopicIds.add(topic.getId());
                }
            }
        }

        return savedTopics != null && selectedTopicIds.size() >= 3;
    }

    /*Update User data after API response */
    public final void updateUserInfo(
            ProfileNameVO profileNameVO
    ) {
        // Only name and image fields are copied onto the stored user info; every other stored
        // field is kept. A response without user info leaves storage untouched.
        UserInfo userInfo = profileNameVO.getUserInfo();
        if (userInfo != null) {
            UserInfo userInfoOld = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfoOld.setFirstName(userInfo.getFirstName());
            userInfoOld.setLastName(userInfo.getLastName());
            userInfoOld.setShortName(userInfo.getShortName());
            userInfoOld.setFullName(userInfo.getFullName());
            userInfoOld.setProfileImageName(userInfo.getProfileImageName());
            userInfoOld.setProfileImage(userInfo.getProfileImage());
            userInfoOld.setDefaultImage(userInfo.getDefaultImage());
            // The merged record is saved before the analytics update is sent, so the tracker sees
            // the saved values.
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfoOld);
            AnalyticsTracker.trackUserProfileUpdate(userInfoOld);
        }
    }

    /**
     * Handles the Enter, Done and Next keys on the name field to continue or submit the name.
     */
    public final void setupEditorActionListener() {
        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(
                    TextView v, int actionId, KeyEvent event
            ) {
                // A hardware Enter key event, or the Done or Next editor action, all lead to the
                // same submit logic.
                if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId ==
                        EditorInfo.IME_ACTION_DONE || actionId == EditorInfo
                        .IME_ACTION_NEXT)) {
                    // Nothing happens for a blank name or while the loader is visible, which stops
                    // a repeat submit while a request is in flight.
                    if (!nameInput.getText().toString().trim().isEmpty()
                            && animationParent.getVisibility() != View.VISIBLE) {
                        if (AppHelper.checkNetworkConnected(true)) {
                            String name = nameInput.getText().toString();
                            if (lastSubmittedName != null && lastSubmittedName.equals(name)) {
                                if (freshUpdate) {
                                    navigateNext();
                                } else {
                                    // Open profile screen/activity
                                    SagoonApplication.getInstance().getPreferenceHelper().putString
                                            ("next_screen_name", ScreenNavigator.profileScreen);
                                    ScreenNavigator.getInstance().openScreenAndFinish(ScreenType
                                            .ACTIVITY_ONBOARDING_PROFILE, false);
                                }
                            } else {
                                if (AppHelper.checkNetworkConnected(true)) {
                                    toggleContinueLoading(true);
                                    submitNameToServer(name);
                                }
                                lastSubmittedName = name;
                            }
                        }
                    }
                }
                // Returning false lets the system still apply its default handling for the key or
                // action.
                return false;
            }
        });
    }

    /**
     * Enable/Disable loading of Old/new User continue.
     */
    public final void toggleContinueLoading(
            boolean toShow
    ) {
        // Showing the loader blanks and disables the button. Hiding it restores the label and lets
        // updateContinueState decide whether the button is enabled.
        if (toShow) {
            animationParent.setVisibility(View.VISIBLE);
            continueButton.setText("");
            continueButton.setEnabled(false);
        } else {
            animationParent.setVisibility(View.GONE);
            continueButton.setText(baseActivity.getResources().getString(R.string.btn_continue));
            //Do not enable(setEnabled(true)) continue button directly, instead Update its state(according to input field
            // state holds true or false)
            updateContinueState();
        }
    }

    /**
     * Toggle box input field boundary color and error message view's visibility.
     */
    public final void displayInputError(
            boolean isValid, String message
    ) {
        // A true flag means there is no error: neutral border and hidden error text. A false flag
        // shows a red border and the message. The text is set in both cases, so passing an empty
        // message clears the old one.
        if (isValid) {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable
                    .bg_rounded_selected_inputfield_757575));
            errorText.setVisibility(View.GONE);
        } else {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable
                    .bg_rounded_selected_inputfield_f44336));
            errorText.setVisibility(View.VISIBLE);
        }
        errorText.setText(message);

    }

    /**
     * Focuses the name field after a short delay and brings up the keyboard.
     */
    public final void focusInputDelayed() {
        // The 500 ms delay gives the view time to settle before focus and keyboard are requested;
        // getActivity() is read when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nameInput.requestFocus();
                AppHelper.toggleKeyboard(getActivity(), nameInput);
            }
        }, 500L);
    }

    /**
     * Open logout pop-up dialog when the user presses back.
     */
    public void showLogoutDialog() {
        View dialogView = baseActivity.getLayoutInflater().inflate(R.layout
                .common_alert_dialog, null);
        // The dialog uses the common alert layout, and only its logout and cancel buttons get
        // handlers here.
        final Dialog dialog = DialogUtils.showBlockingDialog(baseActivity, dialogView);
        // this allows dismissing the dialog when clicking on outside space
        dialog.setCanceledOnTouchOutside(true);
        Button logoutButton = dialogView.findViewById(R.id.logout_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The partial logout flag is stored before the sign-in screen opens with mode 4,
                // so that screen can read it.
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean
                        ("is_partially_logout", true);
                AppHelper.openSignIn(4, baseActivity);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves the user on the name screen.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setupData() {

    }

}
