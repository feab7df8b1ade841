/*
 * Declares the HTTP API of the client's backend as a Retrofit interface: each method stands for
 * one endpoint, and its annotations give the verb, the path and where each argument goes (header
 * map, query string, URL path segment or JSON-style request body). Retrofit builds the
 * implementation at runtime, so the annotations alone decide what goes over the wire. Most methods
 * return an RxJava 1 Observable, which sends nothing until it is subscribed; the four that return
 * a plain Call must be executed or enqueued by the caller. Paths starting with "/" resolve from
 * the host root, while the others are appended to the base URL's path.
 */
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

import rx.Observable;

public interface RestApi {
    /**
     * The leading slash matters. With a base URL whose path is /api/v2/, "/logout" resolves to
     * /logout on the same host, while a relative path such as "signin" resolves to /api/v2/signin.
     */
    @POST("/logout")
    Observable<BaseVO> logout(@Body BasePO basePO);

    /**
     * Relative path, so it sits under the base URL's path. The header map is copied into the
     * request as-is, so headers this endpoint needs must be supplied by the caller on every call.
     */
    @POST("signin")
    Observable<LoginVO> signInMobileApp(@HeaderMap Map<String, String> map, @Body LoginPO loginPO);

    /**
     * Has no header map, unlike the relative sign-in endpoints, so only headers added by the
     * shared HTTP client setup reach this absolute-path endpoint. The same applies to updateMobile
     * below.
     */
    @POST("/ResetPassword/createPasswordApp")
    Observable<LoginVO> createPassword(@Body LoginPO loginPO);

    @POST("/UpdateMobile/updateMobileApp")
    Observable<LoginVO> updateMobile(@Body LoginPO loginPO);

    /**
     * Takes both caller-supplied headers and an EntryPO body, and goes to an absolute path, so it
     * does not depend on the base URL's path prefix.
     */
    @POST("/Boarding/entry")
    Observable<EntryVO> checkEntry(@HeaderMap Map<String, String> map, @Body EntryPO entryPO);

    @POST("signup")
    Observable<LoginVO> signUp(@HeaderMap Map<String, String> map, @Body SignUpPO signUpPO);

    /**
     * The sign-up OTP flow uses pairs of endpoints with the same request and response types, here
     * "verifyotp"/"verifynow" and "sendotp"/"sendotpnow". Only the path decides which one the
     * server handles.
     */
    @POST("verifyotp")
    Observable<OtpVO> signUpVerifyOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("skip")
    Observable<ProfileSkipVO> signUpSkip(@HeaderMap Map<String, String> map, @Body ProfileSkipPO profileSkipPO);

    @POST("updatename")
    Observable<ProfileNameVO> signUpProfileName(@HeaderMap Map<String, String> map, @Body ProfileNamePO profileNamePO);

    @POST("updategender")
    Observable<ProfileGenderVO> signUpProfileGender(@HeaderMap Map<String, String> map, @Body ProfileGenderPO profileGenderPO);

    @POST("updatedob")
    Observable<ProfileDOBVO> signUpProfileDOB(@HeaderMap Map<String, String> map, @Body ProfileDOBPO profileDOBPO);

    /**
     * Shares the relative path "updateemail" with updateEmail further down. The two methods send
     * different body types, and the server's reply is parsed into whichever response type the
     * chosen method declares.
     */
    @POST("updateemail")
    Observable<ProfileEmailVO> signUpProfileEmail(@HeaderMap Map<String, String> map, @Body ProfileEmailPO profileEmailPO);

    @POST("updateprofilepicture")
    Observable<ProfileImageVO> signUpProfileImage(@HeaderMap Map<String, String> map, @Body ProfileImagePO profileImagePO);

    /**
     * Both arguments are Map<String, String>, so swapping them still compiles but would send the
     * headers as query parameters and the query as headers. The first map becomes headers and the
     * second becomes the query string.
     */
    @GET("gettopics")
    Observable<ProfileTopicsVO> signUpGetTopics(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    @POST("verifynow")
    Observable<OtpVO> signUpVerifyOtpNowApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("sendotpnow")
    Observable<OtpVO> signupResendOtpNowApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("verifyotpemail")
    Observable<VerifyEmailVO> verifyEmail(@HeaderMap Map<String, String> map, @Body VerifyEmailPO verifyEmailPO);

    /**
     * Reuses SignUpPO as its body and returns LoginVO, the same types as signUp, so the request is
     * serialised exactly as a sign-up body would be.
     */
    @POST("verifylater")
    Observable<LoginVO> verifylater(@HeaderMap Map<String, String> map, @Body SignUpPO verifyLaterPO);

    @POST("updateemail")
    Observable<UpdateEmailVO> updateEmail(@HeaderMap Map<String, String> map, @Body UpdateEmailPO profileEmailPO);

    @POST("sendotp")
    Observable<OtpVO> signupResendOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    /**
     * Forgot-password endpoints: this one, the OTP verify and resend calls below, and
     * resetpassword. All of them take a header map and use relative paths. The last three all take
     * an OTPPO body.
     */
    @POST("forgotPassword")
    Observable<LoginVO> forgotPasswordMobileApp(@HeaderMap Map<String, String> map, @Body ForgotPasswordPo forgotPasswordPo);

    @POST("verifyforgotpasswordotp")
    Observable<OtpVO> forgotPasswordVerifyOtpMobileApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("resendforgotPasswordOtp")
    Observable<OtpVO> forgotPasswordResendOtpApp(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    @POST("resetpassword")
    Observable<ResetPasswordVO> resetPasswordMobile(@HeaderMap Map<String, String> map, @Body OTPPO oTPPO);

    /**
     * Takes no header map, so whatever this endpoint needs must travel in the RegenerateBasePO
     * body or in headers added by the shared client.
     */
    @POST("regeneratetoken")
    Observable<RegenerateTokenVO> regenerateToken(@Body RegenerateBasePO regenerateBasePO);

    /**
     * Absolute path with a BasePO body, so it reaches the host root regardless of the base URL's
     * path prefix.
     */
    @POST("/managepushnotificationtoken")
    Observable<BaseVO> managePushNotificationToken(@Body BasePO basePO);

    /**
     * Each map entry becomes a "key=value" pair in the query string, for example {page=2} gives
     * "?page=2". An empty map adds no query string. A null key or value throws when the call is
     * built.
     */
    @GET("/Redeem/itemsListHome")
    Observable<RedeemListHomeVO> getRedeemItemCategory(@QueryMap Map<String, String> map);

    @GET("/Redeem/itemsLists")
    Observable<RedeemItemHomeVO> getRedeemItemList(@QueryMap Map<String, String> map);

    @GET("/SmartCard/getApp")
    Observable<SocialSmartCardVO> getSocialCardStatus(@QueryMap Map<String, String> map);

    /**
     * Uses the same SocialSmartCardVO reply type as getSocialCardStatus and
     * signUpactivateSocialSmartCard, so callers can handle the card status the same way after a
     * read or after an activation.
     */
    @POST("/SmartCard/activateApp")
    Observable<SocialSmartCardVO> activateSocialSmartCard(@Body SocialSmartCardPO socialSmartCardPO);

    /**
     * Returns a plain Retrofit Call rather than an Observable, so it bypasses whatever handling the
     * RxJava call adapter adds. Callers must enqueue or execute it themselves.
     */
    @POST("/track_campaign.php")
    Call<BaseVO> sendCampaignData(@Body Map<String, String> map);

    /**
     * Like sendCampaignData, this returns a raw Call, but its body is a CampaignDataModel object
     * rather than a map. The converter serialises the model's fields, and the leading slash sends
     * it to a .php path at the host root.
     */
    @POST("/campaign_goal_track.php")
    Call<BaseVO> sendGoalSignupData(@Body CampaignDataModel campaignDataModel);

    /**
     * Relative-path variant of card activation that also takes caller-supplied headers.
     * activateSocialSmartCard uses the absolute "/SmartCard/activateApp" path and no header map.
     */
    @POST("activatesmartcard")
    Observable<SocialSmartCardVO> signUpactivateSocialSmartCard(@HeaderMap Map<String, String> map, @Body SocialSmartCardPO socialSmartCardPO);

    /**
     * The sent, received and redeemed lists all parse into SmartCardGiftItemVO, so a caller can
     * render the three lists with one code path. Paging or filtering goes entirely through the
     * query map.
     */
    @GET("/Redeem/sentItemsList")
    Observable<SmartCardGiftItemVO> getSentItemList(@QueryMap Map<String, String> params);

    @GET("/Redeem/receivedItemsList")
    Observable<SmartCardGiftItemVO> getReceivedItemList(@QueryMap Map<String, String> params);

    @GET("/Redeem/redeemedItemsList")
    Observable<SmartCardGiftItemVO> getRedeemedItemList(@QueryMap Map<String, String> params);

    /**
     * The gift and redeem mutations all take an explicit header map, while the list reads above
     * rely only on query parameters.
     */
    @POST("/Redeem/giftItem")
    Observable<SmartCardRedeemGiftItemVO> giftItem(@HeaderMap Map<String, String> headers, @Body GiftItemPO giftItemPO);

    @POST("/Redeem/redeemGiftItem")
    Observable<SmartCardRedeemGiftItemVO> redeemGiftItem(@HeaderMap Map<String, String> headers, @Body RedeemGiftItemPO redeemGiftItemPO);

    @POST("/Redeem/redeemGiftTopup")
    Observable<SmartCardRedeemGiftItemVO> redeemGiftTopup(@HeaderMap Map<String, String> headers, @Body RedeemGiftItemPO redeemGiftItemPO);

    @POST("/Redeem/topupItem")
    Observable<TopupItemVO> topupItem(@HeaderMap Map<String, String> headers, @Body TopupItemPO topupItemPO);

    /**
     * Returns the same TopupItemVO as topupItem, so a caller can poll this endpoint with query
     * parameters and compare the result with the initial top-up reply.
     */
    @GET("/Redeem/getTopupStatus")
    Observable<TopupItemVO> topupItemStatus(@QueryMap Map<String, String> params);

    @POST("/Redeem/clearRedeemedItem")
    Observable<BaseVO> clearRedeemedItem(@Body DeleteRedeemItemPO deleteRedeemItemPO);

    @GET("/Redeem/giftDetails")
    Observable<GiftReceivedNotificationVO> getGiftNotificationItem(@QueryMap Map<String, String> map);

    @GET("/SmartCard/getCoinCount")
    Observable<SmartCardBalanceVO> getSmartCardBalance(@QueryMap Map<String, String> params);

    /**
     * The token is inserted as a URL path segment and percent-encoded, so characters such as "/"
     * or spaces cannot split the path. getNewsHeadlinesByLanguage reaches the same base path with
     * query parameters instead.
     */
    @GET("/Headline/getNewsHeadlines/{token}")
    Observable<TopNewsHeadlinesVO> getNewsHeadlines(@Path("token") String token);

    @GET("/Headline/getNewsHeadlines")
    Observable<TopNewsHeadlinesVO> getNewsHeadlinesByLanguage(@QueryMap Map<String, String> params);

    /**
     * "smartcard/items" is relative and lowercase, while the coin-balance and activation endpoints
     * use "/SmartCard/...". They therefore resolve to different URLs, and servers usually treat
     * paths as case-sensitive.
     */
    @GET("smartcard/items")
    Observable<ScratchCardItemsVO> getAllSmartCardScratchItems(@HeaderMap Map<String, String> headers);

    /**
     * object_id fills the final path segment. A null value throws instead of producing an empty
     * segment.
     */
    @GET("smartcard/scratchitem/{object_id}")
    Observable<SmartCardScratchItemVO> getSmartCardScratchItem(@HeaderMap Map<String, String> headers,@Path("object_id") String object_id);

    @POST("smartcard/savescratchitem")
    Observable<BaseVO> saveSmartCardScratchItem(@HeaderMap Map<String, String> headers, @Body SmartCardScratchItemPO smartCardScratchItemPO);

    @GET("/Notification/getNotifications")
    Observable<SecretNotificationVO> getNotificationSecret(@QueryMap Map<String, String> params);

    /**
     * The two path values fill the template in the order the template names them, not the order of
     * the arguments. With token "t1" and media_id "m9" the request goes to
     * /Story/relatedVideos/t1/m9.
     */
    @GET("/Story/relatedVideos/{token}/{media_id}")
    Observable<TrendingVideosVO> getRelatedVideos(@Path("token") String token,@Path("media_id") String media_id);

    /**
     * getTrendingVideosFromNotification uses this same path with an extra "id" query. Passing a
     * null id there omits the query and produces the same request as this method.
     */
    @GET("/Story/trendingVideos/{token}")
    Observable<TrendingVideosVO> getTrendingVideos(@Path("token") String token);

    @GET("/Story/getBanners/{token}")
    Observable<DashboardBannerVO> getBanner(@Path("token") String token);

    @POST("/Secrets/closeBanner")
    Observable<BaseVO> closeBanner(@Body BannerSecretPO bannerSecretPO);

    @POST("/Profile/userInformation")
    Observable<LoginVO> getUserInformation(@Body BasePO body);

    @POST("/dashboard/appCodeStatus")
    Observable<AppUpdateVo> getAppUpdate(@Body BasePO basePO);

    @POST("/Profile/updateSectionVisit")
    Observable<LoginVO> updateSectionVisit(@Body UpdateSectionVisit sectionVisit);

    @POST("/Secrets/getOverallSecretsSetting")
    Observable<SecretSettingsVO> getSecretSetting(@Body BasePO secretSettingPO);

    @GET
    Call<String> getMediaBufferingM3U8(@Url String url);

    @GET("comments/{story_id}")
    Observable<CommentResultVO> getSecretComments(@Path("story_id") String story_id);

    /**
     * Creating a comment returns NewCommentsVO, but editing it returns a single CommentVO, so the
     * UI gets different shapes back for add and edit.
     */
    @POST("comments/add")
    Observable<NewCommentsVO> postComment(@Body NewCommentPO newCommentPO);

    @POST("comments/edit")
    Observable<CommentVO> updateComment(@Body EditCommentPO editCommentPO);

    @POST("comments/delete")
    Observable<BaseVO> deleteComment(@Body DeleteCommentPO deleteCommentPO);

    /**
     * Two share endpoints both return ShareSecretVO. This relative one takes headers, and
     * shareSecretToOthers posts to "Secrets/shareSecretCount" without any.
     */
    @POST("story/share")
    Observable<ShareSecretVO> shareSecret(@HeaderMap Map<String, String> map, @Body ShareSecretPO shareSecretPO);

    @POST("Secrets/shareSecretCount")
    Observable<ShareSecretVO> shareSecretToOthers(@Body ShareSecretPO shareSecretPO);

    @POST("story/delete")
    Observable<BaseVO> deleteSecret(@Body DeleteSecretPO deleteSecretPO);

    /**
     * Block and unblock send the same BlockUserPO body to sibling absolute paths, so only the
     * method chosen decides the action.
     */
    @POST("/ConnectionsBlock/blockFromStory")
    Observable<BlockUnblockVO> blockUser(@Body BlockUserPO blockUserPO);

    @POST("/ConnectionsBlock/unblockFromStory")
    Observable<BlockUnblockVO> unBlockUser(@Body BlockUserPO blockUserPO);

    @POST("story/hide")
    Observable<HideSecretVO> hideSecret(@Body HideSecretPO hideSecretPO);

    @POST("story/report")
    Observable<ReportSecretVO> reportSecret(@Body ReportSecretPO reportSecretPO);

    @POST("enterReferralCode")
    Observable<ReferredByVO> enterReferralCode(@HeaderMap Map<String, String> headers, @Body ReferredByPO referredByPO);

    /**
     * There are two location lookups. This one posts a LocationPO to /Profile/getLocationByGPS,
     * while getLocationByGPSFinal sends the coordinates as query parameters to /Location/byGps.
     * Both parse into LocationVO.
     */
    @POST("/Profile/getLocationByGPS")
    Observable<LocationVO> getLocationByGPS(@Body LocationPO locationPO);

    @GET("/Location/byGps")
    Observable<LocationVO> getLocationByGPSFinal(@QueryMap Map<String, String> queryMap);

    @GET("/Story/getShareCount/{story_id}")
    Observable<SecretShareCountVO> getSecretShareCount(@HeaderMap Map<String, String> headers, @Path("story_id") String story_id);

    /**
     * All three topic listings below return SecretTitleVO and differ only in path and in the query
     * map the caller supplies.
     */
    @GET("/Secrets/getAllTopic")
    Observable<SecretTitleVO> getAllTopic(@QueryMap Map<String, String> paramsMap);

    @GET("/Story/getAvailableTopic")
    Observable<SecretTitleVO> getAvailableTopic(@QueryMap Map<String, String> paramsMap);

    @GET("/Secrets/getFollowingTopic")
    Observable<SecretTitleVO> getFollowingTopics(@QueryMap Map<String, String> paramsMap);

    /**
     * followTopic, followSecretTopic and followInterest all post to "/Secrets/followSecretTopic"
     * with different body types. The server sees whatever fields each model serialises to.
     */
    @POST("/Secrets/followSecretTopic")
    Observable<BaseVO> followTopic(@Body TopicsPO topicsPO);

    @POST("/Secrets/followSecretTopic")
    Observable<BaseVO> followSecretTopic(@HeaderMap Map<String, String> headers, @Body FollowSecretTopicPO followSecretTopicPO);

    /**
     * The unfollow endpoint takes no header map, while followSecretTopic does, so the two requests
     * can carry different headers.
     */
    @POST("/Secrets/unfollowSecretTopic")
    Observable<BaseVO> unFollowSecretTopic(@Body FollowSecretTopicPO viewTopPO);

    /**
     * Keeps the trailing slash, so the URL is "View/story/?story_id=...". A null story_id omits
     * the query and leaves just "View/story/".
     */
    @GET("View/story/")
    Observable<SecretTrackingVO> secretTrackingViewsCount(@HeaderMap Map<String, String> headers, @Query("story_id") String story_id);

    @GET("/Story/getSecretTracking/{secret_id}")
    Observable<SecretTrackingVO> secretTracking(@Path("secret_id") String secret_id);

    /**
     * The same relative path is used for GET here, to list redeemable items, and for POST in
     * redeemScratchedCard. Only the HTTP method tells the two requests apart.
     */
    @GET("View/story/redeem")
    Observable<ViewRedeemItemVO> viewsRedeemItems(@Query("story_id") String story_id);

    @POST("View/story/redeem")
    Observable<RedeemScratchCardVO> redeemScratchedCard(@HeaderMap Map<String, String> headers, @Body RedeemScratchCardPO body);

    /**
     * The ViewDetail object is serialised as the whole body, and the reply is only a BaseVO.
     */
    @POST("views")
    Observable<BaseVO> storyViewPost(@Body ViewDetail viewDetail);

    /**
     * Overloaded with the POST version below. Java picks the overload by argument list, so passing
     * headers and two strings sends this GET, while passing an OpenSecretPO sends the POST to
     * "/Story/storyByCountry".
     */
    @GET("globalStories/list/{country_id}/{secret_id}")
    Observable<OpenSecretVO> storyByCountry(@HeaderMap Map<String, String> headers,@Path("country_id") String country_id,@Path("secret_id") String secret_id);

    @POST("/Story/storyByCountry")
    Observable<OpenSecretVO> storyByCountry(@Body  OpenSecretPO openSecretPO);

    @GET("reactions/count/owner/{user_id}")
    Observable<ReactionVO> getStoryCount(@Path("user_id") String user_id);

    /**
     * Null query values are dropped. For example src="home", next=null, latest="1" and
     * topics_id=null produce "homefeed?src=home&latest=1", so a caller can omit paging or topic
     * filtering by passing null.
     */
    @GET("homefeed")
    Observable<OpenSecretVO> openSecrets(@HeaderMap Map<String, String> headers,@Query("src") String src,@Query("next") String next,@Query("latest") String latest,@Query("topics_id") String topics_id);

    @GET("/Story/getSelfProfile/{token}")
    Observable<OpenSecretVO> getProfileData(@HeaderMap Map<String, String> headers,@Path("token") String token);

    @GET("story/detail/{story_id}")
    Observable<OpenSecretVO> getOpenSecretDetail(@Path("story_id") String story_id);

    /**
     * Both token and profile_id become path segments under "/Story/getOtherProfile", in that
     * order.
     */
    @GET("/Story/getOtherProfile/{token}/{profile_id}")
    Observable<OpenSecretVO> geOtherProfileData(@HeaderMap Map<String, String> headers,@Path("token") String token, @Path("profile_id") String profile_id);

    /**
     * Three path segments are filled by name. my_circle is a String, so any flag value is sent
     * exactly as the caller formats it.
     */
    @GET("othersStories/list/{user_id}/{my_circle}/{secret_id}")
    Observable<OpenSecretVO> getPublicCreatedOpenSecrets(@HeaderMap Map<String, String> headers,@Path("user_id") String user_id, @Path("my_circle") String my_circle,@Path("secret_id") String secret_id);

    @GET("ownStories/list/{user_id}/{secret_id}")
    Observable<OpenSecretVO> getCreatedOpenSecrets(@HeaderMap Map<String, String> headers,@Path("user_id") String user_id,@Path("secret_id") String secret_id);

    /**
     * topic_id is an int, so it cannot be null and is written in decimal. For 42 and secret_id
     * "s1" the path becomes topicsStories/list/42/s1.
     */
    @GET("topicsStories/list/{topic_id}/{secret_id}")
    Observable<TopicDetailVO> topicStories(@HeaderMap Map<String, String> headers,@Path("topic_id") int topic_id, @Path("secret_id") String secret_id);

    @GET("Story/getTopicDetail/{token}/{topic_id}")
    Observable<TopicDetailVO> topicDetail(@Path("token") String token,@Path("topic_id") int topic_id);

    @GET("/Topic/getTopicsById")
    Observable<TopicDetailByIdVO> getTopicDetailById(@QueryMap Map<String, String> paramsMap);

    /**
     * Posting a story needs headers from the caller and an UploadPostDataModel body. The reply
     * comes back as PostComposeResModel.
     */
    @POST("story/add")
    Observable<PostComposeResModel> createPost(@HeaderMap Map<String, String> headers, @Body UploadPostDataModel uploadPostDataModel);

    @GET("userinfo")
    Observable<UserProfileInfo> getUserInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> map);

    @POST("/Profile/deleteProfilePicture")
    Observable<UserInfo> deleteProfileImage(@Body BasePO deleteProfileImagePO);

    @POST("/Profile/feedbackAction")
    Observable<BaseVO> feedbackAction(@Body FeedbackPO feedbackPO);

    /**
     * The same follow endpoint as followTopic, but the reply type is Object, so the result is left
     * untyped and callers must inspect it themselves.
     */
    @POST("/Secrets/followSecretTopic")
    Observable<Object> followInterest(@Body InterestModel interestModel);

    /**
     * Sends a plain string map as the body, so the converter writes it as one object whose keys
     * are exactly the map's keys.
     */
    @POST("/Rewards/inmobi")
    Observable<BaseVO> rewardInMobi(@Body Map<String, String> updateRewardPO);

    @POST("/Profile/changePassword")
    Observable<UserProfileInfo> changePassword(@Body AccountSettingPO accountSettingPO);

    @POST("/Profile/updateName")
    Observable<UserInfo> updateName(@Body AccountSettingPO accountSettingPO);

    /**
     * The same relative path is used for GET, to read the imported contact list, and for POST in
     * uploadContacts, which sends the phone book.
     */
    @GET("importcontactslist")
    Observable<ContactsResultVO> getMyContactsApp(@QueryMap Map<String, String> paramsMap);

    @POST("importcontactslist")
    Observable<SyncUploadResModel> uploadContacts(@Body PhoneBookRequestModel phoneBookRequestModel);

    /**
     * Two delete endpoints: this one takes a DeleteContactPO and returns BaseVO, and
     * deletePhoneNumber reuses PhoneBookRequestModel and returns ContactsDeletedModel.
     */
    @POST("/ConnectionsAction/deleteConnectionApp")
    Observable<BaseVO> deletePhoneContacts(@Body DeleteContactPO deleteContact);

    @POST("/ConnectionsAction/deleteConnectionSingleApp")
    Observable<ContactsDeletedModel> deletePhoneNumber(@Body PhoneBookRequestModel phoneBookRequestModel);

    @POST("/Connections/AddContactsList")
    Observable<SyncUploadResModel> addUpdateNewContacts(@Body PhoneBookRequestModel phoneBookRequestModel);

    @GET("/Connections/getNotInSagoonApp")
    Observable<ContactsResponseVO> getNotInSagoonApp(@QueryMap Map<String, String> paramsMap);

    @GET("/ConnectionsBlock/getBlockSecretContactListApp")
    Observable<ContactsResponseVO> getBlockSecretContactListApp(@QueryMap Map<String, String> paramsMap);

    @GET("/Globe/getCountries")
    Observable<GlobeCountryVO> getCountry(@QueryMap Map<String, String> paramsMap);

    @GET("/Refer/getRefer")
    Observable<ReferVO> getRefer(@QueryMap Map<String, String> paramsMap);

    /**
     * Takes no arguments at all, so the request carries only what the shared client adds. The
     * reply parses into S3UploadConfig.
     */
    @GET("/Public/awsVideoCredential")
    Observable<S3UploadConfig> getAwsCredential();

    @GET("splashitem")
    Observable<SplashItemResponseVO> getSplashItems(@HeaderMap Map<String, String> headers);

    /**
     * Like getMediaBufferingM3U8, but the body is parsed into an untyped Object instead of a
     * String.
     */
    @GET
    Call<Object> getMediaBuffering(@Url String url);

    @GET("reactions/self")
    Observable<ReactionSelfVO> getReactionSelf();

    @GET("reactions/story/{story_id}")
    Observable<ReactionStoriesVO> getStoryReaction(@Path("story_id") String story_id);

    /**
     * The reaction payload is a plain string map sent as the body, together with caller-supplied
     * headers.
     */
    @POST("reactions")
    Observable<ReactionVO> reaction(@HeaderMap Map<String, String> headers, @Body Map<String, String> params);

    @GET("/Public/userByReferCode/{refer_id}")
    Observable<ReferredByVO> getReferredByDetails(@Path("refer_id") String refer_id);

    /**
     * The leaderboard uses separate endpoints for the first page (getRanking), the global and
     * today next pages, and the caller's own rank, each with its own response type.
     */
    @GET("/LeaderBoard/getRankingGlobalNext")
    Observable<GlobalRankListVO> getGlobalRankNextPage(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/getRankingNext")
    Observable<TodayRankListVO> getTodayRankNextPage(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/getRanking")
    Observable<LeadersBoardFirstResponseVO> getLeadersBoardFirstResponse(@QueryMap Map<String, String> map);

    @GET("/LeaderBoard/selfRank")
    Observable<LeadersBoardStatusVO> getLeadersBoardSelfRankStatus(@QueryMap Map<String, String> map);

    @GET("/Story/trendingVideos/{token}")
    Observable<TrendingVideosVO> getTrendingVideosFromNotification(@Path("token") String token, @Query("id") String id);

    @GET("/BlockedUser/getContent")
    Observable<BlockedUserDetailVO> getBlockUserDetail(@QueryMap Map<String, String> map);

    /**
     * Relative GET whose only input is the header map, so no query parameters are sent.
     */
    @GET("countrycode")
    Observable<CountryCodesVO> getCountryCodes(@HeaderMap Map<String, String> headers);

    @POST("/Profile/updateTagline")
    Observable<TaglineVO> updateTagline(@Body TaglinePO taglinePO);

    @POST("/Secrets/viewTopTopics")
    Observable<BaseVO> viewTopTopics(@Body TopicPO topicPO);

    @POST("/UpdateProfile/update")
    Observable<UserInfo> updateProfile(@Body ProfileUpdatePO profileUpdatePO);

    @POST("/UpdateProfile/updateSmartCoinVisibility")
    Observable<UpdateCoinsVisibilityVO> updateSmartCoinVisibility(@Body UpdateCoinsVisibilityPO updateCoinsVisibilityPO);

    /**
     * Country and language choices are posted to separate absolute paths and both return only
     * BaseVO.
     */
    @POST("/Globe/manageCountries")
    Observable<BaseVO> manageCountrySelection(@Body ManageCountryPO manageCountryPO);

    @POST("/Language/manageLanguages")
    Observable<BaseVO> manageLanguageSelection(@Body ManageLanguagePO manageLanguagePO);

    @POST("/Secrets/availableTopicVisited")
    Observable<BaseVO> updateTopicsVisit(@Body BasePO basePO);

    @POST("/Secrets/topicFriendFollowing")
    Observable<TopicFriendFollowingVO> topicFriendFollowing(@Body ContactsFollowingTopicPO topicFriendsPO);

    @POST("/Profile/updateSecretSetting")
    Observable<UpdateSecretNotificationVO> updateSecretSetting(@Body UpdateSecretNotificationPO updateSecretNotificationPO);

    /**
     * Relative "manageTopic" with caller headers, separate from the absolute
     * "/Secrets/followSecretTopic" follow endpoint.
     */
    @POST("manageTopic")
    Observable<BaseVO> followUnfollowTopic(@HeaderMap Map<String, String> headers, @Body TopicsFollowUnfollowPO topicsFollowUnfollowPO);

    @POST("/Secrets/viewVideo")
    Observable<BaseVO> videoView(@Body VideoViewPO videoViewPO);

    /**
     * Hide options are read with a query map, while the actual hide uses hideSecret's HideSecretPO
     * body on the relative "story/hide" path.
     */
    @GET("/Secrets/getHideOption")
    Observable<HideOptionVO> getHideOption(@QueryMap Map<String, String> params);
}
