package app.navigation;

/**
 * Screens ScreenNavigator can open. Each value carries a number (sent as the "screen" value of
 * shared links; the numbers 1-56 are this project's own choice, not taken from anywhere) and
 * the fully-qualified name of the activity it opens; names are used instead of
 * class literals so this enum does not depend on every screen of the app.
 */
public enum ScreenType {
    DASHBOARD(1, "com.obvotor.dashboard.newDashboard.DashboardActivity"),
    // Same screen; ScreenNavigator adds the clear-task flags and key_coming_from=key_fresh_sign_up.
    DASHBOARD_WITH_CLEAR_FLAG(2, "com.obvotor.dashboard.newDashboard.DashboardActivity"),
    SIGNIN(3, "com.obvotor.account.login.ui.activity.SignInActivity"),
    // Legacy sign-up screen.
    SIGNUP(4, "com.obvotor.account.login.ui.activity.SignUpActivity"),
    // Forgot-password screen.
    FORGOT_PASSWORD(5, "com.obvotor.account.forgot.ui.activity.ForgotPasswordActivity"),
    // OTP screen.
    OTP_VERFICATION(6, "com.obvotor.account.otp.ui.activity.OtpVerificationActivity"),
    GET_STARTED_ACTIVITY(7, "com.obvotor.onboarding.activity.GetStartedActivity"),
    ONBOARDING_SIGNIN(8, "com.obvotor.onboarding.activity.OnBoardingSignInActivity"),
    ONBOARDING_SIGNUP(9, "com.obvotor.onboarding.activity.OnBoardingSignUpActivity"),
    ACTIVITY_ONBOARDING_ADD_NAME(10, "com.obvotor.onboarding.activity.OnBoardingAddNameActivity"),
    ACTIVITY_ONBOARDING_GENDER_SELECTION(11, "com.obvotor.onboarding.activity.OnBoardingGenderSelectionActivity"),
    ACTIVITY_ONBOARDING_PROFILE(12, "com.obvotor.onboarding.activity.OnBoardingProfileActivity"),
    ACTIVITY_ONBOARDING_DOB(13, "com.obvotor.onboarding.activity.OnBoardingDobActivity"),
    ACTIVITY_ONBOARDING_EMAIL(14, "com.obvotor.onboarding.activity.OnBoardingEmailActivity"),
    ACTIVITY_SOCIAL_SMART_CARD(15, "com.obvotor.onboarding.activity.SmartCardActivationActivity"),
    ACTIVITY_ACCESS_MY_CONTACT(16, "com.obvotor.onboarding.activity.AccessMyContactActivity"),
    ACTIVITY_UPDATE_PROFILE(17, "com.obvotor.onboarding.activity.OnBoardingUpdateActivity"),
    FOLLOW_TOPICS_ACTIVITY(18, "com.obvotor.me.activity.TopicSelectionActivity"),
    // Opened for a verified user whose name is still empty: the add-name step.
    ADD_PROFILE(19, "com.obvotor.onboarding.activity.OnBoardingAddNameActivity"),
    TOPIC_ACTIVITY(20, "com.obvotor.dashboard.newDashboard.TopicActivity"),
    TOPIC_DETAIL_ACTIVITY(21, "com.obvotor.secrets.OpenSecrets.TopicDetailActivity"),
    SECRET_DETAIL_SCREEN(22, "com.obvotor.secrets.OpenSecrets.StoryDetailsActivity"),
    OPEN_SECRETS_COMMENTS_SCREEN(23, "com.obvotor.secrets.OpenSecrets.comments.OpenSecretCommentActivity"),
    EDIT_COMMENT_SCREEN(24, "com.obvotor.secrets.OpenSecrets.comments.EditCommentActivity"),
    COMPOSE_ACTIVITY(25, "com.obvotor.newcamera.activities.ComposeActivity"),
    COMPOSED_VIEW_ACTIVITY(26, "com.obvotor.newcamera.activities.ComposedViewActivity"),
    ACTIVITY_URL_PREVIEW(27, "com.obvotor.newcamera.activities.ComposedUrlPreviewActivity"),
    STORY_POST_ACTIVITY(28, "com.obvotor.newcamera.activities.StoryPostActivity"),
    SHARE_SECRET_SCREEN(29, "com.obvotor.newcamera.activities.ShareStoryActivity"),
    PROFILE_CAMERA_ACTIVITY(30, "com.obvotor.newcamera.activities.ProfileCameraActivity"),
    GLOBAL_SECRET(31, "com.obvotor.newcamera.activities.GlobalSecretsActivity"),
    SELECT_COUNTRY_ACTIVITY(32, "com.obvotor.newcamera.activities.GlobalSelectActivity"),
    PROFILE_ACTIVITY(33, "com.obvotor.me.activity.ProfileActivity"),
    // The name editor of the present tree.
    CHANGE_NAME_ACTIVITY(34, "com.obvotor.editprofile.activity.EditNameActivity"),
    CHANGE_PASSWORD_ACTIVITY(35, "com.obvotor.account.forgot.ui.activity.ChangePasswordActivity"),
    ACTIVITY_NEW_EDIT_PROFILE(36, "com.obvotor.editprofile.activity.NewEditProfileActivity"),
    ACTIVITY_EDIT_NAME(37, "com.obvotor.editprofile.activity.EditNameActivity"),
    ACTIVITY_EDIT_GENDER(38, "com.obvotor.editprofile.activity.EditGenderActivity"),
    ACTIVITY_EDIT_DOB(39, "com.obvotor.editprofile.activity.EditBirthdayActivity"),
    ACTIVITY_ADD_EMAIL(40, "com.obvotor.editprofile.activity.AddEmailActivity"),
    EDIT_PHOTO_ACTIVITY(41, "com.obvotor.dashboard.newDashboard.EditPhotoActivity"),
    CONNECT_ACTIVITY(42, "com.obvotor.contacts.activities.ConnectActivity"),
    MY_CONNECTIONS(43, "com.obvotor.contacts.activities.MyCircleActivity"),
    INVITE_PEOPLE(44, "com.obvotor.contacts.activities.InvitePeopleActivity"),
    BLOCKED_PEOPLE_ACTIVITY(45, "com.obvotor.contacts.activities.BlockedPeopleActivity"),
    ACTIVITY_USER_BLOCKED(46, "com.obvotor.block.activity.BlockDetailActivity"),
    SETTINGS_ACTIVITY(47, "com.obvotor.settings.activities.SettingsActivity"),
    STORY_SETTINGS_ACTIVITY(48, "com.obvotor.settings.activities.StorySettingsActivity"),
    STORY_SETTINGS_ACTIVITY2(49, "com.obvotor.settings.activities.StorySettingsActivity2"),
    PRIVACY_SETTINGS_ACTIVITY(50, "com.obvotor.settings.activities.PrivacySettingsActivity"),
    TOP_NEWS_HEADLINES(51, "com.obvotor.topnewsheadlines.HeadlineNewsViewActivity"),
    TRENDING_VIDEOS(52, "com.obvotor.trendingvideos.TrendingVideoViewActivity"),
    ACTIVITY_REDEEM(53, "com.obvotor.socialcard.smartcard.activity.RedeemActivity"),
    ACTIVITY_CASH_REDEEM(54, "com.obvotor.socialcard.smartcard.activity.RedeemCashActivity"),
    ACTIVITY_GIFT_REDEEM_RESULT(55, "com.obvotor.socialcard.smartcard.activity.MyGiftItemDetailActivity"),
    MY_GIFTS_ACTIVITY(56, "com.obvotor.socialcard.smartcard.activity.MyGiftsActivity");

    private final int value;
    private final String className;

    ScreenType(int value, String className) {
        this.value = value;
        this.className = className;
    }

    public int getValue() {
        return value;
    }

    public String getClassName() {
        return className;
    }
}
