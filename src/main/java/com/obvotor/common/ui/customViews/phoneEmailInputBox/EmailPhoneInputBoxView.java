package com.obvotor.common.ui.customViews.phoneEmailInputBox;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.model.vo.CountryCodeVO;

import app.country.fetch.CountryCodeDialog;
import app.country.fetch.PhoneCodeListener;

/**
 * One login field for a phone number or an email address. Text of digits (and + - ( ) spaces)
 * is a phone number and shows the country code picker in front of it; any other text is an
 * email address.
 */
public class EmailPhoneInputBoxView extends LinearLayout {

    /** The country code label before any country is loaded or picked. */
    private static final String NO_COUNTRY = "Select";

    private final TextView countryCodeView;
    private final EditText editText;
    private CountryCodeDialog countryDialog;

    private String countryCode = NO_COUNTRY;
    private String countryCodeId = "";
    private String countryIso = "";

    public EmailPhoneInputBoxView(Context context) {
        this(context, null);
    }

    public EmailPhoneInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        countryCodeView = new TextView(context);
        countryCodeView.setText(R.string.select);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        countryCodeView.setPadding(padding, padding, padding, padding);
        countryCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });
        addView(countryCodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The country code belongs to phone numbers only.
                countryCodeView.setVisibility(typeOf(s.toString()) == InputType.PHONE ? VISIBLE : GONE);
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public PhoneInputData getData() {
        PhoneInputData data = new PhoneInputData();
        data.inputText = editText.getText().toString().trim();
        data.inputType = typeOf(data.inputText);
        data.countryCode = countryCode;
        data.countryCodeId = countryCodeId;
        data.countryIso = countryIso;
        return data;
    }

    public EditText getEditText() {
        return editText;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Tapping the text field reports a click of this view, so the listener sees this view's id.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        editText.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(EmailPhoneInputBoxView.this);
            }
        });
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setEmailId(String email) {
        editText.setText(email);
    }

    public void setPhoneNumber(String phoneNumber) {
        editText.setText(phoneNumber);
    }

    public void setCountryCode(String code, String codeId) {
        // An empty code (none was passed on) leaves the field without a country.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        countryCode = code;
        countryCodeId = codeId;
        countryCodeView.setText(code);
        countryCodeView.setError(null);
    }

    public void setCountryCodeError(String error) {
        countryCodeView.setError(error);
    }

    public void setPhoneError(String error) {
        editText.setError(error);
    }

    private void showCountryDialog() {
        if (countryDialog == null) {
            // The country found for the device fills the code only while none is chosen.
            countryDialog = new CountryCodeDialog(getContext(), new PhoneCodeListener() {
                @Override
                public void onPhoneCodeLoaded(CountryCodeVO country) {
                    if (NO_COUNTRY.equals(countryCode)) {
                        selectCountry(country);
                    }
                }
            });
            countryDialog.setListener(new CountryCodeDialog.CountrySelectedListener() {
                @Override
                public void onCountrySelected(CountryCodeVO country) {
                    selectCountry(country);
                }
            });
        }
        countryDialog.show();
    }

    private void selectCountry(CountryCodeVO country) {
        setCountryCode(country.getPhonecode(), country.getId());
        countryIso = country.getIso();
    }

    private static InputType typeOf(String text) {
        return text.matches("[0-9+\\-() ]*") ? InputType.PHONE : InputType.EMAIL;
    }

    public enum InputType {
        PHONE,
        EMAIL
    }

    /**
     * What the field holds when read: the text, whether it is a phone number or an email address,
     * and the chosen country (for phone numbers).
     */
    public static class PhoneInputData {
        public InputType inputType;
        public String inputText;
        public String countryCode;
        public String countryCodeId;
        public String countryIso;

        @Override
        public String toString() {
            return inputText;
        }
    }
}
