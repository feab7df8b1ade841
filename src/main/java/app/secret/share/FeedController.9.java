package app.secret.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.Headline;
import com.obvotor.model.vo.Media;
import com.obvotor.model.vo.OpenSecretInfo;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretImg;
import com.obvotor.model.vo.StoryInfo;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.ViewedCountry;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.newcamera.activities.GlobalSecretsActivity;

import app.navigation.AppHelper;
import app.navigation.DateTimeUtils;
import app.navigation.NumberFormatter;
import app.navigation.SoftKeyboardPopup;
import app.analytics.AnalyticsTracker;
import app.session.PreferenceStore;
import app.listener.ToggleListener;
import app.ui.message.MessageInputFragment;
import app.contacts.sync.ContactSyncPresenter;
import app.contacts.sync.ContactSyncView;
import app.contacts.view.ContactResultListener;
import app.contacts.view.ContactsView;
import app.contacts.listener.ContactSelectionCallback;
import app.camera.video.GlobalSecretsFragment;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.events.ListItemData;
import app.logging2.LogUtils;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.paging.listener.EndlessScrollListener2;
import app.paging.listener.ParentPresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Secret feed: loads and filters secrets, reacts to report results, and
 * manages the comment box and keyboard.
 */
public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback,
        View.OnClickListener, ParentPresenter,
        OnMapReadyCallback,
        ContactResultListener,
        ProfileView, ContactSelectionCallback, ContactsView {
    public EndlessScrollListener2 secretAdapter;
    public SecretFeedAdapter feedAdapter;
    public CardView cardContainer;
    public ImageView avatarImage2;
    public int topicId;
    public LinearLayout contentLayout2;
    public int contactStartIndex;
    public ProgressBar loadingBar;
    public ContactSyncView accessController;
    public RecyclerView contentRecycler;
    public TextView headerText;
    public d.l.b.g.r.a bottomSheet;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public RelativeLayout contentLayout;
    public TopNewsHeadlinesVO topNews;
    public TrendingVideosVO trendingVideos;
    public RelativeLayout loadingLayout;
    public RelativeLayout bottomLayout;
    public FeedCallbacks callback;
    public TopicListener topicListener;
    public List<Object> feedItems;
    public OpenSecretInfo openSecretInfo = new OpenSecretInfo();
    public View loadingView;
    public Secret selectedSecret;
    public List<Object> items = new ArrayList<>();
    public CustomSwipeRefreshLayout swipeRefresh;
    public ToggleListener contactSyncer;
    public MyEdit commentInput;
    public int selectedPosition2;
    public TextView commentHint;
    public boolean isCommentEnabled;
    public ImageView eyeIcon;
    public ScratchCardAdapter contactsHelper;
    public RecyclerView secretsList;
    public RelativeLayout commentLayout2;
    public int maxSecretLength;
    public int scrollOffset;
    public DashboardBannerVO dashboardBanner;
    public ContactsResponseVO contactsResponse;
    public CountryAdapter commentAdapter;
    /**
     * defaultFilter is the filter value under which topic removal works per secret instead of
     * clearing the list.
     */
    public String defaultFilter = "All";
    public String filter;
    public boolean firstLoad = false;
    public boolean isFirstVisible = true;
    /**
     * expandedStates is keyed by keyword; itemSelections is keyed by "secretId_filterId".
     */
    public HashMap<String, Boolean> expandedStates, itemSelections;
    public Activity activity;
    public List<TagUser> tagUsers = new ArrayList<>();

    /**
     * Host callbacks; onDismissed is called when an unverified user picks hide, delete or report.
     */
    public interface FeedCallbacks {
        void onRefreshRequested();
        void onItemSelected(final ListItemData listItemData);
        void onBackPressed();

        void handleArguments(Bundle arguments);

        void hideLoading();

        void setRefreshing(boolean reason);

        void onDismissed();
        void onClosed();

        void onViewStateChanged(boolean reason, boolean canLogin);
    }

    @Override
    public View i3() {
        return super.i3();
    }

    @Override
    public void i5(Bundle savedInstanceState) {
        accessController = new ContactSyncPresenter(this);
    }

    /**
     * Membership relies on Secret equality. Input order is kept, duplicates inside the input are
     * not collapsed, and an empty input gives an empty list.
     */
    public final ArrayList<Secret> filterNewSecrets(List<Secret> secrets) {
        ArrayList<Secret> newList = new ArrayList<>();
        for (Secret secret : secrets) {
            if (!items.contains(secret)) {
                newList.add(secret);
            }
        }
        return newList;
    }

    /**
     * Worked example with stored [A, B] and incoming [B, C]: FIFO saves [C, A, B], LIFO saves [A,
     * B, C]. With stored stories and any other filter, nothing is saved. With nothing stored, the
     * incoming list is saved whatever the filter.
     */
    public final void saveSecretOrder(List<Secret> secrets, String filter) {
        List<Secret> existingSecrets = PreferenceStore.getInstance(h2()).getLocalStories();
        List<Secret> newSecrets = new ArrayList<>(secrets);

        if (existingSecrets != null) {
            if (filter.equalsIgnoreCase("FIFO")) {
                newSecrets.removeAll(existingSecrets);
                newSecrets.addAll(existingSecrets);

                PreferenceStore.getInstance(h2()).saveLocalStories(newSecrets);
            } else if (filter.equalsIgnoreCase("LIFO")) {
                newSecrets.removeAll(existingSecrets);
                existingSecrets.addAll(newSecrets);

                PreferenceStore.getInstance(h2()).saveLocalStories(existingSecrets);
            }
        } else {
            PreferenceStore.getInstance(h2()).saveLocalStories(newSecrets);
        }
    }

    /**
     * Status 1 means the report succeeded. The hidden-secret id is stored only for a Secret, but
     * the entry at selectedPosition2 is removed from items whatever its type, before the adapter
     * is told.
     */
    @Override
    public void showReportResult(ReportSecretVO reportSecretVO) {
        if (reportSecretVO.getStatus() == 1) {
            if (items.get(selectedPosition2) instanceof Secret) {
                List<String> hiddenSecrets = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getHiddenSecrets();
                hiddenSecrets.add(((Secret) items.get(selectedPosition2)).getId());
                UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                userInfo.setHiddenSecrets(hiddenSecrets);
                SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
            }
            items.remove(selectedPosition2);
            feedAdapter.onItemRemoved(selectedPosition2);
            showReportConfirmDialog();
        } else {
            contactSyncer.showMessage(reportSecretVO.getMessage());
        }
    }

    @Override
    public void showTopicFeed(TopicDetailVO response) {
        swipeRefresh.setRefreshing(false);
        if (response != null) {
            List<Secret> secrets = response.getSecrets();
            // Blocked secrets are filtered out before anything is appended, counted as viewed or
            // shown.
            secrets = filterBlockedSecrets(secrets);

            openSecretInfo.setSecretId(response.getSecretId());
            items.addAll(secrets);
            recordStoryViews(secrets);
            feedAdapter.updateProfile(items, filter);

            // A response that carries a secret id but an empty secret list triggers a second load
            // with the flag set.
            if (!response.getSecretId().isEmpty() && response.getSecrets() != null && response.getSecrets().isEmpty()) {
                loadTopicDetails(topicId, true);
            }

            if (items.size() > 0) {
                setEmptyState(View.GONE, false);
            } else {
                setEmptyState(View.VISIBLE, false);
            }

            secretAdapter.setItems(items);
        } else {
            setEmptyState(View.GONE, false);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final String buildUserTag(String userId) {
        return "{{user:#}}".replace("#", userId);
    }

    /**
     * Only the image fields are copied, and skipProfileImage is reset to false. A response without
     * user info saves nothing.
     */
    public final void updateProfileImage(ProfileImageVO profile) {
        UserInfo userInfo = profile.getUserInfo();
        if (userInfo != null) {
            UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            mUserInfo.setProfileImageName(userInfo.getProfileImageName());
            mUserInfo.setProfileImage(userInfo.getProfileImage());
            mUserInfo.setProfileImageThumb(userInfo.getProfileImageThumb());
            mUserInfo.setProfileImageLarge(userInfo.getProfileImageLarge());
            mUserInfo.setDefaultImage(userInfo.getDefaultImage());
            mUserInfo.setSkipProfileImage(false);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(mUserInfo);
        }
    }

    /**
     * Only exactly 1 takes the singular string; 0 and all larger counts use the plural with
     * NumberFormatter. No space is added between number and label.
     */
    public final String formatViewCount(int views) {
        return views == 1
                ? views + activity.getResources().getString(R.string.view)
                : NumberFormatter.formatCount(views) + activity.getResources().getString(R.string.views);
    }

    /**
     * The item name is trimmed but the argument is not. There is no break, so the last match
     * decides the scroll position. Any exception, such as a null name, is only logged.
     */
    public final void scrollToCountry(ViewedCountry country, LinearLayoutManager layoutManager) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if ((feedItems.get(i) instanceof ViewedCountry) &&
                        ((ViewedCountry) feedItems.get(i)).getName().trim().equalsIgnoreCase(country.getName())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
            }
        } catch (Exception e) {
            LogUtils.info("e: " + e.getMessage());
        }
    }

    /**
     * Both views are null-checked so this can run before the views are bound.
     */
    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final String formatCityCount(int cities) {
        return cities == 1
                ? cities + activity.getResources().getString(R.string.city)
                : NumberFormatter.formatCount(cities) + activity.getResources().getString(R.string.cities);
    }

    /**
     * The passed object gets the filtered, sorted list written back. It replaces topNews only when
     * non-empty; otherwise the earlier headlines stay and, on first load, isFirstVisible is
     * cleared.
     */
    public final void applyTopHeadlines(TopNewsHeadlinesVO topNews) {
        UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<Headline> topHeadLines = new ArrayList<>();
        for (Headline headline : topNews.getHeadlines()) {
            if (isSecretVisible(headline.getSecret(), mUserInfo)) {
                topHeadLines.add(headline);
            }
        }
        sortHeadlines(topHeadLines);
        topNews.setHeadlines(topHeadLines);
        if (topHeadLines.size() > 0) {
            this.topNews = topNews;
        } else {
            try {
                if (firstLoad) {
                    isFirstVisible = false;
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void applyKeywordFilter(String[] keywords) {
        // A null filter is treated as an empty string for the rest of this method.
        if (filter == null)
            filter = "";

        List<Object> msgs = new ArrayList<>(items);
        int pos = 0;

        // The loop walks a copy because removeSecretItem changes items. pos counts every entry,
        // Secret or not, so it is an index into that copy.
        for (Object data : msgs) {
            if (data instanceof Secret) {
                Secret secret = ((Secret) data);

                cacheHiddenContacts(secret);

                boolean contains = false;
                for (String keyword : keywords) {
                    if (expandedStates.containsKey(keyword)) {
                        contains = true;
                        break;
                    }
                }

                // A secret is dropped only when it matched one of these keywords and no entry left
                // in expandedStates is still true.
                if (contains) {
                    for (String keyword : keywords) {
                        expandedStates.put(keyword, false);
                    }

                    if (expandedStates.values().contains(true)) {
                        // Another keyword still matches, keep the secret
                    } else {
                        addRemovedSecret(secret, pos);
                        removeSecretItem(secret, pos);
                    }
                }
            }
            pos++;
        }
        secretAdapter.setItems(items);
        if (items.size() == 0) {
            // The empty-state count is posted to loadingLayout, so it runs after the current
            // layout pass instead of right away.
            loadingLayout.post(new Runnable() {
                @Override
                public void run() {
                    FeedController.applyCount(FeedController.this, 0, false);
                }
            });
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    /**
     * Unlike headlines, trending videos are stored even when filtering leaves none.
     */
    public final void applyTrendingVideos(TrendingVideosVO mountedViews) {
        UserInfo mUserInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<Media> topMedia = new ArrayList<>();
        for (Media media : mountedViews.getMedia()) {
            if (isSecretVisible(media.getSecret(), mUserInfo)) {
                topMedia.add(media);
            }
        }
        mountedViews.setMedia(topMedia);
        this.trendingVideos = mountedViews;
    }

    public void applyFilterIds(String[] filters) {
        if (filter == null)
            filter = "";

        List<String> filtersIds = new ArrayList<>();
        for (String filtersId : filters) {
            filtersIds.add(filtersId);

            // Every id must parse as an int, or NumberFormatException ends the method before any
            // item is removed.
            AppHelper.setTopicSelected(Integer.parseInt(filtersId), false);
        }

        // The comparison is case-sensitive. Under "All", each secret tracks one
        // "secretId_filterId" key per topic and is removed only when none of its keys is still
        // true. The check is skipped while itemSelections is empty.
        if (filter.equals(defaultFilter)) {
            List<Object> msgs = new ArrayList<>(items);
            int pos = 0;
            for (Object data : msgs) {
                if (data instanceof Secret) {
                    Secret secret = ((Secret) data);
                    ensureSecretKeys(secret);

                    if (itemSelections.size() > 0) {
                        for (String filtersId : filters) {
                            itemSelections.put(secret.getId() + "_" + filtersId, false);
                        }
                        if (itemSelections.values().contains(true)) {
                            // Another topic still matches, keep the secret
                        } else {
                            addRemovedSecret(secret, pos);
                            removeSecretItem(secret, pos);
                        }
                    }
                }
                pos++;
            }
        } else {
            // If the active filter is one of the removed ids, every Secret is recorded as removed
            // and the whole list is cleared, non-Secret entries included.
            if (filtersIds.contains(filter)) {
                int pos = 0;
                for (Object data : items) {
                    if (data instanceof Secret) {
                        addRemovedSecret((Secret) data, pos);
                    }
                    pos++;
                }
                items.clear();
                feedAdapter.updateProfile(items, filter);
            }
        }

        secretAdapter.setItems(items);

        if (items.size() == 0) {
            setEmptyState(View.VISIBLE, false);
        } else {
            setEmptyState(View.GONE, false);
        }
    }

    /**
     * The work runs on a new background thread, so showDetail is called off the main thread. Any
     * exception is only logged.
     */
    public final void recordStoryViews(final List<Secret> secrets) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<StoryInfo> storyInfoList = new ArrayList<>();

                    for (Secret secret : secrets) {
                        // Every secret is tracked, but a secret is left out of the view list when
                        // encryptSecret returns the current user's id string, compared ignoring
                        // case.
                        AnalyticsTracker.trackStoryView("Story View", secret.getId() + "", null);
                        if (!(getUserInfo(FeedController.this).getUserId() + "")
                                .equalsIgnoreCase(AppHelper.encryptSecret(secret))) {

                            StoryInfo storyInfo = new StoryInfo();
                            storyInfo.setSecret_id(secret.getId());
                            storyInfo.setSecret_owner(secret.getCreatedBy().getId());
                            if (secret.getSecretImg() != null && secret.getSecretImg().size() > 0) {
                                // Only the first image's type is sent; secrets without images get
                                // no media type.
                                storyInfo.setMedia_type(secret.getSecretImg().get(0).getType());
                            }
                            storyInfoList.add(storyInfo);
                        }
                    }

                    // Nothing is sent when every secret was left out.
                    if (storyInfoList.size() > 0) {
                        ViewDetail viewDetail = new ViewDetail();
                        viewDetail.setViewed_by(getUserInfo(FeedController.this).getUserId());
                        viewDetail.setCountry(getUserInfo(FeedController.this).getCountryName());
                        viewDetail.setCountry_id(getUserInfo(FeedController.this).getCountryCode());
                        viewDetail.setCity_id(getUserInfo(FeedController.this).getCityId());
                        viewDetail.setCountry_city(getUserInfo(FeedController.this).getCountryCode() + "-" +
                                getUserInfo(FeedController.this).getCityName());
                        viewDetail.setAdded_on(DateTimeUtils.nowUtcString());

                        viewDetail.setStoryInfoList(storyInfoList);

                        showDetail(FeedController.this, viewDetail);
                    }
                } catch (Exception e) {
                    Log.e("SMACK", e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void showProgress(final int indicatorColor, final int adapterPosition) {
        commentLayout2.setVisibility(View.VISIBLE);

        // scrollOffset holds an item position, not pixels; the send button reads it to pick the
        // secret being commented on.
        this.scrollOffset = adapterPosition;

        commentInput.addTextChangedListener(mentionWatcher);

        if (commentInput.requestFocus()) {
            ((InputMethodManager) h2().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // The touch listener hides the keyboard and clears focus, then returns false so the list
        // still scrolls.
        secretsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getDataManager(FeedController.this).onToggled(true);
                ((InputMethodManager) h2().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(getCommentInput(FeedController.this).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
                getCommentInput(FeedController.this).clearFocus();
                return false;
            }
        });

        contactSyncer.onToggled(false);

        SoftKeyboardPopup softKeyboardPopup = new SoftKeyboardPopup(h2());

        softKeyboardPopup.showWhenReady();

        softKeyboardPopup.setListener(new SoftKeyboardPopup.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // A height of 0 is ignored so a closing keyboard does not overwrite the stored
                // position.
                if (keyboardHeight == 0) {
                    return;
                }

                setSelectedPosition(FeedController.this, keyboardHeight);
            }
        });


        final View rootView = ((ViewGroup) h2().findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Minimum height difference, in dp, that counts as an open keyboard
            private final int EstimatedKeyboardDP = 100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect visibleBounds = new Rect();

            private boolean keyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, rootView.getResources().getDisplayMetrics());
                rootView.getWindowVisibleDisplayFrame(visibleBounds);
                // Root view height minus visible frame height; the keyboard counts as open once
                // this reaches the estimate.
                int heightDiff = rootView.getRootView().getHeight() - (visibleBounds.bottom - visibleBounds.top);
                boolean currentState = heightDiff >= estimatedKeyboardHeight;
                if (currentState == keyboardVisible) {
                    Log.i("Keyboard state", "Ignoring global layout change..." + heightDiff);
                    return;
                }
                keyboardVisible = currentState;
                if (!keyboardVisible) {
                    onKeyboardHidden();
                }
            }
        });
        // adapterPosition must point at a Secret in items, or this cast throws.
        Secret mSecret = ((Secret) items.get(adapterPosition));
        bindSecretDetails(mSecret.getCreatedBy(), mSecret.getComments(), mSecret.getSharedBy());
        // This runs 300 ms later, after the keyboard listener above has had a chance to store a
        // height through setSelectedPosition, which the scroll below reads.
        secretsList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Display mDisplay = h2().getWindowManager().getDefaultDisplay();
                int statusBarHeight = 0;

                // The toolbar height is subtracted only when the host is GlobalSecretsActivity and
                // its fragment reports it is loaded; otherwise statusBarHeight stays 0.
                if (h2() instanceof GlobalSecretsActivity) {
                    if (((GlobalSecretsFragment) S2()).isLoaded()) {
                        statusBarHeight = ((GlobalSecretsFragment) S2()).getToolbar().getHeight();
                    }
                    getEmptyContainer(FeedController.this).setBackgroundColor(h2().getResources().getColor(R.color.color_1D1E23));
                } else {
                    getEmptyContainer(FeedController.this).setBackgroundColor(h2().getResources().getColor(R.color.white));
                }

                Point mPoint = new Point();
                mDisplay.getSize(mPoint);
                // Worked example: display height 2000, stored selected position 800, container
                // height 150, indicatorColor 600 and no toolbar give -(1200 - 150 - 600) - 0 =
                // -450, so the list scrolls 450 px toward its start.
                int mHeight = -(((mPoint.y - getSelectedPosition(FeedController.this))) - getEmptyContainer(FeedController.this).getHeight() - indicatorColor) - statusBarHeight;
                secretsList.smoothScrollBy(0, mHeight);
            }
        }, 300);
    }

    /**
     * invitePeoplePosition counts from 1, and 0 means no banner. Worked example: position 3
     * inserts at index 2. The insert happens only while items has at least that many entries,
     * where equal size appends, and only if no contacts item is already present.
     */
    public final void insertInvitePeople() {
        if (dashboardBanner != null && dashboardBanner.getInvitePeoplePosition() != 0) {
            contactStartIndex = dashboardBanner.getInvitePeoplePosition();
            contactStartIndex--;
            if (contactsResponse != null && items.size() >= contactStartIndex && !hasContactsItem()) {
                items.add(contactStartIndex, contactsResponse);
            }
        }
    }

    /**
     * Only the first image's thumbnail is used. INVISIBLE keeps the card's space in the layout
     * when there are no images.
     */
    public final void bindSecretImages(List<SecretImg> secrets) {
        if (secrets != null && secrets.size() >= 1) {
            SecretImg mSecretImg = secrets.get(0);
            AppHelper.loadLocalImage(mSecretImg.getThumbnail(), avatarImage2);
            cardContainer.setVisibility(View.VISIBLE);
        } else {
            cardContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every handler below may index items, so an empty list ignores all clicks.
        if (items.size() == 0) return;
        switch (view.getId()) {
            case R.id.tv_share_story:
                bottomSheet.dismiss();
                // Request code 10 identifies this permission request; isCommentEnabled is set only
                // on the path that has to ask.
                if (ContextCompat.checkSelfPermission(SagoonApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    isCommentEnabled = true;
                    ActivityCompat.requestPermissions(h2(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    feedAdapter.loadFeed(selectedPosition2);
                }
                break;
            case R.id.iv_eye:
                if (commentHint.getVisibility() == View.VISIBLE) {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_remove_red_eye_24);
                    bottomLayout.setBackground(V2().getDrawable(R.drawable.rounded_corner_edit_text));
                    commentHint.setVisibility(View.GONE);
                } else {
                    eyeIcon.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                    bottomLayout.setBackground(V2().getDrawable(R.drawable.rounded_corner_colored_edit_text));
                    commentHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hide:
                bottomSheet.dismiss();
                // Hide, delete and report first need a verified mobile number. A blocked account
                // gets the popup and returns before acting; unverified users go to
                // callback.onDismissed.
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    hideSecret(R.id.hide, selectedSecret, i3().findViewById(R.id.snackbar_parent));
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_delete_secret:
                bottomSheet.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    deleteSecret(((Secret) items.get(selectedPosition2)).getId());
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_abuse:
                bottomSheet.dismiss();
                if (AppHelper.isMobileVerified()) {
                    if (AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(activity);
                        return;
                    }
                    showLoginRequired();
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
                break;
            case R.id.tv_send_message:
                // Passing true to the network check lets it handle the no-connection case; the
                // message is then dropped.
                if (!AppHelper.checkNetworkConnected(true)) {
                    return;
                }
                String mComment = commentInput.getText().toString().trim();

                if (tagUsers != null && !tagUsers.isEmpty()) {
                    for (TagUser user : tagUsers) {
                        String userTag = buildUserTag(user.getId());
                        String userName = "@" + user.getName();                    // Replace @username with tag in message
                        mComment = mComment.replace(userName, userTag);
                    }
                }
                // The comment goes to the secret at the position saved in showProgress. The last
                // argument is true while the hint is shown, which the eye button toggles.
                if (items.get(scrollOffset) != null && items.get(scrollOffset) instanceof Secret) {
                    postComment(mComment, (Secret) items.get(scrollOffset), commentHint.getVisibility() == View.VISIBLE);
                }
                break;
        }
    }
}
