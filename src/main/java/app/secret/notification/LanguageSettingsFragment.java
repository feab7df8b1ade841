/*
 * Hosts a settings screen whose four rows either open another screen through ScreenNavigator or,
 * for the language row, show a dialog of checkboxes built from the language list read from
 * preferences. Toggling a box flips the following flag on that Language object in the shared list
 * and swaps the enabled and grey done buttons. Done passes the edited list to updateLanguages,
 * which sends follow and unfollow code sets to the server, saves the list back to preferences and
 * posts an event. The host activity is read in readArguments, and the EventBus registration in
 * restoreState pairs with the unregister in onDestroy.
 */
package app.secret.notification;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.ShareExternalEvent;
import com.obvotor.model.po.ManageLanguagePO;
import com.obvotor.model.vo.Language;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.network.ApiClients;
import app.ui.message.MessageInputFragment;
import app.callback.ApiCallback;
import secret.presenter.LabeledCount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LanguageSettingsFragment extends MessageInputFragment {

    /**
     * Set in readArguments by casting the activity, so an activity that does not implement
     * LanguageHost fails there with ClassCastException.
     */
    public LanguageHost host;
    /**
     * Replaced by each showLanguageDialog call and kept as a field so the cancel and done
     * listeners can dismiss it.
     */
    public Dialog languageDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void readArguments() {
        host = (LanguageHost) getActivity();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // initViews reads the rows through getView(), so this must run after the fragment's view
        // has been created.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    public void setupData() {
    }

    public RelativeLayout notificationRow;
    public RelativeLayout storyRow;
    public RelativeLayout privacyRow;
    public RelativeLayout languageRow;


    public void initViews() {

        notificationRow = getView().findViewById(R.id.rl_notification);
        storyRow = getView().findViewById(R.id.rl_story);
        privacyRow = getView().findViewById(R.id.rl_privacy);
        languageRow = getView().findViewById(R.id.rl_language);


        // The fragment handles every row click itself, so routing for all four rows lives in
        // onClick.
        notificationRow.setOnClickListener(this);
        storyRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);

    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id not listed below, and then no screen is opened.
        ScreenType screenType = null;
        switch (v.getId()) {
            case R.id.rl_notification:
                screenType = ScreenType.STORY_SETTINGS_ACTIVITY;
                break;

            case R.id.rl_story:
                screenType = ScreenType.STORY_SETTINGS_ACTIVITY2;
                break;

            case R.id.rl_privacy:
                screenType = ScreenType.PRIVACY_SETTINGS_ACTIVITY;
                break;

            case R.id.rl_language:
                // Returns instead of breaking because this row shows a dialog rather than
                // navigating to a screen.
                showLanguageDialog();
                return;
        }

        if (screenType != null) {
            ScreenNavigator.getInstance().openScreen(screenType);
        }
    }


    public final void showLanguageDialog() {
        try {
            // The same Language objects are sorted, shown as checkboxes, changed by them and
            // finally handed to updateLanguages, so every step sees the dialog's edits.
            final List<Language> languages = SagoonApplication.getInstance().getPreferenceHelper().getLanguages();

            // Sorts in place by numeric id so checkboxes appear in id order; a null list makes the
            // sort throw, the surrounding catch swallows it, and no dialog is shown.
            sortLanguages(languages);
            AnalyticsTracker.trackNewsLanguageAction("Language_selector_opened",
                    "Settings Screen", joinFollowingLanguages(languages));
            languageDialog = new Dialog(getActivity());
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.language_selection_dialog, null);
            // A window feature must be requested before setContentView, so this comes before that
            // call.
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            languageDialog.setContentView(contentView);
            languageDialog.setCancelable(true);

            LinearLayout parent = contentView.findViewById(R.id.ll_parent_language);
            final Button doneButton = contentView.findViewById(R.id.done_button);
            // The listener below leaves exactly one of the enabled and grey done buttons visible
            // after each change; only the enabled one gets a click handler.
            final Button greyDoneButton = contentView.findViewById(R.id.grey_done_disabled_button);
            Button cancelButton = contentView.findViewById(R.id.cancel_button);


            if (languages != null) {
                for (final Language language : languages) {
                    CheckBox cb = new MaterialCheckBox(getActivity());
                    cb.setText(language.getLanguage_label());
                    // The initial check state is set before the listener is attached, so it does
                    // not fire the listener.
                    if (language.isFollowing()) {
                        cb.setChecked(true);
                    }
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unchecking clears the flag, then scans the whole list for a language
                            // still followed; with two followed, unchecking one keeps done
                            // enabled, and unchecking the second shows the grey button.
                            if (!isChecked) {

                                language.setFollowing(false);
                                // done stays enabled only while some language is still followed
                                boolean isChecked1 = false;
                                for (Language language : languages) {
                                    if (language.isFollowing()) {
                                        isChecked1 = true;
                                        break;
                                    }
                                }
                                if (isChecked1) {
                                    greyDoneButton.setVisibility(View.GONE);
                                    doneButton.setVisibility(View.VISIBLE);
                                } else {
                                    greyDoneButton.setVisibility(View.VISIBLE);
                                    doneButton.setVisibility(View.GONE);
                                }
                            } else {
                                // Checking any box enables done, since at least this language is
                                // now followed.
                                language.setFollowing(true);
                                greyDoneButton.setVisibility(View.GONE);
                                doneButton.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    parent.addView(cb);
                }
            }

            cancelButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Logs the followed codes including changes made in the dialog, then dismisses
                    // without calling updateLanguages.
                    AnalyticsTracker.trackNewsLanguageAction("Language_selector_closed",
                            "Settings Screen", joinFollowingLanguages(languages));
                    languageDialog.dismiss();
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The host is told first; the server callbacks in updateLanguages later call
                    // host.hideLoading.
                    host.onLanguagesChanged();
                    updateLanguages(languages);
                    languageDialog.dismiss();
                }
            });
            languageDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Returns the codes of followed languages joined by commas, or an empty string for a null or
     * empty list, when none is followed, or if a step throws; for example en followed, fr not, hi
     * followed gives en,hi once the trailing comma is cut.
     */
    public final String joinFollowingLanguages(List<Language> languages) {
        String followingLang = "";
        try {
            if (languages != null && languages.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Language language : languages) {
                    if (language.isFollowing()) {
                        sb.append(language.getLanguage());
                        sb.append(",");
                    }
                }
                if (sb.length() > 0) {
                    followingLang = sb.deleteCharAt(sb.length() - 1).toString();
                }
            }
        } catch (Exception e) {
        }

        return followingLang;
    }

    /**
     * Splits the list into follow and unfollow code sets, logs the followed codes, sends both sets
     * to the server, then saves the list and posts an event; the HashSets drop duplicate codes,
     * while languageArr keeps list order for the analytics string.
     */
    public final void updateLanguages(List<Language> languages) {
        try {
            Set<String> followList = new HashSet<String>();
            Set<String> unfollowList = new HashSet<String>();
            List<String> languageArr = new ArrayList<String>();
            for (Language l : languages) {
                if (l.isFollowing()) {
                    languageArr.add(l.getLanguage());
                    followList.add(l.getLanguage());
                } else {
                    unfollowList.add(l.getLanguage());
                }
            }
            // Runs only with at least one followed code, which also keeps deleteCharAt off an
            // empty builder.
            if (languageArr.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String lang : languageArr) {
                    sb.append(lang);
                    sb.append(",");
                }
                AnalyticsTracker.trackNewsLanguageAction("Language_selected", "Settings Screen", sb.deleteCharAt(sb.length() - 1)
                        .toString());
            }
            ManageLanguagePO lFollow = new ManageLanguagePO();
            lFollow.setFollow_language(followList.toArray());
            lFollow.setUnfollow_language(unfollowList.toArray());
            // The request is asynchronous; success and failure both hide the host's loading state,
            // and only success shows the confirmation snackbar.
            ApiClients.mainRepositoryFactory().manageLanguageSelection(new ApiCallback() {

                @Override
                public void onFailure(Object failedResponse) {
                    host.hideLoading();
                }

                @Override
                public void onSuccess(Object successResponse) {
                    host.hideLoading();
                    AppHelper.showSnackbarIfNotEmpty(getResources().getString(R.string.language_updated));
                }
            }, lFollow);

            // Preferences are rewritten right after the request is sent, without waiting for its
            // result, so the stored list matches the dialog even if the request fails.
            SagoonApplication.getInstance().getPreferenceHelper().clearLanguages();
            SagoonApplication.getInstance().getPreferenceHelper().saveLanguages(languages);
            EventBus.getDefault().post(new LabeledCount("0", 3));
        } catch (Exception e) {
        }


    }


    @Subscribe
    public void onEvent(ShareExternalEvent event) {

    }

    /**
     * Implemented by the hosting activity; onLanguagesChanged is called when done is tapped and
     * hideLoading when the language request finishes.
     */
    public interface LanguageHost {

        void onLanguagesChanged();

        void hideLoading();
    }

    /**
     * Sorts in place in ascending numeric order of language_id, so 9 comes before 10 where a
     * string sort would put 10 first; a pair where either id is null compares as equal, and a
     * non-numeric id throws NumberFormatException out of the sort.
     */
    public static void sortLanguages(List<Language> languageList) {
        Collections.sort(languageList, new Comparator<Language>() {
            public int compare(Language lang1, Language lang2) {
                Integer first = 0, second = 0;
                if (lang1.getLanguage_id() != null && lang2.getLanguage_id() != null) {
                    first = Integer.parseInt(lang1.getLanguage_id());
                    second = Integer.parseInt(lang2.getLanguage_id());
                    return first.compareTo(second);
                }
                return 0;
            }
        });
    }
}
