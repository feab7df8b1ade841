/*
 * Lets the user edit their date of birth in a masked dd/mm/yyyy field and sends it to the server.
 * restoreState wires the toolbar's close and done actions, the text watcher and the keyboard
 * action listener, prefills the field from stored user info, and posts delayed focus requests. The
 * watcher rewrites each edit into the dd/mm/yyyy template, clamps a completed date into range, and
 * stores the parsed Date in selectedDate. Tapping done or using the keyboard's done, next or enter
 * submits only a changed, valid date. On a success status the request updates stored user info,
 * posts a profile update event and closes the screen.
 */
package app.profile.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ProfileDOBPO;
import com.obvotor.model.vo.ProfileDOBVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.callback.ApiCallback;
import app.events.ProfileUpdateEvent;
import app.navigation.AppHelper;
import app.navigation.ResultCode;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateOfBirthFragment extends MessageInputFragment {
    private TextInputEditText dobEditText;
    private ProgressDialog progressDialog;
    /**
     * Stored date of birth as first shown in the field; the done and editor actions skip
     * submitting while the field still equals it.
     */
    private String originalDob;
    /**
     * Last date parsed from the formatted text in afterTextChanged; it keeps its earlier value
     * while template letters remain, and it is the value the request sends.
     */
    private Date selectedDate;
    /**
     * Scratch calendar shared by the watcher, first to find the latest allowed birth year and then
     * to get the chosen month's length.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Text the watcher last wrote back; a change equal to it is the watcher's own setText echo and
     * is ignored.
     */
    private String currentDobText = "";

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The close icon and the now visible done text both route to onClick.
        ViewGroup view = baseActivity.setupEditProfileToolbar(getString(R.string.birthday_text), false);
        View cancelIcon = view.findViewById(R.id.iv_close_button_id);
        cancelIcon.setOnClickListener(this);
        TextView done_text = view.findViewById(R.id.tv_done_text);
        done_text.setVisibility(View.VISIBLE);
        done_text.setOnClickListener(this);
        dobEditText = rootView.findViewById(R.id.edit_profile_edit_dob_edit_text);
        // The watcher is attached before the prefill below, so the stored date also passes through
        // the formatter and sets selectedDate.
        dobEditText.addTextChangedListener(dobTextWatcher);
        dobEditText.setOnClickListener(this);
        setupEditorActionListener();
        scheduleFocusRequest();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // A null or empty stored date leaves the field empty; the watcher fills in the template as
        // the user types.
        if (userInfo.getDateOfBirth() != null && !userInfo.getDateOfBirth().isEmpty()) {
            Date date = null;
            SimpleDateFormat birthday = new SimpleDateFormat("yyyy-mm-dd");
            try {
                date = birthday.parse(userInfo.getDateOfBirth());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/mm/yyyy");
                // If parsing failed, date is still null and the field is left empty.
                originalDob = formatter.format(date);
                dobEditText.setText(originalDob);
                dobEditText.setSelection(originalDob.length());
            }
        }
        // Runs 500 ms after posting on the handler, then focuses the field and toggles the
        // keyboard, as scheduleFocusRequest does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dobEditText.requestFocus();
                AppHelper.toggleKeyboard(baseActivity, dobEditText);
            }
        }, 500L);
    }

    /**
     * Posts a task that runs after 500 ms, focuses the date field and toggles the soft keyboard
     * through AppHelper.
     */
    private void scheduleFocusRequest() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dobEditText.requestFocus();
                AppHelper.toggleKeyboard(baseActivity, dobEditText);
            }
        }, 500L);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_birthday;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when this screen pauses.
        AppHelper.hideKeyboard(baseActivity, dobEditText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refocuses only when the inherited resumed flag is set; the first focus comes from
        // restoreState.
        if (resumed) {
            scheduleFocusRequest();
        }
    }

    /**
     * Shows a please-wait dialog while a request runs; each API callback dismisses it through
     * hideProgressDialog.
     */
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
            // When AppHelper reports no connection, the tap does nothing further.
            if (AppHelper.checkNetworkConnected(true)) {
                String enteredDate = dobEditText.getText().toString();
                // An unchanged date, or one that AppHelper.isValidDate rejects, ends the tap with
                // no request and no message.
                if (enteredDate.equals(originalDob) || !AppHelper.isValidDate(enteredDate)) {
                    return;
                }
                submitDateOfBirth();
            }
        } else if (id == R.id.edit_profile_edit_dob_edit_text) {
            // Tapping the field moves the cursor after any text and makes the field editable in
            // touch mode.
            if (dobEditText.getText().toString().length() > 0) {
                dobEditText.setSelection(dobEditText.getText().toString().length());
            }
            dobEditText.setFocusableInTouchMode(true);
            dobEditText.setEnabled(true);
        }
    }

    @Override
    public void readArguments() {

    }

    private TextWatcher dobTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Placeholder template: its letters fill the positions not yet typed, so the digits
            // 1203 become 1203yyyy.
            String DEFAULT_DATE = "ddmmyyyy";
            // 567648000000 ms is 6570 days of 24 hours; the calendar year of this instant becomes
            // the highest year the field accepts.
            long tooYoung = System.currentTimeMillis() - 567648000000l; // roughly 18 years ago
            if (!s.toString().equals(currentDobText)) {
                // Keeps only digits and dots from the new and previous text, so slashes and
                // template letters drop out before comparing.
                String clean = s.toString().replaceAll("[^\\d.]", "");
                String cleanC = currentDobText.replaceAll("[^\\d.]", "");

                int cl = clean.length();
                // Cursor target: one past the digits, plus one for each slash already passed. Two
                // or three digits add 1 and four or more add 2; e.g. typing 2 after 1 gives cl=2
                // and sel=3, just after the first slash.
                int sel = cl;
                for (int i = 2; i <= cl && i < 6; i += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a forward slash
                if (clean.equals(cleanC)) sel--;

                // With fewer than eight digits, the rest of the template is appended, so the slash
                // split below always sees eight characters.
                if (clean.length() < 8) {
                    clean = clean + DEFAULT_DATE.substring(clean.length());
                } else {
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day = Integer.parseInt(clean.substring(0, 2));
                    // Only the first eight digits are read, as day, month and year; any extra
                    // digits are dropped.
                    int mon = Integer.parseInt(clean.substring(2, 4));
                    int year = Integer.parseInt(clean.substring(4, 8));

                    // A month above 12 becomes 12; e.g. 15 becomes 12.
                    mon = mon > 12 ? 12 : mon;
                    calendar.setTimeInMillis(tooYoung);
                    int currentMaxAllowedYear = calendar.get(Calendar.YEAR);
                    // The year is held between 1900 and the cap year. Both bounds have four
                    // digits, so the rewritten string stays eight characters.
                    year = (year < 1900) ? 1900 : (year > currentMaxAllowedYear) ? currentMaxAllowedYear : year;
                    // start from the first day so that setting the month cannot roll over into the next one
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.MONTH, mon - 1);
                    calendar.set(Calendar.YEAR, year);

                    // ^ first set year for the line below to work correctly
                    //with leap years - otherwise, date e.g. 29/02/2012
                    //would be automatically corrected to 28/02/2012

                    day = (day > calendar.getActualMaximum(Calendar.DATE)) ? calendar.getActualMaximum(Calendar.DATE) : day;
                    // The day was cut above to the month's length in that year, e.g. 31/02/1996
                    // becomes 29/02/1996 when 1996 is within the cap. The three values are then
                    // rewritten as eight digits.
                    clean = String.format("%02d%02d%02d", day, mon, year);
                }

                // Slashes go after the day and the month, e.g. 1203yyyy becomes 12/03/yyyy.
                clean = String.format("%s/%s/%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                // sel reaches -1 when neither text has digits, or passes 10 when more than eight
                // digits are typed; it is clamped into the text here and below.
                sel = sel < 0 ? 0 : sel;
                // This is stored before setText, so the re-entrant onTextChanged call sees equal
                // text and returns without reformatting.
                currentDobText = clean;
                dobEditText.setText(currentDobText);
                dobEditText.setSelection(sel < currentDobText.length() ? sel : currentDobText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Parses the latest formatted text as dd/MM/yyyy. While template letters remain the
            // parse throws, the stack trace is printed, and selectedDate stays as it was.
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                selectedDate = format.parse(currentDobText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private void setupEditorActionListener() {
        dobEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter, done or next submit under the same unchanged and validity checks as the
                // done text.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    String enteredDate = dobEditText.getText().toString();
                    if (enteredDate.equals(originalDob) || !AppHelper.isValidDate(enteredDate)) {
                        return false;
                    }
                    submitDateOfBirth();
                }
                // Returns false on both paths, so the action is never reported as consumed.
                return false;
            }
        });
    }

    /**
     * Sends the stored mobile country code and number with selectedDate formatted for the server.
     * A success status updates stored data, posts event code 108 with the displayed text and
     * closes the screen; any other status only hides the dialog.
     */
    private void submitDateOfBirth() {
        showProgressDialog();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        ProfileDOBPO profileDOBPO = new ProfileDOBPO();
        profileDOBPO.setCountryCode(userInfo.getMobileCountryCode());
        profileDOBPO.setMobile(userInfo.getMobile());
        profileDOBPO.setDOB(formatDobForServer());
        ApiClients.dynamicRepository(ApiClients.UPDATE_DOB_ACTION).updateDob(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                ProfileDOBVO profileDOBVO = (ProfileDOBVO) result;
                if (profileDOBVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    AnalyticsTracker.trackEditProfile("DOB Change Success");
                    updateLocalDob(profileDOBVO);
                    ProfileUpdateEvent profileUpdateEvent = new ProfileUpdateEvent();
                    profileUpdateEvent.setText(dobEditText.getText().toString());
                    profileUpdateEvent.setCode(108);
                    org.greenrobot.eventbus.EventBus.getDefault().post(profileUpdateEvent);
                    baseActivity.onBackPressed();
                }
            }

            @Override
            public void onFailure(Object error) {
                hideProgressDialog();
                AnalyticsTracker.trackEditProfile("DOB Change Failure");
            }
        }, profileDOBPO);
    }

    /**
     * Copies only the server's date of birth into the stored user info, clears its skip flag and
     * saves. When the response carries no user info, nothing is stored.
     */
    private void updateLocalDob(ProfileDOBVO profileDOBVO) {
        UserInfo serverUserInfo = profileDOBVO.getUserInfo();
        if (serverUserInfo != null) {
            UserInfo updatedUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            updatedUserInfo.setDateOfBirth(serverUserInfo.getDateOfBirth());
            updatedUserInfo.setSkipDateOfBirth(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(updatedUserInfo);
        }
    }

    /**
     * Formats selectedDate as yyyy-MM-dd with Locale.US so the output does not depend on the
     * device locale; e.g. 29/02/1996 becomes 1996-02-29.
     */
    private String formatDobForServer() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(selectedDate);
    }
}
