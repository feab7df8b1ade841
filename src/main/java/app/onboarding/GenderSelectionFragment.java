/*
 * Lets the user pick one of three gender options during onboarding, send the choice to the server,
 * and then move on to the onboarding profile screen. restoreState wires the toolbar back icon, the
 * three option views and Continue to this fragment's onClick. It also shows the reward amount from
 * the stored distribution and preselects the gender already held in the cached user info.
 * selectedGender tracks the current pick, while savedGender holds the value known to be stored,
 * and Continue calls the server only when the two differ. A successful update rewrites the cached
 * user's gender and records the next screen name, then either shows the earned coins for a delay
 * before navigating or navigates at once.
 */
package app.onboarding;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileGenderPO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ProfileGenderVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

public class GenderSelectionFragment extends MessageInputFragment {

    public TextView maleOptionView;
    public TextView femaleOptionView;
    public TextView otherOptionView;
    public Button continueButton;
    /**
     * Holds the earned-coins message; it is shown in place of Continue after a rewarded update and
     * hidden again by onResume.
     */
    public Button rewardCoinsButton;
    /**
     * Code of the current pick: "M", "F" or "O" from taps, or whatever the cached user info held
     * when the state was restored.
     */
    public String selectedGender;
    public ProgressDialog progressDialog;
    /**
     * Gender known to be stored. It is set from the cache in restoreState and after a successful
     * update, and it is compared with selectedGender when Continue is tapped.
     */
    public String savedGender;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_gender_selection;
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
    public void restoreState(Bundle savedInstanceState) {
        // The view fields are first assigned here rather than in bindViews, so onClick,
        // enableContinueButton and the reward handling rely on this having run.
        final Toolbar toolbar = rootView.findViewById(R.id.on_boarding_toolbar);
        View backIcon = toolbar.findViewById(R.id.iv_back_icon_id);
        backIcon.setOnClickListener(this);

        DISTRIBUTION distributionVO = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();

        TextView messageText = rootView.findViewById(R.id.tv_message_id);
        // The coin amount for choosing a gender comes from the stored distribution and is placed
        // between two string resources.
        messageText.setText(getString(R.string.select_gender_earn_coin) + " " + distributionVO.getGender() + " " + getString(R.string.smart_coins));
        continueButton = rootView.findViewById(R.id.button_continue);
        maleOptionView = rootView.findViewById(R.id.et_male_option);
        femaleOptionView = rootView.findViewById(R.id.et_female_option);
        otherOptionView = rootView.findViewById(R.id.et_other_option);
        rewardCoinsButton = rootView.findViewById(R.id.reward_coins_msg_container);
        continueButton.setOnClickListener(this);
        maleOptionView.setOnClickListener(this);
        femaleOptionView.setOnClickListener(this);
        otherOptionView.setOnClickListener(this);

        // Prepopulate the selected gender if a value is provided
        String gender = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getGender();
        // selectedGender takes the cached value even when it is null or empty; in that case
        // nothing is highlighted, savedGender stays unset and Continue is not enabled here.
        selectedGender = gender;
        if (gender != null && !gender.isEmpty()) {
            // Example: a cached "F" sets both fields to "F" and highlights the female option, so
            // Continue navigates straight away unless the user taps a different option first.
            savedGender = selectedGender;
            if (savedGender.equals("M")) {
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#4440c7"));
                femaleOptionView.setTextColor(Color.parseColor("#757575"));
                otherOptionView.setTextColor(Color.parseColor("#757575"));

            } else if (selectedGender.equals("F")) {
                selectedGender = "F";
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#757575"));
                femaleOptionView.setTextColor(Color.parseColor("#4440c7"));
                otherOptionView.setTextColor(Color.parseColor("#757575"));

            } else  {
                // Any other non-empty cached value, not only "O", highlights the third option.
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#757575"));
                femaleOptionView.setTextColor(Color.parseColor("#757575"));
                otherOptionView.setTextColor(Color.parseColor("#4440c7"));
            }
        }
    }

    public final void showProgressDialog() {
        // Each call replaces progressDialog with a new dialog, so dismissProgressDialog closes
        // only the latest one.
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    public final void dismissProgressDialog() {
        // Does nothing when no dialog exists or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    //--------Overridden methods of OnClickListener--------------//
    @Override
    public void onClick(View v) {
        // Option taps set selectedGender and restyle all three views so that one looks selected;
        // each branch sets every view's background and text colour because the previous pick is
        // not tracked separately.
        switch (v.getId()) {

            case R.id.iv_back_icon_id:
                baseActivity.onBackPressed();
                break;

            case R.id.button_continue:
                // Continue does nothing when the network check fails.
                if (AppHelper.checkNetworkConnected(true)) {
                    // An unchanged choice is already stored, so the screen moves on to the profile
                    // screen without a request.
                    if (savedGender != null && savedGender.equals(selectedGender)) {
                        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_PROFILE, false);
                    } else {
                        // savedGender is set only once the server confirms the update, so a
                        // second tap after a failed request resubmits.
                        submitGender();
                    }
                }
                break;
            case R.id.et_male_option:
                selectedGender = "M";
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#4440c7"));
                femaleOptionView.setTextColor(Color.parseColor("#757575"));
                otherOptionView.setTextColor(Color.parseColor("#757575"));
                break;
            case R.id.et_female_option:
                selectedGender = "F";
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#757575"));
                femaleOptionView.setTextColor(Color.parseColor("#4440c7"));
                otherOptionView.setTextColor(Color.parseColor("#757575"));
                break;
            case R.id.et_other_option:
                selectedGender = "O";
                enableContinueButton();
                maleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                femaleOptionView.setBackgroundResource(R.drawable.outline_button_round_corner_8dp);
                otherOptionView.setBackgroundResource(R.drawable.filled_button_round_corner_8dp);

                maleOptionView.setTextColor(Color.parseColor("#757575"));
                femaleOptionView.setTextColor(Color.parseColor("#757575"));
                otherOptionView.setTextColor(Color.parseColor("#4440c7"));
                break;
        }
    }

    /**
     * Called on every option tap and when a cached gender is restored; no code in this class
     * disables Continue again.
     */
    public final void enableContinueButton() {
        continueButton.setEnabled(true);
        continueButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Shows a blocking progress dialog, then sends the country code and mobile number from the
     * cached user info together with selectedGender; the outcome arrives in the callback below.
     */
    public final void submitGender() {
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // Read once before the request and captured by the callback, where it tags the analytics
        // events as guest or fresh users.
        boolean isGuestUser = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        ProfileGenderPO profileGenderPO = new ProfileGenderPO();
        profileGenderPO.setCountryCode(userInfo.getMobileCountryCode());
        profileGenderPO.setMobile(userInfo.getMobile());
        profileGenderPO.setGender(selectedGender);

        ApiClients.dynamicRepository(ApiClients.UPDATE_GENDER_ACTION).updateGender(new ApiCallback() {
            @Override
            public void onFailure(Object object) {
                // On a transport failure the dialog closes and a failure event is logged; no other
                // state or view changes.
                dismissProgressDialog();
                AnalyticsTracker.trackOnBoardingStage("Gender Selected Failure", isGuestUser ?
                        "Guest_User" : "Fresh_User");
            }

            @Override
            public void onSuccess(Object response) {
                // Dismissed before the status is checked so that the dialog closes on every
                // response.
                dismissProgressDialog();
                ProfileGenderVO profileGenderVO = (ProfileGenderVO) response;
                // A response whose status differs from ResultCode.SUCCESS only logs a failure
                // event in the else branch.
                if (profileGenderVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackOnBoardingStage("Gender Selected Success", isGuestUser ?
                            "Guest_User" : "Fresh_User");
                    // Records the next screen name in preferences before any navigation happens.
                    SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.profileScreen);
                    updateCachedUserGender(profileGenderVO);
                    // Set only at this point, so a later Continue with the same pick skips the
                    // request.
                    savedGender = selectedGender;

                    // A null or non-numeric coin count counts as zero. For example, "5" shows
                    // the reward message and then navigates after the delay, while "0" navigates
                    // at once.
                    if (parseCoinCount(profileGenderVO.getCoinCount()) > 0) {
                        continueButton.setVisibility(View.INVISIBLE);
                        rewardCoinsButton.setVisibility(View.VISIBLE);
                        TextView textView = rewardCoinsButton.findViewById(R.id.reward_coins_msg_container);
                        // The message shows the raw coin string from the response, not the parsed
                        // number.
                        textView.setText(getString(R.string.you_got) + " " + profileGenderVO.getCoinCount() + " " + getString(R.string.smart_coins));

                        // Use a Handler to delay the navigation so the reward message stays visible
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_PROFILE, false);
                            }
                        }, ApiClients.baseDelayMillis);
                    } else {
                        // If no coin count, navigate immediately
                        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ONBOARDING_PROFILE, false);
                    }
                } else {
                    AnalyticsTracker.trackOnBoardingStage("Gender Selected Failure", isGuestUser ?
                            "Guest_User" : "Fresh_User");
                }
            }
        }, profileGenderPO);
    }

    /**
     * Example: "12" gives 12, while "abc" and null give 0. "-3" gives -3, which is not above zero,
     * so no reward message is shown.
     */
    private int parseCoinCount(String coinCount) {
        try {
            return Integer.parseInt(coinCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Copies only the gender field from the server's user info into the cached user and saves it;
     * when the response carries no user info, the cache is left as is.
     */
    public final void updateCachedUserGender(ProfileGenderVO profileGenderVO) {
        UserInfo updatedUser = profileGenderVO.getUserInfo();
        if (updatedUser != null) {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfo.setGender(updatedUser.getGender());
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }
    }

    //-----------Handle resuming of the screen----------------//
    @Override
    public void onResume() {
        super.onResume();
        // When the inherited resumed flag is set, this hides the reward message left by a rewarded
        // update and shows Continue again.
        if (resumed) {
            rewardCoinsButton.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

}
