/*
 * Runs the onboarding step where a user picks a profile picture and then uploads it or skips it,
 * before moving on to the dashboard or the topic-following screen. A picture arrives either
 * through an ImageInfo event posted on EventBus or through a direct call to showSelectedImage.
 * Either way it sets imagePath and imageSelected. The continue tap then uploads it through the
 * dynamic repository, and a successful answer is merged into the stored user info. Skipping goes
 * through a confirmation dialog and ProfileSkipPresenter, which reports back to
 * onProfileSkipSuccess. Every exit path reads the shared freshUpdate and hasEnoughTopics flags to
 * choose the next screen.
 */
package com.obvotor.onboarding.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.common.ui.fragments.BaseFragment;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.onboarding.activity.OnBoardingProfileActivity;

import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.navigation.ResultCode;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.base.BaseView;
import app.events.ImageInfo;
import app.logging.ErrorReporter;
import app.network.ApiClients;
import app.network.ExceptionWrapper;
import app.profile.events.ProfileListener;
import app.profile.view.ProfileView;
import app.login.presenter.ProfileSkipPresenter;
import app.login.view.ProfileSkipView;
import app.callback.ApiCallback;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnBoardingProfileFragment extends BaseFragment implements BaseView, ProfileView, ProfileSkipView {

    /**
     * Created lazily by showProgress and reused afterwards, so repeated calls never stack more
     * than one loading dialog.
     */
    private ProgressDialog progressDialog;
    private ProfileListener listener;
    private Button continueButton;
    private TextView skipText;
    private ImageView profileImageView;
    private String imagePath;
    /**
     * True while a picture is waiting to be uploaded. It is set by restoreProfileImage and
     * showSelectedImage, and it decides whether the continue tap uploads or only navigates.
     */
    private boolean imageSelected;
    private RelativeLayout buttonParent;
    private RelativeLayout skipLayout;
    private RelativeLayout animationParent;
    private RelativeLayout coinsRewardedLayout;
    private TextView coinsRewardedText;
    private int earnedCoins;
    /**
     * Read from the "fresh_update" argument. When true, navigation goes through
     * navigateAfterOnboarding and the step counter is shown; otherwise the sign-up path with its
     * extra bundle and preference writes is used.
     */
    private boolean freshUpdate;
    /**
     * Comes from the "start_step_count" argument. It appears in the "Step n of total" label and is
     * incremented before leaving after an upload with a reward or a skip.
     */
    private int stepCount;
    /**
     * Computed once in initViews by updateHasEnoughTopics, so topics selected later are not seen
     * by this fragment.
     */
    private boolean hasEnoughTopics;
    /**
     * Number of coins the distribution settings grant for a profile picture, shown in the message
     * text.
     */
    private int coinsForPicture;

    public static OnBoardingProfileFragment newInstance(String mobile) {
        return new OnBoardingProfileFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_on_boarding_profile;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Toolbar toolbar = rootView.findViewById(R.id.on_boarding_toolbar);
        skipText = toolbar.findViewById(R.id.tv_skip_text);
        View backButton = toolbar.findViewById(R.id.iv_back_icon_id);
        backButton.setOnClickListener(this);

        // The same distribution value is read again in showSkipDialog, so both the reward text and
        // the loss warning quote one coin count.
        DISTRIBUTION distribution = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();
        TextView messageText = rootView.findViewById(R.id.tv_message_id);
        coinsForPicture = distribution.getProfilePicture();
        String distributionText = getString(R.string.upload_profile_earn_coin) + " " + coinsForPicture + " " + getString(R.string.smart_coins);
        messageText.setText(coinsForPicture + "");

        profileImageView = rootView.findViewById(R.id.iv_user_profile_picture);
        profileImageView.setOnClickListener(this);

        continueButton = rootView.findViewById(R.id.button_ctl_id);
        continueButton.setText(getResources().getString(R.string.btn_continue));
        continueButton.setTextColor(getResources().getColor(R.color.black_979797));

        buttonParent = rootView.findViewById(R.id.rl_parent_button);

        skipLayout = rootView.findViewById(R.id.rl_skip_for_now);
        skipLayout.setOnClickListener(this);

        // Must run after continueButton, skipLayout and buttonParent are looked up, because it
        // changes all three when a stored picture exists.
        restoreProfileImage();

        updateHasEnoughTopics();

        continueButton.setOnClickListener(this);
        animationParent = rootView.findViewById(R.id.rl_animation_parent);
        coinsRewardedLayout = rootView.findViewById(R.id.rl_coins_rewarded);
        coinsRewardedText = rootView.findViewById(R.id.tv_coins_rewarded);

        // The total comes from the "total_count" preference, so with stepCount 2 and a stored
        // total of 5 the label reads "Step 2 of 5".
        if (freshUpdate) {
            TextView stepCountText = rootView.findViewById(R.id.tv_steps_count);
            stepCountText.setText("Step " + stepCount + " of "
                    + SagoonApplication.getInstance().getPreferenceHelper().getInt("total_count"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any argument key that is missing leaves its field at the Java default (false or 0), and
        // any exception while reading them is swallowed.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("fresh_update")) {
                    freshUpdate = getArguments().getBoolean("fresh_update");
                }
                if (getArguments().containsKey("start_step_count")) {
                    stepCount = getArguments().getInt("start_step_count");
                }
                if (getArguments().containsKey("total_earned_coin")) {
                    earnedCoins = getArguments().getInt("total_earned_coin");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ProfileListener, otherwise this cast throws
        // ClassCastException during attach; onResume and onProfileImageUpdated rely on it.
        listener = (ProfileListener) activity;
    }

    @Override
    public void showError(String message) {
        hideProgress();
        if (!TextUtils.isEmpty(message)) {
            AppHelper.showMessageIfNotEmpty(message);
        }

        // The analytics user type is "Guest_User" when the user chose to verify later and
        // "Fresh_User" otherwise.
        String userType = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later") ? "Guest_User" : "Fresh_User";
        AnalyticsTracker.trackOnBoardingStage("Profile Pic Failure", userType);
    }

    @Override
    public void showProgress() {
        // A null check followed by an isShowing check lets a dismissed dialog be shown again
        // without building a new one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, null, getString(R.string.loading));
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void onProfileImageUpdated(String message, String profileImageName, String profileUrl) {
        if (!TextUtils.isEmpty(message)) {
            AppHelper.showMessageIfNotEmpty(message);
        }
        // Tells the host to dismiss before the analytics calls, which read the user info stored in
        // preferences rather than anything from the arguments.
        listener.onDismiss();

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        AnalyticsTracker.trackProfileDetails("On_Boarding", "Profile Screen",
                "Profile Updated", userInfo.getFirstName(), userInfo.getDateOfBirth(),
                userInfo.getEmail().toString(), userInfo.getGender());

        AnalyticsTracker.trackUserProfileUpdate(userInfo);
    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO updateCoinsVisibilityVO) {

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO myProfileInfoVO) {

    }

    @Override
    public void onProfileRefresh() {

    }

    @Override
    public void onBlockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO blockUnblockVO) {

    }

    @Override
    public void onRequestCancelled() {
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        switch (v.getId()) {
            // The continue tap only acts when the network check passes; with no connection nothing
            // is uploaded or navigated.
            case R.id.button_ctl_id:
                if (AppHelper.checkNetworkConnected(true)) {
                    if (imageSelected) {
                        // The flag is cleared once the upload succeeds, so after a failed upload
                        // the next tap uploads the picture again.
                        uploadProfileImage();
                    } else {
                        if (freshUpdate) {
                            navigateAfterOnboarding();
                        } else {
                            // Non-fresh path: with at least three selected topics, it clears the
                            // stored next screen name and opens the dashboard with a
                            // "key_fresh_sign_up" origin; otherwise it opens topic following.
                            if (hasEnoughTopics) {
                                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("key_coming_from", "key_fresh_sign_up");
                                ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
                            } else {
                                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_back_icon_id:
                activity.onBackPressed();
                break;
            case R.id.iv_user_profile_picture:
                // Assumes the host is OnBoardingProfileActivity; picking the image starts with its
                // storage permission request.
                OnBoardingProfileActivity profileActivity = (OnBoardingProfileActivity) getActivity();
                profileActivity.requestStoragePermissions();
                break;
            case R.id.rl_skip_for_now:
                showSkipDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Treats an already stored, non-default profile image as selected, so the continue button is
     * enabled and a tap uploads that image again. Load failures are reported and leave the screen
     * in its empty state.
     */
    private void restoreProfileImage() {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // A default-image flag of 0 together with a non-empty image URL means the user has a
        // custom picture. For example, flag 1 or an empty URL keeps the skip option visible.
        if (userInfo.getDefaultImage() == 0 && !userInfo.getProfileImage().isEmpty()) {
            try {
                AppHelper.loadCircleImage(userInfo.getProfileImage(), profileImageView);
                continueButton.setEnabled(true);
                continueButton.setTextColor(getResources().getColor(R.color.white));

                skipLayout.setVisibility(View.GONE);
                buttonParent.setVisibility(View.VISIBLE);

                imageSelected = true;
                imagePath = userInfo.getProfileImage();
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
        }
    }
    /**
     * Asks for confirmation before skipping and states the coins the user will lose. Only the skip
     * button does any work; the complete button and touches outside just close the dialog.
     */
    private void showSkipDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.skip_alert_dialog_with_title_message, null);
        TextView loseCoinText = view.findViewById(R.id.tv_lose_coin_text);
        DISTRIBUTION distribution = SagoonApplication.getInstance().getPreferenceHelper().getDistribution();
        loseCoinText.setText(getString(R.string.you_will_loose) + " " + distribution.getProfilePicture() + " " + getString(R.string.smart_coins));

        // Canceling on an outside touch is turned on after creation, so the dialog can be closed
        // without choosing either button.
        Dialog dialog = DialogUtils.showBlockingDialog(activity, view);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout completeProfileButton = view.findViewById(R.id.button_complete);
        RelativeLayout skipProfileButton = view.findViewById(R.id.button_skip);
        completeProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        skipProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the network check, so when offline the user
                // returns to the screen without a skip request.
                if (AppHelper.checkNetworkConnected(true)) {
                    showProgress();
                    AnalyticsTracker.trackSourcedEvent("SignUp", "ProfilePhotoSkip",
                            SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later") ? "GUEST" : "SIGNUP", null);
                    requestProfileImage();
                }
            }
        });
    }

    /**
     * Public entry point that marks a picture as chosen and switches the screen into upload mode:
     * skip controls hidden, continue enabled and shown in white.
     */
    public void showSelectedImage(String imagePath) {
        imageSelected = true;
        this.imagePath = imagePath;
        profileImageView.setImageURI(Uri.parse(imagePath));
        skipText.setVisibility(View.GONE);
        skipLayout.setVisibility(View.GONE);
        buttonParent.setVisibility(View.VISIBLE);
        continueButton.setEnabled(true);
        continueButton.setTextColor(getResources().getColor(R.color.white));
        // Stores true under "skip_visibility" once a picture is chosen, for screens that read this
        // preference.
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("skip_visibility", true);
    }

    /**
     * Does nothing without a path. Otherwise it locks the button through setLoadingState, sends
     * country code, mobile and image file name from the stored user info, and handles the answer
     * asynchronously.
     */
    private void uploadProfileImage() {
        if (imagePath == null) {
            return;
        }
        setLoadingState(true);
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        final ProfileImagePO profileImagePO = new ProfileImagePO();

        profileImagePO.setCountryCode(userInfo.getMobileCountryCode());
        profileImagePO.setMobile(userInfo.getMobile());
        // Only the last path segment is sent as the image name, so "/storage/pics/me.jpg" becomes
        // "me.jpg".
        profileImagePO.setProfileImage(new File(imagePath).getName());
        final boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        AnalyticsTracker.trackProfilePictureEvent("SignUp", "ProfilePhotoGiven", imagePath, isVerifyLater ? "GUEST" : "SIGNUP", null);
        ApiClients.dynamicRepository(ApiClients.UPDATE_PROFILE_PICTURE_ACTION).updateProfileImage(new ApiCallback() {
            @Override
            public void onFailure(Object o) {
                // The loading state is reset for a failed answer and for a failed request, so
                // the button can send the picture again.
                if (o instanceof ProfileImageVO || o instanceof ExceptionWrapper) {
                    setLoadingState(false);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The callback assumes a successful call always carries a ProfileImageVO; the
                // analytics event records the response before the status is checked.
                final ProfileImageVO profileImageVO = (ProfileImageVO) o;
                final String eventType = isVerifyLater ? "GUEST" : "SIGNUP";
                AnalyticsTracker.trackProfilePictureEvent("SignUp", "ProfilePhotoGivenApiResponse", imagePath, eventType, profileImageVO);
                // Only a status equal to ResultCode.SUCCESS counts; any other status just unlocks
                // the button so the user can retry.
                if (profileImageVO.getStatus() == ResultCode.SUCCESS.getValue()) {
                    imageSelected = false;
                    // Non-fresh sign-ups store the topic selection screen as the next screen
                    // before moving on, in case the flow is resumed.
                    if (!freshUpdate) {
                        SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.topicSelectionScreen);
                    }
                    saveProfileImageInfo(profileImageVO);

                    // The coin count arrives as a string. A value that is not a number counts as
                    // zero.
                    final int parseInt = parseCoinCount(profileImageVO.getCoinCount());
                    // Example: a coin count of "5" shows "5 coins rewarded", waits
                    // ApiClients.baseDelayMillis, then navigates. A count of "0", "-2" or
                    // unparsable text navigates at once with no reward message.
                    if (parseInt > 0) {
                        String altText = profileImageVO.getCoinCount() + " " + getString(R.string.coins_rewarded);
                        coinsRewardedText.setText(altText);
                        coinsRewardedLayout.setVisibility(View.VISIBLE);
                        setLoadingState(false);
                        // Leave the reward message on screen for a moment before moving on
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // On the fresh path the reward is added to earnedCoins and the
                                // step advances before navigateAfterOnboarding picks the next
                                // screen.
                                if (freshUpdate) {
                                    earnedCoins = earnedCoins + parseInt;
                                    stepCount++;
                                    navigateAfterOnboarding();
                                } else {
                                    if (hasEnoughTopics) {
                                        SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", "");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("key_coming_from", "key_fresh_sign_up");
                                        ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
                                    } else {
                                        ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
                                    }
                                }

                            }
                        }, ApiClients.baseDelayMillis);
                    } else {
                        // No reward to show, so the same navigation choice as the delayed branch
                        // runs immediately.
                        if (freshUpdate) {
                            navigateAfterOnboarding();
                        } else {
                            if (hasEnoughTopics) {
                                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("key_coming_from", "key_fresh_sign_up");
                                ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
                            } else {
                                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
                            }
                        }
                    }
                } else {
                    setLoadingState(false);
                }
            }
        }, profileImagePO);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
     * text, and each of these becomes 0. Signs are kept, so "-3" returns -3.
     */
    private int parseCoinCount(String coinCount) {
        try {
            return Integer.parseInt(coinCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asks the server to record that the "profile_image" step was skipped. The presenter answers
     * through onProfileSkipSuccess or onProfileSkipFailed on this fragment.
     */
    private void requestProfileImage() {
        ProfileSkipPresenter profileSkipPresenter = new ProfileSkipPresenter(this);
        profileSkipPresenter.skipProfile("profile_image");
    }

    /**
     * While loading, the button loses its text and is disabled, which blocks a second upload until
     * a result arrives.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            animationParent.setVisibility(View.VISIBLE);
            continueButton.setText("");
            continueButton.setEnabled(false);
        } else {
            animationParent.setVisibility(View.GONE);
            continueButton.setText(activity.getResources().getString(R.string.btn_continue));
            continueButton.setEnabled(true);
        }
    }

    /**
     * Counts distinct ids of selected topics, so a topic id that appears twice counts once. A null
     * list gives false; for example, selected ids A, B, A give 2, which is false, and A, B, C give
     * true.
     */
    private void updateHasEnoughTopics() {
        List<Topic> topicList = SagoonApplication.getInstance().getPreferenceHelper().getTopics();
        Set<Object> topics = new HashSet<>();
        if (topicList != null) {
            for (Topic topic : topicList) {
                if (topic.isSelected()) {
                    topics.add(topic.getId());
                }
            }
        }
        hasEnoughTopics = topicList != null && topics.size() >= 3;
    }

    /**
     * Shared by the fresh-update paths: the dashboard (opened with a clearing flag) when at least
     * three topics are selected, topic following otherwise.
     */
    private void navigateAfterOnboarding() {
        if (hasEnoughTopics) {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, true);
        } else {
            ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
        }
    }

    @Override
    public void onResume() {
        listener.showStatusMessage(getString(R.string.profile_title), false);
        super.onResume();
        if (buttonVisible) {
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so onEvent only receives
        // ImageInfo events between create and destroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Called after a successful skip request; it hides the progress dialog shown by the skip
     * button before it records analytics and navigates.
     */
    @Override
    public void onProfileSkipSuccess(ProfileSkipVO profileSkipVO) {
        hideProgress();
        boolean isVerifyLater = SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_verify_later");
        AnalyticsTracker.trackSourcedEvent("SignUp", "ProfilePhotoSkipApiResponse", isVerifyLater ? "GUEST" : "SIGNUP", profileSkipVO);
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // Marks the skip in the stored user info, the reverse of the false set in
        // saveProfileImageInfo after an upload.
        userInfo.setSkipProfileImage(true);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);

        if (freshUpdate) {
            stepCount++;
            navigateAfterOnboarding();
        } else {
            if (hasEnoughTopics) {
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", "");
                Bundle bundle = new Bundle();
                bundle.putString("key_coming_from", "key_fresh_sign_up");
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.DASHBOARD_WITH_CLEAR_FLAG, bundle, true);
            } else {
                // Unlike the dashboard branch, this path records the topic selection screen as
                // next before opening topic following.
                SagoonApplication.getInstance().getPreferenceHelper().putString("next_screen_name", ScreenNavigator.topicSelectionScreen);
                ScreenNavigator.getInstance().openScreenAndFinish(ScreenType.FOLLOW_TOPICS_ACTIVITY, false);
            }
        }
    }

    /**
     * Copies the image name, URLs in three sizes and the default-image flag from the server answer
     * into the stored user info. When the answer carries no user info, nothing is saved.
     */
    private void saveProfileImageInfo(ProfileImageVO response) {
        UserInfo userResponse = response.getUserInfo();
        if (userResponse != null) {
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            userInfo.setProfileImageName(userResponse.getProfileImageName());
            userInfo.setProfileImage(userResponse.getProfileImage());
            userInfo.setProfileImageThumb(userResponse.getProfileImageThumb());
            userInfo.setProfileImageLarge(userResponse.getProfileImageLarge());
            userInfo.setDefaultImage(userResponse.getDefaultImage());
            // A successful upload clears any earlier skip flag, so the stored state reflects that
            // a picture now exists.
            userInfo.setSkipProfileImage(false);

            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the bus holds no reference
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProfileSkipFailed() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onAttach2() {

    }

    /**
     * The event label is used as the image path. It is loaded as a circle image and then handed to
     * showSelectedImage, which also sets imagePath and imageSelected.
     */
    @Subscribe
    public void onEvent(ImageInfo imageInfo) {
        imagePath = imageInfo.getLabel();
        AppHelper.loadCircleImage(imageInfo.getLabel(), profileImageView);
        showSelectedImage(imagePath);
    }
}
