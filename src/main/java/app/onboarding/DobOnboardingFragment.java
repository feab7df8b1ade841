/*
 * Collects a date of birth during onboarding, reformats it as dd/mm/yyyy while the user types, and
 * sends it to the server only when it differs from the stored date. restoreState wires the views
 * and prefills the field from stored user info. The text watcher rebuilds the typed digits, parses
 * them into dob and gates the continue button through updateContinueButton. The continue button or
 * the keyboard action calls submitDob, whose callback saves the returned date, briefly shows any
 * coin reward, then moves on. Skipping goes through a confirmation dialog and the profile skip
 * presenter, while freshUpdate picks between the step-counted flow in navigateNext and a direct
 * jump to the email screen.
 */
package app.onboarding;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileDOBPO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ProfileDOBVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.login.presenter.ProfileSkipPresenter;
import app.login.view.ProfileSkipView;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is also the click listener for the field, skip label, back icon and continue
 * button, and it receives skip results through ProfileSkipView.
 */
public class DobOnboardingFragment extends MessageInputFragment implements ProfileSkipView {
    private TextInputEditText dobEditText;
    /**
     * Last date parsed in afterTextChanged; submitDob formats it, so it must be set before a
     * submit.
     */
    private Date dob;
    /**
     * Last text the watcher wrote into the field; comparing against it lets the watcher ignore the
     * change caused by its own setText.
     */
    private String dobText = "";
    private Button continueButton;
    private Button rewardButton;
    private TextView skipTextView;
    private ProgressDialog progressDialog;
    /**
     * stepCount and totalEarnedCoin arrive in the arguments and are passed on by navigateNext, so
     * the next screen continues the count.
     */
    private int stepCount;
    private int dobCoins;
    private int totalEarnedCoin;
    /**
     * Stored date as first shown in the field; an entry equal to it moves on without a network
     * call.
     */
    private String originalDob;
    private boolean freshUpdate;
    /**
     * Reused by the watcher to find the latest allowed year and the length of the entered month.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * The request takes the stored user's country code and mobile plus dob as yyyy-MM-dd; the
     * progress dialog shown here is dismissed in both callbacks.
     */
    private void submitDob() {
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

        ProfileDOBPO profileDOBPO = new ProfileDOBPO();
        profileDOBPO.setCountryCode(userInfo.getMobileCountryCode());
        profileDOBPO.setMobile(userInfo.getMobile());
        profileDOBPO.setDOB(getFormattedDob());
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");

        // The flag is copied into a final local so the anonymous callback can read it; it only
        // picks the analytics label.
        final boolean finalIsVerifyLater = isVerifyLater;
        ApiClients.dynamicRepository(ApiClients.UPDATE_DOB_ACTION).updateDateOfBirth(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideProgressDialog();

                ProfileDOBVO profileDOBVO = (ProfileDOBVO) object;
                // Only a success status saves the date and navigates; any other status logs a
                // failure and leaves the user on this screen.
                if (profileDOBVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackOnBoardingStage("DOB entered Success", (finalIsVerifyLater ? "Guest_User" : "Fresh_User"));
                    // Outside the fresh flow the email screen is stored as the next screen name
                    // before moving there.
                    if (!freshUpdate) {
                        SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.emailScreen);
                    }
                    saveUserInfoDob(profileDOBVO);
                    // coinCount is parsed as an int. A non-numeric or null value counts as zero.
                    final int coins = parseCoinCount(profileDOBVO.getCoinCount());
                    // With a reward, the continue button gives way to the reward button for
                    // baseDelayMillis before navigation; only this path adds coins to
                    // totalEarnedCoin and advances stepCount.
                    if (coins > 0) {
                        continueButton.setVisibility(View.INVISIBLE);
                        rewardButton.setVisibility(View.VISIBLE);
                        TextView textView = rewardButton.findViewById(R.id.reward_coins_msg_container);
                        // The message shows the raw coinCount string, not the parsed number.
                        textView.setText(getString(R.string.you_got) + " " + profileDOBVO.getCoinCount() + " " + getString(R.string.smart_coins));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (freshUpdate) {
                                    totalEarnedCoin = totalEarnedCoin + coins;
                                    stepCount++;
                                    navigateNext();
                                } else {
                                    ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, false);
                                }

                            }
                        }, ApiClients.baseDelayMillis);

                    } else {
                        // In the fresh flow a zero-coin result moves on without advancing
                        // stepCount.
                        if (freshUpdate) {
                            navigateNext();
                        } else {
                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, false);
                        }

                    }
                } else {
                    AnalyticsTracker.trackOnBoardingStage("DOB entered Failure", (finalIsVerifyLater ? "Guest_User" : "Fresh_User"));
                }
            }

            @Override
            public void onFailure(Object object) {
                hideProgressDialog();
                AnalyticsTracker.trackOnBoardingStage("DOB entered Failure", (finalIsVerifyLater ? "Guest_User" : "Fresh_User"));
            }
        }, profileDOBPO);

    }

    /**
     * Integer.parseInt throws NumberFormatException on null as well as on text, so "15" gives 15
     * while null or "abc" give 0; a negative value passes through and the caller's check treats it
     * as no reward.
     */
    private int parseCoinCount(String coinCount) {
        try {
            return Integer.parseInt(coinCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getFormattedDob() {
        // Locale.US keeps ASCII digits whatever the device locale; 5 March 1990 becomes
        // "1990-03-05".
        SimpleDateFormat requiredFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return requiredFormat.format(dob);
    }

    /**
     * Despite its name this sends a skip for the "date_of_birth" field; the result returns in
     * onProfileSkipSuccess or onProfileSkipFailed.
     */
    private void openDobEditor() {
        ProfileSkipPresenter presenter = new ProfileSkipPresenter(this);
        presenter.skipProfile("date_of_birth");
    }

    /**
     * The bundle uses the same keys onViewCreated reads. The email screen opens only when email
     * verification was neither skipped nor completed; otherwise the dashboard opens.
     */
    private void navigateNext() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fresh_update", true);
        bundle.putInt("start_step_count", stepCount);
        bundle.putInt("total_earned_coin", totalEarnedCoin);

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (!userInfo.getSkip_verify_email() && userInfo.getEmailVerified() == 0) {
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ONBOARDING_EMAIL, bundle, true);
        } else {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
        }
    }

    /**
     * Only the date of birth is copied from the response into the stored user info, and the skip
     * flag is cleared; a response without user info changes nothing.
     */
    private void saveUserInfoDob(ProfileDOBVO profileDOBVO) {
        UserInfo newUserInfo = profileDOBVO.getUserInfo();
        if (newUserInfo != null) {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfo.setDateOfBirth(newUserInfo.getDateOfBirth());
            userInfo.setSkipDateOfBirth(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }
    }

    private TextWatcher dobTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Current time minus a fixed offset in milliseconds; the year of that instant is the
            // latest year the watcher accepts.
            long dateDiff = System.currentTimeMillis() - 567648000000L;
            // The setText below calls back into this method; the new text then equals dobText, so
            // that nested call does nothing and the watcher does not loop.
            if (!s.toString().equals(dobText)) {
                String currentInputText = s.toString().replaceAll("[^\\d.]", "");
                String dobTextClean = dobText.replaceAll("[^\\d.]", "");
                // The cursor counts the digits plus one slash after each of the first two pairs: 3
                // digits give 4, just after "12/3", and 8 digits give 10.
                int cursorPosition = currentInputText.length();
                for (int i = 2; i <= currentInputText.length() && i < 6; i += 2) {
                    cursorPosition++;
                }

                //Correct off by one errors
                if (currentInputText.equals(dobTextClean)) {
                    // When the digits match the previous ones, as after deleting a slash, the text
                    // is rebuilt unchanged and the cursor is pulled back one place.
                    cursorPosition--;
                }
                String formattedDateCleanString;
                if (currentInputText.length() < 8) {
                    // Missing digits are filled with placeholder letters: "123" becomes
                    // "123myyyy", shown as "12/3m/yyyy". Those letters keep the continue button
                    // disabled.
                    formattedDateCleanString = currentInputText + "ddmmyyyy".substring(currentInputText.length());
                } else {
                    //parse day
                    int day = Integer.parseInt(currentInputText.substring(0, 2));
                    //parse month
                    int mon = Integer.parseInt(currentInputText.substring(2, 4));
                    //parse year
                    int year = Integer.parseInt(currentInputText.substring(4, 8));

                    if (mon > 12) mon = 12;
                    calendar.setTimeInMillis(dateDiff);
                    int maxyear = calendar.get(Calendar.YEAR);
                    // The year is held between 1900 and the latest year from dateDiff.
                    year = (year < 1900) ? 1900 : (year > maxyear) ? maxyear : year;
                    // Day 1 keeps the entered month from rolling over
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.MONTH, mon - 1);
                    calendar.set(Calendar.YEAR, year);
                    // The day is held to the month's length in that year: "31022001" becomes day
                    // 28, "30022000" becomes 29.
                    day = (day > calendar.getActualMaximum(Calendar.DATE)) ? calendar.getActualMaximum(Calendar.DATE) : day;
                    formattedDateCleanString = String.format("%02d%02d%02d", day, mon, year);
                }
                // Eight digits become the display form, e.g. "28022001" to "28/02/2001".
                formattedDateCleanString = String.format("%s/%s/%s", formattedDateCleanString.substring(0, 2), formattedDateCleanString.substring(2, 4), formattedDateCleanString.substring(4, 8));
                cursorPosition = cursorPosition < 0 ? 0 : cursorPosition;
                dobText = formattedDateCleanString;
                dobEditText.setText(dobText);
                // The cursor is capped at the text length, at most 10.
                dobEditText.setSelection(cursorPosition >= dobText.length() ? dobText.length() : cursorPosition);
            }
        }

        @Override
        public void afterTextChanged(Editable dateText) {
            // Text with placeholder letters fails to parse, so dob keeps its previous value; the
            // button state is refreshed either way.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                dob = sdf.parse(dobText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            updateContinueButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    private void bindEditorActions() {
        dobEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Reacts to the Enter key or the IME done and next actions; an empty field is
                // ignored, and false is returned so the event is not consumed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (keyCode == EditorInfo.IME_ACTION_DONE) || (keyCode == EditorInfo.IME_ACTION_NEXT)) {

                    if (!dobEditText.getText().toString().trim().isEmpty()) {
                        // Without a connection nothing is submitted and the user stays on the
                        // screen.
                        if (!AppHelper.checkNetworkConnected(true)) {
                            return false;
                        }

                        String dob = dobEditText.getText().toString();
                        // A changed entry that AppHelper.isValidDate accepts is submitted;
                        // anything else moves on without saving, the same as the continue button.
                        if (!dob.equals(originalDob) && AppHelper.isValidDate(dob)) {
                            submitDob();
                        } else {
                            if (freshUpdate) {
                                navigateNext();
                            } else {
                                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, false);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * The dialog shows the coins that would be lost; tapping outside or on complete just closes
     * it.
     */
    private void showSkipDialog() {
        LayoutInflater inflater = baseActivity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.commen_alert_dialog_with_title_message, null);
        TextView subMessageTextView = alertLayout.findViewById(R.id.tv_lose_coin_text);
        subMessageTextView.setText(getString(R.string.you_will_loose) + " " +
                dobCoins + " " + getString(R.string.by_not_accepting_this));
        Dialog dialog = DialogUtils.showBlockingDialog(baseActivity, alertLayout);
        dialog.setCanceledOnTouchOutside(true);
        final Button completeButton = alertLayout.findViewById(R.id.button_complete);
        final Button skipButton = alertLayout.findViewById(R.id.button_skip);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip closes the dialog and, only when online, shows progress and sends the skip
                // request.
                dialog.dismiss();
                if (AppHelper.checkNetworkConnected(true)) {
                    showProgressDialog();
                    openDobEditor();
                }
            }
        });
    }

    private void updateContinueButton() {
        String dob = dobEditText.getText().toString();
        // The button is enabled only when no placeholder letter is left; both branches keep full
        // background alpha and differ in text colour, enabled state and whether the skip label
        // shows.
        if (!TextUtils.isEmpty(dob) && !dob.contains("d") && !dob.contains("m") && !dob.contains("y")) {
            continueButton.getBackground().setAlpha(255);
            continueButton.setTextColor(getResources().getColor(R.color.white));
            skipTextView.setVisibility(View.GONE);
            continueButton.setEnabled(true);
        } else {
            continueButton.getBackground().setAlpha(255);
            continueButton.setTextColor(getResources().getColor(R.color.black_979797));
            skipTextView.setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the inherited resumed flag is set, the reward button is swapped back for the
        // continue button.
        if (resumed) {
            rewardButton.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog() {
        // Each call replaces the stored reference, and hideProgressDialog dismisses the one held
        // here.
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Keys that are missing leave the defaults, false for freshUpdate and 0 for the
            // counters; any exception while reading is ignored.
            if (getArguments() != null) {
                if (getArguments().containsKey("fresh_update")) {
                    freshUpdate = getArguments().getBoolean("fresh_update");
                }
                if (getArguments().containsKey("start_step_count")) {
                    stepCount = getArguments().getInt("start_step_count");
                }
                if (getArguments().containsKey("total_earned_coin")) {
                    totalEarnedCoin = getArguments().getInt("total_earned_coin");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void restoreState(Bundle state) {
        // Binds the header's skip and back controls to this fragment and shows the coin amount
        // from the stored distribution.
        Toolbar headerView = rootView.findViewById(R.id.on_boarding_toolbar);
        skipTextView = headerView.findViewById(R.id.tv_skip_text);
        skipTextView.setVisibility(View.VISIBLE);
        skipTextView.setOnClickListener(this);
        headerView.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);

        DISTRIBUTION distribution = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();
        TextView messageTextView = rootView.findViewById(R.id.tv_message_id);
        dobCoins = distribution.getDob();
        String message = getString(R.string.add_dob_earn_coin_message) + " "
                + dobCoins + " " + getString(R.string.smart_coins);

        messageTextView.setText(message);
        continueButton = rootView.findViewById(R.id.button_continue);
        rewardButton = rootView.findViewById(R.id.reward_coins_msg_container);
        dobEditText = rootView.findViewById(R.id.userNameEditText);

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The stored date is parsed with the server pattern and reformatted for display. The
        // watcher is added only afterwards, so the prefill is not reformatted and dob stays unset
        // until the user edits; an unedited entry equals originalDob, so submitDob is not reached.
        if (userInfo.getDateOfBirth() != null && !userInfo.getDateOfBirth().isEmpty()) {

            SimpleDateFormat dateFormatserver = new SimpleDateFormat("yyyy-mm-dd");
            Date originalDate = null;
            try {
                originalDate = dateFormatserver.parse(userInfo.getDateOfBirth());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A stored date that does not parse leaves the field empty.
            if (originalDate != null) {
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/mm/yyyy");
                originalDob = dateFormat1.format(originalDate);

                dobEditText.setText(originalDob);
                updateContinueButton();
                // A prefilled date hides the skip label.
                skipTextView.setVisibility(View.GONE);
            }
        }

        bindEditorActions();
        dobEditText.addTextChangedListener(dobTextWatcher);
        dobEditText.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        dobEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean onFocus) {
                if (onFocus) {
                    AppHelper.toggleKeyboard(baseActivity, dobEditText);
                } else {
                    AppHelper.hideKeyboard(baseActivity, dobEditText);
                }
            }
        });
        // The step label appears only in the fresh flow, with its total read from the
        // "total_count" preference.
        if (freshUpdate) {
            TextView stepsTextView = rootView.findViewById(R.id.tv_steps_count);
            int maxSteps = SagoonApplication.getInstance().getPreferenceHelper().getInt("total_count");
            stepsTextView.setText("Step " + stepCount + " of " + maxSteps);
        }
    }


    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {
    }

    @Override
    public void setupData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_dob;
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The skip is logged, marked in the stored user info, and in the fresh flow advances stepCount
     * without adding coins before navigateNext.
     */
    @Override
    public void onProfileSkipSuccess(ProfileSkipVO object) {
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        AnalyticsTracker.trackOnBoardingStage("DOB Skipped", (isVerifyLater ? "Guest_User" : "Fresh_User"));
        hideProgressDialog();
        if (!freshUpdate) {
            SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.emailScreen);
        }

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setSkipDateOfBirth(true);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);

        if (freshUpdate) {
            stepCount++;
            navigateNext();
        } else {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, false);
        }
    }

    @Override
    public void onProfileSkipFailed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userNameEditText:
                // Tapping the field moves the cursor to the end and makes it editable.
                if (dobEditText.getText().toString().length() > 0) {
                    dobEditText.setSelection(dobEditText.getText().toString().length());
                }
                dobEditText.setFocusableInTouchMode(true);
                dobEditText.setEnabled(true);
                break;
            case R.id.tv_skip_text: {
                // The dialog opens before the tap is logged; the skip request itself is sent only
                // from the dialog.
                showSkipDialog();
                boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
                AnalyticsTracker.trackOnBoardingStage("DOB Skip Tapped", (isVerifyLater ? "Guest_User" : "Fresh_User"));
                break;
            }
            case R.id.button_continue: {
                // Same rules as the editor action, except that network is checked first and
                // emptiness is not checked, since the button stays disabled until the date is
                // complete.
                if (AppHelper.checkNetworkConnected(true)) {
                    String dob = dobEditText.getText().toString();
                    if (!dob.equals(originalDob) && AppHelper.isValidDate(dob)) {
                        submitDob();
                    } else {
                        if (freshUpdate) {
                            navigateNext();
                        } else {
                            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_EMAIL, false);
                        }
                    }
                }
                break;
            }

            case R.id.iv_back_icon_id:
                // The back icon hands off to the activity's back handling.
                baseActivity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
