/*
 * Collects a country and mobile number for onboarding, checks them, and hands them to an
 * AuthPresenter. restoreState binds every view and creates the shared EntryData, the presenter and
 * the keyboard provider, so the other handlers depend on it having run. The country dialog
 * callbacks fill the country fields of entryData, and the text watcher turns the continue button
 * on or off. onClick validates the input, shows the loading state and calls submitEntry. The
 * presenter replies through onEntrySuccess, which opens sign-in or sign-up, or through showError,
 * which clears loading. Keyboard height callbacks move the bottom button above the keyboard.
 */
package app.onboarding;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.vo.CountryCodeVO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;

import app.analytics.AnalyticsTracker;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;
import app.country.fetch.CountryCodeDialog;
import app.country.fetch.PhoneCodeListener;
import app.login.presenter.AuthPresenter;
import app.login.view.AuthView;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.message.MessageInputFragment;

import java.io.Serializable;

public class GetStartedFragment extends MessageInputFragment implements View.OnClickListener, AuthView, KeyboardHeightObserver {


    /**
     * Holds the chosen country fields plus the typed number. A single instance is created in
     * restoreState; the country callbacks write the country fields and readEntryFromInput writes
     * the number.
     */
    public class EntryData implements Serializable {
        public String countryCode;
        public String mobileNumber;
        public String countryIso;
        public String countryId;
    }

    public TextView countryCodeView;
    public AuthPresenter entryPresenter;
    public EditText mobileInput;
    public Button continueButton;
    public RelativeLayout inputContainer;
    public RelativeLayout bottomButtonLayout;
    public TextView errorView;
    public CountryCodeDialog countrySpinner;
    public ImageView flagView;
    public RelativeLayout loadingContainer;
    public KeyboardHeightProvider keyboardHeightProvider;
    public EntryData entryData;
    /**
     * Pixel value of 12dp, computed once in restoreState; the keyboard handler uses it as the base
     * gap under the bottom button.
     */
    public int bottomMargin;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_started;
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
    public void onAttach2() {

    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // With the keyboard open the bottom margin is height + bottomMargin, e.g. 800 + 36 = 836
        // px when 12dp is 36 px. With it closed the margin is 2 * bottomMargin, i.e. 72 px.
        if (height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height + bottomMargin);
            bottomButtonLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomButtonLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, bottomMargin * 2);
            bottomButtonLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only mobileNumber is refreshed here, because the country fields are already set by the
     * dialog callbacks. It returns the shared instance, so later reads of entryData in
     * onEntrySuccess see these same values.
     */
    public EntryData readEntryFromInput() {
        entryData.mobileNumber = mobileInput.getText().toString();
        return entryData;
    }

    /**
     * Logs the attempt, then copies all four fields into an EntryPO for the presenter. The outcome
     * arrives later through onEntrySuccess or showError.
     */
    public final void submitEntry(EntryData data) {

        AnalyticsTracker.trackMobileVerificationEvent("GetSarted", "EnterMobileNumber",data.mobileNumber, data.countryCode,
                data.countryIso, data.countryId, null);

        EntryPO entryPO = new EntryPO();
        entryPO.setCountryCode(data.countryCode);
        entryPO.setMobile(data.mobileNumber);
        entryPO.setCountryId(data.countryId);
        entryPO.setCountryIso(data.countryIso);
        entryPresenter.submitEntry(entryPO);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * While loading, the label is blanked so the animation container shows instead. On leaving
     * loading, the enabled state is worked out again from the current text through
     * updateContinueButton instead of just turning the button back on.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingContainer.setVisibility(View.VISIBLE);
            continueButton.setText("");
            continueButton.setEnabled(false);
        } else {
            loadingContainer.setVisibility(View.GONE);
            continueButton.setText("Proceed");
            updateContinueButton();
        }
    }

    /**
     * isValid picks the grey or the red input border and hides or shows the error view. The
     * message text is set in both cases, so passing "" clears any old error.
     */
    public final void showFieldError(boolean isValid, String message) {
        if (isValid) {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_757575));
            errorView.setVisibility(View.GONE);
        } else {
            inputContainer.setBackground(baseActivity.getDrawable(R.drawable.bg_rounded_selected_inputfield_f44336));
            errorView.setVisibility(View.VISIBLE);
        }

        errorView.setText(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        continueButton = rootView.findViewById(R.id.button_ctl_id);
        inputContainer = rootView.findViewById(R.id.rl_container);
        errorView = rootView.findViewById(R.id.tvError);
        flagView = rootView.findViewById(R.id.iv_flag);
        mobileInput = rootView.findViewById(R.id.et_mobile);
        // The watcher calls updateContinueButton, so continueButton must already be bound above
        // this line.
        mobileInput.addTextChangedListener(phoneTextWatcher);
        loadingContainer = rootView.findViewById(R.id.rl_animation_parent);
        bottomButtonLayout = rootView.findViewById(R.id.rlBottomButton);

        bottomMargin= (int)AppHelper.dpToPx(12,baseActivity);

        entryData = new EntryData();
        entryPresenter = new AuthPresenter(this);

        continueButton.setOnClickListener(this);
        // The button starts disabled and grey until the first keystroke enables it.
        continueButton.setEnabled(false);
        continueButton.setTextColor(getResources().getColor(R.color.color_9e9e9e));
        focusAndShowKeyboard();

        keyboardHeightProvider = new KeyboardHeightProvider(this.baseActivity);

        // Start is queued on the layout so the provider starts only once the view hierarchy is
        // ready to be measured.
        rootView.findViewById(R.id.mainLayout).post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        countryCodeView = rootView.findViewById(R.id.tv_country_spin);
        countryCodeView.setText(R.string.select);
        // Every touch hides the keyboard and is consumed by returning true, but the dialog opens
        // only on ACTION_UP, so one tap opens it once.
        countryCodeView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
                    countrySpinner.show();
                }

                AppHelper.hideKeyboard(SagoonApplication.getAppContext(), countryCodeView);

                return true;
            }
        });

        // Two callbacks: countryListener receives a code loaded by the dialog, and the
        // CountrySelectedListener receives a code the user picks. Both update the label, the flag
        // and entryData the same way.
        countrySpinner = new CountryCodeDialog(this.getContext(), countryListener);
        countrySpinner.setListener(new CountryCodeDialog.CountrySelectedListener() {
            @Override
            public void onCountrySelected(CountryCodeVO vo) {
                countryCodeView.setText(vo.getPhonecode());
                String file = vo.getIso().toLowerCase();

                // The lowercased ISO code names a raw flag resource. "do" is a Java keyword and
                // cannot be a resource name, so that flag uses a "_flag" suffix.
                if(file.equals("do")){
                    flagView.setImageResource(AppHelper.getRawResourceId(baseActivity,file+"_flag"));
                }else
                flagView.setImageResource(AppHelper.getRawResourceId(baseActivity,file));

                entryData.countryCode = vo.getPhonecode();
                entryData.countryIso = vo.getIso();
                entryData.countryId = vo.getId();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.obvotor.R.id.button_ctl_id) {
            EntryData data = readEntryFromInput();

            // This runs before substring(1) below, so the substring never runs on an empty or null
            // code.
            if(data.countryCode==null||data.countryCode.isEmpty()){
                Toast.makeText(baseActivity,"Please select county code",Toast.LENGTH_LONG).show();
                return;
            }

            // Drops the first character for the validator, e.g. "+91" becomes "91".
            String code = data.countryCode.substring(1);

            // When this returns false, nothing else happens on this click.
            if (AppHelper.checkNetworkConnected(true)) {

                // Checks run in order: country chosen, number not empty, number valid for the
                // code. Only when all three pass is the entry submitted.
                if (data.countryCode.equals("Select")) {
                    Toast.makeText(baseActivity,"Please select county code",Toast.LENGTH_LONG).show();
                } else   if (TextUtils.isEmpty(data.mobileNumber)) {
                    showFieldError(false, getString(R.string.error_enter_phone_no));
                } else   if (!AppHelper.isValidPhoneNumber(data.mobileNumber,code)) {
                    showFieldError(false, getString(R.string.error_invalid_phone_no));
                } else {

                    // Loading disables the button, so the entry cannot be submitted twice while a
                    // request is running; showError and onResume turn it off again.
                    setLoading(true);

                    submitEntry(data);
                }
            }
        }
    }

    /**
     * Presenter failure path: clears loading, which re-enables the button, and shows the message
     * with the red border.
     */
    @Override
    public void showError(String error) {
        setLoading(false);
        showFieldError(false, error);
    }

    @Override
    public void showLoginError(String error) {
    }

    @Override
    public void showVerifyError(String error) {
    }

    /**
     * Releases the keyboard provider and the presenter subscription created in restoreState.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppHelper.hideKeyboard(SagoonApplication.getAppContext(), countryCodeView);
        keyboardHeightProvider.close();
        entryPresenter.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppHelper.hideKeyboard(SagoonApplication.getAppContext(), countryCodeView);
        // The inset callback is dropped while paused and set again in onResume, so keyboard height
        // changes only move the button while the screen is in front.
        keyboardHeightProvider.setInsetListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the inset callback that onPause removed.
        keyboardHeightProvider.setInsetListener(this);
        // Only when the inherited resumed flag is set does returning to the screen refocus the
        // input and clear a loading state left from an earlier submission.
        if(resumed){
            focusAndShowKeyboard();
            setLoading(false);
        }
    }

    /**
     * Logs the response with the values that were submitted, then passes the four fields under
     * fixed keys. Depending on isUserExist it opens the sign-in screen or the sign-up screen.
     */
    @Override
    public void onEntrySuccess(boolean isUserExist, EntryVO entryVO) {

        AnalyticsTracker.trackMobileVerificationEvent("GetSarted", "EnterMobileNumberApiResponse",entryData.mobileNumber, entryData.countryCode,
                entryData.countryIso, entryData.countryId, entryVO);


        Bundle bundle = new Bundle();

        bundle.putString("country_code", entryData.countryCode);
        bundle.putString("country_iso", entryData.countryIso);
        bundle.putString("country_id", entryData.countryId);
        bundle.putString("mobile_number", entryData.mobileNumber);

        if (isUserExist) {
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ONBOARDING_SIGNIN, bundle, false);
        } else {
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.ONBOARDING_SIGNUP, bundle, false);
        }

    }

    @Override
    public void onLoginSuccess(LoginVO loginVO) {

    }

    @Override
    public void onVerifySuccess(LoginVO loginVO) {
    }

    public PhoneCodeListener countryListener = new PhoneCodeListener() {
        @Override
        public void onPhoneCodeLoaded(CountryCodeVO vo) {
            countryCodeView.setText(vo.getPhonecode());
            String file = vo.getIso().toLowerCase();

            if(file.equals("do")){
                flagView.setImageResource(AppHelper.getRawResourceId(baseActivity,file+"_flag"));
            }else
                flagView.setImageResource(AppHelper.getRawResourceId(baseActivity,file));

            entryData.countryCode = vo.getPhonecode();
            entryData.countryIso = vo.getIso();
            entryData.countryId = vo.getId();
        }
    };

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            updateContinueButton();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Focus and keyboard are requested after a 500 ms delay rather than at once.
     */
    public final void focusAndShowKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mobileInput.requestFocus();
                AppHelper.toggleKeyboard(baseActivity, mobileInput);
            }
        }, 500);
    }

    public final void updateContinueButton() {

        try {

            // Both conditions mean "text is not empty", so one typed character enables the button.
            // For example, "" leaves it disabled and "9" enables it.
            boolean  isEnabled = !TextUtils.isEmpty(mobileInput.getText().toString()) || mobileInput.getText().length() >= 1;

            if(isEnabled){
                continueButton.setTextColor(baseActivity.getResources().getColor(R.color.white));
            }else {
                // The disabled branch also resets the background alpha to fully opaque.
                Drawable background = continueButton.getBackground();
                background.setAlpha(255);
                continueButton.setTextColor(baseActivity.getResources().getColor(R.color.color_9e9e9e));
            }

            continueButton.setEnabled(isEnabled);
            // Every keystroke clears any shown error back to the grey border.
            showFieldError(true, "");

        } catch (Exception e) {

        }
    }
}
