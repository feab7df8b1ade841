/*
 * Shows one topic: its follower counts, up to three contact avatars, a follow checkbox and an
 * expandable compose button above a FeedController listing the topic's stories. initViews reads
 * topicid, topicname and STORY_LISTING_TYPE from the BUNDLE_DATA extra, binds the views, attaches
 * the feed and creates the presenters. The callbacks onTopicDetailLoaded, onFollowResult,
 * onUnfollowResult and onFollowingLoaded fill the screen with loaded data and request results. A
 * follow tap updates the saved topic selection at once and reverts it if the request fails, while
 * initialFollowing, currentFollowing and followChanged let onDestroy post a SessionBean only when
 * the follow state ends up different.
 */
package com.obvotor.secrets.OpenSecrets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.ContactsFollowingTopicPO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.TopicDetail;
import com.obvotor.model.vo.TopicFriendFollowingVO;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

import app.analytics.AnalyticsTracker;
import app.events.ListItemData;
import app.events.QueryBean;
import app.events.SessionBean;
import app.events.UserBean;
import app.listener.ToggleListener;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.secret.share.ContactsFollowingPresenter;
import app.secret.share.ContactsFollowingView;
import app.secret.share.FeedController;
import app.secret.share.SecretPresenter;
import app.ui.adapter.FollowingAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicDetailActivity extends BaseActivity implements ContactsFollowingView, FeedController.FeedListener, View.OnClickListener, FeedController.FeedCallbacks, ToggleListener {

    public SecretPresenter followPresenter;

    public ContactsFollowingPresenter topicPresenter;

    public RelativeLayout verifiedView;

    public TextView followersCountView;

    public CheckBox followCheckBox;

    public FloatingActionButtonExpandable followFab;

    /**
     * listingType is read only by onDestroy.
     */
    public String topicName,listingType;

    /**
     * followerCount is adjusted after each successful follow or unfollow, so the label can be
     * rebuilt without reloading the topic.
     */
    public int topicId,followerCount;

    /**
     * following holds the last requested state, initialFollowing the state from the loaded topic
     * detail, currentFollowing the state after the last successful request, followChanged whether
     * the checkbox was tapped, and hasFriendFollowing whether any contact follows the topic.
     */
    public boolean following,initialFollowing,currentFollowing,hasFriendFollowing,followChanged;

    public TextView circleFollowingView,circleCountView;

    public RelativeLayout contactsContainer;

    public ImageView contactImage1,contactImage2,contactImage3;

    public LinearLayout followInfoLayout;

    public FollowingAdapter circleAdapter;

    public View bottomSheetView;

    public Dialog bottomSheetDialog;

    public ProgressDialog progressDialog;

    public FeedController storyFragment;

    public TopicDetailActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_topic_details);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // followChanged alone is not enough: following and then unfollowing leaves
        // initialFollowing equal to currentFollowing, and no event is posted.
        if(followChanged &&  initialFollowing != currentFollowing) {
            // Not posted when the screen was opened with the my_profile listing type.
            if(listingType == null || !listingType.equals("my_profile")) {
                EventBus.getDefault().post(new SessionBean());
            }
        }
        // Clear the saved topic id.
        SagoonApplication.getInstance().getPreferenceHelper().putInt("topic_id", -1);
    }

    @Override
    public void onBackPressed() {
        // Back handling is handed to the feed with this activity; super.onBackPressed is not
        // called here, so leaving the screen depends on the feed, and storyFragment must already
        // be set by initViews.
        storyFragment.handleBackPressed(this);
    }

    @Override
    public void onUnfollowResult(BaseVO response) {
        // On success the label is built from the old count minus one before the field is
        // decremented: with 10 followers it reads the and string, 9 and the following string when
        // contacts follow, or just 9 and the following string otherwise, and followerCount becomes
        // 9.
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
            followCheckBox.setChecked(false);
            setCurrentFollowing(false);
            if (hasFriendFollowing) {
                followersCountView.setText(getResources().getString(R.string.and) + " " + NumberFormatter.formatCount(followerCount - 1) + " " + getResources().getString(R.string.following));
            } else {
                followersCountView.setText(NumberFormatter.formatCount(followerCount - 1) + " " + getResources().getString(R.string.following));
            }
            followerCount--;
            EventBus.getDefault().post(new QueryBean(getString(R.string.unfollow)));
            EventBus.getDefault().post(new UserBean());

        } else {
            // On failure the checkbox and the saved selection that toggleFollow changed are put
            // back to followed.
            followCheckBox.setChecked(true);
            AppHelper.setTopicSelected(topicId, true);
        }
        AppHelper.showSnackbarIfNotEmpty(response.getMessage());

        AnalyticsTracker.trackTopicSelection("UnFollow", topicName, "" + topicId);
        // Re-enables the checkbox that onClick disabled, after both success and failure.
        setFollowEnabled(true);
    }

    @Override
    public void onFollowResult(BaseVO response) {
        // Mirrors onUnfollowResult: the label uses followerCount + 1 before the field is
        // incremented, so 10 becomes 11 both on screen and in the field.
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
            followCheckBox.setChecked(true);
            setCurrentFollowing(true);
            if (hasFriendFollowing) {
                followersCountView.setText(getResources().getString(R.string.and) + " " + NumberFormatter.formatCount(followerCount + 1) + " " + getResources().getString(R.string.following));
            } else {
                followersCountView.setText(NumberFormatter.formatCount(followerCount + 1) + " " + getResources().getString(R.string.following));
            }
            followerCount++;
            EventBus.getDefault().post(new QueryBean(getString(R.string.follow)));
            EventBus.getDefault().post(new UserBean());
        } else {
            // On failure the checkbox and the saved selection are returned to unfollowed.
            followCheckBox.setChecked(false);
            AppHelper.setTopicSelected(topicId, false);
        }

        AppHelper.showSnackbarIfNotEmpty(response.getMessage());

        AnalyticsTracker.trackTopicSelection("Follow", topicName, "" + topicId);
        setFollowEnabled(true);
    }

    @Override
    public void onFeedRefreshed() {

    }

    @Override
    public void onVerifyRequired() {
        AppHelper.showVerifyNumberSheet(this,"topic detail");
    }


    @Override
    public void onTopicDetailLoaded(TopicDetail topicDetail) {
        TextView titleTextview = toolbar.findViewById(R.id.toolbar_title);
        titleTextview.setText(topicDetail.getTopic());
        followInfoLayout.setVisibility(View.VISIBLE);
        followCheckBox.setVisibility(View.VISIBLE);
        int cicrleFollowingCount = topicDetail.getFriendFollowingCount();
        // Any positive contact count switches to the contacts layout: the contacts label with its
        // count, a left-aligned count line starting with the and string, and the avatar row.
        hasFriendFollowing = cicrleFollowingCount>0;
        followerCount = topicDetail.getFollowerCount();
        if (hasFriendFollowing) {
            circleFollowingView.setVisibility(View.VISIBLE);
            circleFollowingView.setText(getResources().getString(R.string.contacts) + " (" + NumberFormatter.formatCount(topicDetail.getFriendFollowingCount()) + ")");
            followersCountView.setText(getResources().getString(R.string.and) + " " + NumberFormatter.formatCount(followerCount) + " " + getResources().getString(R.string.following));
            followersCountView.setGravity(Gravity.LEFT);
            contactsContainer.setVisibility(View.VISIBLE);
            // Avatars fill from the first slot: a count of 1 shows contactImage1, 2 shows the
            // first two, and any other count shows all three. The default case reads three list
            // entries, so the list must hold at least three items when the count is above 2.
            switch (cicrleFollowingCount){
                case 1:{
                    contactImage1.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(0).getProfileImage(),contactImage1);
                    break;
                }
                case 2:{
                    contactImage2.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(1).getProfileImage(),contactImage2);
                    contactImage1.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(0).getProfileImage(),contactImage1);
                    break;
                }
                default:{
                    contactImage3.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(2).getProfileImage(),contactImage3);
                    contactImage2.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(1).getProfileImage(),contactImage2);
                    contactImage1.setVisibility(View.VISIBLE);
                    AppHelper.loadImageWithFallback(topicDetail.getFriendFollowing().get(0).getProfileImage(),contactImage1);
                    break;
                }
            }
        } else {
            // With no contacts following, the avatar row is removed from layout, the contacts
            // label is hidden but keeps its space, and the count is centred.
            followersCountView.setText(NumberFormatter.formatCount(followerCount) + " " + getResources().getString(R.string.following));
            contactsContainer.setVisibility(View.GONE);
            circleFollowingView.setVisibility(View.INVISIBLE);
            followersCountView.setGravity(Gravity.CENTER);
        }


        // An inactive topic is shown as followed and locked: ticked, unclickable, with a lock icon
        // and no compose button; initialFollowing is left unchanged in this case.
        if(!topicDetail.isActive()) {
            followCheckBox.setChecked(true);
            followCheckBox.setClickable(false);
            followCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.ic_lock_black_24dp));
            followFab.setVisibility(View.GONE);
        } else {
            if(topicDetail.getFollowing())  {
                followCheckBox.setChecked(true);
                setInitialFollowing(true);
            } else {
                followCheckBox.setChecked(false);
                setInitialFollowing(false);
            }
        }

    }

    public final void setFollowEnabled(boolean enable) {
        followCheckBox.setEnabled(enable);
    }


    /**
     * The new feed is kept in storyFragment so back presses and permission results can reach it.
     */
    public final Fragment createStoryFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("topicid", topicId);
        bundle.putString("STORY_LISTING_TYPE", "topic_details_screen");
        storyFragment = new FeedController();
        storyFragment.setArguments(bundle);
        return storyFragment;
    }

    /**
     * onFollowingLoaded, which fills the sheet, relies on showCircleSheet having built the sheet
     * before this request.
     */
    public final void loadFollowingContacts() {
        ContactsFollowingTopicPO topicPO = new ContactsFollowingTopicPO();
        topicPO.setTopic_id(topicId);
        topicPresenter.followContacts(topicPO);
    }


    public final void createPresenters() {
        followPresenter = new SecretPresenter(this);
        topicPresenter = new ContactsFollowingPresenter(this);
    }

    public final void initViews() {
        AppHelper.checkBlockedUserView(this);
        Intent intent = getIntent();
        // dataBundle must be present; a missing topicid reads as 0, and a missing topicname as
        // null, which setupToolbar receives as an empty title.
        Bundle dataBundle = intent.getBundleExtra("BUNDLE_DATA");
        topicName = dataBundle.getString("topicname");
        listingType = dataBundle.getString("STORY_LISTING_TYPE");
        topicId = dataBundle.getInt("topicid");
        setupToolbar(topicName == null ? "" : topicName , false);

        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);



        followersCountView = findViewById(R.id.total_secret_followers);
        circleFollowingView = findViewById(R.id.tv_my_circle_following);
        followCheckBox = findViewById(R.id.cb_follow_unfollow);

        contactsContainer = findViewById(R.id.rl_contacts_container);
        contactImage1 = findViewById(R.id.iv_contact1);
        contactImage2 = findViewById(R.id.iv_contact2);
        contactImage3 = findViewById(R.id.iv_contact3);
        followInfoLayout = findViewById(R.id.rl_topics_follow_info);
        followFab = findViewById(R.id.fab);
        verifiedView = findViewById(R.id.verrified_view_id);
        TextView  verifyTv = verifiedView.findViewById(R.id.tv_verify_id);
        verifyTv.setOnClickListener(this);

        setListeners();
        // On recreation the restored feed is reused and stored in storyFragment; otherwise a new
        // one is built and added.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedController) {
            storyFragment = (FeedController) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            addFragment(createStoryFragment(), null, false);
        }

        // Presenters are created after the views are bound, so callbacks that touch those views
        // find them set.
        createPresenters();
    }

    public final void setListeners() {
        followCheckBox.setOnClickListener(this);
        followFab.setOnClickListener(this);
        circleFollowingView.setOnClickListener(this);
    }


    public void showCircleSheet() {
        // The sheet, its list and its adapter are built once and reused, so later calls only
        // reload the contacts.
        if(bottomSheetDialog == null) {
            bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_my_circle_following_topic, null);
            circleCountView = bottomSheetView.findViewById(R.id.tv_my_circle_following_count);
            RecyclerView rv_my_circle = bottomSheetView.findViewById(R.id.rv_my_circle);
            rv_my_circle.setLayoutManager(new LinearLayoutManager(this));
            rv_my_circle.setItemAnimator(new DefaultItemAnimator());
            circleAdapter = new FollowingAdapter(this);
            rv_my_circle.setAdapter(circleAdapter);
            bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(TopicDetailActivity.this,R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(bottomSheetView);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // When shown, the sheet opens fully expanded and skips the collapsed state, so
                    // a downward drag hides it rather than collapsing it.
                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }
        loadFollowingContacts();
    }


    public final void openComposeScreen() {
        Bundle bundle = new Bundle();
        bundle.putInt("topicid", topicId);
        bundle.putString("topicname", topicName);
        ScreenNavigator.getInstance().openScreenWithData(ScreenType.COMPOSE_ACTIVITY, bundle, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                AppHelper.hideKeyboard(this, getCurrentFocus());
                onBackPressed();
                break;
            case R.id.cb_follow_unfollow:
                // The click has already flipped the box, so an unchecked box means an unfollow
                // attempt; when it is blocked the box is ticked again and no request is sent.
                if (isUnfollowBlocked()) {
                    AppHelper.showMessageIfNotEmpty("Minimum 3 topics need to be followed");
                    followCheckBox.setChecked(true);
                } else  {
                    // Disabled until onFollowResult or onUnfollowResult re-enables it, so taps cannot
                    // start overlapping requests.
                    followCheckBox.setEnabled(false);
                    toggleFollow();
                    followChanged = true;
                    // Persists that follows changed, while followChanged records the same for this
                    // screen's onDestroy.
                    SagoonApplication.getInstance().getPreferenceHelper().setTopicFollowChanged(true);
                }
                break;
            case R.id.fab:
                // The verification sheet is shown when the number is unverified and also when
                // there is no network.
                if(!AppHelper.isMobileVerified() || !AppHelper.isNetworkAvailable(getApplicationContext())) {
                    AppHelper.showVerifyNumberSheet(this, "Topic detail");
                } else {
                    if(AppHelper.isUserBlocked()) {
                        AppHelper.showDisabledAccountPopup(this);
                    } else {
                        // Topic id and name are saved before compose opens; onDestroy later resets
                        // topic_id to -1.
                        saveTopicToPrefs();
                        openComposeScreen();

                        AnalyticsTracker.trackStoryCompose("Compose Initiated", null);
                    }
                }
                break;
            case R.id.tv_my_circle_following :
                showCircleSheet();
                AnalyticsTracker.trackNavigationSimple("Topic Detail Screen", "My Circle Contacts List Screen",
                        "Navigate To My Circle Contacts List Screen");
                break;
        }
    }

    // Unfollowing is refused while three or fewer topics are selected.
    public final boolean isUnfollowBlocked() {
        // Counts distinct selected ids among the saved topics, including this one, since
        // toggleFollow updates the selection only after this check. With three selected an
        // unfollow is refused, with four it is allowed; a ticked box, a follow, is never blocked.
        boolean blocked = false;
        if (!followCheckBox.isChecked()) {
            List<Topic> savedTopics = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
            Set<Integer> topicIdSet = new HashSet<>();
            for (Topic topic : savedTopics) {
                if (topic.isSelected()) {
                    topicIdSet.add(topic.getId());
                }
            }
            if (topicIdSet.size() <= 3) {
                blocked = true;
            }
        }
        return blocked;
    }

    public final void setInitialFollowing(boolean following) {
        this.initialFollowing = following;
    }

    public final void setCurrentFollowing(boolean following) {
        this.currentFollowing = following;
    }

    @Override
    public void onFollowStatusChanged(boolean isFollowing, boolean isDirty) {

    }

    @Override
    public void onListItemUpdated(ListItemData listItemData) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 10 is passed to the feed only when its first permission was granted; other
        // codes are ignored.
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    storyFragment.onPermissionGranted();
                }
                return;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFeedLoadMore() {

    }

    @Override
    public void updateFabState(boolean progress) {
        // Collapses the compose button while the feed refreshes and expands it afterwards;
        // setRefreshing routes here.
        if(progress) {
            followFab.collapse(true);
        } else {
            followFab.expand(true);
        }
    }

    @Override
    public void onFeedCleared() {

    }

    @Override
    public void onFeedScrollTop() {

    }

    @Override
    public void onFeedBundle(Bundle bundle) {

    }

    @Override
    public void showProgress() {

        // ProgressDialog.show creates and displays the dialog once; later calls only show it again
        // if it was dismissed.
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, this.getString(R.string.loading));
        }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
        }

    }

    @Override
    public void hideProgress() {
        // The null check covers a hide before any show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    // The feed's messages (a hide, a report) and its comment box opening (false) or closing (true).
    @Override
    public void onToggled(boolean visibility) {
        followFab.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onValueSet(String message) {
        AppHelper.showSnackbarIfNotEmpty(message);
    }

    // The presenters' hooks around a request: it goes out (onDetach), its answer came (onAttach2).
    @Override
    public void onDetach() {
        showProgress();
    }

    @Override
    public void onAttach2() {
        hideProgress();
    }

    // The feed's host callbacks (FeedCallbacks), handed on under this screen's names (FeedListener).
    @Override
    public void handleArguments(Bundle bundle) {
        onFeedBundle(bundle);
    }

    @Override
    public void onRefreshRequested() {
        onFeedRefreshed();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        updateFabState(isRefreshing);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onItemSelected(ListItemData item) {
        onListItemUpdated(item);
    }

    @Override
    public void onDismissed() {
        // onDismissed and requestMobileVerification both end in the verify-number sheet through
        // onVerifyRequired.
        onVerifyRequired();
    }

    @Override
    public void onClosed() {
        onFeedCleared();
    }

    @Override
    public void onViewStateChanged(boolean isActive, boolean isExpanded) {
        // onFollowStatusChanged is empty, so the feed's view state has no effect here.
        onFollowStatusChanged(isActive, isExpanded);
    }

    @Override
    public void requestMobileVerification() {
        onVerifyRequired();
    }

    @Override
    public void handlePushAction(Bundle bundle) {
        onFeedBundle(bundle);
    }

    @Override
    public void openGlobalView() {
    }

    @Override
    public void openProfile() {
    }

    @Override
    public void openOwnProfile() {
    }

    @Override
    public void setFabVisibility(boolean visibility) {
        // Same effect as onToggled: true shows the compose button, false removes it from layout.
        followFab.setVisibility(visibility ? View.VISIBLE:View.GONE);
    }

    public final void saveTopicToPrefs() {
        // Both keys are written together, but onDestroy resets only topic_id, to -1, and leaves
        // topic_name in place.
        SagoonApplication.getInstance().getPreferenceHelper().putInt("topic_id", topicId);
        SagoonApplication.getInstance().getPreferenceHelper().putString("topic_name", topicName);

    }

    public final void toggleFollow() {
        // Decides from the checkbox state after the click: unticked sends an unfollow and ticked a
        // follow. The saved selection is updated at once, before any result, and the result
        // callbacks revert it on failure.
        if (!followCheckBox.isChecked()) {
            following = false;
            unfollowTopic();
        } else {
            following = true;
            followTopic();
        }
        AppHelper.setTopicSelected(topicId, following);

    }

    public void followTopic() {
        // The request takes the ids as an array of strings, so topic 42 becomes {"42"}.
        String[] topicIdArray = {topicId+""};
        FollowSecretTopicPO followSecretTopicPO = new FollowSecretTopicPO();
        followSecretTopicPO.setTopic_id(topicIdArray);
        // A new SecretPresenter replaces the one from createPresenters on each follow, while
        // unfollowTopic uses whichever presenter is current.
        followPresenter = new SecretPresenter(this);
        followPresenter.followTopic(followSecretTopicPO);
    }

    public void unfollowTopic() {

        String[] topicIdArray = {topicId+""};
        FollowSecretTopicPO followSecretTopicPO = new FollowSecretTopicPO();
        followSecretTopicPO.setTopic_id(topicIdArray);
        followPresenter.unfollowTopic(followSecretTopicPO);
    }

    @Override
    public void onFollowingLoaded(TopicFriendFollowingVO topicFriendFollowingVO) {
            // circleCountView, circleAdapter, bottomSheetDialog and bottomSheetView are all
            // created in showCircleSheet, so this callback depends on that having run first.
            circleCountView.setText(getResources().getString(R.string.contacts) + " (" + NumberFormatter.formatCount(topicFriendFollowingVO.getFriendFollowingCount()) + ") " + getResources().getString(R.string.following));
            circleAdapter.setFollowing(topicFriendFollowingVO.getFriendFollowing());
            bottomSheetDialog.show();
            // Redraws and re-lays out the sheet content after the adapter receives its new list.
            bottomSheetView.invalidate();
            bottomSheetView.requestLayout();

    }
}
