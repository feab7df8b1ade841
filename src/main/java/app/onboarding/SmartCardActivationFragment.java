/*
 * Shows the smart coins a new user has earned so far and offers to activate a smart card or skip
 * it. The total is computed once in restoreState from the stored user info and distribution
 * values. Activation sends the user's mobile country code, stores the returned card and flags,
 * shows a confirmation for a delay and then calls navigateNext; skipping saves the skip flag and
 * calls navigateNext at once. navigateNext picks topic selection, the contacts-permission screen
 * or the dashboard from the stored topics and the permission state, and records the chosen step
 * under "next_screen_name".
 */
package app.onboarding;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.ResultCode;
import app.ui.message.MessageInputFragment;
import app.navigation.AppHelper;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmartCardActivationFragment extends MessageInputFragment {
    private Button activeButton, activeMsgButton;
    private TextView termsText;
    /**
     * mProgress is null until the first activation; each showProgressDialog call replaces it with
     * a new dialog.
     */
    private ProgressDialog mProgress;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarding_social_smart_card;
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
        activeButton = rootView.findViewById(R.id.smart_card_active_button);
        activeButton.setOnClickListener(this);
        activeMsgButton = rootView.findViewById(R.id.smart_card_active_msg_button);
        termsText = rootView.findViewById(R.id.tv_social_card_terms_of_uses);
        // setupTermsText needs termsText to be bound first, which the line above does.
        setupTermsText();
        termsText.setOnClickListener(this);
        TextView skipText = rootView.findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);


        // The distribution supplies the coin value of each profile item, and the user info decides
        // which items count.
        DISTRIBUTION distributionObj = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The total adds one distribution value per completed item, plus the earned referral
        // amount when a code was used. Example: name 10, gender 5 and date of birth 5, with no
        // referral and a default image that is not 0, gives 20.
        int totalSmartCoin = 0;
        if(userInfo.getFullName() !=null && !userInfo.getFullName().isEmpty()){
            totalSmartCoin = totalSmartCoin + distributionObj.getName();
        }

        if(userInfo.getReferCodeUsed()){
            totalSmartCoin = totalSmartCoin + userInfo.getEarned_referral();
        }

        if(userInfo.getGender() !=null && !userInfo.getGender().isEmpty()){
            totalSmartCoin = totalSmartCoin + distributionObj.getGender();
        }
        // The profile-picture reward counts only when getDefaultImage() is exactly 0.
        if(userInfo.getDefaultImage() !=null && userInfo.getDefaultImage() == 0){
            totalSmartCoin = totalSmartCoin + distributionObj.getProfilePicture();
        }
        if(userInfo.getDateOfBirth() !=null && !userInfo.getDateOfBirth().isEmpty()){
            totalSmartCoin = totalSmartCoin + distributionObj.getDob();
        }
        // The stored verify-later flag picks the analytics label: Guest_User when set, Fresh_User
        // otherwise.
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");

        AnalyticsTracker.trackOnBoardingStage("Smart Card Activation Calculated Reward", isVerifyLater ? "Guest_User" : "Fresh_User");

        TextView totalCoinEarned = rootView.findViewById(R.id.tv_total_earned_smart_coin_id);
        totalCoinEarned.setText(totalSmartCoin + "");



    }

    private void showProgressDialog() {
        mProgress = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    private void hideProgress() {
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }


    @Override
    public void onClick(View v) {

        // The flag is read again on each click so the analytics label follows the current stored
        // value.
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        switch (v.getId()) {
            case R.id.smart_card_active_button:
                AppHelper.checkNetworkConnected(true);
                activateSmartCard();
                AnalyticsTracker.trackOnBoardingStage("Smart Card Activate Tapped", isVerifyLater ? "Guest_User" : "Fresh_User");


                break;
            case R.id.tv_skip:
                AnalyticsTracker.trackOnBoardingStage("Smart Card Activation Skipped", isVerifyLater ? "Guest_User" : "Fresh_User");
                // Skipping saves skipSmartCard into the stored user before navigating, so the
                // choice persists.
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                userInfo.setSkipSmartCard(true);
                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                navigateNext();
                break;

        }

    }

    private void setupTermsText() {
        SpannableString spannableString = new SpannableString(getString(R.string.social_card_terms_accept_text));
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackOnBoardingStage("Smart Card Privacy Policy Button Tapped", SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later") ? "Guest_User" : "Fresh_User");
                AppHelper.openWebView(baseActivity, "https://m.portal.example/terms-of-use");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn without an underline and in the blue theme color.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.blue_4440c7));
            }
        };
        final String text = getString(R.string.social_card_terms_accept_text);
        final String tns = getString(R.string.tnc_underlined);
        // Precondition: the tnc_underlined string must occur inside the accept text; otherwise
        // indexOf returns -1 and the span range is invalid.
        int boldStartIndex = text.indexOf(tns);
        int boldEndIndex = tns.length() + boldStartIndex;
        // The bold style and the clickable span cover the same range, so only the bold terms
        // phrase is tappable.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldStartIndex, boldEndIndex, 0);

        spannableString.setSpan(termsClickableSpan, boldStartIndex, boldEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void activateSmartCard() {
        // The progress dialog is shown before the request and hidden on success, on a non-success
        // status and on failure.
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        SocialSmartCardPO smartCardPO = new SocialSmartCardPO();
        smartCardPO.setCountryCode(userInfo.getMobileCountryCode());
        ApiClients.dynamicRepository(ApiClients.ACTIVATE_SMART_CARD_ACTION).activateSocialSmartCard(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                SocialSmartCardVO response = (SocialSmartCardVO) result;
                // Only a status equal to ResultCode.SUCCESS stores the card, updates the stored
                // user's activation flags and shows the confirmation button.
                if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
                    activeButton.setVisibility(View.GONE);
                    activeMsgButton.setVisibility(View.VISIBLE);
                    SagoonApplication.getInstance().getPreferenceHelper().putBoolean("social_smart_card_activated", true);
                    UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    userInfo.setSmartCardActivated(response.isSmartcardActivated());
                    userInfo.setSkipSmartCard(false);
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
                    SagoonApplication.getInstance().getPreferenceHelper().saveSocialSmartCard(response);

                    // The confirmation stays visible for ApiClients.baseDelayMillis, then the
                    // original button comes back and navigateNext runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activeButton.setVisibility(View.VISIBLE);
                            activeMsgButton.setVisibility(View.GONE);
                            navigateNext();
                        }
                    }, ApiClients.baseDelayMillis);

                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Object error) {
                hideProgress();
            }
        }, smartCardPO);


    }

    /**
     * true when topics are stored and no more than 3 of them are selected
     */
    private boolean hasValidTopics() {
        // Returns false when no topic list is stored. Otherwise the selected topic ids are
        // collected in a set, so repeated ids count once. Example: 3 distinct selected ids gives
        // true, 4 gives false, and a stored list with nothing selected gives true.
        List<Topic> savedTopics = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        Set<Object> finalTopicIds = new HashSet<>();

        if (savedTopics != null) {
            for (Topic topic : savedTopics) {
                if (topic.isSelected()) {
                    finalTopicIds.add(topic.getId());
                }
            }
        }
        return savedTopics != null && finalTopicIds.size() <= 3;
    }

    /**
     * choose which screen to display based on the selected topics and the contacts permission
     */

    private void navigateNext() {
        // Without valid topics the user goes to topic selection. With valid topics, the contacts
        // permission decides between the dashboard and the contacts-access screen.
        if (hasValidTopics()) {
            if (PermissionUtils.hasPermission(baseActivity, Manifest.permission.READ_CONTACTS)) {
                // The stored next screen is cleared; PasswordSignInFragment.saveUserInfo sends an
                // empty value straight to the dashboard.
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", "");
                Bundle data = new Bundle();
                data.putString("key_coming_from","key_fresh_sign_up");
                // The dashboard is opened with the fresh sign-up marker and the finish flag set to
                // true.
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, data,true);
            } else {
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.contactsPermission);
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, false);
            }
        } else {
            SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.topicSelectionScreen);
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
        }

    }
}
