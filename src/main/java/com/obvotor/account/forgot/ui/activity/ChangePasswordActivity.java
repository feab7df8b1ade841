/*
 * Runs a change-password screen with current, new and confirm fields. Inline TextWatchers set
 * errors on the input layouts as the user types, while PasswordWatcher re-evaluates isInputValid
 * on every change to enable or grey out the reset button. Submitting, by button or keyboard
 * action, runs validateAll, which stops at the first failing field, and then sends the trimmed
 * values through AccountSettingPresenter. onResult shows a returned message under the current
 * password; onWarning toasts, stores returned user info and closes the screen.
 */
package com.obvotor.account.forgot.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.vo.UserInfo;

import app.auth.presenter.AccountSettingPresenter;
import app.network.callbacks.ErrorHandler;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.util.ActivityHelper;
import app.navigation.AppHelper;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ErrorHandler
{
    public EditText currentPasswordEditText, newPasswordEditText, reEnterPasswordEditText;
    public TextView resetButton;
    public ProgressDialog progressDialog;

    public TextInputLayout currentPasswordLayout, newPasswordLayout, reEnterPasswordLayout;
    public AccountSettingPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        screenName = "Change Password";
        super.onCreate(savedInstanceState);

        initViews();
        createPresenter();
        readIntentExtras();
    }


    /**
     * Reads the optional extras of the intent bundle; the values are not used.
     */
    private void readIntentExtras()
    {
        Intent data = getIntent();
        if (data.hasExtra("BUNDLE_DATA"))
        {
            Bundle bundle = data.getBundleExtra("BUNDLE_DATA");

            if (bundle.containsKey("key_number_changed"))
                bundle.getString("key_number_changed");
            if (bundle.containsKey("key_number_changed_countrycode"))
                bundle.getString("key_number_changed_countrycode");
            if (bundle.containsKey("key_number_changed_countryid"))
                bundle.getString("key_number_changed_countryid");
            if (bundle.containsKey("key_email_changed"))
                bundle.getString("key_email_changed");
            if (bundle.containsKey("key_otp"))
                bundle.getString("key_otp");
        }
    }

    /**
     * Inflates the layout, wires the back and reset clicks and attaches two watchers to each
     * field: PasswordWatcher drives the reset button, the anonymous ones set inline errors. The
     * reset button starts disabled and grey and changes only through updateResetButton.
     */
    public final void initViews()
    {
        setContentView(R.layout.activity_change_password);
        View appBar = setupOnBoardingToolbar(getString(R.string.change_password),false);
        View backButton = appBar.findViewById(R.id.iv_back_icon_id);
        backButton.setOnClickListener(this);
        this.newPasswordEditText = findViewById(R.id.newPasswordEditText);
        this.reEnterPasswordEditText = findViewById(R.id.reEnterNewPasswordEditText);
        this.currentPasswordEditText = findViewById(R.id.currentPasswordEditText);
        this.currentPasswordLayout = findViewById(R.id.currentPasswordTextInputLayout);
        this.newPasswordLayout = findViewById(R.id.newPasswordTextInputLayout);
        this.reEnterPasswordLayout = findViewById(R.id.reEnterNewPasswordTextInputLayout);
        resetButton = findViewById(R.id.tv_reset);
        resetButton.setTextColor(getResources().getColor(R.color.black_979797));
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);

        currentPasswordEditText.addTextChangedListener(new PasswordWatcher(currentPasswordEditText));
        newPasswordEditText.addTextChangedListener(new PasswordWatcher(newPasswordEditText));
        reEnterPasswordEditText.addTextChangedListener(new PasswordWatcher(reEnterPasswordEditText));

        ActivityHelper.setUp(this);
        // Current password: empty gives the required error, fewer than 4 characters the length
        // error (e.g. "abc"), anything else clears it.
        currentPasswordEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int count, int offset, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int count, int offset, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (currentPasswordEditText.getText().toString().isEmpty())
                {
                    currentPasswordLayout.setError(getResources().getString(R.string.password_validation));
                }
                else if (editable.length() < 4)
                    currentPasswordLayout.setError(getResources().getString(R.string.password_length_validation));
                else
                    currentPasswordLayout.setError(null);
            }
        });

        // Only emptiness of the current password is rechecked here, so a current password such as
        // "ab" loses its length error once the new one is edited; the new one gets the length
        // error below 4 characters.
        newPasswordEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int count, int offset, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int count, int offset, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (currentPasswordEditText.getText().toString().isEmpty())
                {
                    currentPasswordLayout.setError(getResources().getString(R.string.password_validation));
                }
                else
                    currentPasswordLayout.setError(null);

                if (editable.length() < 4)
                    newPasswordLayout.setError(getResources().getString(R.string.password_length_validation));
                else
                    newPasswordLayout.setError(null);
            }
        });

        // A mismatch is reported on newPasswordLayout, not on the confirm layout; the next edit of
        // the new password replaces that error with its length check result.
        reEnterPasswordEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int count, int offset, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int count, int offset, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (!reEnterPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString()))
                {
                    newPasswordLayout.setError(getResources().getString(R.string.same_password));
                }
                else
                    newPasswordLayout.setError(null);
            }
        });

        setupEditorAction();
    }

    public final void createPresenter()
    {
        ApiRequests apiInterface = ApiClients.mainRepositoryFactory();
        presenter = new AccountSettingPresenter(apiInterface, this);
    }

    @Override
    public void onStop()
    {
        presenter.release();
        super.onStop();
    }

    @Override
    public void onClick(View v)
    {
        // Back icon and reset button share this listener; the reset path goes through submit so
        // validation runs before any request.
        switch (v.getId())
        {
            case R.id.iv_back_icon_id:
                onBackPressed();
                break;
            case R.id.tv_reset:
                submit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress()
    {
        // A new dialog is created only when none is showing, so repeated calls keep a single
        // dialog; setCancelable(true) lets Back dismiss it.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = ProgressDialog.show(
                    this, null, getString(R.string.loading));
            progressDialog.setCancelable(true);
        }
    }

    @Override
    public void hideProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Only UserProfileInfo results are handled, their message shown as the error under the current
     * password; other objects only close the progress dialog.
     */
    @Override
    public void onResult(Object object)
    {
        hideProgress();
        if (object instanceof UserProfileInfo)
        {
            UserProfileInfo info = (UserProfileInfo) object;
            currentPasswordLayout.setError(info.getMessage());
        }
    }

    /**
     * The object is cast without a check, so any other type throws ClassCastException. Returned
     * user info replaces the stored one only when present, and the screen finishes 1200 ms after
     * the message call, on the Handler of the calling thread's Looper.
     */
    @Override
    public void onWarning(Object object)
    {
        hideProgress();
        UserProfileInfo resetPassword = (UserProfileInfo) object;
        AppHelper.showToastIfNotEmpty(this, resetPassword.getMessage(), Toast.LENGTH_SHORT);

        UserInfo userInfo = resetPassword.getUserInfo();
        if(userInfo != null)
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, 1200);
    }

    /**
     * Values are trimmed here but validated untrimmed, so "ab  " passes the 4-character check and
     * is sent as "ab".
     */
    public final void submitPasswordChange()
    {
        AccountSettingPO resetPasswordPO = new AccountSettingPO();
        resetPasswordPO.setOld_password(currentPasswordEditText.getText().toString().trim());
        resetPasswordPO.setNew_password(newPasswordEditText.getText().toString().trim());
        resetPasswordPO.setConfirm_password(reEnterPasswordEditText.getText().toString().trim());
        presenter.updateAccountSettings(resetPasswordPO);
    }

    /**
     * Used only for the reset button, and ignores the current password: new "abcd" with confirm
     * "abcd" returns true even when the current field is empty; validateAll catches that on
     * submit.
     */
    public final boolean isInputValid()
    {
        String passwordInput = newPasswordEditText.getText().toString();
        String confPasswordInput = reEnterPasswordEditText.getText().toString();

        if (TextUtils.isEmpty(passwordInput))
        {
            return false;
        }
        else if (passwordInput.length() < 4)
        {
            return false;
        }
        else if (TextUtils.isEmpty(confPasswordInput))
        {
            return false;
        }
        else if (!passwordInput.equals(confPasswordInput))
        {
            return false;
        }

        return true;
    }

    /**
     * Checks current, then new, then confirm, returning at the first failure so each call sets at
     * most one error.
     */
    public final boolean validateAll()
    {
        String oldPasswordInput = currentPasswordEditText.getText().toString();
        String passwordInput = newPasswordEditText.getText().toString();
        String confPasswordInput = reEnterPasswordEditText.getText().toString();

        if (TextUtils.isEmpty(oldPasswordInput))
        {
            currentPasswordLayout.setError(getResources().getString(R.string.password_validation));
            return false;
        }
        else if (oldPasswordInput.length() < 4)
        {
            currentPasswordLayout.setError(getResources().getString(R.string.password_length_validation));
            return false;
        }

        if (TextUtils.isEmpty(passwordInput))
        {
            newPasswordLayout.setError(getResources().getString(R.string.password_validation));
            return false;
        }
        else if (passwordInput.length() < 4)
        {
            newPasswordLayout.setError(getResources().getString(R.string.password_length_validation));
            return false;
        }
        else if (TextUtils.isEmpty(confPasswordInput))
        {
            reEnterPasswordLayout.setError(getResources().getString(R.string.confirm_password_validation));
            return false;

        }
        else if (!passwordInput.equals(confPasswordInput))
        {
            // Clearing both fields fires their watchers: the new-password watcher sets the length
            // error, then the confirm watcher, seeing two equal empty strings, clears
            // newPasswordLayout's error; the mismatch error is therefore set last so it stays.
            newPasswordEditText.setText("");
            reEnterPasswordEditText.setText("");
            newPasswordEditText.setFocusable(true);
            newPasswordEditText.setFocusableInTouchMode(true);
            newPasswordEditText.requestFocus();
            newPasswordLayout.setError(getResources().getString(R.string.same_password));
            return false;
        }

        // The keyboard is hidden only when every check passes.
        AppHelper.hideKeyboard(this, getCurrentFocus());

        return true;
    }

    /**
     * The keyboard action reaches here regardless of the reset button's enabled state, so
     * validateAll is what gates the request on both paths.
     */
    public final void submit()
    {
        if (validateAll())
        {
            submitPasswordChange();
        }
    }

    /**
     * true shows enabled white text, false disables and greys; called after every text change
     * through PasswordWatcher.
     */
    public final void updateResetButton(boolean flag)
    {
        if (flag)
        {
            resetButton.setTextColor(getResources().getColor(R.color.white));
            resetButton.setEnabled(true);
        }
        else
        {
            resetButton.setEnabled(false);
            resetButton.setTextColor(getResources().getColor(R.color.black_979797));
        }
    }

    /**
     * Attached to all three fields; each change recomputes isInputValid and updates the button,
     * and an error is cleared only for a watched view whose id matches one of the two cases.
     */
    public class PasswordWatcher implements TextWatcher
    {
        public View watchedView;

        public PasswordWatcher(View watchedView)
        {
            super();
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            switch (watchedView.getId())
            {
                case R.id.passwordEditText:
                    if (newPasswordLayout.isErrorEnabled())
                    {
                        newPasswordLayout.setError(null);
                    }
                    break;
                case R.id.tv_confirm_password:
                    if (reEnterPasswordLayout.isErrorEnabled())
                    {
                        reEnterPasswordLayout.setError(null);
                    }
                    break;
            }

            updateResetButton(isInputValid());
        }

        @Override
        public void afterTextChanged(Editable editable)
        {

        }
    }

    /**
     * The Enter key or the Done/Next IME action on the confirm field submits; returning false
     * leaves the default handling of the action in place.
     */
    public final void setupEditorAction()
    {
        reEnterPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT))
                {
                    submit();
                }
                return false;
            }
        });
    }


}
