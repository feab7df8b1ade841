package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.me.activity.ProfileActivity;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.ManageLanguagePO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.City;
import com.obvotor.model.vo.CountryVO;
import com.obvotor.model.vo.FCMPushModel;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ProfileCoin;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewedCity;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.secrets.dialogs.SecretsMediaProfileViewDialogFragment;
import com.obvotor.secrets.dialogs.SecretsMediaViewDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.logging2.LogUtils;
import app.network.ApiClients;
import app.listener.ApiCallback;
import app.listener.ParentPresenter;
import app.ui.base.UiHelper;
import app.ui.message.MessageInputFragment;
import app.events.FeedRefreshEvent;
import app.events.HideContactsEvent;
import app.events.HideSecretEvent;
import app.events.HideTopicsEvent;
import app.events.ListItemData;
import app.chat.fragment.ChatListFragment2;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.contacts.listener.ContactSelectionCallback;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment showing the secrets feed together with the profile header, language selection
 * and the secret tracking map.
 */
public class FeedController extends MessageInputFragment implements SecretFeedView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener,
        ParentPresenter, OnMapReadyCallback, ContactResultListener, ProfileView,
        ContactSelectionCallback, ContactsView {
    public String filter;
    public boolean isSingleSecretUpdate;
    public FCMPushModel fcmPushModel;
    public int countryId;
    public ChatListFragment2 chatFragment;
    public UserInfo currentUser;
    public Activity activity;
    public UiHelper uiHelper;
    public GoogleMap map;
    public SecretDetailListener detailListener;
    public boolean isMapReady;
    public boolean isRequestPending;
    public Secret selectedSecret;
    public boolean openCommentsOnLoad;
    public boolean isPaused;
    public String headerText;
    public boolean isMediaDialogShown;
    public boolean isProfileMediaDialogShown;
    public boolean isSecretLocked;
    public d.o.a.e.c_2 externalHelper;
    public MyProfileInfoVO profileInfo;
    public List<Object> trackingItems;
    public View trackingView;
    public RelativeLayout bottomLayout;
    public TextView cityCountText;
    public ProgressBar progressBar;
    public TextView countryCountText;
    public FeedCallbacks callback;
    public View loadingView;
    public TopNewsHeadlinesVO topNews;
    public SecretFeedAdapter feedAdapter;
    public CountryAdapter countryAdapter;
    public FeedPresenter presenter;
    public CountryCityAdapter locationHelper;
    public ScratchCardAdapter scratchCardAdapter;
    public RecyclerView commentsRecyclerView;
    public int selectedPosition2;
    public List<ViewedCity> viewedCities;
    public Dialog languageDialog;
    public int lastMenuAction;
    public int pageIndex;
    public RelativeLayout loadingLayout;
    public List<Object> feedItems = new ArrayList<>();
    /**
     * setUserVisibleHint compares the current filter against this value to skip reloads.
     */
    public String defaultFilter = "All";
    /**
     * Starts empty and is overwritten with the followed-language string each time languages are
     * saved.
     */
    public String lastFeedCursor = "";
    public boolean isFirstVisible = true;
    public List<TagUser> tagUsers = new ArrayList<>();

    public interface FeedCallbacks {

        void handleArguments(Bundle args);

        void hideLoading();

        void setRefreshing(boolean refreshing);

        void onClosed();

        void onBackPressed();

        void onItemSelected(ListItemData selection);

        void onRefreshRequested();

        void onDismissed();

        void onViewStateChanged(boolean isBlocked, boolean interactionsDisabled);
    }

    /**
     * Stores the secret as hidden for the user and posts the hide event matching the chosen menu item.
     */
    public final void hideSecret(int menuId, Secret secret, View view) {
        // A null filter becomes "" here, so later reads of filter never see null after hiding.
        if (filter == null) {
            filter = "";
        }
        List hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
        // Ids are stored as strings. The list is not checked for the id, so hiding the same secret
        // twice stores it twice.
        hiddenSecrets.add("" + secret.getId());
        // The list read from the stored user is put on currentUser, and currentUser is what gets
        // saved.
        currentUser.setHiddenSecrets(hiddenSecrets);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(currentUser);
        // Recorded for every menu id, including ids that match no case below.
        lastMenuAction = menuId;
        switch (menuId) {
            case R.id.hide:
                EventBus.getDefault().j(new HideSecretEvent(((Secret) feedItems.get(selectedPosition2)).getId(), view));
                AppHelper.showSnackBar(this, view, c3(R.string.secret_hidden));
                break;
            case R.id.hide_from_contact: {
                String[] contactIds = {"" + secret.getCreatedBy().getId()};
                EventBus.getDefault().j(new HideContactsEvent(contactIds, view));
                AppHelper.showSnackBar(this, view, c3(R.string.secret_hidden));
                break;
            }
            case R.id.hide_from_topic: {
                List<Topic> topics = secret.getTopics();
                // Sized to the topic list. A topic with a null id throws NullPointerException on
                // toString.
                String[] topicIds = new String[topics.size()];
                Iterator<Topic> iterator = topics.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    topicIds[index] = iterator.next().getId().toString();
                    index++;
                }
                EventBus.getDefault().j(new HideTopicsEvent(topicIds, view));
                AppHelper.showSnackBar(this, view, c3(R.string.secret_hidden));
                break;
            }
            default:
                break;
        }
        // The empty-state view follows the current item count after hiding.
        if (feedItems.size() > 0) {
            setEmptyState(View.GONE, false);
        } else {
            setEmptyState(View.VISIBLE, false);
        }
    }

    public void scrollFeedToTop() {
        feedAdapter.scrollToPosition(0);
    }

    @Override
    public void onTopicClicked(Topic topic) {
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadTopic(topic.getId());
        }
    }

    /**
     * Builds a new list in the input order and leaves the input untouched. The user is read from
     * preferences on every call, and empty input gives an empty list.
     */
    public final List<NewComment> filterVisibleComments(List<NewComment> comments) {
        List<NewComment> visibleComments = new ArrayList<>();
        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        for (NewComment comment : comments) {
            if (canViewComment(comment, user)) {
                visibleComments.add(comment);
            }
        }
        return visibleComments;
    }

    public final void notifyFeedChanged() {
        EventBus.getDefault().j(new FeedRefreshEvent());
    }

    public final void removeHiddenTopics(String[] topics) {
        List<Topic> cachedTopics =
                SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        List<String> excludedTopics = new ArrayList<>();

        for (String hiddenTopic : topics) {
            excludedTopics.add(hiddenTopic);
        }

        List<Topic> removedTopics = new ArrayList<>();

        // Matches are collected first and removed afterwards with removeAll, because removing
        // during the for-each would throw ConcurrentModificationException.
        for (Topic topic : cachedTopics) {
            // Ids are compared in string form, so topic id 42 matches the entry "42".
            if (excludedTopics.contains(topic.getId() + "")) {
                removedTopics.add(topic);
            }
        }

        cachedTopics.removeAll(removedTopics);

        // The stored list is cleared and written again with the remaining topics, not updated in
        // place.
        SagoonApplication.getInstance().getPreferenceHelper()
                .clearTopics();

        SagoonApplication.getInstance().getPreferenceHelper()
                .saveTopics(
                        cachedTopics);
    }

    @Override
    public void showCachedSecrets(OpenSecretVO secret, String filter) {
        if (secret.getUser() != null) {
            currentUser = secret.getUser();
            profileInfo = new MyProfileInfoVO(currentUser, secret.getSecretInfo());

            // show_coins decides whether the view is locked, and the callback is told together
            // with the blocked state.
            isSecretLocked = secret.getSecretInfo().isShow_coins();

            if (callback != null) {
                callback.onViewStateChanged(currentUser.isBlocked(), isSecretLocked);
            }

            // Profile coins are saved only when the response carries them, and any earlier saved
            // value is left alone otherwise.
            if (secret.getProfileCoin() != null) {
                ProfileCoin profileCoin = secret.getProfileCoin();
                SagoonApplication.getInstance().getPreferenceHelper()
                        .saveProfileCoin(
                                profileCoin);
            }

            // The profile is flagged for the profile secret call only when the map was ready
            // first.
            if (isMapReady)
                profileInfo.setProfileSecretApiCall(true);
            // The profile entry always goes to index 0, ahead of the secrets, and decrementPosts
            // and updateItemAt(feedItems, 0) rely on that position.
            feedItems.add(0, profileInfo);
            feedAdapter.updateProfile(feedItems, FeedController.this.filter);
        }

        if (secret.getUser() != null) {
            // Reloads the stored user rather than keeping secret.getUser(), so only the tagline
            // and switch state change and every other stored field stays as saved. From here on
            // currentUser is the stored copy.
            currentUser = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            String tagLine = secret.getUser().getTagline();
            boolean isL_enabled = secret.getSecretInfo().isShow_coins();
            currentUser.setTagline(tagLine);
            currentUser.setSwitchStateValue(isL_enabled);
            SagoonApplication.getInstance().getPreferenceHelper()
                    .saveUserInfo(currentUser);
        }

        ((ProfileActivity) activity).bindUser(currentUser,
                secret.getUser().isAllowBlockUnblock());
    }

    public final List<Secret> filterVisibleSecrets(List<Secret> secrets) {
        List<Secret> visibleSecrets = new ArrayList<>();
        for (Secret secret : secrets) {
            if (canViewSecret(secret, currentUser)) {
                // Changes the passed secrets in place: comments are replaced by the visible subset
                // and the count is reset to match. For example, 5 comments with 2 not viewable
                // leave 3 comments and a count of 3.
                List<NewComment> visibleComments = filterVisibleComments(secret.getComments());
                secret.setComments(visibleComments);
                secret.setCommentCount(visibleComments.size());
                visibleSecrets.add(secret);
            }
        }
        if (visibleSecrets.size() > secrets.size()) {
            loadFeedSecrets(false, true);
        }
        return visibleSecrets;
    }

    public final void showProfileMedia(MyProfileInfoVO profile, int position, boolean isVideo) {
        UserInfo user = profile.getUser();
        SecretsMediaProfileViewDialogFragment.newInstance(activity, user.getRank().getType(), user.getProfileImage(), position, isVideo,
                user.getUserId(), user.getFullName()).show(h2().getFragmentManager(), "Dialog");
        // Set after show() so the flag reflects a dialog that was actually requested.
        isProfileMediaDialogShown = true;
    }

    /**
     * Saves followed and unfollowed languages, updates the cached language list and
     * reloads the feed for the followed languages.
     */
    public final void saveLanguages(List<Language> languages) {
        try {

            String followedLanguage;
            // The sets remove duplicate codes for the request. The list keeps the input order for
            // the analytics string.
            Set<String> followLanguages = new HashSet<>();
            Set<String> unfollowLanguage = new HashSet<>();

            List<String> followedLanguages = new ArrayList<>();

            for (Language language : languages) {
                if (language.isFollowing()) {
                    followedLanguages.add(language.getLanguage());
                    followLanguages.add(language.getLanguage());
                } else {
                    unfollowLanguage.add(language.getLanguage());
                }
            }
            followedLanguage = "";

            if (followedLanguages.size() > 0) {

                StringBuilder str = new StringBuilder();

                for (String string : followedLanguages) {
                    str.append(string).append(",");
                }

                // Drops the trailing comma, for example "en,hi," becomes "en,hi". The size check
                // above keeps this from running on an empty builder, where deleteCharAt(-1) would
                // throw.
                str.deleteCharAt(str.length() - 1);

                followedLanguage = str.toString();

                AnalyticsTracker.trackNewsLanguageAction("Language_selected",
                        "Dashboard Screen",
                        followedLanguage);
            }

            ManageLanguagePO manageLanguagePO = new ManageLanguagePO();
            manageLanguagePO.setFollow_language(followLanguages.toArray());
            manageLanguagePO.setUnfollow_language(unfollowLanguage.toArray());

            // Both callbacks ignore the result, so the local cache and the feed reload below go
            // ahead whatever the server answers.
            ApiClients.getInstance().manageLanguages(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailure(Object error) {

                }
            }, manageLanguagePO);

            // The cache is cleared and then written again with the whole list, so unfollowed
            // languages stay stored with their flag off.
            SagoonApplication.getInstance().getPreferenceHelper()
                    .clearLanguages();
            SagoonApplication.getInstance().getPreferenceHelper()
                    .saveLanguageList(
                            languages);

            LanguageSelectOptionPO languageSelectOptionPO = new LanguageSelectOptionPO();
            languageSelectOptionPO.setLanguage(followedLanguage);

            // Holds the comma-joined followed languages, or "" when none is followed.
            lastFeedCursor = followedLanguage;

            presenter.selectLanguage(languageSelectOptionPO);
        } catch (Exception e) {

        }
    }

    public final List<City> buildCities(CountryVO selectedCountry,
                                        ViewedCountry country, List<Object> countries) {
        List<City> cities = new ArrayList<>();

        // Iterates over a copy of the entry set, so the city map is never walked directly.
        for (Map.Entry<String, Integer> entry : new ArrayList<>(
                selectedCountry.getCities()
                        .entrySet())) {
            City city = new City();
            city.setName(entry.getKey());
            city.setViewCount(entry.getValue());
            // Adds to the country's existing count instead of resetting it, so building the same
            // country twice counts its views twice. For example, cities {A: 3, B: 5} add 8.
            country.setViewCount(country.getViewCount() + entry.getValue());

            cities.add(city);
        }

        // Cities are sorted before they are appended, so the shared countries list and the
        // returned list have the same order.
        sortCities(cities);

        for (City city : cities) {
            countries.add(city);
        }

        return cities;
    }

    public void openChatFromPush(FCMPushModel model) {
        // The model is stored even when no chat fragment exists yet.
        fcmPushModel = model;
        ChatListFragment2 fragment = chatFragment;
        if (fragment != null) {
            fragment.openRoomFromNotification(model.getRoom());
        }
    }

    public final void showTracking(SecretTrackingVO tracking) {
        viewedCities = tracking.getTracking().getViewedCities();
        countryAdapter.setItems(buildViewedCountries(tracking.getTracking().getViewedCountries()));
        locationHelper.setItems(trackingItems);
        // invalidate redraws the tracking view and requestLayout re-measures it after its adapters
        // were given new items.
        trackingView.invalidate();
        trackingView.requestLayout();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The one-second delay lets the invalidated layout settle before the map updates.
        new Handler().postDelayed(() -> updateTrackingMap(), 1000L);
    }

    // Only counts above one are passed through the number formatter
    public final String formatCountryCount(int count) {
        return count == 1 ? count + activity.getResources().getString(R.string.country)
                : NumberFormatter.format(count) + activity.getResources().getString(R.string.countries);
    }

    public final void showMedia(ArrayList<MediaModel> mediaList, int position, String secretId, String userName) {
        SecretsMediaViewDialogFragment.newInstance(mediaList, position, secretId, userName).show(h2().getFragmentManager(), "Dialog");
        isMediaDialogShown = true;
    }

    public final void decrementPosts() {
        // Index 0 must hold the MyProfileInfoVO that showCachedSecrets inserts there; any other
        // item type at that index throws ClassCastException.
        MyProfileInfoVO profile = (MyProfileInfoVO) feedItems.get(0);
        SecretInfo secretInfo = profile.getSecretInfo();
        secretInfo.setPosts(profile.getSecretInfo().getPosts() - 1);
        profile.setSecretInfo(secretInfo);
        feedItems.set(0, profile);

        feedAdapter.updateItemAt(feedItems, 0);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // setMapStyle returns false when the style cannot be applied. That is only logged, and the
        // map keeps its default look.
        if (!googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(activity, R.raw.style_json))) {
            LogUtils.warn("Fail map");
        }

        map.setInfoWindowAdapter(new MapInfoAdapter());
        map.getUiSettings().a(true);
        map.getUiSettings().e(true);
        map.getUiSettings().f(true);
        map.getUiSettings().b(true);
        map.getUiSettings().c(true);
        map.getUiSettings().d(true);

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                getGoogleMap(FeedController.this).c();
                toggleVisibility(FeedController.this, false);
            }
        });
    }

    @Override
    public void V3() {
        super.V3();
        SecretFeedAdapter adapter = feedAdapter;
        if (adapter != null) {
            adapter.dismissShowcase();
        }
    }

    /**
     * Shows the language selection dialog while no language is followed, otherwise opens the top news headlines.
     */
    public final void showLanguageDialog() {
        try {

            List<Language> languages = SagoonApplication.getInstance().getPreferenceHelper().getLanguages();

            // A missing language list is handled like one with a followed language, so it opens
            // the headlines and not the selector.
            if (languages == null || hasFollowedLanguage(languages)) {
                topNews.setCountryId(countryId);
                Bundle bundle = new Bundle();
                bundle.putString("Entry", "NEWS_HEADLINES");
                bundle.putSerializable("TOPNEWSHEADLINESVO", topNews);
                ScreenNavigator.getInstance()
                        .openScreenWithData(ScreenType.TOP_NEWS_HEADLINES, bundle,
                                false);
            } else {
                sortLanguages(languages);

                AnalyticsTracker.trackNewsLanguageAction(
                        "Language_selector_opened", "Dashboard Screen",
                        joinFollowedLanguages(languages));

                List<String> selectedLanguages = new ArrayList<>();
                List<Language> unselectedLanguages = new ArrayList<>();
                languageDialog = new Dialog(h2());

                View dialogView;
                dialogView = h2().getLayoutInflater().inflate(
                        R.layout.language_selection_dialog, null);

                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(
                                Color.TRANSPARENT));
                languageDialog.setContentView(dialogView);
                languageDialog.setCancelable(true);

                LinearLayout parentView = dialogView.findViewById(R.id.ll_parent_language);

                Button doneButton = dialogView.findViewById(R.id.done_button);
                Button greyDoneButton = dialogView.findViewById(R.id.grey_done_disabled_button);
                Button cancelButton = dialogView.findViewById(R.id.cancel_button);

                if (languages != null) {
                    for (Language language : languages) {

                        // Every language starts unchecked when the dialog opens. This changes the
                        // cached Language objects themselves, not copies.
                        language.setFollowing(false);

                        MaterialCheckBox checkBox = new MaterialCheckBox(activity);
                        checkBox.setText(language.getLanguage_label());

                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                language.setFollowing(true);
                                greyDoneButton.setVisibility(View.GONE);
                                doneButton.setVisibility(View.VISIBLE);
                            } else {
                                language.setFollowing(false);

                                // Unchecking one box scans all languages, so the done button stays
                                // enabled while at least one other language is still checked.
                                boolean isAnyChecked = false;

                                for (Language lang : languages) {
                                    if (lang.isFollowing()) {
                                        isAnyChecked = true;
                                        break;
                                    }
                                }

                                if (isAnyChecked) {
                                    greyDoneButton.setVisibility(View.GONE);
                                    doneButton.setVisibility(View.VISIBLE);
                                } else {
                                    greyDoneButton.setVisibility(View.VISIBLE);
                                    doneButton.setVisibility(View.GONE);
                                }
                            }
                        });

                        parentView.addView(checkBox);
                    }
                }

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        languageDialog.dismiss();
                        AnalyticsTracker.trackNewsLanguageAction(
                                "Language_selector_closed", "Dashboard Screen",
                                buildLanguageText(FeedController.this, languages));
                    }
                });

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order: flags and back navigation come before applyLanguages, and the
                        // dialog is dismissed last.
                        setFirstLoad(FeedController.this, true);
                        setRequesting(FeedController.this, false);
                        callback.onBackPressed();

                        applyLanguages(FeedController.this, languages);

                        languageDialog.dismiss();
                    }
                });

                languageDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public final BitmapDescriptor createMarkerIcon(int drawableRes, int color) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableRes, null);
        // The bitmap takes the drawable's intrinsic size. A drawable without one reports -1, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds fill the whole canvas, so the drawable is scaled to the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.n(drawable, color);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // Position of the first secret; the last item when there is none, 0 for an empty feed
    public final int findFirstSecretPosition() {
        boolean found = false;
        int position = 0;
        while (position < feedItems.size()) {
            if (feedItems.get(position) instanceof Secret) {
                found = true;
                break;
            }
            position++;
        }
        if (!found) {
            position = 0;
        }
        // For example: [profile, header, secret] gives 2, [profile, header] gives 1, and an empty
        // feed gives 0.
        return !found && feedItems.size() > 0 ? feedItems.size() - 1 : position;
    }

    public final void showNoContactsSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_no_contacts_to_show_home_screen, null);
        Button accessButton = view.findViewById(R.id.access_my_contacts);
        Dialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                behavior.h0(true);
                behavior.i0(3);
            }
        });
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void loadTopic(int topicId) {
        if (AppHelper.checkNetworkConnected(true)) {
            presenter.loadTopic(topicId);
        }
    }

    @Override
    public void onSecretDetailResponse(OpenSecretVO response) {
        View loading = loadingView;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        Log.e("SMACK", "onSecretDetailResponse");
        if (TextUtils.isEmpty(response.getErrors())) {
            if (response.getStatus() == 1) {
                // A single update replaces one item with the first returned secret. Otherwise the
                // returned secrets are appended to the existing items.
                if (isSingleSecretUpdate) {
                    detailListener.setLoading(false, null);
                    replaceMediaWithSecret((Secret) response.getSecrets().get(0));
                } else {
                    filterVisibleSecrets(response.getSecrets());
                    feedItems.addAll(response.getSecrets());
                }
                recordStoryViews(response.getSecrets());
                feedAdapter.updateProfile(feedItems, filter);
                if (feedItems.size() > 0) {
                    setEmptyState(View.GONE, false);
                } else {
                    setEmptyState(View.VISIBLE, false);
                }
                if (openCommentsOnLoad) {
                    openCommentsOnLoad = false;
                    // This cast needs a Secret at index 0. openCommentsOnLoad is cleared before
                    // the connectivity check, so the comments screen is tried once per load, even
                    // when offline.
                    Secret secret = (Secret) feedItems.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("secret", secret);
                    bundle.putString("secret_id", secret.getId());
                    bundle.putBoolean("is_keyboard_open", false);
                    if (AppHelper.checkNetworkConnected(true)) {
                        ScreenNavigator.getInstance()
                                .openScreenWithData(ScreenType.OPEN_SECRETS_COMMENTS_SCREEN, bundle, false);
                    }
                } else {
                    trackNewsViewed((Secret) feedItems.get(0));
                }
            } else {
                showMessage(response.getMessage());
            }
        } else {
            // Any error text shows the empty state, whatever items are already loaded.
            setEmptyState(View.VISIBLE, false);
            AppHelper.showErrorToast(response.getErrors());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("setUserVisibleHint" + filter + " isvisible=" + isVisibleToUser);
        if (isVisibleToUser && !isPaused) {
            String currentFilter = filter;
            // The feed reloads only for a non-null filter other than defaultFilter, so "All" never
            // reloads here and a paused fragment never reloads.
            if (currentFilter != null && !currentFilter.equals(defaultFilter)) {
                loadFeedSecrets(false, true);
            }
        }
    }
}
