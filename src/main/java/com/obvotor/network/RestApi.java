package com.obvotor.network;

import com.obvotor.model.block.BlockedUserDetailVO;
import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.compose.PostComposeResModel;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.contacts.ContactsDeletedModel;
import com.obvotor.model.contacts.DeleteContactPO;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.dashboard.FeedbackPO;
import com.obvotor.model.dashboard.TopicPO;
import com.obvotor.model.dashboard.TopicsFollowUnfollowPO;
import com.obvotor.model.dashboard.TopicsPO;
import com.obvotor.model.installreferrer.CampaignDataModel;
import com.obvotor.model.notificationmodels.SecretNotificationVO;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.ContactsFollowingTopicPO;
import com.obvotor.model.po.DeleteCommentPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.EditCommentPO;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.ManageCountryPO;
import com.obvotor.model.po.ManageLanguagePO;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ProfileDOBPO;
import com.obvotor.model.po.ProfileEmailPO;
import com.obvotor.model.po.ProfileGenderPO;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.po.ProfileNamePO;
import com.obvotor.model.po.ProfileSkipPO;
import com.obvotor.model.po.ProfileUpdatePO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.RegenerateBasePO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.po.SmartCardScratchItemPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.UpdateSectionVisit;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationVO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.GiftItemPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.ScratchCardItemsVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.CommentVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.ContactsResultVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.GlobeCountryVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.InterestModel;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.NewCommentsVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.ProfileDOBVO;
import com.obvotor.model.vo.ProfileEmailVO;
import com.obvotor.model.vo.ProfileGenderVO;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ProfileNameVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.ReactionSelfVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.ReactionVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.RegenerateTokenVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.ResetPasswordVO;
import com.obvotor.model.vo.SecretShareCountVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.SecretTrackingVO;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.SmartCardScratchItemVO;
import com.obvotor.model.vo.SplashItemResponseVO;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.TodayRankListVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TopicDetailByIdVO;
import com.obvotor.model.vo.TopicDetailVO;
import com.obvotor.model.vo.TopicFriendFollowingVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UpdateEmailVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.VerifyEmailVO;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.HideOptionVO;
import com.obvotor.model.vo.secrets.LocationVO;
import com.obvotor.model.vo.secrets.ProfileTopicsVO;
import com.obvotor.model.vo.secrets.ReferVO;
import com.obvotor.model.vo.secrets.SecretSettingsVO;

import app.profile.presenter.S3UploadConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import calladapter.ApiCall;

/**
 * Retrofit interface for the app's backend. Paths that start with "/" resolve against the host
 * root and drop any path segment of the base URL. Paths without a leading slash are appended to
 * the base URL's path. Keep that slash as it stands on each endpoint: adding or removing one moves
 * the request to a different URL.
 */
public interface RestApi {
    /**
     * The leading slash resolves this against the host root, unlike the relative "signin" style
     * entries below.
     */
    @POST("/logout")
    ApiCall<BaseVO> logout(@Body BasePO basePO);

    /**
     * Relative path, resolved under the base URL's path. The header map is sent as-is, and
     * Retrofit rejects a null map or a null key or value in it.
     */
    @POST("signin")
    ApiCall<LoginVO> signInMobileApp(@HeaderMap Map<String, String> map, @Body LoginPO loginPO);

    @POST("/ResetPassword/createPasswordApp")
    ApiCall<LoginVO> createPassword(@Body LoginPO loginPO);

    @POST("/UpdateMobile/updateMobileApp")
    ApiCall<LoginVO> updateMobile(@Body LoginPO loginPO);

    @POST("/Boarding/entry")
    ApiCall<EntryVO> checkEntry(@HeaderMap Map<String, String> map, @Body EntryPO entryPO);

    @POST("signup")
    ApiCall<LoginVO> signUp(@HeaderMap Map<String, String> map, @Body SignUpPO signUpPO);

    @POST("verifyotp")
    ApiCall<OtpVO> signUpVerifyOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("skip")
    ApiCall<ProfileSkipVO> signUpSkip(@HeaderMap Map<String, String> map, @Body ProfileSkipPO profileSkipPO);

    @POST("updatename")
    ApiCall<ProfileNameVO> signUpProfileName(@HeaderMap Map<String, String> map, @Body ProfileNamePO profileNamePO);

    @POST("updategender")
    ApiCall<ProfileGenderVO> signUpProfileGender(@HeaderMap Map<String, String> map, @Body ProfileGenderPO profileGenderPO);

    @POST("updatedob")
    ApiCall<ProfileDOBVO> signUpProfileDOB(@HeaderMap Map<String, String> map, @Body ProfileDOBPO profileDOBPO);

    @POST("updateemail")
    ApiCall<ProfileEmailVO> signUpProfileEmail(@HeaderMap Map<String, String> map, @Body ProfileEmailPO profileEmailPO);

    @POST("updateprofilepicture")
    ApiCall<ProfileImageVO> signUpProfileImage(@HeaderMap Map<String, String> map, @Body ProfileImagePO profileImagePO);

    /**
     * Each entry of the second map becomes a query parameter. Retrofit throws on a null map, a
     * null key or a null value.
     */
    @GET("gettopics")
    ApiCall<ProfileTopicsVO> signUpGetTopics(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    @POST("verifynow")
    ApiCall<OtpVO> signUpVerifyOtpNowApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("sendotpnow")
    ApiCall<OtpVO> signupResendOtpNowApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("verifyotpemail")
    ApiCall<VerifyEmailVO> verifyEmail(@HeaderMap Map<String, String> map, @Body VerifyEmailPO verifyEmailPO);

    @POST("verifylater")
    ApiCall<LoginVO> verifylater(@HeaderMap Map<String, String> map, @Body SignUpPO verifyLaterPO);

    /**
     * Same endpoint as signUpProfileEmail, but with different request and response types. The
     * server must accept both body shapes, and renaming the path here must be mirrored there.
     */
    @POST("updateemail")
    ApiCall<UpdateEmailVO> updateEmail(@HeaderMap Map<String, String> map, @Body UpdateEmailPO profileEmailPO);

    @POST("sendotp")
    ApiCall<OtpVO> signupResendOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("forgotPassword")
    ApiCall<LoginVO> forgotPasswordMobileApp(@HeaderMap Map<String, String> map, @Body ForgotPasswordPo forgotPasswordPo);

    @POST("verifyforgotpasswordotp")
    ApiCall<OtpVO> forgotPasswordVerifyOtpMobileApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("resendforgotPasswordOtp")
    ApiCall<OtpVO> forgotPasswordResendOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("resetpassword")
    ApiCall<ResetPasswordVO> resetPasswordMobile(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    /**
     * Sent without a header map, unlike the other sign-in calls, so any auth headers must be
     * carried inside the body.
     */
    @POST("regeneratetoken")
    ApiCall<RegenerateTokenVO> regenerateToken(@Body RegenerateBasePO regenerateBasePO);

    @POST("/managepushnotificationtoken")
    ApiCall<BaseVO> managePushNotificationToken(@Body BasePO basePO);

    @GET("/Redeem/itemsListHome")
    ApiCall<RedeemListHomeVO> getRedeemItemCategory(@QueryMap Map<String, String> map);

    @GET("/Redeem/itemsLists")
    ApiCall<RedeemItemHomeVO> getRedeemItemList(@QueryMap Map<String, String> map);

    @GET("/SmartCard/getApp")
    ApiCall<SocialSmartCardVO> getSocialCardStatus(@QueryMap Map<String, String> map);

    @POST("/SmartCard/activateApp")
    ApiCall<SocialSmartCardVO> activateSocialSmartCard(@Body SocialSmartCardPO socialSmartCardPO);

    /**
     * Returns a plain Retrofit Call rather than ApiCall, so it bypasses whatever handling the
     * ApiCall adapter adds. Callers must enqueue or execute it themselves.
     */
    @POST("/track_campaign.php")
    Call<BaseVO> sendCampaignData(@Body Map<String, String> map);

    /**
     * Also a plain Call, in the same form as sendCampaignData above.
     */
    @POST("/campaign_goal_track.php")
    Call<BaseVO> sendGoalSignupData(@Body CampaignDataModel campaignDataModel);

    @POST("activatesmartcard")
    ApiCall<SocialSmartCardVO> signUpactivateSocialSmartCard(@HeaderMap Map<String, String> map, @Body SocialSmartCardPO socialSmartCardPO);

    @GET("/Redeem/sentItemsList")
    ApiCall<SmartCardGiftItemVO> getSentItemList(@QueryMap Map<String, String> params);

    @GET("/Redeem/receivedItemsList")
    ApiCall<SmartCardGiftItemVO> getReceivedItemList(@QueryMap Map<String, String> params);

    @GET("/Redeem/redeemedItemsList")
    ApiCall<SmartCardGiftItemVO> getRedeemedItemList(@QueryMap Map<String, String> params);

    @POST("/Redeem/giftItem")
    ApiCall<SmartCardRedeemGiftItemVO> giftItem(@HeaderMap Map<String, String> headers, @Body GiftItemPO giftItemPO);

    @POST("/Redeem/redeemGiftItem")
    ApiCall<SmartCardRedeemGiftItemVO> redeemGiftItem(@HeaderMap Map<String, String> headers, @Body RedeemGiftItemPO redeemGiftItemPO);

    @POST("/Redeem/redeemGiftTopup")
    ApiCall<SmartCardRedeemGiftItemVO> redeemGiftTopup(@HeaderMap Map<String, String> headers, @Body RedeemGiftItemPO redeemGiftItemPO);

    @POST("/Redeem/topupItem")
    ApiCall<TopupItemVO> topupItem(@HeaderMap Map<String, String> headers, @Body TopupItemPO topupItemPO);

    @GET("/Redeem/getTopupStatus")
    ApiCall<TopupItemVO> topupItemStatus(@QueryMap Map<String, String> params);

    @POST("/Redeem/clearRedeemedItem")
    ApiCall<BaseVO> clearRedeemedItem(@Body DeleteRedeemItemPO deleteRedeemItemPO);

    @GET("/Redeem/giftDetails")
    ApiCall<GiftReceivedNotificationVO> getGiftNotificationItem(@QueryMap Map<String, String> map);

    @GET("/SmartCard/getCoinCount")
    ApiCall<SmartCardBalanceVO> getSmartCardBalance(@QueryMap Map<String, String> params);

    /**
     * The token is placed in the path. Retrofit URL-encodes path values, so a "/" in the token is
     * escaped and does not add a segment.
     */
    @GET("/Headline/getNewsHeadlines/{token}")
    ApiCall<TopNewsHeadlinesVO> getNewsHeadlines(@Path("token") String token);

    /**
     * Same resource as getNewsHeadlines, but with parameters sent as a query string instead of a
     * path token.
     */
    @GET("/Headline/getNewsHeadlines")
    ApiCall<TopNewsHeadlinesVO> getNewsHeadlinesByLanguage(@QueryMap Map<String, String> params);

    @GET("smartcard/items")
    ApiCall<ScratchCardItemsVO> getAllSmartCardScratchItems(@HeaderMap Map<String, String> headers);

    /**
     * object_id fills one path segment and is URL-encoded, so reserved characters cannot split the
     * route.
     */
    @GET("smartcard/scratchitem/{object_id}")
    ApiCall<SmartCardScratchItemVO> getSmartCardScratchItem(@HeaderMap Map<String, String> headers,@Path("object_id") String object_id);

    @POST("smartcard/savescratchitem")
    ApiCall<BaseVO> saveSmartCardScratchItem(@HeaderMap Map<String, String> headers, @Body SmartCardScratchItemPO smartCardScratchItemPO);

    @GET("/Notification/getNotifications")
    ApiCall<SecretNotificationVO> getNotificationSecret(@QueryMap Map<String, String> params);

    /**
     * Both token and media_id are path segments. An empty value yields a double slash, which the
     * server may route differently.
     */
    @GET("/Story/relatedVideos/{token}/{media_id}")
    ApiCall<TrendingVideosVO> getRelatedVideos(@Path("token") String token,@Path("media_id") String media_id);

    @GET("/Story/trendingVideos/{token}")
    ApiCall<TrendingVideosVO> getTrendingVideos(@Path("token") String token);

    @GET("/Story/getBanners/{token}")
    ApiCall<DashboardBannerVO> getBanner(@Path("token") String token);

    @POST("/Secrets/closeBanner")
    ApiCall<BaseVO> closeBanner(@Body BannerSecretPO bannerSecretPO);

    @POST("/Profile/userInformation")
    ApiCall<LoginVO> getUserInformation(@Body BasePO body);

    @POST("/dashboard/appCodeStatus")
    ApiCall<AppUpdateVo> getAppUpdate(@Body BasePO basePO);

    @POST("/Profile/updateSectionVisit")
    ApiCall<LoginVO> updateSectionVisit(@Body UpdateSectionVisit sectionVisit);

    @POST("/Secrets/getOverallSecretsSetting")
    ApiCall<SecretSettingsVO> getSecretSetting(@Body BasePO secretSettingPO);

    @GET
    Call<String> getMediaBufferingM3U8(@Url String url);

    /**
     * Relative path, so it is resolved under the base URL's path, not the host root.
     */
    @GET("comments/{story_id}")
    ApiCall<CommentResultVO> getSecretComments(@Path("story_id") String story_id);

    @POST("comments/add")
    ApiCall<NewCommentsVO> postComment(@Body NewCommentPO newCommentPO);

    @POST("comments/edit")
    ApiCall<CommentVO> updateComment(@Body EditCommentPO editCommentPO);

    @POST("comments/delete")
    ApiCall<BaseVO> deleteComment(@Body DeleteCommentPO deleteCommentPO);

    @POST("story/share")
    ApiCall<ShareSecretVO> shareSecret(@HeaderMap Map<String, String> map, @Body ShareSecretPO shareSecretPO);

    /**
     * Shares ShareSecretVO with shareSecret but hits a different endpoint and sends no header map.
     */
    @POST("Secrets/shareSecretCount")
    ApiCall<ShareSecretVO> shareSecretToOthers(@Body ShareSecretPO shareSecretPO);

    @POST("story/delete")
    ApiCall<BaseVO> deleteSecret(@Body DeleteSecretPO deleteSecretPO);

    @POST("/ConnectionsBlock/blockFromStory")
    ApiCall<BlockUnblockVO> blockUser(@Body BlockUserPO blockUserPO);

    @POST("/ConnectionsBlock/unblockFromStory")
    ApiCall<BlockUnblockVO> unBlockUser(@Body BlockUserPO blockUserPO);

    @POST("story/hide")
    ApiCall<HideSecretVO> hideSecret(@Body HideSecretPO hideSecretPO);

    @POST("story/report")
    ApiCall<ReportSecretVO> reportSecret(@Body ReportSecretPO reportSecretPO);

    @POST("enterReferralCode")
    ApiCall<ReferredByVO> enterReferralCode(@HeaderMap Map<String, String> headers, @Body ReferredByPO referredByPO);

    @POST("/Profile/getLocationByGPS")
    ApiCall<LocationVO> getLocationByGPS(@Body LocationPO locationPO);

    @GET("/Location/byGps")
    ApiCall<LocationVO> getLocationByGPSFinal(@QueryMap Map<String, String> queryMap);

    @GET("/Story/getShareCount/{story_id}")
    ApiCall<SecretShareCountVO> getSecretShareCount(@HeaderMap Map<String, String> headers, @Path("story_id") String story_id);

    @GET("/Secrets/getAllTopic")
    ApiCall<SecretTitleVO> getAllTopic(@QueryMap Map<String, String> paramsMap);

    @GET("/Story/getAvailableTopic")
    ApiCall<SecretTitleVO> getAvailableTopic(@QueryMap Map<String, String> paramsMap);

    @GET("/Secrets/getFollowingTopic")
    ApiCall<SecretTitleVO> getFollowingTopics(@QueryMap Map<String, String> paramsMap);

    /**
     * followTopic, followSecretTopic and followInterest all post to this path with different body
     * types. The server must accept each shape, and a path change must be made in all three.
     */
    @POST("/Secrets/followSecretTopic")
    ApiCall<BaseVO> followTopic(@Body TopicsPO topicsPO);

    /**
     * Second method on the same follow path, carrying a header map and a different body model.
     */
    @POST("/Secrets/followSecretTopic")
    ApiCall<BaseVO> followSecretTopic(@HeaderMap Map<String, String> headers, @Body FollowSecretTopicPO followSecretTopicPO);

    @POST("/Secrets/unfollowSecretTopic")
    ApiCall<BaseVO> unFollowSecretTopic(@Body FollowSecretTopicPO viewTopPO);

    /**
     * The trailing slash is kept as written. Removing it changes the requested URL. story_id goes
     * in the query string, not the path.
     */
    @GET("View/story/")
    ApiCall<SecretTrackingVO> secretTrackingViewsCount(@HeaderMap Map<String, String> headers, @Query("story_id") String story_id);

    @GET("/Story/getSecretTracking/{secret_id}")
    ApiCall<SecretTrackingVO> secretTracking(@Path("secret_id") String secret_id);

    /**
     * GET and POST share this path. The GET takes story_id as a query, while the POST below sends
     * a body with headers.
     */
    @GET("View/story/redeem")
    ApiCall<ViewRedeemItemVO> viewsRedeemItems(@Query("story_id") String story_id);

    /**
     * Same path as viewsRedeemItems but POST, so the two are told apart only by HTTP method.
     */
    @POST("View/story/redeem")
    ApiCall<RedeemScratchCardVO> redeemScratchedCard(@HeaderMap Map<String, String> headers, @Body RedeemScratchCardPO body);

    @POST("views")
    ApiCall<BaseVO> storyViewPost(@Body ViewDetail viewDetail);

    /**
     * Overloaded with the POST storyByCountry below. The headers-and-path-parameters version
     * issues a GET to a relative path.
     */
    @GET("globalStories/list/{country_id}/{secret_id}")
    ApiCall<OpenSecretVO> storyByCountry(@HeaderMap Map<String, String> headers,@Path("country_id") String country_id,@Path("secret_id") String secret_id);

    /**
     * POST overload of storyByCountry at the host root, with all inputs in the body.
     */
    @POST("/Story/storyByCountry")
    ApiCall<OpenSecretVO> storyByCountry(@Body  OpenSecretPO openSecretPO);

    @GET("reactions/count/owner/{user_id}")
    ApiCall<ReactionVO> getStoryCount(@Path("user_id") String user_id);

    @GET("homefeed")
    ApiCall<OpenSecretVO> openSecrets(@HeaderMap Map<String, String> headers,@Query("src") String src,@Query("next") String next,@Query("latest") String latest,@Query("topics_id") String topics_id);

    @GET("/Story/getSelfProfile/{token}")
    ApiCall<OpenSecretVO> getProfileData(@HeaderMap Map<String, String> headers,@Path("token") String token);

    @GET("story/detail/{story_id}")
    ApiCall<OpenSecretVO> getOpenSecretDetail(@Path("story_id") String story_id);

    @GET("/Story/getOtherProfile/{token}/{profile_id}")
    ApiCall<OpenSecretVO> geOtherProfileData(@HeaderMap Map<String, String> headers,@Path("token") String token, @Path("profile_id") String profile_id);

    /**
     * All three values are path segments in fixed order. Swapping user_id and my_circle changes
     * the meaning with no compile error, since all are Strings.
     */
    @GET("othersStories/list/{user_id}/{my_circle}/{secret_id}")
    ApiCall<OpenSecretVO> getPublicCreatedOpenSecrets(@HeaderMap Map<String, String> headers,@Path("user_id") String user_id, @Path("my_circle") String my_circle,@Path("secret_id") String secret_id);

    @GET("ownStories/list/{user_id}/{secret_id}")
    ApiCall<OpenSecretVO> getCreatedOpenSecrets(@HeaderMap Map<String, String> headers,@Path("user_id") String user_id,@Path("secret_id") String secret_id);

    /**
     * topic_id is an int and is formatted with its decimal toString, for example 42 becomes
     * ".../list/42/...".
     */
    @GET("topicsStories/list/{topic_id}/{secret_id}")
    ApiCall<TopicDetailVO> topicStories(@HeaderMap Map<String, String> headers,@Path("topic_id") int topic_id, @Path("secret_id") String secret_id);

    /**
     * Relative path without a leading slash, though it is in the same "Story" family as the
     * root-resolved "/Story/..." entries.
     */
    @GET("Story/getTopicDetail/{token}/{topic_id}")
    ApiCall<TopicDetailVO> topicDetail(@Path("token") String token,@Path("topic_id") int topic_id);

    @GET("/Topic/getTopicsById")
    ApiCall<TopicDetailByIdVO> getTopicDetailById(@QueryMap Map<String, String> paramsMap);

    @POST("story/add")
    ApiCall<PostComposeResModel> createPost(@HeaderMap Map<String, String> headers, @Body UploadPostDataModel uploadPostDataModel);

    @GET("userinfo")
    ApiCall<UserProfileInfo> getUserInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

    @POST("/Profile/deleteProfilePicture")
    ApiCall<UserInfo> deleteProfileImage(@Body BasePO deleteProfileImagePO);

    @POST("/Profile/feedbackAction")
    ApiCall<BaseVO> feedbackAction(@Body FeedbackPO feedbackPO);

    /**
     * The result type is Object, so the response is left to the converter's generic mapping and
     * callers must cast or inspect it.
     */
    @POST("/Secrets/followSecretTopic")
    ApiCall<Object> followInterest(@Body InterestModel interestModel);

    /**
     * The body is a raw map, serialised as a JSON object of string pairs by the body converter.
     */
    @POST("/Rewards/inmobi")
    ApiCall<BaseVO> rewardInMobi(@Body Map<String, String> updateRewardPO);

    @POST("/Profile/changePassword")
    ApiCall<UserProfileInfo> changePassword(@Body AccountSettingPO accountSettingPO);

    @POST("/Profile/updateName")
    ApiCall<UserInfo> updateName(@Body AccountSettingPO accountSettingPO);

    /**
     * GET and POST share "importcontactslist". The GET reads the stored list, while uploadContacts
     * posts a phone book.
     */
    @GET("importcontactslist")
    ApiCall<ContactsResultVO> getMyContactsApp(@QueryMap Map<String, String> paramsMap);

    @POST("importcontactslist")
    ApiCall<SyncUploadResModel> uploadContacts(@Body PhoneBookRequestModel phoneBookRequestModel);

    @POST("/ConnectionsAction/deleteConnectionApp")
    ApiCall<BaseVO> deletePhoneContacts(@Body DeleteContactPO deleteContact);

    @POST("/ConnectionsAction/deleteConnectionSingleApp")
    ApiCall<ContactsDeletedModel> deletePhoneNumber(@Body PhoneBookRequestModel phoneBookRequestModel);

    @POST("/Connections/AddContactsList")
    ApiCall<SyncUploadResModel> addUpdateNewContacts(@Body PhoneBookRequestModel phoneBookRequestModel);

    @GET("/Connections/getNotInSagoonApp")
    ApiCall<ContactsResponseVO> getNotInSagoonApp(@QueryMap Map<String, String> paramsMap);

    @GET("/ConnectionsBlock/getBlockSecretContactListApp")
    ApiCall<ContactsResponseVO> getBlockSecretContactListApp(@QueryMap Map<String, String> paramsMap);

    @GET("/Globe/getCountries")
    ApiCall<GlobeCountryVO> getCountry(@QueryMap Map<String, String> paramsMap);

    @GET("/Refer/getRefer")
    ApiCall<ReferVO> getRefer(@QueryMap Map<String, String> paramsMap);

    /**
     * No parameters at all, so the request carries only what the client adds globally.
     */
    @GET("/Public/awsVideoCredential")
    ApiCall<S3UploadConfig> getAwsCredential();

    @GET("splashitem")
    ApiCall<SplashItemResponseVO> getSplashItems(@HeaderMap Map<String, String> headers);

    @GET
    Call<Object> getMediaBuffering(@Url String url);

    /**
     * Takes no arguments, so any user identity must come from headers the client adds elsewhere.
     */
    @GET("reactions/self")
    ApiCall<ReactionSelfVO> getReactionSelf();

    @GET("reactions/story/{story_id}")
    ApiCall<ReactionStoriesVO> getStoryReaction(@Path("story_id") String story_id);

    /**
     * Headers and body are both raw maps, and Retrofit throws on null keys or values in the header
     * map.
     */
    @POST("reactions")
    ApiCall<ReactionVO> reaction(@HeaderMap Map<String, String> headers, @Body Map<String, String> params);

    @GET("/Public/userByReferCode/{refer_id}")
    ApiCall<ReferredByVO> getReferredByDetails(@Path("refer_id") String refer_id);

    @GET("/LeaderBoard/getRankingGlobalNext")
    ApiCall<GlobalRankListVO> getGlobalRankNextPage(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/getRankingNext")
    ApiCall<TodayRankListVO> getTodayRankNextPage(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/getRanking")
    ApiCall<LeadersBoardFirstResponseVO> getLeadersBoardFirstResponse(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/selfRank")
    ApiCall<LeadersBoardStatusVO> getLeadersBoardSelfRankStatus(@QueryMap Map<String, String> map);

    /**
     * Same path as getTrendingVideos, plus an id query parameter. A null id is dropped, which
     * makes the request identical to getTrendingVideos.
     */
    @GET("/Story/trendingVideos/{token}")
    ApiCall<TrendingVideosVO> getTrendingVideosFromNotification(@Path("token") String token, @Query("id") String id);

    @GET("/BlockedUser/getContent")
    ApiCall<BlockedUserDetailVO> getBlockUserDetail(@QueryMap Map<String, String> map);

    @GET("countrycode")
    ApiCall<CountryCodesVO> getCountryCodes(@HeaderMap Map<String, String> headers);

    @POST("/Profile/updateTagline")
    ApiCall<TaglineVO> updateTagline(@Body TaglinePO taglinePO);

    @POST("/Secrets/viewTopTopics")
    ApiCall<BaseVO> viewTopTopics(@Body TopicPO topicPO);

    @POST("/UpdateProfile/update")
    ApiCall<UserInfo> updateProfile(@Body ProfileUpdatePO profileUpdatePO);

    @POST("/UpdateProfile/updateSmartCoinVisibility")
    ApiCall<UpdateCoinsVisibilityVO> updateSmartCoinVisibility(@Body UpdateCoinsVisibilityPO updateCoinsVisibilityPO);

    @POST("/Globe/manageCountries")
    ApiCall<BaseVO> manageCountrySelection(@Body ManageCountryPO manageCountryPO);

    @POST("/Language/manageLanguages")
    ApiCall<BaseVO> manageLanguageSelection(@Body ManageLanguagePO manageLanguagePO);

    @POST("/Secrets/availableTopicVisited")
    ApiCall<BaseVO> updateTopicsVisit(@Body BasePO basePO);

    @POST("/Secrets/topicFriendFollowing")
    ApiCall<TopicFriendFollowingVO> topicFriendFollowing(@Body ContactsFollowingTopicPO topicFriendsPO);

    @POST("/Profile/updateSecretSetting")
    ApiCall<UpdateSecretNotificationVO> updateSecretSetting(@Body UpdateSecretNotificationPO updateSecretNotificationPO);

    /**
     * Relative path with headers, unlike the root-resolved "/Secrets/..." follow endpoints above.
     */
    @POST("manageTopic")
    ApiCall<BaseVO> followUnfollowTopic(@HeaderMap Map<String, String> headers, @Body TopicsFollowUnfollowPO topicsFollowUnfollowPO);

    @POST("/Secrets/viewVideo")
    ApiCall<BaseVO> videoView(@Body VideoViewPO videoViewPO);

    @GET("/Secrets/getHideOption")
    ApiCall<HideOptionVO> getHideOption(@QueryMap Map<String, String> params);
}
