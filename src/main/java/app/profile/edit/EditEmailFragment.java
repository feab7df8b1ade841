/*
 * Lets the user change their email and start verifying it. restoreState prefills the field from
 * stored user info and starts with the verify button disabled. A watcher then re-enables the
 * button whenever the field has text. Verify sends the field text with the stored mobile details.
 * On a success status the typed email is saved locally and the OTP verification screen opens;
 * otherwise the server's message appears as the field error.
 */
package app.profile.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileEmailPO;
import com.obvotor.model.vo.ProfileEmailVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

public class EditEmailFragment extends MessageInputFragment {
    private ProgressDialog progressDialog;
    private TextInputEditText emailEditText;
    private Button verifyButton;
    /**
     * Stored email at setup, or empty; when the trimmed field equals it, verify only disables
     * itself.
     */
    private String currentEmail = "";
    private TextInputLayout emailInputLayout;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        View view = baseActivity.setupEditProfileToolbar(getString(R.string.email), false);
        View cancelIcon = view.findViewById(R.id.iv_close_button_id);
        cancelIcon.setOnClickListener(this);
        verifyButton = rootView.findViewById(R.id.email_verify_button);
        verifyButton.setOnClickListener(this);
        emailEditText = rootView.findViewById(R.id.edit_profile_add_email_edit_text);
        emailEditText.addTextChangedListener(emailTextWatcher);
        // The field is focused and the keyboard toggled straight away, with no delay.
        emailEditText.requestFocus();
        emailInputLayout = rootView.findViewById(R.id.edit_profile_add_email_input_layout);
        AppHelper.toggleKeyboard(baseActivity, emailEditText);

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // getEmail is converted with toString before the empty check; a null or empty stored email
        // leaves the field blank.
        if (userInfo.getEmail() != null && !userInfo.getEmail().toString().isEmpty()) {
            currentEmail = userInfo.getEmail().toString();
            emailEditText.setText(currentEmail);
            emailEditText.setSelection(currentEmail.length());
        }
        // The prefill's setText already ran the watcher, which enabled the button for any text.
        // This turns it off again, so an untouched stored email cannot be sent until the user
        // edits it.
        verifyButton.setEnabled(false);
        // Alpha stays 255 in both states, so only the text colour, white or grey, shows whether
        // the button is active.
        verifyButton.getBackground().setAlpha(255);
        verifyButton.setTextColor(getResources().getColor(R.color.black_979797));
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_email;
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
        } else if (id == R.id.email_verify_button) {
            String email = emailEditText.getText().toString().trim();
            // An empty or whitespace-only entry, or the unchanged current email, turns the button
            // off instead of sending.
            if (TextUtils.isEmpty(email) || email.equals(currentEmail)) {
                verifyButton.setEnabled(false);
                verifyButton.getBackground().setAlpha(255);
                verifyButton.setTextColor(getResources().getColor(R.color.black_979797));
            } else {
                submitEmail();
            }
        }
    }

    @Override
    public void readArguments() {

    }

    /**
     * Sends the stored mobile country code and number with the untrimmed field text; the response
     * chooses between the verification step and an inline error.
     */
    private void submitEmail() {
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileEmailPO profileEmailPO = new ProfileEmailPO();
        profileEmailPO.setCountryCode(userInfo.getMobileCountryCode());
        profileEmailPO.setMobile(userInfo.getMobile());
        profileEmailPO.setEmail(emailEditText.getText().toString());
        ApiClients.dynamicRepository(ApiClients.UPDATE_EMAIL_ACTION).updateEmail(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                ProfileEmailVO profileEmailVO = (ProfileEmailVO) result;
                if (profileEmailVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackEditProfile("Email Verify Success");
                    // The server copy is saved first; the lines below then overwrite the stored
                    // email with the field text. The typed value is therefore what stays stored,
                    // even when the response has no user info.
                    updateLocalUserEmail(profileEmailVO);
                    Bundle bundle = new Bundle();
                    // The next screen, OTP verification, receives is_email_verification_request
                    // set to true in its arguments.
                    bundle.putBoolean("is_email_verification_request", true);
                    UserInfo userInfo1 = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                    userInfo1.setEmail(emailEditText.getText().toString());
                    SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo1);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.OTP_VERFICATION, bundle, true);
                } else {
                    // A non-success status keeps this screen open and shows the server's message
                    // under the field.
                    AnalyticsTracker.trackEditProfile("Email Verify Failure");
                    emailInputLayout.setError(profileEmailVO.getMessage());
                }
            }

            @Override
            public void onFailure(Object error) {
                hideProgressDialog();
                // The failure object is cast to ProfileEmailVO to read its message, after the
                // dialog is hidden.
                ProfileEmailVO profileEmailVO = (ProfileEmailVO) error;
                emailInputLayout.setError(profileEmailVO.getMessage());
                AnalyticsTracker.trackEditProfile("Email Verify Failure");
            }
        }, profileEmailPO);
    }

    /**
     * Copies the server's email into stored user info and clears the skip-email flag; without user
     * info in the response, nothing changes here.
     */
    private void updateLocalUserEmail(ProfileEmailVO profileEmailVO) {
        UserInfo serverUserInfo = profileEmailVO.getUserInfo();
        if (serverUserInfo != null) {
            UserInfo updatedUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            updatedUserInfo.setEmail(serverUserInfo.getEmail());
            updatedUserInfo.setSkipEmail(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(updatedUserInfo);
        }
    }

    /**
     * Only afterTextChanged acts, rechecking the button after each edit, programmatic setText
     * included.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateVerifyButtonState();
        }
    };

    private void updateVerifyButtonState() {
        // True for any non-empty text, whitespace included; no email format is checked here.
        boolean isValidEmail = !TextUtils.isEmpty(emailEditText.getText()) && emailEditText.getText().length() > 0;
        if (isValidEmail) {
            verifyButton.setEnabled(true);
            verifyButton.getBackground().setAlpha(255);
            verifyButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            verifyButton.setEnabled(false);
            verifyButton.getBackground().setAlpha(255);
            verifyButton.setTextColor(getResources().getColor(R.color.black_979797));
        }
    }
}
