package app.network;

import android.app.ProgressDialog;
import android.text.TextUtils;
import com.obvotor.model.block.BlockedUserPO;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.contacts.DeleteContactPO;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.dashboard.TopicPO;
import com.obvotor.model.dashboard.TopicsFollowUnfollowPO;
import com.obvotor.model.dashboard.TopicsPO;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.ContactsSyncPO;
import com.obvotor.model.po.DeleteCommentPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.po.EditCommentPO;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.po.GlobalRankListPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ImportedContactPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.LeadersBoardFirstResponsePO;
import com.obvotor.model.po.LeadersBoardStatusPO;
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
import com.obvotor.model.po.ProfileTopicPO;
import com.obvotor.model.po.ProfileUpdatePO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.RegenerateBasePO;
import com.obvotor.model.po.RelatedVideoPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.po.SmartCardScratchItemPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.TodayRankListPO;
import com.obvotor.model.po.TopicDetailPO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.UpdateSectionVisit;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.GiftItemNotificationPO;
import com.obvotor.model.smartcard.GiftItemPO;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.RewardPO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemStatusPO;
import com.obvotor.model.vo.ReactionVO;
import com.obvotor.model.vo.TopicDetailByIdPO;
import com.obvotor.model.vo.ViewDetail;
import com.obvotor.model.vo.secrets.TopicModel;

import app.core.auth.callback.ApiCallback;
import app.core.auth.callback.AuthCallback;
import app.core.auth.callback.SignUpResponseListener;
import app.navigation.RequestParams;
import app.dashboard.DashboardPresenter;
import app.model.base.NotificationPO;
import app.secret.share.SecretPresenter;
import app.core.secret.share.comment.CommentView2;
import app.logging2.LogUtils;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiRequests {
    public boolean loading;
    public ProgressDialog progressDialog;
    public ApiCallback view;

    /** Routes a request id to the API call that handles it. */
    public final void dispatch(int requestId, final ApiCallback callback, BasePO request) {
        switch (requestId) {
            case 1:
                loadMyContacts(callback, (ContactsSyncPO) request);
                break;
            case 2:
                closeBanner(callback, (BannerSecretPO) request);
                break;
            case 49:
                fetchSocialCardStatus(callback, (SocialSmartCardPO) request);
                break;
            case 50:
                // 50 loads the secret item first, then continues like 263
                loadSecretItem(callback, (OpenSecretPO) request);
                // Both calls get the same request object and are started one right after the
                // other, without waiting for loadSecretItem to finish.
                loadOtherProfile(callback, (OpenSecretPO) request);
                break;
            case 263:
                loadOtherProfile(callback, (OpenSecretPO) request);
                break;
            case 203:
                updateSectionVisit(callback, (UpdateSectionVisit) request);
                break;
            case 204:
                // This cast also fails unless the caller passes an AuthCallback. Cases 213 and 204
                // have the same requirement.
                updateMobile((AuthCallback) callback, (LoginPO) request);
                break;
            case 9:
                verifySignupOtp(callback, (OTPPO) request);
                break;
            case 11:
                resendSignupOtpNow(callback, (OTPPO) request);
                break;
            case 20:
                regenerateToken2(callback, (RegenerateBasePO) request);
                break;
            case 25:
                signInMobile((AuthCallback) callback, (LoginPO) request);
                break;
            case 32:
                loadOpenSecretFeed(callback, (OpenSecretPO) request);
                break;
            case 59:
                // Ids 59, 262 and 38 need a SecretPresenter as the callback. Id 39 needs a
                // DashboardPresenter, and 162 needs a CommentView2.
                fetchTopicStories((SecretPresenter) callback, (TopicDetailPO) request);
                break;
            case 61:
                redeemGiftItem2(callback, (RedeemGiftItemPO) request);
                break;
            case 62:
                clearRedeemedItem(callback, (DeleteRedeemItemPO) request);
                break;
            case 63:
                loadRedeemedGifts(callback, (RedeemItemScrollPO) request);
                break;
            case 64:
                loadReceivedGifts(callback, (RedeemItemScrollPO) request);
                break;
            case 65:
                loadSentGifts(callback, (RedeemItemScrollPO) request);
                break;
            case 66:
                redeemGiftItem3(callback, (GiftItemPO) request);
                break;
            case 67:
                loadGiftNotificationItem(callback, (GiftItemNotificationPO) request);
                break;
            case 68:
                fetchBlockedUserDetail(callback, (BlockedUserPO) request);
                break;
            case 69:
                loadReferredBy(callback, (ReferredByPO) request);
                break;
            case 70:
                purchaseTopupItem(callback, (TopupItemPO) request);
                break;
            case 71:
                fetchTopupItemStatus(callback, (TopupItemStatusPO) request);
                break;
            case 72:
                loadReferInfo(callback, request);
                break;
            case 92:
                loadOpenSecretDetail(callback, (OpenSecretPO) request);
                break;
            case 126:
                managePushNotificationToken2(callback, request);
                break;
            case 133:
                changePassword(callback, (AccountSettingPO) request);
                break;
            case 135:
                updateName(callback, (AccountSettingPO) request);
                break;
            case 140:
                loadSecretComments(callback, (CommentResultPO) request);
                break;
            case 144:
                loadHideOption(callback, (HideSecretPO) request);
                break;
            case 146:
                updateProfile(callback, (ProfileUpdatePO) request);
                break;
            case 171:
                verifyForgotPasswordOtp(callback, (OTPPO) request);
                break;
            case 189:
                resendForgotPasswordOtp(callback, (OTPPO) request);
                break;
            case 192:
                getUserProfile(callback, (NotificationPO) request);
                break;
            case 195:
                getUserInformation(callback, request);
                break;
            case 213:
                createPassword((AuthCallback) callback, (LoginPO) request);
                break;
            case 216:
                // Deleting comes first, then the same PhoneBookRequestModel is uploaded again
                // through the same path as id 217.
                deletePhoneNumber(callback, (PhoneBookRequestModel) request);
                uploadContacts2(callback, (PhoneBookRequestModel) request);
                break;
            case 217:
                uploadContacts2(callback, (PhoneBookRequestModel) request);
                break;
            case 218:
                followTopic(callback, (TopicsPO) request);
                break;
            case 220:
                createPost2(callback, (UploadPostDataModel) request);
                break;
            case 221:
                updateTopicsVisit(callback, request);
                break;
            case 222:
                fetchTopTopics(callback, (TopicPO) request);
                break;
            case 224:
                loadSecretSettings(callback, request);
                break;
            case 225:
                updateSecretNotification(callback, (UpdateSecretNotificationPO) request);
                break;
            case 227:
                sendReaction(callback, (ReactionPO) request);
                break;
            case 231:
                recordVideoView(callback, (VideoViewPO) request);
                break;
            case 234:
                blockUser(callback, (BlockUserPO) request);
                break;
            case 237:
                followUnfollowTopic2(callback, (TopicsFollowUnfollowPO) request);
                break;
            case 238:
                verifyOtp(callback, (OTPPO) request);
                break;
            case 239:
                logout(callback, request);
                break;
            case 240:
                loadTrackingViewsCount(callback, (ShareSecretPO) request);
                break;
            case 241:
                // Country codes need no request body, so the request argument is ignored here. The
                // same goes for id 29.
                fetchCountryCodes(callback);
                break;
            case 242:
                updateTagline(callback, (TaglinePO) request);
                break;
            case 243:
                updateCoinsVisibility(callback, (UpdateCoinsVisibilityPO) request);
                break;
            case 244:
                updateProfileName(callback, (ProfileNamePO) request);
                break;
            case 245:
                updateProfileGender(callback, (ProfileGenderPO) request);
                break;
            case 246:
                updateProfileImage(callback, (ProfileImagePO) request);
                break;
            case 247:
                signUpProfileDob(callback, (ProfileDOBPO) request);
                break;
            case 248:
                updateProfileEmail(callback, (ProfileEmailPO) request);
                break;
            case 249:
                getProfileTopics(callback, (ProfileTopicPO) request);
                break;
            case 250:
                updateProfileSmartCard(callback, (SocialSmartCardPO) request);
                break;
            case 251:
                skipProfile(callback, (ProfileSkipPO) request);
                break;
            case 252:
                getLeadersBoardStatus(callback, (LeadersBoardStatusPO) request);
                break;
            case 253:
                loadLeadersBoardFirstResponse(callback, (LeadersBoardFirstResponsePO) request);
                break;
            case 254:
                fetchTodayRankNextPage(callback, (TodayRankListPO) request);
                break;
            case 255:
                loadGlobalRankNextPage(callback, (GlobalRankListPO) request);
                break;
            case 256:
                postStoryView(callback, (ViewDetail) request);
                break;
            case 257:
                fetchTopicDetailById(callback, (TopicDetailByIdPO) request);
                break;
            case 258:
                loadStoryReaction(callback, (ReactionPO) request);
                break;
            case 260:
                getTrendingVideos(callback, request);
                break;
            case 261:
                getRelatedVideos(callback, (RelatedVideoPO) request);
                break;
            case 262:
                fetchTopicDetail((SecretPresenter) callback, (TopicDetailPO) request);
                break;
            case 264:
                loadProfileData(callback, (OpenSecretPO) request);
                break;
            case 265:
                getNewsHeadlines(callback, (LanguageSelectOptionPO) request);
                break;
            case 266:
                manageLanguageSelection(callback, (ManageLanguagePO) request);
                break;
            case 267:
                // The sign-up flows for ids 267, 273 and 27 report through a
                // SignUpResponseListener rather than a plain ApiCallback.
                verifyLater((SignUpResponseListener) callback, (SignUpPO) request);
                break;
            case 268:
                resetPasswordMobile2(callback, (OTPPO) request);
                break;
            case 269:
                resendOtp(callback, (OTPPO) request);
                break;
            case 270:
                submitShareSecret(callback, (ShareSecretPO) request);
                break;
            case 271:
                redeemScratchedCard2(callback, (RedeemScratchCardPO) request);
                break;
            case 272:
                rewardInMobi(callback, (RewardPO) request);
                break;
            case 273:
                checkEntry2((SignUpResponseListener) callback, (EntryPO) request);
                break;
            case 274:
                submitReferralCode(callback, (ReferredByPO) request);
                break;
            case 275:
                deleteProfileImage(callback, request);
                break;
            case 276:
                fetchRewardStatus(callback, request);
                break;
            case 277:
                loadScratchCardItems(callback, request);
                break;
            case 278:
                scratchSmartCardItem(callback, (SmartCardScratchItemPO) request);
                break;
            case 279:
                redeemSmartCardItem(callback, (SmartCardScratchItemPO) request);
                break;
            case 27:
                signUp2((SignUpResponseListener) callback, (SignUpPO) request);
                break;
            case 28:
                forgotPassword(callback, (ForgotPasswordPo) request);
                break;
            case 29:
                fetchAwsCredential(callback);
                break;
            case 34:
                reportSecret(callback, (ReportSecretPO) request);
                break;
            case 35:
                shareSecret2(callback, (ShareSecretPO) request);
                break;
            case 36:
                fetchAvailableTopic(callback, (TopicModel) request);
                break;
            case 37:
                followSecret(callback, (FollowSecretTopicPO) request);
                break;
            case 38:
                unfollowSecretTopic((SecretPresenter) callback, (FollowSecretTopicPO) request);
                break;
            case 39:
                loadFollowingTopics((DashboardPresenter) callback, request);
                break;
            case 40:
                shareSecretToOthers(callback, (ShareSecretPO) request);
                break;
            case 41:
                hideSecret(callback, (HideSecretPO) request);
                break;
            case 42:
                deleteSecret(callback, (DeleteSecretPO) request);
                break;
            case 45:
                manageCountrySelection(callback, (ManageCountryPO) request);
                break;
            case 46:
                activateSocialSmartCard(callback, (SocialSmartCardPO) request);
                break;
            case 47:
                updateSocialSmartCard(callback, (SocialSmartCardPO) request);
                break;
            case 53:
                loadLocationByGps(callback, (LocationPO) request);
                break;
            case 54:
                loadLocationByGpsFinal(callback, (LocationPO) request);
                break;
            case 55:
                fetchCountry(callback, request);
                break;
            case 56:
                loadRedeemCategories(callback, request);
                break;
            case 57:
                loadRedeemItems(callback, (RedeemItemScrollPO) request);
                break;
            case 160:
                postComment(callback, (NewCommentPO) request);
                break;
            case 161:
                editComment(callback, (EditCommentPO) request);
                break;
            case 162:
                deleteComment((CommentView2) callback, (DeleteCommentPO) request);
                break;
            case 163:
                uploadPhoneBook(callback, (PhoneBookRequestModel) request);
                break;
            case 206:
                loadNonSagoonContacts(callback, (ImportedContactPO) request);
                break;
            case 207:
                deletePhoneContacts(callback, (DeleteContactPO) request);
                break;
            case 208:
                updateEmail2(callback, (UpdateEmailPO) request);
                break;
            case 209:
                verifyEmail2(callback, (VerifyEmailPO) request);
                break;
            default:
                break;
        }
    }

    /**
     * This always returns a non-empty string. A null or empty message gives the fallback text.
     */
    public final String errorMessage(Throwable throwable) {
        // The catch also covers a null throwable: calling getMessage on it throws, and the
        // fallback text is returned instead of crashing.
        try {
            if (TextUtils.isEmpty(throwable.getMessage())) {
                return "Unknown error";
            }
            return throwable.getMessage();
        } catch (Exception ex) {
            return "Unknown error";
        }
    }

    /**
     * This posts a reaction and reports the result under request id 227, the same id dispatch
     * routes here. The returned Subscription is the caller's to unsubscribe, for example when the
     * screen goes away.
     */
    public Subscription sendReaction(final ApiCallback callback, final ReactionPO reactionPO) {
        // The logged map is the same getter map that is sent as the request body.
        LogUtils.info("Reaction pojo: " + toGetterMap(reactionPO));
        // Observable.just evaluates its argument immediately, so the headers are read on the
        // calling thread when this method runs, not when the stream is subscribed.
        return Observable.just(RequestParams.getHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Observable<ReactionVO>>() {
                    @Override
                    public Observable<ReactionVO> call(Map<String, String> map) {
                        // The REST call itself is subscribed on the io scheduler and its result is
                        // delivered on the main thread. This lets the callback touch views
                        // directly.
                        return ApiRequests.getRestApi(ApiRequests.this).reaction(map, ApiRequests.toGetterMap(reactionPO))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Single<? extends ReactionVO>>() {
                                    @Override
                                    public Single<? extends ReactionVO> call(Throwable throwable) {
                                        return Single.error(throwable);
                                    }
                                })
                                .toObservable();
                    }
                })
                .subscribe(new Subscriber<ReactionVO>() {
                    @Override
                    public void onNext(ReactionVO reactionVO) {
                        // The response reaches the callback only when checkResult returns false.
                        // If checkResult returns true, the response is left to checkResult, and
                        // the callback gets neither onResponse nor onError for it.
                        if (!ApiRequests.checkResult(ApiRequests.this, reactionVO, 227, callback, reactionPO)) {
                            // The id is set before delivery so a callback shared by several
                            // requests can tell which one answered.
                            reactionVO.setRequestId(227);
                            callback.onResponse(reactionVO);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport and server errors reach the callback wrapped in an
                        // ExceptionWrapper, never as the raw throwable.
                        callback.onError(new ExceptionWrapper(throwable));
                    }

                    // Nothing happens on completion. The single response has already been handled
                    // in onNext.
                    @Override
                    public void onCompleted() {
                    }
                });
    }

}
