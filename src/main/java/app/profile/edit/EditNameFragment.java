/*
 * Lets the user edit their full name: restoreState wires the toolbar close and done buttons,
 * focuses the name field with the keyboard and prefills it from the stored UserInfo. Tapping done
 * trims the text and sends an update only when it is non-empty and differs from the name loaded at
 * start, using the stored mobile number and country code. On a success status the stored user's
 * name fields are overwritten from the response, a ProfileUpdateEvent is posted on EventBus and
 * the screen closes; otherwise the server message shows as the field's error. A progress dialog
 * covers the request until either callback runs.
 */
package app.profile.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileNamePO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ProfileNameVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.events.ProfileUpdateEvent;
import app.input.SymbolInputFilter;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.callback.ApiCallback;
import app.ui.message.MessageInputFragment;
import org.greenrobot.eventbus.EventBus;

public class EditNameFragment extends MessageInputFragment {

    public TextInputEditText nameEditText;

    public ProgressDialog progressDialog;
    public TextInputLayout nameInputLayout;
    public UserInfo userInfo;

    /**
     * Stays empty when no stored name exists; the done handler compares against it to skip saves
     * that change nothing.
     */
    public String originalName = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_name;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // The returned toolbar view is where the close and done buttons are looked up, so this
        // call must come before their listeners are attached.
        ViewGroup toolbarLayout = baseActivity.setupEditProfileToolbar(getString(R.string.edit_name_text),false);

        toolbarLayout.findViewById(R.id.iv_close_button_id).setOnClickListener(this);
        TextView doneTextView = toolbarLayout.findViewById(R.id.tv_done_text);
        doneTextView.setVisibility(View.VISIBLE);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        doneTextView.setOnClickListener(this);

        //initialize views
        nameEditText = rootView.findViewById(R.id.edit_profile_edit_name_edit_text);

        nameEditText.requestFocus();
        AppHelper.toggleKeyboard(baseActivity,nameEditText);

        // The watcher is attached before the prefill below, so setText also fires it, which
        // applies the symbol filter and clears any error.
        nameEditText.addTextChangedListener(nameWatcher);

        nameInputLayout = rootView.findViewById(R.id.edit_profile_edit_name_input_layout);

        userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // Prefills only a non-empty stored name; for example a stored "Ann Lee" fills the field
        // and puts the cursor after its 7 characters.
        if(userInfo.getFullName() != null && !userInfo.getFullName().isEmpty()){
            originalName = userInfo.getFullName();
            nameEditText.setText(userInfo.getFullName());
            nameEditText.setSelection(userInfo.getFullName().length());
        }

    }

    @Override
    public void setupData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_close_button_id:
                baseActivity.onBackPressed();
                break;

            case R.id.tv_done_text:
                // Trimming happens before both checks, so "  Ann Lee " against an original of "Ann
                // Lee" counts as unchanged and sends nothing.
                String name = nameEditText.getText().toString().trim();
                // There is no else branch, so an empty or unchanged name makes the done tap do
                // nothing, with no message.
                if(!TextUtils.isEmpty(name) && !name.equals(originalName)){
                    saveName(name);
                }
                break;
        }
    }

    public final void saveName(String name) {

        showProgress();

        // Reads the stored user again to take the mobile number and country code that go into the
        // request next to the new name.
        UserInfo u = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileNamePO profileNamePO = new ProfileNamePO();
        profileNamePO.setCountryCode(u.getMobileCountryCode());
        profileNamePO.setMobile(u.getMobile());
        profileNamePO.setName(name);

        ApiClients.dynamicRepository(ApiClients.UPDATE_NAME_ACTION).updateProfileName(new ApiCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                hideProgress();
                // The response is cast without a type check, so this callback relies on receiving
                // a ProfileNameVO.
                ProfileNameVO profileNameVO = (ProfileNameVO)responseObject;

                if(profileNameVO.getStatus() == ResultCode.SUCCESS.getValue()){
                    AnalyticsTracker.trackEditProfile("Gender Change Success");
                    // Preferences are updated before the event is posted, so listeners that read
                    // the stored user already see the new name.
                    updateUserInfo(profileNameVO);

                    ProfileUpdateEvent event = new ProfileUpdateEvent();
                    // The event carries the untrimmed field text, not the trimmed name that was
                    // sent.
                    event.setText(nameEditText.getText().toString());
                    event.setCode(107);
                    EventBus.getDefault().post(event);

                    // Closing only on success keeps the screen open when an error has to be shown.
                    baseActivity.onBackPressed();
                }else{
                    // The server message appears under the field until validateName clears it on
                    // the next edit that leaves text in the field.
                    nameInputLayout.setError(profileNameVO.getMessage());
                }

            }

            @Override
            public void onFailure(Object errorObject) {
                hideProgress();
                // The error object is cast to ProfileNameVO and then used only through its BaseVO
                // message.
                BaseVO errorInfo = (ProfileNameVO)errorObject;
                nameInputLayout.setError(errorInfo.getMessage());
            }

        }, profileNamePO);
    }

    /**
     * Copies only the first, last, short and full names from the response onto the stored user and
     * saves it; the mobile number and everything else stay as stored, and a response without
     * UserInfo changes nothing.
     */
    public final void updateUserInfo(ProfileNameVO profileNameVO) {
        UserInfo userInfo = profileNameVO.getUserInfo();
        if(userInfo != null){
            UserInfo u = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

            u.setFirstName(userInfo.getFirstName());
            u.setLastName(userInfo.getLastName());
            u.setShortName(userInfo.getShortName());
            u.setFullName(userInfo.getFullName());

            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(u);

            AnalyticsTracker.trackUserProfileUpdate(u);
        }

    }

    public final void showProgress() {
        // Each call creates a new dialog and replaces this reference, so hideProgress can dismiss
        // only the latest one.
        progressDialog = ProgressDialog.show(baseActivity, null, getString(R.string.please_wait));
    }

    public final void hideProgress() {
        // Skips dismissal when no dialog was ever shown or it is already closed.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Only clears errors and never sets one, so emptying the field leaves any existing error in
     * place.
     */
    public final void validateName() {
        if (!TextUtils.isEmpty(nameEditText.getText()) && nameEditText.getText().length() > 0) {
            nameInputLayout.setError(null);
            nameInputLayout.setErrorEnabled(false);
        }
    }

    public TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reapplies the symbol filters on every change; setFilters replaces whatever filters
            // the field had before.
            nameEditText.setFilters(SymbolInputFilter.create());
        }

        public void afterTextChanged(Editable editable) {
            // Runs after each edit, so a server error disappears as soon as the field holds text
            // again.
            validateName();
        }

    };
}
