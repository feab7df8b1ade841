/*
 * Lets the user pick a gender from three radio buttons and saves it to the server as a one-letter
 * code. restoreState checks the button that matches the stored gender and sets selectedGender to
 * match, then attaches a listener. From then on the listener maps each checked button's label to
 * M, F or O. Done needs a connection and a checked button before submitGender sends
 * selectedGender. On a success status it stores the server's gender, posts an update event and
 * closes the screen.
 */
package app.profile.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileGenderPO;
import com.obvotor.model.vo.ProfileGenderVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.events.ProfileUpdateEvent;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

public class GenderFragment extends MessageInputFragment {
    private ProgressDialog progressDialog;
    private RadioGroup genderRadioGroup;
    /**
     * Code sent to the server: M, F or O. It is null until a stored value or a check sets it.
     */
    private String selectedGender;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ViewGroup view = baseActivity.setupEditProfileToolbar(getString(R.string.gender_text), false);
        View cancelIcon = view.findViewById(R.id.iv_close_button_id);
        cancelIcon.setOnClickListener(this);
        TextView done_text = view.findViewById(R.id.tv_done_text);
        done_text.setVisibility(View.VISIBLE);
        done_text.setOnClickListener(this);
        genderRadioGroup = rootView.findViewById(R.id.rg_gender_radio_group);
        // The group's first three children are read as the male, female and other buttons, in that
        // order.
        RadioButton maleButton = (RadioButton) genderRadioGroup.getChildAt(0);
        RadioButton femaleButton = (RadioButton) genderRadioGroup.getChildAt(1);
        RadioButton otherButton = (RadioButton) genderRadioGroup.getChildAt(2);
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // Stored M or F checks that button. Any other non-empty value checks the third button and
        // sets O.
        if (userInfo.getGender() != null && !userInfo.getGender().isEmpty()) {
            if (userInfo.getGender().equals("M")) {
                maleButton.setChecked(true);
                selectedGender = "M";
                femaleButton.setChecked(false);
                otherButton.setChecked(false);
            } else if (userInfo.getGender().equals("F")) {
                maleButton.setChecked(false);
                femaleButton.setChecked(true);
                selectedGender = "F";
                otherButton.setChecked(false);
            } else {
                maleButton.setChecked(false);
                femaleButton.setChecked(false);
                otherButton.setChecked(true);
                selectedGender = "O";
            }
        } else {
            // With no stored gender every child is unchecked and selectedGender stays null, so
            // done shows the required message.
            for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                ((RadioButton) genderRadioGroup.getChildAt(i)).setChecked(false);
            }
        }
        // The listener is attached after the preset is applied, so the preset sets selectedGender
        // itself.
        setupCheckChangeListener();
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_gender;
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_button_id) {
            baseActivity.onBackPressed();
        } else if (id == R.id.tv_done_text) {
            // Nothing happens when AppHelper reports no connection.
            if (AppHelper.checkNetworkConnected(true)) {
                // A button checked from stored data passes this check with selectedGender set
                // from the stored value.
                if (!isGenderSelected()) {
                    AppHelper.showSnackbarIfNotEmpty(baseActivity.getResources().getString(R.string.gender_required));
                    return;
                }
                submitGender();
            }
        }
    }

    @Override
    public void readArguments() {

    }

    /**
     * Maps the checked button's visible text to a code: exactly Male gives M, exactly Female gives
     * F, and any other label gives O.
     */
    private void setupCheckChangeListener() {
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the newly checked child's id, looked up in rootView to read its
                // label.
                RadioButton checkedRadioButton = rootView.findViewById(checkedId);
                String text = checkedRadioButton.getText().toString();
                {
                    {
                        if (text.equals("Male")) {
                            selectedGender = "M";
                        } else if (text.equals("Female")) {
                            selectedGender = "F";
                        } else {
                            selectedGender = "O";
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the stored mobile country code and number with selectedGender. A success status saves
     * the server's gender, posts event code 110 and closes the screen.
     */
    private void submitGender() {
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileGenderPO profileGenderPO = new ProfileGenderPO();
        profileGenderPO.setCountryCode(userInfo.getMobileCountryCode());
        profileGenderPO.setMobile(userInfo.getMobile());
        profileGenderPO.setGender(selectedGender);
        ApiClients.dynamicRepository(ApiClients.UPDATE_GENDER_ACTION).updateGender(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                ProfileGenderVO profileGenderVO = (ProfileGenderVO) result;
                if (profileGenderVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackEditProfile("Gender Change Success");
                    updateLocalGender(profileGenderVO);
                    ProfileUpdateEvent profileUpdateEvent = new ProfileUpdateEvent();
                    // The event carries the code letter, not the button label.
                    profileUpdateEvent.setText(selectedGender);
                    profileUpdateEvent.setCode(110);
                    org.greenrobot.eventbus.EventBus.getDefault().post(profileUpdateEvent);
                    baseActivity.onBackPressed();
                } else {
                    // A non-success status is only tracked; the dialog is already hidden and the
                    // screen stays open with no message.
                    AnalyticsTracker.trackEditProfile("Gender Change Failure");
                }
            }

            @Override
            public void onFailure(Object error) {
                hideProgressDialog();
                AnalyticsTracker.trackEditProfile("Gender Change Failure");
            }
        }, profileGenderPO);
    }

    private boolean isGenderSelected() {
        // getCheckedRadioButtonId returns -1 when no button is checked, so any checked button's id
        // passes.
        return (genderRadioGroup.getCheckedRadioButtonId() >= 0);
    }

    /**
     * Only the gender is copied from the server's user info before saving; without user info in
     * the response, nothing is stored.
     */
    private void updateLocalGender(ProfileGenderVO profileGenderVO) {
        UserInfo serverUserInfo = profileGenderVO.getUserInfo();
        if (serverUserInfo != null) {
            UserInfo updatedUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            updatedUserInfo.setGender(serverUserInfo.getGender());
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(updatedUserInfo);
        }
    }
}
