/*
 * Wraps each backend call of the app in an RxJava 1 chain that runs the request on the io
 * scheduler and answers an ApiCallback on the Android main thread. A request either goes straight
 * to restApi, or first takes the parameter map from RequestParams.buildRequestHeaders() and makes
 * the call inside flatMap; only token regeneration uses a client from ApiClients. Most responses
 * pass checkResult before onSuccess. There, a status of 2 regenerates the token and dispatch
 * re-issues the request by its numeric id, so each method's id and its dispatch case must agree.
 * On a socket timeout, reportError stores the callback and payload in the shared fields.
 */
package app.network;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.block.BlockedUserDetailVO;
import com.obvotor.model.block.BlockedUserPO;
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
import com.obvotor.model.notificationmodels.BellNotificationVO;
import com.obvotor.model.notificationmodels.SecretNotificationVO;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.ContactsFollowingTopicPO;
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
import com.obvotor.model.po.SecretBellNotificationPO;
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
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationVO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.GiftItemNotificationPO;
import com.obvotor.model.smartcard.GiftItemPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.RewardPO;
import com.obvotor.model.smartcard.ScratchCardItemsVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.smartcard.TopupItemPO;
import com.obvotor.model.smartcard.TopupItemStatusPO;
import com.obvotor.model.smartcard.TopupItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.CommentVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;
import com.obvotor.model.vo.ContactsResultVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.GlobeCountryVO;
import com.obvotor.model.vo.HideSecretVO;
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
import com.obvotor.model.vo.TopicDetailByIdPO;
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
import com.obvotor.model.vo.secrets.TopicModel;
import com.obvotor.network.RestApi;

import app.callback.ApiCallback;
import app.callback.AuthCallback;
import app.callback.SignUpResponseListener;
import app.comment.presenter.DeleteCommentCallback;
import app.dashboard.DashboardPresenter;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.model.base.NotificationPO;
import app.navigation.AppHelper;
import app.navigation.RequestParams;
import app.profile.presenter.S3UploadConfig;
import app.secret.share.ContactsFollowingPresenter;
import app.secret.share.SecretPresenter;
import app.secret.share.SecretVO;
import app.update.AppUpdateHelper;

import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Responsible holding api request methods
 *
 */

public class ApiRequests {

    /**
     * Client passed to the constructor as restApiBackup and kept next to restApi. The request
     * methods build their calls on restApi, or, for token regeneration, on a client from
     * ApiClients.
     */
    public final RestApi backupRestApi;

    /**
     * Client behind the request methods, used directly or through getRestApi(), which returns this
     * same instance. It is final, so it stays fixed for the object's lifetime; regenerateToken
     * alone takes a different client.
     */
    public final RestApi restApi;

    /**
     * Callback of the most recent request that failed with a socket timeout. In this class only
     * handleSocketTimeout writes it, together with payload, and nothing here clears it afterwards.
     */
    public ApiCallback view;

    /**
     * Dialog closed by hideProgressDialog and dismissProgress. The constructor leaves it null, so
     * those calls do nothing until a caller assigns a dialog; once assigned, every request method
     * that dismisses progress closes the same shared dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Object stored by handleSocketTimeout along with view, so the two describe the same timed-out
     * request. It is typed Object, so any request or response object handed to reportError can end
     * up here.
     */
    public Object payload;

    /**
     * Set to false by both branches of the regeneration callback in retryWithRegeneratedToken,
     * before the original callback is answered.
     */
    public boolean loading;

    public boolean isLoading;

    /**
     * Takes both clients as given, with no null checks. No request starts until one of the methods
     * below is called, and each of those returns its own Subscription that the caller can
     * unsubscribe to drop the callback.
     */
    public ApiRequests(RestApi restApi, RestApi restApiBackup) {
        this.restApi = restApi;
        this.backupRestApi = restApiBackup;
    }

    /**
     * Collects the non-null values of the object's public getters, keyed by the
     * getter name without "get" and with a lower-case first letter.
     */
    public static final Map<String, String> toGetterMap(Object po) {
        Map<String, String> map = new HashMap<>();
        try {
            // getMethods lists only public methods, inherited ones included, so getClass from
            // Object is always among them; its Class value is the one the type-name check further
            // down leaves out.
            Method[] methods = po.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                // A name is used only when it starts with get. Boolean getters named with is are
                // not picked up, so such a field never reaches the query map.
                if (methods[i].getName().indexOf("get") == 0) {
                    // Builds the key by lower-casing the fourth character and keeping the rest as
                    // is. For example, getToken gives token, getSecret_id gives secret_id, and
                    // getURL gives uRL. A public method named just get makes substring(3, 4)
                    // throw, which ends the whole scan through the catch below.
                    String str = methods[i].getName().toLowerCase().substring(3, 4) +
                            methods[i].getName().substring(4);
                    // Called with no arguments. A public get method that needs parameters throws
                    // IllegalArgumentException here, and the catch below stops the loop with
                    // whatever was already collected, in the unspecified order of getMethods.
                    Object obj = methods[i].invoke(po);
                    // A null value leaves the key out instead of mapping it to null or to an empty
                    // string. The Class returned by getClass is recognised by its type name and
                    // skipped.
                    if (obj != null && !"java.lang.Class".equals(obj.getClass().getName())) {
                        // Values are stored through toString, so an Integer 5 is sent as "5" and a
                        // list as its toString text. Two getters that give the same key, such as
                        // getFoo and getfoo, overwrite each other in method order.
                        map.put(str, obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is reported, and the map built so far is still returned, so callers
            // always get a map and never null, even if it is empty.
            ErrorReporter.report(e);
        }
        return map;
    }

    /**
     * Sends user feedback under request id 226 through restApi.feedbackAction. The call runs on
     * the io scheduler, and every callback call happens on the main thread. A failure reaches the
     * callback as a BaseVO holding errorMessage text and id 226 rather than as an exception, and
     * reportError is not called, so a timeout shows no no-network message.
     */
    public Subscription sendFeedback(ApiCallback view, FeedbackPO feedbackPO) {
        return restApi.feedbackAction(feedbackPO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretVO>>() {
                    @Override
                    public Observable<? extends SecretVO> call(Throwable throwable) {
                        // Passes the error on unchanged, so onError below sees the original
                        // throwable. The same pass-through recurs in every chain that returns
                        // Observable.error from onErrorResumeNext.
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure object is built here because no response arrived.
                        // errorMessage turns a null or empty message into "Unknown error", so the
                        // callback always has text to show.
                        BaseVO baseVO = new BaseVO();
                        baseVO.setErrors(errorMessage(throwable));
                        baseVO.setRequestId(226);
                        view.onFailure(baseVO);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        // checkResult returns true only for a status-2 response on a request with
                        // a non-empty token, after token regeneration has started. In that case
                        // this response is dropped here, and the re-issued request answers the
                        // callback instead.
                        if (!checkResult(baseVO, 226, view, feedbackPO)) {
                            baseVO.setRequestId(226);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Updates the user's mobile number under id 204 and answers an AuthCallback; dispatch casts to
     * AuthCallback too when it re-issues this request. A failure is wrapped in ExceptionWrapper
     * and then passed to reportError, which acts only on socket timeouts.
     */
    public Subscription updateMobile(AuthCallback view, final LoginPO loginPO) {
        return restApi.updateMobile(loginPO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                    @Override
                    public Observable<? extends LoginVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                        reportError(204, view, loginPO, throwable);
                    }

                    @Override
                    public void onNext(LoginVO loginVO) {
                        if (!checkResult(loginVO, 204, view, loginPO)) {
                            // The dialog is hidden only when checkResult lets the response
                            // through. While a status-2 response waits for a new token, the dialog
                            // stays open until the re-issued request answers.
                            hideProgressDialog();
                            view.onSuccess(loginVO);
                        }
                    }
                });
    }

    /**
     * Loads account information under id 239, with the BasePO as body. Both outcomes are BaseVO
     * objects, so the callback tells them apart only by onSuccess versus onFailure and by the id.
     * There is no reportError on this path.
     */
    public Subscription getUserInformation(ApiCallback view, BasePO basePO) {
        return restApi.getUserInformation(basePO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                    @Override
                    public Observable<? extends LoginVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO baseVO = new BaseVO();
                        baseVO.setErrors(errorMessage(throwable));
                        baseVO.setRequestId(239);
                        view.onFailure(baseVO);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 239, view, basePO)) {
                            baseVO.setRequestId(239);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Headers are gathered first from RequestParams.buildRequestHeaders(). The topic request is then built
     * from them plus the getter map of profileTopicPO. The request parameters are therefore read
     * when the chain is built, not later.
     */
    public Subscription getProfileTopics(ApiCallback view, ProfileTopicPO profileTopicPO) {
        // Single.just takes the header map as a ready value, so buildRequestHeaders runs at once
        // on the caller's thread. subscribeOn and observeOn only move the later steps; the flatMap
        // below runs on the main thread.
        Subscription subscription =
                Single.just(RequestParams.buildRequestHeaders())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Map<String, String>, Single<ProfileTopicsVO>>() {
                            @Override
                            public Single<ProfileTopicsVO> call(Map<String, String> requestParams) {
                                // toGetterMap runs here, inside flatMap after subscription, so the
                                // PO's values are read at that moment and a null field is simply
                                // left out of the query. The toSingle at the end fails with an
                                // error if the call completes without an item or emits more than
                                // one, and that error reaches onError.
                                return restApi.signUpGetTopics(requestParams, toGetterMap(profileTopicPO))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileTopicsVO>>() {
                                            @Override
                                            public Observable<? extends ProfileTopicsVO> call(Throwable throwable) {
                                                return Observable.error(throwable);
                                            }
                                        }).toSingle();
                            }
                        })
                        .subscribe(new Subscriber<ProfileTopicsVO>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.debug("ONCOMPLETE");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The dialog is hidden on both paths. The failure BaseVO holds the
                                // raw getMessage text, which is null for an exception without a
                                // message, and no request id is set on it here.
                                hideProgressDialog();
                                BaseVO errorVO = new BaseVO();
                                errorVO.setErrors(throwable.getMessage());
                                view.onFailure(errorVO);
                            }

                            @Override
                            public void onNext(ProfileTopicsVO profileTopicsVO) {
                                // Hidden before checkResult, so the dialog closes even for a
                                // status-2 response that hands the request over to token
                                // regeneration.
                                hideProgressDialog();
                                if (!checkResult(profileTopicsVO,
                                        249, view, profileTopicPO)) {
                                    profileTopicsVO.setRequestId(249);
                                    view.onSuccess(profileTopicsVO);
                                }
                            }
                        });
        return subscription;
    }

    /**
     * Updates the display name from AccountSettingPO under id 133, with the PO as body. The
     * failure BaseVO carries the raw throwable message rather than the errorMessage fallback, and
     * reportError runs after the callback has been told.
     */
    public Subscription updateName(ApiCallback view, AccountSettingPO accountSettingPO) {
        return restApi.updateName(accountSettingPO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO baseVO = new BaseVO();
                        baseVO.setRequestId(133);
                        baseVO.setErrors(throwable.getMessage());
                        view.onFailure(baseVO);
                        reportError(133, view, accountSettingPO, throwable);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // On success the UserInfo goes to the callback with id 133. A status-2
                        // response goes to regeneration instead, and dispatch case 133 calls this
                        // method again with the same PO.
                        if (!checkResult(userInfo, 133, view, accountSettingPO)) {
                            userInfo.setRequestId(133);
                            view.onSuccess(userInfo);
                        }
                    }
                });
    }

    /**
     * Loads top news headlines for the chosen language under id 265. The LanguageSelectOptionPO is
     * flattened by toGetterMap into a query map, so only its non-null getters become parameters;
     * there is no body and there are no common parameters.
     */
    public Subscription getNewsHeadlines(final ApiCallback view, final LanguageSelectOptionPO languageSelectOptionPO) {
        return restApi.getNewsHeadlinesByLanguage(toGetterMap(languageSelectOptionPO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopNewsHeadlinesVO>>() {

                    @Override
                    public Observable<? extends TopNewsHeadlinesVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopNewsHeadlinesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TopNewsHeadlinesVO _newsVo = new TopNewsHeadlinesVO();
                        // SocketException covers connection failures such as ConnectException, and
                        // UnknownHostException covers a failed lookup; both get the localized
                        // no-network text. SocketTimeoutException is not a SocketException
                        // subclass, so a timeout falls to the else branch and shows errorMessage
                        // text.
                        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                            _newsVo.setErrors(SagoonApplication.
                                    getInstance().getString(R.string.no_network_connection));
                        } else {
                            _newsVo.setErrors(errorMessage(throwable));
                        }

                        // The id is set on the failure too, so a callback that serves several
                        // requests gets 265 on both the failure and the success object.
                        _newsVo.setRequestId(265);
                        view.onFailure(_newsVo);
                    }

                    @Override
                    public void onNext(TopNewsHeadlinesVO topNewsHeadlinesVO) {
                        if (!checkResult(topNewsHeadlinesVO, 265, view, languageSelectOptionPO)) {
                            topNewsHeadlinesVO.setRequestId(265);
                            view.onSuccess(topNewsHeadlinesVO);
                        }
                    }
                });
    }

    /**
     * Loads videos related to one media item under id 261. Token and media id are passed as two
     * separate arguments instead of a getter map, so no other field of RelatedVideoPO is sent. The
     * failure text follows the same no-network split as getNewsHeadlines, without reportError.
     */
    public Subscription getRelatedVideos(ApiCallback view, final RelatedVideoPO relatedVideoPO) {
        return restApi.getRelatedVideos(relatedVideoPO.getToken(), relatedVideoPO.getMediaId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TrendingVideosVO>>() {

                    @Override
                    public Observable<? extends TrendingVideosVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TrendingVideosVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TrendingVideosVO trendingVideosVO = new TrendingVideosVO();
                        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                            trendingVideosVO.setErrors(SagoonApplication.
                                    getInstance().getString(R.string.no_network_connection));
                        } else {
                            trendingVideosVO.setErrors(errorMessage(throwable));
                        }

                        trendingVideosVO.setRequestId(261);
                        view.onFailure(trendingVideosVO);
                    }

                    @Override
                    public void onNext(TrendingVideosVO trendingVideosVO) {
                        if (!checkResult(trendingVideosVO, 261, view, relatedVideoPO)) {
                            trendingVideosVO.setRequestId(261);
                            view.onSuccess(trendingVideosVO);
                        }
                    }
                });

    }

    /**
     * Loads trending videos under id 260, sending only the token from basePO. Failures use the
     * same no-network split as getNewsHeadlines, and the response is tagged 260 before delivery.
     */
    public Subscription getTrendingVideos(ApiCallback view, BasePO basePO) {
        return restApi.getTrendingVideos(basePO.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TrendingVideosVO>>() {

                    @Override
                    public Observable<? extends TrendingVideosVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TrendingVideosVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TrendingVideosVO trendingVideosVO = new TrendingVideosVO();
                        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                            trendingVideosVO.setErrors(SagoonApplication.
                                    getInstance().getString(R.string.no_network_connection));
                        } else {
                            trendingVideosVO.setErrors(errorMessage(throwable));
                        }

                        trendingVideosVO.setRequestId(260);
                        view.onFailure(trendingVideosVO);
                    }

                    @Override
                    public void onNext(TrendingVideosVO trendingVideosVO) {
                        if (!checkResult(trendingVideosVO, 260, view, basePO)) {
                            trendingVideosVO.setRequestId(260);
                            view.onSuccess(trendingVideosVO);
                        }
                    }
                });

    }

    /**
     * This uses the same PO fields as getRelatedVideos, but calls a different endpoint and reports
     * under id 281.
     */
    public Subscription getTrendingVideosFromNotification(ApiCallback view, final RelatedVideoPO relatedVideoPO) {
        return restApi.getTrendingVideosFromNotification(relatedVideoPO.getToken(), relatedVideoPO.getMediaId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TrendingVideosVO>>() {

                    @Override
                    public Observable<? extends TrendingVideosVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TrendingVideosVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TrendingVideosVO trendingVideosVO = new TrendingVideosVO();
                        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                            trendingVideosVO.setErrors(SagoonApplication.
                                    getInstance().getString(R.string.no_network_connection));
                        } else {
                            trendingVideosVO.setErrors(errorMessage(throwable));
                        }

                        // The failure carries 281, whereas the same failure from getRelatedVideos
                        // carries 261, although both methods read the same two PO fields.
                        trendingVideosVO.setRequestId(281);
                        view.onFailure(trendingVideosVO);
                    }

                    @Override
                    public void onNext(TrendingVideosVO trendingVideosVO) {
                        if (!checkResult(trendingVideosVO, 281, view, relatedVideoPO)) {
                            trendingVideosVO.setRequestId(281);
                            view.onSuccess(trendingVideosVO);
                        }
                    }
                });

    }

    /**
     * Saves profile fields from ProfileUpdatePO under id 146. It mirrors updateName: the failure
     * BaseVO holds the raw throwable message, reportError follows, and a UserInfo goes to the
     * callback on success.
     */
    public Subscription updateProfile(ApiCallback view, ProfileUpdatePO profileUpdatePO) {
        return restApi.updateProfile(profileUpdatePO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO baseVO = new BaseVO();
                        baseVO.setRequestId(146);
                        baseVO.setErrors(throwable.getMessage());
                        view.onFailure(baseVO);
                        reportError(146, view, profileUpdatePO, throwable);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (!checkResult(userInfo, 146, view, profileUpdatePO)) {
                            userInfo.setRequestId(146);
                            view.onSuccess(userInfo);
                        }
                    }
                });
    }

    /**
     * Loads a user profile under id 192, sending the common parameters from RequestParams together
     * with the NotificationPO as a getter map. Here the id reaches the response only through
     * checkResult, which sets it on any non-null response. Failures go out as ExceptionWrapper,
     * with no reportError.
     */
    public Subscription getUserProfile(final ApiCallback view, final NotificationPO basePO) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<UserProfileInfo>>() {
                    @Override
                    public Single<UserProfileInfo> call(Map<String, String> newheaders) {
                        // Because of the observeOn above, this flatMap runs on the main thread;
                        // the inner call then moves back to io through its own subscribeOn.
                        return restApi.getUserInfo(newheaders, toGetterMap(basePO))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserProfileInfo>>() {
                                    @Override
                                    public Observable<? extends UserProfileInfo> call(final Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<UserProfileInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(UserProfileInfo userProfileInfo) {
                        // The dialog closes on every response, before checkResult, but stays open
                        // on failure, since onError does not hide it.
                        hideProgressDialog();
                        if (!checkResult(userProfileInfo, 192, view, basePO)) {
                            view.onSuccess(userProfileInfo);
                        }
                    }
                });
    }


    /**
     * Sends a smart card gift item under id 66. The common parameters and the GiftItemPO are built
     * first and then both go into restApi.giftItem. The callback is answered only when a response
     * arrives.
     */
    public Subscription giftItem(ApiCallback apiCallback, final GiftItemPO giftItemPO) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<SmartCardRedeemGiftItemVO>>() {

                    @Override
                    public Single<SmartCardRedeemGiftItemVO> call(Map<String, String> newheaders) {
                        // Both the header map and the PO go into the same call, so the common
                        // parameters and the gift fields leave in one request.
                        return restApi.giftItem(newheaders, giftItemPO)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public Observable<? extends SmartCardRedeemGiftItemVO> call(final Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are swallowed: the callback gets neither onFailure nor onSuccess,
                    // and nothing is logged or reported.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {
                        // The response type is SmartCardRedeemGiftItemVO, the same type
                        // redeemGiftItem and redeemGiftTopup return. In a shared callback, only
                        // the request id (66 here) separates gifting from redeeming.
                        if (!checkResult(smartCardRedeemGiftItemVO, 66, apiCallback, giftItemPO)) {
                            smartCardRedeemGiftItemVO.setRequestId(66);
                            apiCallback.onSuccess(smartCardRedeemGiftItemVO);
                        }
                    }
                });
    }


    /**
     * Changes the account email under id 208, sending the common parameters with UpdateEmailPO. On
     * failure the callback gets an ExceptionWrapper and reportError follows. On any response the
     * dialog closes first, and the response keeps the id that checkResult set.
     */
    public Subscription updateEmail(final ApiCallback view, final UpdateEmailPO updateEmailPO) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<UpdateEmailVO>>() {
                    @Override
                    public Single<UpdateEmailVO> call(Map<String, String> newheaders) {
                        return restApi.updateEmail(newheaders, updateEmailPO)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UpdateEmailVO>>() {
                                    @Override
                                    public Observable<? extends UpdateEmailVO> call(final Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<UpdateEmailVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("","");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                        reportError(208, view, updateEmailPO, throwable);

                    }

                    @Override
                    public void onNext(UpdateEmailVO updateEmailVO) {
                        hideProgressDialog();
                        if (!checkResult(updateEmailVO, 208, view, updateEmailPO)) {
                            view.onSuccess(updateEmailVO);
                        }
                    }
                });
    }

    /**
     * Saves an edited comment under id 161 straight through restApi.updateComment. Failures reach
     * the callback only as ExceptionWrapper, with no reportError, and the CommentVO goes out with
     * the id that checkResult set.
     */
    public Subscription editComment(ApiCallback view, final EditCommentPO editCommentPO) {
        return restApi.updateComment(editCommentPO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CommentVO>>() {

                    @Override
                    public Observable<? extends CommentVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<CommentVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(CommentVO commentVO) {
                        if (!checkResult(commentVO, 161, view, editCommentPO)) {
                            view.onSuccess(commentVO);
                        }
                    }
                });
    }

    /**
     * Does nothing while progressDialog is null; otherwise it dismisses the dialog on the calling
     * thread, which for the subscribers in this class is the main thread because of observeOn.
     */
    public final void hideProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Follows a secret's topic under id 37, sending the common parameters together with
     * FollowSecretTopicPO through getRestApi(). A failure becomes a BaseVO with errorMessage text
     * and id 37, and there is no reportError call on this path.
     */
    public Subscription followSecret(final ApiCallback callback, final FollowSecretTopicPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<BaseVO>>() {
                    @Override
                    public Single<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().followSecretTopic(stringStringMap,request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                                    @Override
                                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(throwable));
                        vo.setRequestId(37);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 37, callback, request)) {
                            baseVO.setRequestId(37);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }



    /**
     * Hides a secret under id 41, with HideSecretPO as body. Whatever the failure, the callback
     * sees the localized something-went-wrong text. The actual exception goes only to reportError,
     * which reacts just to socket timeouts.
     */
    public Subscription hideSecret(final ApiCallback callback, final HideSecretPO request) {

        return restApi.hideSecret(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HideSecretVO>>() {
                    @Override
                    public Observable<? extends HideSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<HideSecretVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A HideSecretVO held as BaseVO, so the callback receives the right class
                        // with only the id and the generic error text filled in.
                        BaseVO vo=new HideSecretVO();
                        vo.setRequestId(41);
                        vo.setErrors(SagoonApplication.getAppContext().getString(com.obvotor.R.string.something_went_wrong));
                        callback.onFailure(vo);
                        reportError(41, callback, request, e);
                    }

                    @Override
                    public void onNext(HideSecretVO hideSecretVO) {
                        // Closed before checkResult, so the dialog goes away even when the
                        // response is handed to token regeneration. The extra braces below only
                        // form a block.
                        dismissProgress();
                        {
                            if (!checkResult(hideSecretVO, 41, callback, request)) {
                                hideSecretVO.setRequestId(41);
                                callback.onSuccess(hideSecretVO);
                            }
                        }
                    }
                });
    }



    /**
     * Saves a secret's notification setting under id 225 through restApi.updateSecretSetting.
     * Failure handling matches hideSecret: generic text in an UpdateSecretNotificationVO, then
     * reportError with the original exception.
     */
    public Subscription updateSecretNotification(final ApiCallback callback, final UpdateSecretNotificationPO request) {

        return restApi.updateSecretSetting(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UpdateSecretNotificationVO>>() {
                    @Override
                    public Observable<? extends UpdateSecretNotificationVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<UpdateSecretNotificationVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo=new UpdateSecretNotificationVO();
                        vo.setErrors(SagoonApplication.getAppContext().getString(com.obvotor.R.string.something_went_wrong));
                        vo.setRequestId(225);
                        callback.onFailure(vo);
                        reportError(225, callback, request, e);
                    }

                    @Override
                    public void onNext(UpdateSecretNotificationVO notificationVO) {
                        dismissProgress();

                        if (!checkResult(notificationVO, 225, callback, request)) {
                            notificationVO.setRequestId(225);
                            callback.onSuccess(notificationVO);
                        }

                    }
                });
    }



    /**
     * Follows the topics listed in TopicsPO under id 218, with the PO as body. A failure becomes a
     * BaseVO with errorMessage text and id 218, and reportError is not called.
     */
    public Subscription followTopic(final ApiCallback callback, final TopicsPO request) {

        return restApi.followTopic(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(throwable));
                        vo.setRequestId(218);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 218, callback, request)) {
                            baseVO.setRequestId(218);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }


    /**
     * Loads the user's own leaderboard rank under id 252, with the PO flattened by toGetterMap
     * into a query map and no common parameters.
     */
    public Subscription getLeadersBoardStatus(final ApiCallback callback, final LeadersBoardStatusPO request) {

        return restApi.getLeadersBoardSelfRankStatus(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LeadersBoardStatusVO>>() {
                    @Override
                    public Observable<? extends LeadersBoardStatusVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<LeadersBoardStatusVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The failure is only written to the error log; the callback receives neither
                    // onSuccess nor onFailure, so a screen waiting on it gets no answer.
                    @Override
                    public void onError(Throwable throwable) {

                        Log.e("SMACK", "" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(LeadersBoardStatusVO leadersBoardStatusVO) {
                        if (!checkResult(leadersBoardStatusVO, 252, callback, request)) {
                            leadersBoardStatusVO.setRequestId(252);
                            callback.onSuccess(leadersBoardStatusVO);
                        }
                    }
                });
    }



    /**
     * Records a visit to a section under id 203, with UpdateSectionVisit as body. A failure is
     * wrapped and passed on with reportError. A LoginVO response that checkResult lets through
     * closes the dialog and goes to the callback with 203 already set.
     */
    public Subscription updateSectionVisit(final ApiCallback callback, final UpdateSectionVisit request) {

        return restApi.updateSectionVisit(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                    @Override
                    public Observable<? extends LoginVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(203, callback, request, throwable);
                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        if (!checkResult(vo, 203, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Follows or unfollows a topic under id 237, using the common parameters plus
     * TopicsFollowUnfollowPO. The failure BaseVO carries errorMessage text and id 237, with no
     * reportError.
     */
    public Subscription followUnfollowTopic(final ApiCallback callback, final TopicsFollowUnfollowPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<BaseVO>>() {
                    @Override
                    public Single<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().followUnfollowTopic(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                                    @Override
                                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(throwable));
                        vo.setRequestId(237);
                        callback.onFailure(vo);

                    }

                    @Override
                    public void onNext(BaseVO vo) {


                        if (!checkResult(vo, 237, callback, request)) {
                            vo.setRequestId(237);
                            callback.onSuccess(vo);
                        }


                    }
                });
    }



    /**
     * Logs the user out, with the BasePO as body. The response is checked and tagged under 195,
     * the id whose dispatch case calls logout again after a token refresh. Failures are wrapped
     * and passed to reportError.
     */
    public Subscription logout(final ApiCallback callback, final BasePO request) {

        return restApi.logout(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(25, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(vo, 195, callback, request)) {

                            vo.setRequestId(195);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Updates the profile tagline under id 242, with TaglinePO as body. On failure the callback
     * gets a TaglineVO with the raw message and id 242, and reportError follows; on success the
     * dialog closes before checkResult.
     */
    public Subscription updateTagline(final ApiCallback callback, final TaglinePO  request) {

        return restApi.updateTagline(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TaglineVO>>() {
                    @Override
                    public Observable<? extends TaglineVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TaglineVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new TaglineVO();
                        vo.setRequestId(242);
                        vo.setErrors(e.getMessage());

                        callback.onFailure(vo);
                        reportError(242, callback, vo, e);
                    }

                    @Override
                    public void onNext(TaglineVO TaglineVO) {
                        dismissProgress();
                        {
                            if (!checkResult(TaglineVO, 242, callback, request)) {
                                TaglineVO.setRequestId(242);
                                callback.onSuccess(TaglineVO);
                            }
                        }
                    }
                });
    }



    /**
     * Starts password recovery under id 28, sending the common parameters with ForgotPasswordPo
     * through forgotPasswordMobileApp. A failure is wrapped and reported, and the response is
     * delivered with the id that checkResult set.
     */
    public Subscription forgotPassword(final ApiCallback callback, final ForgotPasswordPo request) {

        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<LoginVO>>() {
                    @Override
                    public Single<LoginVO> call(Map<String, String> stringObjectMap) {
                        return getRestApi().forgotPasswordMobileApp(stringObjectMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                                    @Override
                                    public Observable<? extends LoginVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }

                                }).toSingle();
                    }
                }).subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(28, callback, request, throwable);
                    }

                    @Override
                    public void onNext(LoginVO vo) {

                        // Unlike verifyForgotPasswordOtp, the dialog is hidden inside the check,
                        // so it stays open while a new token is fetched.
                        if (!checkResult(vo, 28, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Saves the selected country under id 45 straight through restApi, with no common parameters.
     * The dialog closes only for responses that checkResult lets through; failures are wrapped and
     * reported.
     */
    public Subscription manageCountrySelection(final ApiCallback callback, final ManageCountryPO request) {

        return restApi.manageCountrySelection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }

                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(45, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(vo, 45, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Casts the regeneration response to RegenerateTokenVO, so any other type throws
     * ClassCastException. The token is written to preferences under the key "token" and then set
     * on the pending request, whose re-issue through dispatch sends the new value.
     */
    public final void saveToken(Object response, BasePO request) {

        String token = ((RegenerateTokenVO) response).getToken();
        SagoonApplication.getInstance().getPreferences().putString("token", token);
        request.setToken(token);
    }



    /**
     * Checks the OTP sent during password recovery under id 238, with the common parameters. The
     * dialog closes on every response, before checkResult; failures are wrapped and passed to
     * reportError.
     */
    public Subscription verifyForgotPasswordOtp(final ApiCallback callback, final OTPPO request) {

        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OtpVO>>() {
                    @Override
                    public Single<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().forgotPasswordVerifyOtpMobileApp(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                                    @Override
                                    public Observable<? extends OtpVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }

                                }).toSingle();
                    }
                }).subscribe(new Subscriber<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(238, callback, request, throwable);
                    }

                    @Override
                    public void onNext(OtpVO vo) {

                        dismissProgress();
                        if (!checkResult(vo, 238, callback, request)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Saves the selected language under id 266 straight through restApi. It mirrors
     * manageCountrySelection except for the call and the id.
     */
    public Subscription manageLanguageSelection(final ApiCallback callback, final ManageLanguagePO request) {

        return restApi.manageLanguageSelection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }

                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(266, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(vo, 266, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Records a visit to the topics section under id 221, with the BasePO as body. The response is
     * a BaseVO tagged 221, and the dialog closes before checkResult; failures are wrapped and
     * reported.
     */
    public Subscription updateTopicsVisit(final ApiCallback callback, final BasePO request) {

        return restApi.updateTopicsVisit(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(221, callback, request, e);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        dismissProgress();
                        {
                            if (!checkResult(baseVO, 221, callback, request)) {
                                baseVO.setRequestId(221);
                                callback.onSuccess(baseVO);
                            }
                        }
                    }
                });

    }


    /**
     * Fetches app update information under id 149. A failure reaches the callback only as
     * ExceptionWrapper, without reportError; a response is saved through AppUpdateHelper before it
     * is delivered.
     */
    public Subscription getAppUpdate(final ApiCallback callback, final BasePO request) {
        return  restApi.getAppUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AppUpdateVo>>() {
                    @Override
                    public Observable<? extends AppUpdateVo> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<AppUpdateVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(AppUpdateVo appUpdateVO) {
                        LogUtils.debug("appupdate onnext ");
                        if (!checkResult(appUpdateVO, 149, callback, request)){
                            // checkResult returns false for a null response without touching it,
                            // so this null test is what keeps a null away from saveUpdate. A null
                            // response is neither saved nor delivered.
                            if(appUpdateVO!=null) {

                                appUpdateVO.setRequestId(149);
                                // Saved before onSuccess, so the stored update is already in place
                                // when the callback runs.
                                AppUpdateHelper.saveUpdate(appUpdateVO);
                                LogUtils.debug("appupdate onnext save update");
                                callback.onSuccess(appUpdateVO);

                            }
                        }
                    }
                });
    }


    /**
     * Registers the push notification token under id 276. The common parameter map reaches
     * flatMap, but managePushNotificationToken is called with the request alone. Failures are
     * wrapped without reportError.
     */
    public Subscription managePushNotificationToken(final ApiCallback callback, final BasePO request) {

        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<BaseVO>>() {
                    @Override
                    public Single<BaseVO> call(Map<String, String> stringObjectMap) {
                        return getRestApi().managePushNotificationToken(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                                    @Override
                                    public Observable<? extends BaseVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }

                                }).toSingle();
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(vo, 276, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Uploads the phone book under id 163; dispatch reaches it through uploadPhoneBook. The
     * SyncUploadResModel goes to the callback with the id that checkResult set.
     */
    public Subscription uploadContacts(final ApiCallback callback, final PhoneBookRequestModel request) {
        return  restApi.uploadContacts(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SyncUploadResModel>>() {
                    @Override
                    public Observable<? extends SyncUploadResModel> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<SyncUploadResModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure object has status 0 and no request id. The message is
                        // appended to an empty string, so a null message becomes the text "null".
                        BaseVO vo = new SyncUploadResModel();
                        vo.setStatus(0);
                        vo.setErrors("" + throwable.getMessage());

                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(SyncUploadResModel syncUploadResModel) {
                        // The inner braces only form a block; the response keeps the id that
                        // checkResult set.
                        if (!checkResult(syncUploadResModel, 163, callback, request)) {
                            {
                                callback.onSuccess(syncUploadResModel);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the topics a user can choose from under id 36, with TopicModel flattened by
     * toGetterMap into a query map. Failures are wrapped and reported; on success the dialog
     * closes before checkResult.
     */
    public Subscription fetchAvailableTopic(final ApiCallback callback, final TopicModel request) {
        return restApi.getAvailableTopic(toGetterMap(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<SecretTitleVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(36, callback, request, e);

                    }

                    @Override
                    public void onNext(SecretTitleVO allTopicVO) {
                        dismissProgress();
                        if (!checkResult(allTopicVO, 36, callback, request)) {
                            allTopicVO.setRequestId(36);
                            callback.onSuccess(allTopicVO);
                        }
                    }
                });
    }

    /**
     * Activates the social smart card in the sign-up flow under id 250, passing the common
     * parameters and the PO to signUpactivateSocialSmartCard. A failure reaches the callback only
     * as the exception's message string, which is null for an exception without one.
     */
    public Subscription activateSocialSmartCard(final ApiCallback callback, final SocialSmartCardPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<SocialSmartCardVO>>() {
                    @Override
                    public Single<SocialSmartCardVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .signUpactivateSocialSmartCard(getters, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SocialSmartCardVO>>() {
                                    @Override
                                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<SocialSmartCardVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());


                    }

                    @Override
                    public void onNext(SocialSmartCardVO vo) {
                        if (!checkResult(vo, 250, callback, request)) {
                            vo.setRequestId(250);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Verifies an email address under id 209, with the common parameters and VerifyEmailPO. The
     * dialog closes on every response, and failures go through reportError after the callback.
     */
    public Subscription verifyEmail(final ApiCallback callback, final VerifyEmailPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<VerifyEmailVO>>() {
                    @Override
                    public Single<VerifyEmailVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .verifyEmail(getters, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends VerifyEmailVO>>() {
                                    @Override
                                    public Observable<? extends VerifyEmailVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<VerifyEmailVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(209, callback, request, e);

                    }

                    @Override
                    public void onNext(VerifyEmailVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 209, callback, request)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Fetches the file upload configuration and delivers the S3UploadConfig without checkResult.
     * No id is set, and a status-2 response does not trigger token regeneration. Failures come as
     * ExceptionWrapper, without reportError.
     */
    public Subscription fetchAwsCredential(final ApiCallback callback) {
        return restApi.getAwsCredential().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends S3UploadConfig>>() {
                    @Override
                    public Observable<? extends S3UploadConfig> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<S3UploadConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(S3UploadConfig s3UploadConfig) {
                        // Delivered as is, with no status check and no dialog handling.
                        callback.onSuccess(s3UploadConfig);

                    }
                });
    }

    /**
     * Skips the remaining sign-up profile steps under id 251, with the common parameters. As in
     * activateSocialSmartCard, a failure reaches the callback only as the message string.
     */
    public Subscription skipProfile(final ApiCallback callback, final ProfileSkipPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<ProfileSkipVO>>() {
                    @Override
                    public Single<ProfileSkipVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .signUpSkip(getters, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileSkipVO>>() {
                                    @Override
                                    public Observable<? extends ProfileSkipVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<ProfileSkipVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());


                    }

                    @Override
                    public void onNext(ProfileSkipVO vo) {
                        if (!checkResult(vo, 251, callback, request)) {
                            vo.setRequestId(251);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Defers verification during sign-up under id 267; dispatch re-issues it with the callback
     * cast to SignUpResponseListener. The dialog closes only for responses that checkResult lets
     * through, and failures are wrapped and reported.
     */
    public Subscription verifyLater(final ApiCallback callback, final SignUpPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<LoginVO>>() {
                    @Override
                    public Single<LoginVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .verifylater(getters, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                                    @Override
                                    public Observable<? extends LoginVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(267, callback, request, e);

                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        if (!checkResult(vo, 267, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Loads the dashboard banner under id 275, sending only the token from the request. Failures
     * are wrapped but not passed to reportError.
     */
    public Subscription fetchBanner(final ApiCallback callback, final BasePO request) {
        return restApi.getBanner(request.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends DashboardBannerVO>>() {
                    @Override
                    public Observable<? extends DashboardBannerVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<DashboardBannerVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(DashboardBannerVO dashboardBannerVO) {
                        if (!checkResult(dashboardBannerVO, 275, callback, request)) {
                            dashboardBannerVO.setRequestId(275);
                            callback.onSuccess(dashboardBannerVO);
                        }
                    }
                });
    }

    /**
     * Sends a reward event under id 272, with RewardPO flattened into a query map. Failures reach
     * the callback as the message string only.
     */
    public Subscription rewardInMobi(final ApiCallback callback, final RewardPO request) {
        return restApi.rewardInMobi(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 272, callback, request)) {
                            baseVO.setRequestId(272);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Records a video view under id 231, with VideoViewPO as body. Failures are wrapped without
     * reportError, and the BaseVO goes out with the id that checkResult set.
     */
    public Subscription recordVideoView(final ApiCallback callback, final VideoViewPO request) {
        return restApi.videoView(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 231, callback, request)) {
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }


    /**
     * Loads the details of a blocked user under id 68, with BlockedUserPO flattened into a query
     * map. Failures are wrapped and then reported.
     */
    public Subscription fetchBlockedUserDetail(final ApiCallback callback, final BlockedUserPO request) {
        return restApi.getBlockUserDetail(toGetterMap(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BlockedUserDetailVO>>() {
                    @Override
                    public Observable<? extends BlockedUserDetailVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BlockedUserDetailVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(68, callback, request, e);
                    }

                    @Override
                    public void onNext(BlockedUserDetailVO blockedUserDetailVO) {
                        if (!checkResult(blockedUserDetailVO, 68, callback, request)) {
                            blockedUserDetailVO.setRequestId(68);
                            callback.onSuccess(blockedUserDetailVO);
                        }
                    }
                });
    }

    /**
     * Loads top topics under id 222, with TopicPO as body. A failure becomes a BaseVO with
     * errorMessage text and id 222, without reportError.
     */
    public Subscription fetchTopTopics(final ApiCallback callback, final TopicPO request) {
        return restApi.viewTopTopics(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new BaseVO();
                        vo.setErrors(errorMessage(e));
                        vo.setRequestId(222);
                        callback.onFailure(vo);

                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 222, callback, request)) {
                            baseVO.setRequestId(222);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Loads the list of country codes with only the common parameters. There is no request object,
     * so the response skips checkResult; a status-2 response is delivered instead of refreshing
     * the token.
     */
    public Subscription fetchCountryCodes(final ApiCallback callback) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<CountryCodesVO>>() {
                    @Override
                    public Single<CountryCodesVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .getCountryCodes(getters)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CountryCodesVO>>() {
                                    @Override
                                    public Observable<? extends CountryCodesVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<CountryCodesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(CountryCodesVO countryCodesVO) {
                        // Delivered without any request id set here.
                        callback.onSuccess(countryCodesVO);
                    }
                });
    }

    /**
     * Posts a new comment under id 160, with NewCommentPO as body. Failures are wrapped without
     * reportError, and the NewCommentsVO goes to the callback with the id that checkResult set.
     */
    public Subscription postComment(final ApiCallback callback, final NewCommentPO request) {
        return restApi.postComment(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewCommentsVO>>() {
                    @Override
                    public Observable<? extends NewCommentsVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<NewCommentsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(NewCommentsVO newCommentsVO) {
                        if (!checkResult(newCommentsVO, 160, callback, request)) {
                            callback.onSuccess(newCommentsVO);
                        }
                    }
                });
    }

    /**
     * Loads the country list under id 55, with BasePO flattened into a query map. The failure
     * object is a BellNotificationVO that carries the raw message and id 55; on success the dialog
     * closes before checkResult.
     */
    public Subscription fetchCountry(final ApiCallback callback, final BasePO request) {
        return restApi.getCountry(toGetterMap(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GlobeCountryVO>>() {
                    @Override
                    public Observable<? extends GlobeCountryVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<GlobeCountryVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new BellNotificationVO();
                        vo.setRequestId(55);
                        vo.setErrors(e.getMessage());
                        callback.onFailure(vo);
                        reportError(55, callback, request, e);

                    }

                    @Override
                    public void onNext(GlobeCountryVO globeCountryVO) {
                        dismissProgress();
                        if (!checkResult(globeCountryVO, 55, callback, request)) {
                            globeCountryVO.setRequestId(55);
                            callback.onSuccess(globeCountryVO);
                        }

                    }
                });
    }


    // A response with status 2 triggers token regeneration; returns true when it was handled that way.
    public final boolean retryWithRegeneratedToken(BaseVO baseVO, final int requestId, final ApiCallback callback, final BasePO request) {
        // Tagged before any test, so every non-null response leaves this method with requestId
        // set, whether or not a retry follows. This is how methods that never call setRequestId
        // still deliver the right id.
        if (baseVO != null) {
            baseVO.setRequestId(requestId);
        }
        // Returns false for a null response, for any status other than 2, or when the request's
        // token text is empty. toString is called on the token, so the request and its token must
        // be non-null by this point. Example: a response with status 0 returns false here, and its
        // caller delivers it.
        if (baseVO == null || baseVO.getStatus() != 2 || TextUtils.isEmpty(request.getToken().toString())) {
            return false;
        }

        RegenerateBasePO regenerateBasePO = new RegenerateBasePO();
        // The user id comes from stored preferences, not from the request, and is copied only when
        // positive. A missing or zero id leaves the regeneration PO without one.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo.getUserId() != null && userInfo.getUserId() > 0) {
            regenerateBasePO.setUserId(userInfo.getUserId());
        }

        // Returning true tells the caller not to call onSuccess itself. The original callback is
        // answered later, from inside this regeneration callback, by the result of the same
        // request re-issued through dispatch under the same request id, or by the regeneration
        // failure.
        regenerateToken(new ApiCallback() {
            @Override
            public void onFailure(Object e) {
                // loading is cleared before the original callback hears the failure. A status-2
                // answer from regenerateToken also ends up here, since regenerateToken passes it
                // straight to onFailure.
                loading = false;
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(Object baseVO) {
                loading = false;
                // The new token is saved and set on the original request before that request is
                // re-issued, so the order of these two calls matters.
                saveToken(baseVO, request);
                dispatch(requestId, callback, request);
            }
        }, regenerateBasePO);

        // Returned as soon as regeneration has started, long before its answer. The caller takes
        // true to mean the response has been handled and must not deliver it.
        return true;

    }


    /**
     * Loads the user's own created secrets under id 50, with the common parameters, the profile id
     * and the secret id; a null secret id is sent as an empty string. Failures are logged, wrapped
     * and reported; the dialog closes before checkResult.
     */
    public Subscription fetchOpenSecret(final ApiCallback callback, final OpenSecretPO request) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OpenSecretVO>>() {
                    @Override
                    public Single<OpenSecretVO> call(Map<String, String> getters) {
                        return getRestApi()
                                .getCreatedOpenSecrets(getters, request.getProfile_id(), request.getSecret_id() == null ? "" : request.getSecret_id())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                                    @Override
                                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error", "" + e.getMessage());
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(50, callback, request, e);

                    }

                    @Override
                    public void onNext(OpenSecretVO openSecretVO) {
                        dismissProgress();
                        if (!checkResult(openSecretVO, 50, callback, request)) {
                            openSecretVO.setRequestId(50);
                            callback.onSuccess(openSecretVO);
                        }
                    }
                });
    }



    /** Routes a request id to the API call that handles it. */
    public final void dispatch(int requestId, final ApiCallback callback, BasePO request) {
        // Each case casts request, and in a few cases the callback, to the type its method takes;
        // a mismatched object throws ClassCastException here. An id without a case falls to
        // default, sends nothing and never answers the callback.
        switch (requestId) {
            case 1:
                loadMyContacts(callback, (ContactsSyncPO) request);
                break;
            case 2:
                closeBanner(callback, (BannerSecretPO) request);
                break;
            case 49:
                loadSmartCardBalance(callback, (SocialSmartCardPO) request);
                break;
            case 50:
                // 50 is another user's public secrets when the request has a circle, else the
                // user's own created secrets.
                if (((OpenSecretPO) request).getMyCircle() != null) {
                    loadPublicOpenSecrets(callback, (OpenSecretPO) request);
                } else {
                    fetchOpenSecret(callback, (OpenSecretPO) request);
                }
                break;
            case 263:
                loadProfileData(callback, (OpenSecretPO) request);
                break;
            case 203:
                updateSectionVisit(callback, (UpdateSectionVisit) request);
                break;
            case 204:
                updateMobile((AuthCallback) callback, (LoginPO) request);
                break;
            case 9:
                verifyOtp(callback, (OTPPO) request);
                break;
            case 11:
                resetPasswordMobile(callback, (OTPPO) request);
                break;
            case 20:
                // Id 20 runs token regeneration itself with the given callback. A status-2 answer
                // there goes to onFailure instead of coming back into this switch.
                regenerateToken(callback, (RegenerateBasePO) request);
                break;
            case 25:
                signInMobile((AuthCallback) callback, (LoginPO) request);
                break;
            case 32:
                loadOpenSecretFeed(callback, (OpenSecretPO) request);
                break;
            case 59:
                // Ids 59, 262 and 38 need a SecretPresenter as the callback. Id 39 needs a
                // DashboardPresenter, and 162 needs a DeleteCommentCallback.
                fetchTopicDetail((SecretPresenter) callback, (TopicDetailPO) request);
                break;
            case 61:
                redeemGiftItem(callback, (RedeemGiftItemPO) request);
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
                giftItem(callback, (GiftItemPO) request);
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
                deleteProfileImage(callback, request);
                break;
            case 133:
                updateName(callback, (AccountSettingPO) request);
                break;
            case 135:
                changePassword(callback, (AccountSettingPO) request);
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
                resendForgotPasswordOtp(callback, (OTPPO) request);
                break;
            case 189:
                resendSignupOtp(callback, (OTPPO) request);
                break;
            case 192:
                getUserProfile(callback, (NotificationPO) request);
                break;
            case 195:
                logout(callback, request);
                break;
            case 213:
                createPassword((AuthCallback) callback, (LoginPO) request);
                break;
            case 216:
                // Id 216 starts two requests at once, a delete and an add-or-update, which share
                // one callback. That callback can receive two answers, one tagged 216 and one 217,
                // in either order.
                deletePhoneNumber(callback, (PhoneBookRequestModel) request);
                addUpdateNewContacts(callback, (PhoneBookRequestModel) request);
                break;
            case 217:
                // Id 217 alone re-issues only the add-or-update half of case 216.
                addUpdateNewContacts(callback, (PhoneBookRequestModel) request);
                break;
            case 218:
                followTopic(callback, (TopicsPO) request);
                break;
            case 220:
                createPost(callback, (UploadPostDataModel) request);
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
                followUnfollowTopic(callback, (TopicsFollowUnfollowPO) request);
                break;
            case 238:
                verifyForgotPasswordOtp(callback, (OTPPO) request);
                break;
            case 239:
                getUserInformation(callback, request);
                break;
            case 240:
                shareSecretToOthers(callback, (ShareSecretPO) request);
                break;
            case 241:
                // fetchCountryCodes takes only the callback, so the request object plays no part
                // for this id.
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
                fetchTopicStories((SecretPresenter) callback, (TopicDetailPO) request);
                break;
            case 264:
                loadOtherProfile(callback, (OpenSecretPO) request);
                break;
            case 265:
                getNewsHeadlines(callback, (LanguageSelectOptionPO) request);
                break;
            case 266:
                manageLanguageSelection(callback, (ManageLanguagePO) request);
                break;
            case 267:
                // Ids 267, 273 and 27 cast the callback to SignUpResponseListener, and ids 204, 25
                // and 213 cast it to AuthCallback; any other callback type throws
                // ClassCastException when one of these is re-issued.
                verifyLater((SignUpResponseListener) callback, (SignUpPO) request);
                break;
            case 268:
                verifySignupOtp(callback, (OTPPO) request);
                break;
            case 269:
                resendOtp(callback, (OTPPO) request);
                break;
            case 270:
                loadShareRedeemItems(callback, (ShareSecretPO) request);
                break;
            case 271:
                redeemScratchedCard(callback, (RedeemScratchCardPO) request);
                break;
            case 272:
                rewardInMobi(callback, (RewardPO) request);
                break;
            case 273:
                checkEntry((SignUpResponseListener) callback, (EntryPO) request);
                break;
            case 274:
                submitReferralCode(callback, (ReferredByPO) request);
                break;
            case 275:
                fetchBanner(callback, request);
                break;
            case 276:
                // Ids 276 to 279 and several others reach their requests through the forwarding
                // names near the end of the class, each of which reports under the same id.
                updatePushNotificationToken(callback, request);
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
            case 280:
                loadShareCount(callback, (ShareSecretPO) request);
                break;
            case 281:
                getTrendingVideosFromNotification(callback, (RelatedVideoPO) request);
                break;
            case 27:
                signUp((SignUpResponseListener) callback, (SignUpPO) request);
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
                shareSecret(callback, (ShareSecretPO) request);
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
                loadTrackingViewsCount(callback, (ShareSecretPO) request);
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
                fetchSocialCardStatus(callback, (SocialSmartCardPO) request);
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
                deleteComment((DeleteCommentCallback) callback, (DeleteCommentPO) request);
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
                updateEmail(callback, (UpdateEmailPO) request);
                break;
            case 209:
                verifyEmail(callback, (VerifyEmailPO) request);
                break;
            case 226:
                sendFeedback(callback, (FeedbackPO) request);
                break;
            case 228:
                loadOpenSecret(callback, (OpenSecretPO) request);
                break;
            case 235:
                unblockUser(callback, (BlockUserPO) request);
                break;
            case 236:
                loadBlockedContacts(callback, request);
                break;
            default:
                break;
        }
    }

    /**
     * Gives display text for a throwable. A null or empty message becomes "Unknown error", and so
     * does any exception raised while reading it, for example when the throwable itself is null.
     */
    public final String errorMessage(Throwable throwable) {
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
     * Sends a reaction under id 227. The PO's getter map is logged first and then built again as
     * the query map that goes out with the common parameters. The chain starts from
     * Observable.just rather than Single.just, and the inner call is turned into a Single and back
     * into an Observable.
     */
    public Subscription sendReaction(final ApiCallback callback, final ReactionPO reactionPO) {
        LogUtils.info("Reaction pojo: " + toGetterMap(reactionPO));
        return Observable.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Observable<ReactionVO>>() {
                    @Override
                    public Observable<ReactionVO> call(Map<String, String> map) {
                        // toSingle comes before the error handler here, so an empty or multi-item
                        // response stream produces an error that passes through the handler to
                        // onError.
                        return getRestApi().reaction(map, ApiRequests.toGetterMap(reactionPO))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .toSingle()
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
                        // the callback gets neither onSuccess nor onFailure for it.
                        if (!checkResult(reactionVO, 227, callback, reactionPO)) {
                            reactionVO.setRequestId(227);
                            callback.onSuccess(reactionVO);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


    /**
     * Loads the topics the user follows for the dashboard under id 39. A failure reaches the
     * presenter as a SecretTitleVO with the generic something-went-wrong text, while the real
     * exception goes to reportError; on success the dialog closes before checkResult.
     */
    public Subscription loadFollowingTopics(DashboardPresenter presenter, BasePO basePO) {
        return restApi.getFollowingTopics(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).
                subscribe(new Subscriber<SecretTitleVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SecretTitleVO baseData = new SecretTitleVO();
                        baseData.setRequestId(39);
                        baseData.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        presenter.onFailure(baseData);
                        reportError(39, presenter, basePO, e);
                    }

                    @Override
                    public void onNext(SecretTitleVO baseVO) {
                        dismissProgress();
                        if (!checkResult(baseVO, 39, presenter, basePO)) {
                            baseVO.setRequestId(39);
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Loads the reactions on one story under id 258, sending only the secret id turned into a
     * string. Failures are wrapped without reportError.
     */
    public Subscription loadStoryReaction(ApiCallback callback, ReactionPO basePO) {
        return restApi.getStoryReaction(basePO.getSecret_id() + "").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends ReactionStoriesVO>>() {
                    @Override
                    public Observable<? extends ReactionStoriesVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<ReactionStoriesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ReactionStoriesVO baseVO) {
                        if (!checkResult(baseVO, 258, callback, basePO)) {
                            baseVO.setRequestId(258);
                            // The request's pos is copied onto the response, so the callback
                            // receives the position it asked about together with the reactions.
                            baseVO.setPos(basePO.getPos());
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Loads a gift notification item under id 67, with the PO flattened into a query map. Failures
     * are only logged, so the callback is not told of them.
     */
    public Subscription loadGiftNotificationItem(ApiCallback callback, GiftItemNotificationPO basePO) {
        return restApi.getGiftNotificationItem(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends GiftReceivedNotificationVO>>() {
                    @Override
                    public Observable<? extends GiftReceivedNotificationVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).
                subscribe(new Subscriber<GiftReceivedNotificationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(GiftReceivedNotificationVO baseVO) {
                        if (!checkResult(baseVO, 67, callback, basePO)) {
                            baseVO.setRequestId(67);
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Redeems a gift item, with request id 61. The common parameter map from
     * RequestParams.buildRequestHeaders() is built first. It is then passed, together with the request
     * object, into the redeem call, so both go out in the same request.
     */
    public Subscription redeemGiftItem(ApiCallback callback, RedeemGiftItemPO redeemGiftItemPO) {
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<Map<String, String>, Single<SmartCardRedeemGiftItemVO>>() {
                    @Override
                    public Single<SmartCardRedeemGiftItemVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().redeemGiftItem(stringStringMap, redeemGiftItemPO).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public Observable<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).
                                toSingle();
                    }
                }).
                subscribe(new Subscriber<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped: the callback receives neither onFailure nor onSuccess
                    // for them.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO o) {
                        // Id 61 is also used by redeemGiftTopup, so a callback that serves both
                        // cannot tell the two responses apart by request id alone.
                        if (!checkResult(o, 61, callback, redeemGiftItemPO)) {
                            o.setRequestId(61);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Loads the next page of the global ranking under id 255, with the PO as a query map. Failures
     * are only logged.
     */
    public Subscription loadGlobalRankNextPage(ApiCallback presenter, GlobalRankListPO basePO) {
        return restApi.getGlobalRankNextPage(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends GlobalRankListVO>>() {
                    @Override
                    public Observable<? extends GlobalRankListVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).
                subscribe(new Subscriber<GlobalRankListVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(GlobalRankListVO baseVO) {
                        if (!checkResult(baseVO, 255, presenter, basePO)) {
                            baseVO.setRequestId(255);
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Redeems a gift top-up. It follows the same two-step chain as redeemGiftItem: first the
     * common parameters, then the redeem call.
     */
    public Subscription redeemGiftTopup(ApiCallback callback, RedeemGiftItemPO basePO) {
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<Map<String, String>, Single<SmartCardRedeemGiftItemVO>>() {
                    @Override
                    public Single<SmartCardRedeemGiftItemVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().redeemGiftTopup(stringStringMap, basePO).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public Observable<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).
                                toSingle();
                    }
                }).
                subscribe(new Subscriber<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Left empty, as in redeemGiftItem, so a failed top-up redemption gives no
                    // callback at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO o) {
                        // Shares request id 61 with redeemGiftItem.
                        if (!checkResult(o, 61, callback, basePO)) {
                            o.setRequestId(61);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Loads the hide options for a secret under id 144, with HideSecretPO flattened into a query
     * map. Failures are wrapped without reportError.
     */
    public Subscription loadHideOption(ApiCallback view, HideSecretPO basePO) {
        return restApi.getHideOption(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends HideOptionVO>>() {
                    @Override
                    public Observable<? extends HideOptionVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<HideOptionVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(HideOptionVO baseVO) {
                        if (!checkResult(baseVO, 144, view, basePO)) {
                            baseVO.setRequestId(144);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Redeems a scratched card under id 271, with the common parameters and RedeemScratchCardPO.
     * Failures are wrapped without reportError.
     */
    public Subscription redeemScratchedCard(ApiCallback callback, RedeemScratchCardPO redeemScratchCardPO) {
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<Map<String, String>, Single<RedeemScratchCardVO>>() {
                    @Override
                    public Single<RedeemScratchCardVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().redeemScratchedCard(stringStringMap, redeemScratchCardPO).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                onErrorResumeNext(new Func1<Throwable, Observable<? extends RedeemScratchCardVO>>() {
                                    @Override
                                    public Observable<? extends RedeemScratchCardVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).
                                toSingle();
                    }
                }).
                subscribe(new Subscriber<RedeemScratchCardVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(RedeemScratchCardVO redeemScratchCardVO) {
                        if (!checkResult(redeemScratchCardVO, 271, callback, redeemScratchCardPO)) {
                            redeemScratchCardVO.setRequestId(271);
                            callback.onSuccess(redeemScratchCardVO);
                        }
                    }
                });
    }

    /**
     * Loads the first leaderboard page under id 253, with the PO as a query map. Failures are only
     * logged.
     */
    public Subscription loadLeadersBoardFirstResponse(ApiCallback callback, LeadersBoardFirstResponsePO basePO) {

        return restApi.getLeadersBoardFirstResponse(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends LeadersBoardFirstResponseVO>>() {
                    @Override
                    public Observable<? extends LeadersBoardFirstResponseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).
                subscribe(new Subscriber<LeadersBoardFirstResponseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(LeadersBoardFirstResponseVO baseVO) {
                        if (!checkResult(baseVO, 253, callback, basePO)) {
                            baseVO.setRequestId(253);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Requests a new token under id 20. The call goes through ApiClients.dynamicRestApi with
     * REGENERATE_TOKEN_ACTION, not through restApi. Failures are wrapped and passed to
     * reportError; on any response the dialog closes first.
     */
    public Subscription regenerateToken(ApiCallback presenter, RegenerateBasePO basePO) {

        return ApiClients.dynamicRestApi(ApiClients.REGENERATE_TOKEN_ACTION).
                regenerateToken(basePO).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends RegenerateTokenVO>>() {
                    @Override
                    public Observable<? extends RegenerateTokenVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<RegenerateTokenVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onFailure(new ExceptionWrapper(e));
                        reportError(20, presenter, basePO, e);
                    }

                    @Override
                    public void onNext(RegenerateTokenVO baseVO) {
                        dismissProgress();
                        // A status-2 reply goes straight to onFailure. Passing it to checkResult
                        // would start yet another regeneration for the same status, and each
                        // further reply of 2 would repeat it.
                        int status = baseVO.getStatus();
                        if (status == 2) {
                            presenter.onFailure(baseVO);
                        } else if (!checkResult(baseVO, 20, presenter, basePO)) {
                            // Reached when checkResult lets a non-2 response through. In
                            // retryWithRegeneratedToken this onSuccess saves the token and then
                            // re-issues the original request.
                            presenter.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Looks up a location from GPS data under id 53, with LocationPO as body. A failure gets the
     * generic something-went-wrong text in a LocationVO, without reportError.
     */
    public Subscription loadLocationByGps(ApiCallback view, LocationPO basePO) {
        return restApi.getLocationByGPS(basePO).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends LocationVO>>() {
                    @Override
                    public Observable<? extends LocationVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<LocationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LocationVO baseData = new LocationVO();
                        baseData.setRequestId(53);
                        baseData.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        view.onFailure(baseData);
                    }

                    @Override
                    public void onNext(LocationVO baseVO) {
                        dismissProgress();
                        if (!checkResult(baseVO, 53, view, basePO)) {
                            baseVO.setRequestId(53);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Reports a secret under id 34, with ReportSecretPO as body. Failures are wrapped without
     * reportError.
     */
    public Subscription reportSecret(ApiCallback view, ReportSecretPO basePO) {
        return restApi.reportSecret(basePO).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends ReportSecretVO>>() {
                    @Override
                    public Observable<? extends ReportSecretVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<ReportSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ReportSecretVO reportSecretVO) {
                        if (!checkResult(reportSecretVO, 34, view, basePO)) {
                            reportSecretVO.setRequestId(34);
                            view.onSuccess(reportSecretVO);
                        }
                    }
                });

    }

    /**
     * Resolves the final GPS location under id 54, with LocationPO flattened into a query map,
     * whereas loadLocationByGps sends it as body. The failure object is a BellNotificationVO with
     * the raw message, followed by reportError.
     */
    public Subscription loadLocationByGpsFinal(ApiCallback view, LocationPO basePO) {
        return restApi.getLocationByGPSFinal(toGetterMap(basePO)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends LocationVO>>() {
                    @Override
                    public Observable<? extends LocationVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<LocationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO baseData = new BellNotificationVO();
                        baseData.setRequestId(54);
                        baseData.setErrors(e.getMessage());
                        view.onFailure(baseData);
                        reportError(54, view, basePO, e);
                    }

                    @Override
                    public void onNext(LocationVO baseVO) {
                        dismissProgress();
                        if (!checkResult(baseVO, 54, view, basePO)) {
                            baseVO.setRequestId(54);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Resends the password-recovery OTP under id 171, with the common parameters. The dialog
     * closes on every response, and failures go through reportError.
     */
    public Subscription resendForgotPasswordOtp(ApiCallback presenter, OTPPO otpPO) {
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<Map<String, String>, Single<OtpVO>>() {
                    @Override
                    public Single<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().forgotPasswordResendOtpApp(stringStringMap, otpPO).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                                    @Override
                                    public Observable<? extends OtpVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).
                                toSingle();
                    }
                }).
                subscribe(new Subscriber<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onFailure(new ExceptionWrapper(e));
                        reportError(171, presenter, otpPO, e);
                    }

                    @Override
                    public void onNext(OtpVO baseVO) {
                        dismissProgress();
                        if (!checkResult(baseVO, 171, presenter, otpPO)) {
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Changes whether smart coins are visible under id 243. The failure object is an
     * UpdateCoinsVisibilityVO that carries the raw message and id 243, followed by reportError.
     */
    public Subscription updateCoinsVisibility(ApiCallback callback, UpdateCoinsVisibilityPO updateCoinsVisibilityPO) {

        return restApi.updateSmartCoinVisibility(updateCoinsVisibilityPO).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                onErrorResumeNext(new Func1<Throwable, Observable<? extends UpdateCoinsVisibilityVO>>() {
                    @Override
                    public Observable<? extends UpdateCoinsVisibilityVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                subscribe(new Subscriber<UpdateCoinsVisibilityVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO baseData = new UpdateCoinsVisibilityVO();
                        baseData.setRequestId(243);
                        baseData.setErrors(e.getMessage());
                        callback.onFailure(baseData);
                        reportError(243, callback, updateCoinsVisibilityPO, e);
                    }

                    @Override
                    public void onNext(UpdateCoinsVisibilityVO baseVO) {
                        if (!checkResult(baseVO, 243, callback, updateCoinsVisibilityPO)) {
                            baseVO.setRequestId(243);
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Loads the stored contact list under id 1, with ContactsSyncPO as a query map. The dialog
     * closes on both paths; the failure BaseVO carries the raw message and id 1, and reportError
     * follows.
     */
    public Subscription loadMyContacts(ApiCallback callback, ContactsSyncPO basePO) {
        return restApi.getMyContactsApp(toGetterMap(basePO))
                .
                        subscribeOn(Schedulers.io())
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        onErrorResumeNext(new Func1<Throwable, Observable<? extends ContactsResultVO>>() {
                            @Override
                            public Observable<? extends ContactsResultVO> call(Throwable throwable) {
                                return Observable.error(throwable);
                            }
                        })
                .
                        subscribe(new Subscriber<ContactsResultVO>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.debug("ONCOMPLETE");
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgress();
                                BaseVO baseData = new BaseVO();
                                baseData.setRequestId(1);
                                baseData.setErrors(e.getMessage());
                                callback.onFailure(baseData);
                                reportError(1, callback, basePO, e);
                            }

                            @Override
                            public void onNext(ContactsResultVO baseVO) {
                                // Closed first, so the dialog closes even when the response goes
                                // to token regeneration.
                                dismissProgress();
                                if (!checkResult(baseVO, 1, callback, basePO)) {
                                    baseVO.setRequestId(1);
                                    callback.onSuccess(baseVO);
                                }
                            }
                        });
    }

    /**
     * Sets a new password after OTP verification under id 11, sending the common parameters with
     * OTPPO. The dialog closes on every response; failures are wrapped and reported.
     */
    public Subscription resetPasswordMobile(ApiCallback view, OTPPO otpPO) {
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io())
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        flatMap(new Func1<Map<String, String>, Single<ResetPasswordVO>>() {
                            @Override
                            public Single<ResetPasswordVO> call(Map<String, String> params) {
                                return getRestApi().resetPasswordMobile(params, otpPO).
                                        subscribeOn(Schedulers.io())
                                        .
                                                observeOn(AndroidSchedulers.mainThread())
                                        .
                                                onErrorResumeNext(new Func1<Throwable, Observable<? extends ResetPasswordVO>>() {
                                                    @Override
                                                    public Observable<? extends ResetPasswordVO> call(Throwable throwable) {
                                                        return Observable.error(throwable);
                                                    }
                                                }).
                                                toSingle();
                            }
                        })
                .
                        subscribe(new Subscriber<ResetPasswordVO>() {
                            @Override
                            public void onCompleted() {
                                Log.d("", "");
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onFailure(new ExceptionWrapper(e));
                                reportError(11, view, otpPO, e);
                            }

                            @Override
                            public void onNext(ResetPasswordVO baseVO) {
                                dismissProgress();
                                if (!checkResult(baseVO, 11, view, otpPO)) {
                                    view.onSuccess(baseVO);
                                }

                            }
                        });
    }

    /* ----------------------------------------------------------------------------------------
    CALLER REQUESTS
    ---------------------------------------------------------------------------------------- */

    /**
     * Load contacts that are not on the app
     */
    public Subscription loadNonAppContacts(final ApiCallback callback, final BasePO request){
        // Sends BasePO as a query map and checks the answer under id 206. The dialog closes on
        // both paths; the failure carries the raw message, and reportError follows.
        return restApi.getNotInSagoonApp(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ContactsResponseVO>>() {
                    @Override
                    public Observable<? extends ContactsResponseVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<ContactsResponseVO>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        BaseVO errorObject = new BaseVO();
                        errorObject.setRequestId(1);
                        errorObject.setErrors(e.getMessage());
                        callback.onFailure(errorObject);
                        reportError(206, callback, request, e);
                    }

                    @Override
                    public void onNext(ContactsResponseVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 206, callback, request)) {
                            vo.setRequestId(206);
                            // contacts in this list are not app users
                            for (ContactVO contactVO : vo.getDataObject()) {
                                // Every contact in the list gets the flag set to false before
                                // delivery; an empty list is delivered as is.
                                contactVO.setSagoonCotact(false);
                            }
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Saves a scratched smart card item under id 279, with the common parameters; dispatch reaches
     * it through redeemSmartCardItem. A failure reaches the callback only as the message string.
     */
    public Subscription saveScratchItem(final ApiCallback callback, final SmartCardScratchItemPO item){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<BaseVO>>() {
                    @Override
                    public Single<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi()
                                .saveSmartCardScratchItem(stringStringMap, item)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                                    @Override
                                    public Observable<? extends BaseVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(baseVO, 279, callback, item)){
                            baseVO.setRequestId(279);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Load Secret Notifications
     */
    public Subscription loadSecretNotifications(final SecretPresenter presenter, final SecretBellNotificationPO request){
        // Sends SecretBellNotificationPO as a query map and reports under id 223 to a
        // SecretPresenter; the dialog closes before checkResult.
        return restApi.getNotificationSecret(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretNotificationVO>>() {
                    @Override
                    public Observable<? extends SecretNotificationVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<SecretNotificationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure object is a BellNotificationVO with the raw message and id
                        // 223, and reportError follows.
                        BaseVO errorObject = new BellNotificationVO();
                        errorObject.setRequestId(223);
                        errorObject.setErrors(e.getMessage());
                        presenter.onFailure(errorObject);
                        reportError(223, presenter, request, e);
                    }

                    @Override
                    public void onNext(SecretNotificationVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 223, presenter, request)) {
                            vo.setRequestId(223);
                            presenter.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load Share Data Count
     */
    public Subscription loadShareCount(final ApiCallback callback, final ShareSecretPO request){
        // Loads how many times a secret was shared, using headers from RequestParams. It reports
        // under id 280.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<SecretShareCountVO>>() {
                    @Override
                    public Single<SecretShareCountVO> call(Map<String, String> stringStringMap) {
                        // The secret id is made into a string by concatenation and sent with the
                        // common parameters.
                        return getRestApi().getSecretShareCount(stringStringMap, ""+request.getSecret_id()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretShareCountVO>>() {
                                    @Override
                                    public Observable<? extends SecretShareCountVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<SecretShareCountVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(SecretShareCountVO vo) {
                        // Tagged 280 on success; a failure arrives as ExceptionWrapper without an
                        // id and without reportError.
                        if (!checkResult(vo, 280, callback, request)){
                            vo.setRequestId(280);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load Open Secret Detail
     */
    public Subscription loadOpenSecretDetail(final ApiCallback callback, final OpenSecretPO request){
        // Sends only the secret id, with no common parameters, and reports under id 92; the dialog
        // closes before checkResult.
        return restApi.getOpenSecretDetail(request.getSecret_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                    @Override
                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO errorObject = new OpenSecretVO();
                        // The callback sees the generic something-went-wrong text in an
                        // OpenSecretVO, while the real exception goes to reportError.
                        errorObject.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        errorObject.setRequestId(92);
                        callback.onFailure(errorObject);
                        reportError(92, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 92, callback, request)) {
                            vo.setRequestId(92);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load tracking view count
     */
    public Subscription loadTrackingViewsCount(final ApiCallback callback, final ShareSecretPO request){
        // Loads the view count used for tracking a secret, reporting under id 40.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<SecretTrackingVO>>() {
                    @Override
                    public Single<SecretTrackingVO> call(Map<String, String> stringStringMap) {
                        // Sends the secret id as a string with the common parameters. Success is
                        // tagged 40; a failure arrives as ExceptionWrapper without an id.
                        return getRestApi().secretTrackingViewsCount(stringStringMap, ""+request.getSecret_id()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTrackingVO>>() {
                                    @Override
                                    public Observable<? extends SecretTrackingVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<SecretTrackingVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(SecretTrackingVO vo) {
                        if (!checkResult(vo, 40, callback, request)){
                            vo.setRequestId(40);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load Secret Item
     */
    public Subscription loadSecretItem(final ApiCallback callback, final OpenSecretPO request){
        // The feed call itself is made by OpenSecretsMapper, which receives this instance, the
        // request and the callback, and yields the OpenSecretVO handled below.
        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new OpenSecretsMapper(this, request, callback))
                .subscribe(new Subscriber<OpenSecretVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        OpenSecretVO vo = new OpenSecretVO();
                        // The failure copies the request's loadMore flag, so the callback can tell
                        // a failed first page from a failed further page; network errors get the
                        // localized no-network text.
                        vo.setLoadMore(request.isLoadMore());
                        if (e instanceof SocketException || e instanceof UnknownHostException)
                            vo.setErrors(SagoonApplication.getAppContext().getString(R.string.no_network_connection));
                        else
                            vo.setErrors(errorMessage(e));
                        vo.setRequestId(32);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(OpenSecretVO o) {
                        // Id 32 is the one dispatch maps to loadOpenSecretFeed, which calls this
                        // method again.
                        if (!checkResult(o, 32, callback, request)){
                            o.setRequestId(32);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Share Secret
     */
    public Subscription shareSecret(final ApiCallback callback, final ShareSecretPO request){
        // Shares a secret under id 35, sending the common parameters with ShareSecretPO. Failures
        // are wrapped without reportError.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<ShareSecretVO>>() {
                    @Override
                    public Single<ShareSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi()
                                .shareSecret(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ShareSecretVO>>() {
                                    @Override
                                    public Observable<? extends ShareSecretVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                }).subscribe(new Subscriber<ShareSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ShareSecretVO vo) {
                        if (!checkResult(vo, 35, callback, request)){
                            vo.setRequestId(35);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load Other Profile Info
     */
    public Subscription loadOtherProfile(final ApiCallback callback, final OpenSecretPO request){
        // Loads another user's profile under id 264, sending token and profile id as separate
        // arguments next to the common parameters. The dialog closes before checkResult, and
        // failures go through reportError.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OpenSecretVO>>() {
                    @Override
                    public Single<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().geOtherProfileData(stringStringMap, request.getToken(), request.getProfile_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                                    @Override
                                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(264, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 264, callback, request)){
                            vo.setRequestId(264);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Send Secret in-app to others.
     */
    public Subscription shareSecretToOthers(final ApiCallback callback, final ShareSecretPO request){
        // Sends a secret under id 240 with ShareSecretPO as body, without the common parameters
        // that shareSecret adds. Failures are wrapped without reportError.
        return restApi.shareSecretToOthers(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ShareSecretVO>>() {
                    @Override
                    public Observable<? extends ShareSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<ShareSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ShareSecretVO vo) {
                        if (!checkResult(vo, 240, callback, request)){
                            vo.setRequestId(240);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Load Blocked Secret Contacts
     */
    public Subscription loadBlockedContacts(final ApiCallback callback, final BasePO request){
        // Loads blocked contacts under id 236, with BasePO as a query map. The dialog closes on
        // both paths, and failures carry the raw message and id 236 before reportError.
        return restApi.getBlockSecretContactListApp(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ContactsResponseVO>>() {
                    @Override
                    public Observable<? extends ContactsResponseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<ContactsResponseVO>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        BaseVO errorObject = new BaseVO();
                        errorObject.setRequestId(236);
                        errorObject.setErrors(e.getMessage());
                        callback.onFailure(errorObject);
                        reportError(236, callback, request, e);
                    }

                    @Override
                    public void onNext(ContactsResponseVO o) {
                        dismissProgress();
                        if (!checkResult(o, 236, callback, request)) {
                            o.setRequestId(236);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Remembers the failed request and shows the network error when it timed out.
     */
    public final void handleSocketTimeout(int requestId, ApiCallback callback, Object payload, Throwable error) {
        // Only a SocketTimeoutException goes on. Any other error, including SocketException and
        // UnknownHostException, returns here and leaves view and payload unchanged.
        if (!(error instanceof SocketTimeoutException)) return;

        boolean exception1 = error instanceof SocketTimeoutException;

        // Each timeout overwrites both fields, so they always hold the latest timed-out request.
        this.view = callback;
        this.payload = payload;
        // The dialog is hidden before the no-network message is shown.
        hideProgressDialog();

        if (exception1){
            AppHelper.showNoNetworkError();
        }
    }


    /**
     * Load Profile Data
     */
    public Subscription loadProfileData(final ApiCallback callback, final OpenSecretPO request){
        // Loads the user's own profile data under id 263, sending only the token next to the
        // common parameters. Failures are wrapped and reported.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OpenSecretVO>>() {
                    @Override
                    public Single<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().getProfileData(stringStringMap,request.getToken())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                                    @Override
                                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(263, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        dismissProgress();
                        if (!checkResult(vo, 263, callback, request)){
                            vo.setRequestId(263);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Sign In Mobile
     */
    public Subscription signInMobile(final ApiCallback callback, final LoginPO request){
        // Signs in with a mobile number under id 25, sending the common parameters with LoginPO.
        // The dialog closes only for a response that checkResult lets through, and the id is set
        // again before delivery.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<LoginVO>>() {
                    @Override
                    public Single<LoginVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().signInMobileApp(stringStringMap,request).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                                    @Override
                                    public Observable<? extends LoginVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(25, callback, request, e);
                    }

                    @Override
                    public void onNext(LoginVO o) {
                        if (!checkResult(o, 25, callback, request)){
                            dismissProgress();
                            o.setRequestId(25);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Load Public Open Secrets
     */
    public Subscription loadPublicOpenSecrets(final ApiCallback callback, final OpenSecretPO request){
        // Uses the same id 50 as fetchOpenSecret, and sends profile id, myCircle and the secret
        // id, with a null secret id sent as an empty string. Failures are wrapped and reported.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OpenSecretVO>>() {
                    @Override
                    public Single<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().getPublicCreatedOpenSecrets(stringStringMap,request.getProfile_id(),request.getMyCircle(),request.getSecret_id() == null ? "" : request.getSecret_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                                    @Override
                                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                                        return null;
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(50, callback, request, e);
                    }

                    @Override
                    public void onNext(OpenSecretVO o) {
                        dismissProgress();
                        if (!checkResult(o, 50, callback, request)){
                            o.setRequestId(50);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Sign Up Profile DOB
     */
    public Subscription signUpProfileDob(final ApiCallback callback, final ProfileDOBPO request){
        // Saves the date of birth during sign-up under id 247, with the common parameters. The
        // dialog closes on every response, and failures go through reportError.
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<ProfileDOBVO>>() {
                    @Override
                    public Single<ProfileDOBVO> call(Map<String, String> stringStringMap) {
                        return getRestApi()
                                .signUpProfileDOB(stringStringMap,request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileDOBVO>>() {
                                    @Override
                                    public Observable<? extends ProfileDOBVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                }).toSingle();
                    }
                })
                .subscribe(new Subscriber<ProfileDOBVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(247, callback, request, e);
                    }

                    @Override
                    public void onNext(ProfileDOBVO dobVO) {
                        dismissProgress();
                        if (!checkResult(dobVO, 247, callback, request)){
                            callback.onSuccess(dobVO);
                        }
                    }
                });
    }

    /**
     * Activates the social smart card under id 47 straight through restApi, without the common
     * parameters that activateSocialSmartCard (id 250) sends. Failures are only logged.
     */
    public Subscription activateSmartCard(ApiCallback callback, SocialSmartCardPO params){
        return restApi
                .activateSocialSmartCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SocialSmartCardVO>>() {
                    @Override
                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(
                        new Subscriber<SocialSmartCardVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", "" + e.getMessage());
                            }
                            @Override
                            public void onNext(SocialSmartCardVO response) {
                                // Returns early when checkResult has handed the response to token
                                // regeneration; otherwise the response is tagged 47 and delivered.
                                if (checkResult(response, 47, callback, params))
                                    return;
                                response.setRequestId(47);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Sorts the secrets in natural order, so the elements must be Comparable, or Collections.sort
     * throws ClassCastException. The list is copied before clear(), so clearing the original
     * leaves the copy intact, and the sorted copy replaces it. The sort runs on the calling
     * thread; the returned Single only emits the sorted response.
     */
    public final Single<OpenSecretVO> sortSecrets(OpenSecretVO response) {
        ArrayList secrets = new ArrayList<>(response.getSecrets());
        response.getSecrets().clear();
        Collections.sort(secrets);
        response.setSecrets(secrets);
        return Single.just(response)
                .subscribeOn(Schedulers.computation())
                .observeOn( AndroidSchedulers.mainThread() );
    }

    public Subscription checkEntry(final ApiCallback callback, final EntryPO params) {
        // the request parameters are built first, then the entry check is sent with them
        return Single.just(RequestParams.buildRequestHeaders()).
                subscribeOn(Schedulers.io()).
                observeOn( AndroidSchedulers.mainThread() ).
                flatMap(new Func1<Map<String, String>, Single<EntryVO>>() {
                    @Override
                    public Single<EntryVO> call(Map<String, String> queryMap) {
                        return getRestApi()
                                .checkEntry(queryMap, params)
                                .subscribeOn(Schedulers.io())
                                .observeOn( AndroidSchedulers.mainThread() )
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends EntryVO>>() {
                                    @Override
                                    public Observable<? extends EntryVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<EntryVO>() {
                    @Override
                    public void onNext(EntryVO response) {
                        // Returns before dismissProgress when checkResult takes the response, so
                        // the dialog stays open while a new token is fetched. Id 273 reaches the
                        // response only through checkResult.
                        if (checkResult(response, 273, callback, params))
                            return;
                        dismissProgress();
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(273, callback, params, e);
                    }
                });
    }

    /**
     * Loads a page of redeem items under id 57, with RedeemItemScrollPO as a query map. Failures
     * are only logged.
     */
    public Subscription loadRedeemItems(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi
                .getRedeemItemList(toGetterMap(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RedeemItemHomeVO>>() {
                    @Override
                    public Observable<? extends RedeemItemHomeVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(
                        new Subscriber<RedeemItemHomeVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", "" + e.getMessage());
                            }
                            @Override
                            public void onNext(RedeemItemHomeVO response) {
                                if (checkResult(response, 57, callback, params))
                                    return;
                                response.setRequestId(57);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the redeem categories under id 56, with BasePO as a query map. Failures are only
     * logged.
     */
    public Subscription loadRedeemCategories(ApiCallback callback, BasePO params) {
        return restApi
                .getRedeemItemCategory(toGetterMap(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RedeemListHomeVO>>() {
                    @Override
                    public Observable<? extends RedeemListHomeVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(
                        new Subscriber<RedeemListHomeVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", "" + e.getMessage());
                            }
                            @Override
                            public void onNext(RedeemListHomeVO response) {
                                if (checkResult(response, 56, callback, params))
                                    return;
                                response.setRequestId(56);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the gifts the user received under id 64. It shares SmartCardGiftItemVO with the sent
     * and redeemed lists, so the id tells the three apart. Failures are only logged.
     */
    public Subscription loadReceivedGifts(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi.getReceivedItemList(toGetterMap(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public Observable<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(
                        new Subscriber<SmartCardGiftItemVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", "" + e.getMessage());
                            }

                            @Override
                            public void onNext(SmartCardGiftItemVO response) {
                                if (checkResult(response, 64, callback, params))
                                    return;
                                response.setRequestId(64);
                                 callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the user's redeemed gifts under id 63, with the same response type and failure
     * handling as loadReceivedGifts.
     */
    public Subscription loadRedeemedGifts(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi.getRedeemedItemList(toGetterMap(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public Observable<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(
                        new Subscriber<SmartCardGiftItemVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", "" + e.getMessage());
                            }
                            @Override
                            public void onNext(SmartCardGiftItemVO response) {
                                if (checkResult(response, 63, callback, params))
                                    return;
                                response.setRequestId(63);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Saves the sign-up profile image under id 246, with the common parameters. Failures are
     * wrapped and reported.
     */
    public Subscription updateProfileImage(final ApiCallback callback, final ProfileImagePO params) {
        return Single.just(RequestParams.buildRequestHeaders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((new Func1<Map<String, String>, Single<ProfileImageVO>>() {
            public Single<ProfileImageVO> call(Map<String, String> queryMap) {
                return getRestApi().signUpProfileImage(queryMap, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileImageVO>>() {
                    public Observable<? extends ProfileImageVO> call(Throwable t) {
                        return Observable.error(t);
                    }
                }).toSingle();
            }
        })).subscribe(new Subscriber<ProfileImageVO>() {
            public void onNext(ProfileImageVO response) {
                // Here the progress dialog is dismissed before checkResult, so it closes whether
                // or not checkResult handles the response. This is the opposite of checkEntry.
                dismissProgress();
                if (!checkResult(response, 246, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
                reportError(246, callback, params, e);
            }
        });
    }

    /**
     * Saves the sign-up profile email under id 248, with the common parameters. The dialog closes
     * before checkResult.
     */
    public Subscription updateProfileEmail(final ApiCallback callback, final ProfileEmailPO params) {
        return Single.just(RequestParams.buildRequestHeaders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((new Func1<Map<String, String>, Single<ProfileEmailVO>>() {
            public Single<ProfileEmailVO> call(Map<String, String> queryMap) {
                return getRestApi().signUpProfileEmail(queryMap, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileEmailVO>>() {
                    public Observable<? extends ProfileEmailVO> call(Throwable t) {
                        return Observable.error(t);
                    }
                }).toSingle();
            }
        })).subscribe(new Subscriber<ProfileEmailVO>() {
            public void onNext(ProfileEmailVO response) {
                dismissProgress();
                if (!checkResult(response, 248, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            // The callback receives only the ExceptionWrapper; reportError is not called on this
            // path.
            public void onError(Throwable e) {
                (new ProfileEmailVO()).setMessage(e.getMessage());
                callback.onFailure(new ExceptionWrapper(e));
            }
        });
    }

    /**
     * Saves the sign-up profile name under id 244. The failure goes to the callback as a
     * ProfileNameVO with the message set through setMessage rather than setErrors, and without a
     * request id; reportError follows.
     */
    public Subscription updateProfileName(final ApiCallback callback, final ProfileNamePO params) {
        return Single.just(RequestParams.buildRequestHeaders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((new Func1<Map<String, String>, Single<ProfileNameVO>>() {
            public Single<ProfileNameVO> call(Map<String, String> queryMap) {
                return getRestApi().signUpProfileName(queryMap, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileNameVO>>() {
                    public Observable<? extends ProfileNameVO> call(Throwable t) {
                        return Observable.error(t);
                    }
                }).toSingle();
            }
        })).subscribe(new Subscriber<ProfileNameVO>() {
            public void onNext(ProfileNameVO response) {
                dismissProgress();
                if (!checkResult(response, 244, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                BaseVO response = new ProfileNameVO();
                response.setMessage(e.getMessage());
                callback.onFailure(response);
                reportError(244, callback, params, e);
            }
        });
    }

    /**
     * Saves the sign-up gender under id 245, with the common parameters. Failures are wrapped and
     * reported.
     */
    public Subscription updateProfileGender(final ApiCallback callback, final ProfileGenderPO params) {
        return Single.just(RequestParams.buildRequestHeaders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((new Func1<Map<String, String>, Single<ProfileGenderVO>>() {
            public Single<ProfileGenderVO> call(Map<String, String> queryMap) {
                return getRestApi().signUpProfileGender(queryMap, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ProfileGenderVO>>() {
                    public Observable<? extends ProfileGenderVO> call(Throwable t) {
                        return Observable.error(t);
                    }
                }).toSingle();
            }
        })).subscribe(new Subscriber<ProfileGenderVO>() {
            public void onNext(ProfileGenderVO response) {
                dismissProgress();
                if (!checkResult(response, 245, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
                reportError(245, callback, params, e);
            }
        });
    }

    /**
     * Loads referral information under id 72, with BasePO as a query map. The dialog closes before
     * checkResult.
     */
    public Subscription loadReferInfo(ApiCallback callback, BasePO params) {
        return this.restApi.getRefer(toGetterMap(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ReferVO>>() {
            public Observable<? extends ReferVO> call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Subscriber<ReferVO>() {
            public void onCompleted() {
            }

            // Left empty, so a failure gives no callback and no log entry.
            public void onError(Throwable e) {
            }

            public void onNext(ReferVO response) {
                dismissProgress();
                if (!checkResult(response, 72, callback, params)) {
                    response.setRequestId(72);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Verifies the sign-up OTP under id 9 through signUpVerifyOtpApp, whereas verifySignupOtp (id
     * 268) uses signUpVerifyOtpNowApp. The dialog closes on every response.
     */
    public Subscription verifyOtp(final ApiCallback callback, final OTPPO params) {
        return Single.just(RequestParams.buildRequestHeaders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((new Func1<Map<String, String>, Single<OtpVO>>() {
            public Single<OtpVO> call(Map<String, String> queryMap) {
                return getRestApi().signUpVerifyOtpApp(queryMap, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                    public Observable<? extends OtpVO> call(Throwable t) {
                        return Observable.error(t);
                    }
                }).toSingle();
            }
        })).subscribe(new Subscriber<OtpVO>() {
            public void onNext(OtpVO response) {
                dismissProgress();
                if (!checkResult(response, 9, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
                reportError(9, callback, params, e);
            }
        });
    }

    /**
     * Changes the password under id 135, with AccountSettingPO as body. The failure BaseVO carries
     * the raw message, and reportError follows.
     */
    public Subscription changePassword(ApiCallback callback, AccountSettingPO params) {
        return this.restApi.changePassword(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends UserProfileInfo>>() {
            public Observable<? extends UserProfileInfo> call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Subscriber<UserProfileInfo>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                BaseVO response = new BaseVO();
                response.setRequestId(135);
                response.setErrors(e.getMessage());
                callback.onFailure(response);
                reportError(135, callback, params, e);
            }

            public void onNext(UserProfileInfo response) {
                if (!checkResult(response, 135, callback, params)) {
                    response.setRequestId(135);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Blocks a user under id 234. The failure object is a BlockUnblockVO with the raw message, the
     * same type that unblockUser uses under 235.
     */
    public Subscription blockUser(ApiCallback callback, BlockUserPO params) {
        return this.restApi.blockUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends BlockUnblockVO>>() {
            public Observable<? extends BlockUnblockVO> call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Subscriber<BlockUnblockVO>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                BaseVO response = new BlockUnblockVO();
                response.setRequestId(234);
                response.setErrors(e.getMessage());
                callback.onFailure(response);
                reportError(234, callback, params, e);
            }

            public void onNext(BlockUnblockVO response) {
                if (!checkResult(response, 234, callback, params)) {
                    response.setRequestId(234);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Loads the redeem items shown for a shared secret under id 270, sending only the secret id as
     * a string; dispatch reaches it through loadShareRedeemItems.
     */
    public Subscription viewRedeemItems(ApiCallback callback, ShareSecretPO params) {
        return this.restApi.viewsRedeemItems("" + params.getSecret_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends ViewRedeemItemVO>>() {
            public Observable<? extends ViewRedeemItemVO> call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Subscriber<ViewRedeemItemVO>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
            }

            public void onNext(ViewRedeemItemVO response) {
                if (!checkResult(response, 270, callback, params)) {
                    response.setRequestId(270);
                    callback.onSuccess(response);
                }

            }
        });
    }

    /**
     * Adds or updates phone book contacts under id 217. The failure BaseVO has status 0, id 217
     * and the message appended to an empty string, so a null message reads "null".
     */
    public Subscription addUpdateNewContacts(ApiCallback callback, PhoneBookRequestModel params) {
        return this.restApi.addUpdateNewContacts(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends SyncUploadResModel>>() {
            public Observable<? extends SyncUploadResModel> call(Throwable throwable) {
                return Observable.error(throwable);
            }
        }).subscribe(new Subscriber<SyncUploadResModel>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                BaseVO response = new BaseVO();
                response.setStatus(0);
                response.setRequestId(217);
                response.setErrors("" + e.getMessage());
                callback.onFailure(response);
            }

            public void onNext(SyncUploadResModel response) {
                if (!checkResult(response, 217, callback, params)) {
                    callback.onSuccess(response);
                }

            }
        });
    }

	/**
	 * Loads who referred the user under id 69, sending only the referred id. Failures are wrapped
	 * without reportError.
	 */
	public Subscription loadReferredBy(final ApiCallback callback, final ReferredByPO param){
        return restApi
                .getReferredByDetails(param.getReferredId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ReferredByVO>>() {
                    @Override
                    public Observable<? extends ReferredByVO> call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Subscriber<ReferredByVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionWrapper content = new ExceptionWrapper(e);
                        callback.onFailure(content);
                    }

                    @Override
                    public void onNext(ReferredByVO vo) {
                        if(!checkResult(vo, 69, callback, param)){
                            vo.setRequestId(69);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    /**
     * Loads stories for a country under id 228. The country id is made into a string and a null
     * secret id becomes empty, and both go with the common parameters. Failures keep the loadMore
     * flag and use the no-network split.
     */
    public Subscription loadOpenSecret(final ApiCallback callback, final OpenSecretPO param){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OpenSecretVO>>() {
                    @Override
                    public Single<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().storyByCountry(stringStringMap, param.getCountryId() + "", param.getSecret_id() != null?param.getSecret_id():"")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OpenSecretVO>>() {
                                    @Override
                                    public Observable<? extends OpenSecretVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        OpenSecretVO vo = new OpenSecretVO();
                        vo.setLoadMore(param.isLoadMore());
                        if(e instanceof SocketException || e instanceof UnknownHostException){
                            vo.setErrors(SagoonApplication.getAppContext().getString(R.string.no_network_connection));
                        } else {
                            vo.setErrors(errorMessage(e));
                        }
                        vo.setRequestId(228);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        if(!checkResult(vo, 228, callback, param)){
                            vo.setRequestId(228);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Loads one scratch card item under id 278 by its object id, with the common parameters;
     * dispatch reaches it through scratchSmartCardItem. Failures arrive as the message string.
     */
    public Subscription loadScratchCardItem(final ApiCallback callback, final SmartCardScratchItemPO po){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<SmartCardScratchItemVO>>() {
                    @Override
                    public Single<SmartCardScratchItemVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().getSmartCardScratchItem(stringStringMap, po.getObject_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardScratchItemVO>>() {
                                    @Override
                                    public Observable<? extends SmartCardScratchItemVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<SmartCardScratchItemVO>() {

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(SmartCardScratchItemVO vo) {
                        if(!checkResult(vo, 278, callback, po)){
                            vo.setRequestId(278);
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Loads the gifts the user sent under id 65. Failures are only logged.
     */
    public Subscription loadSentGifts(final ApiCallback callback, final RedeemItemScrollPO param){
        return restApi
                .getSentItemList(toGetterMap(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public Observable<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<SmartCardGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(SmartCardGiftItemVO vo) {
                        if(!checkResult(vo, 65, callback, param)){
                            vo.setRequestId(65);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Loads the smart card balance under id 49, with the PO as a query map. Failures are only
     * logged.
     */
    public Subscription loadSmartCardBalance(final ApiCallback callback, final SocialSmartCardPO param){
        return restApi
                .getSmartCardBalance(toGetterMap(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SmartCardBalanceVO>>() {
                    @Override
                    public Observable<? extends SmartCardBalanceVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<SmartCardBalanceVO>() {
                    @Override
                    public void onNext(SmartCardBalanceVO vo) {
                        if(!checkResult(vo, 49, callback, param)){
                            vo.setRequestId(49);
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Verifies the sign-up OTP through signUpVerifyOtpNowApp under id 268. The dialog closes on
     * every response, and failures go through reportError.
     */
    public Subscription verifySignupOtp(final ApiCallback callback, final OTPPO param){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OtpVO>>() {
                    @Override
                    public Single<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().signUpVerifyOtpNowApp(stringStringMap,param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                                    @Override
                                    public Observable<? extends OtpVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(268, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        dismissProgress();
                        if(!checkResult(vo, 268, callback, param)){
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Resends the sign-up OTP through signupResendOtpNowApp under id 269; dispatch reaches it
     * through resendOtp.
     */
    public Subscription resendSignupOtpNow(final ApiCallback callback, final OTPPO param){

        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OtpVO>>() {
                    @Override
                    public Single<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().signupResendOtpNowApp(stringStringMap, param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                                    @Override
                                    public Observable<? extends OtpVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(269, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        dismissProgress();
                        if(!checkResult(vo, 269, callback, param)){
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Resends the sign-up OTP through signupResendOtpApp under id 189, a different call from
     * resendSignupOtpNow.
     */
    public Subscription resendSignupOtp(final ApiCallback callback, final OTPPO param){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<OtpVO>>() {
                    @Override
                    public Single<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().signupResendOtpApp(stringStringMap, param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends OtpVO>>() {
                                    @Override
                                    public Observable<? extends OtpVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(189, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        dismissProgress();
                        if(!checkResult(vo, 189, callback, param)){
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Closes a banner under id 2, with BannerSecretPO as body. The dialog closes before
     * checkResult, and failures are wrapped and reported.
     */
    public Subscription closeBanner(final ApiCallback callback, final BannerSecretPO param){
        return restApi.closeBanner(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(2, callback, param, e);
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        dismissProgress();
                        if(!checkResult(vo, 2, callback, param)) {
                            vo.setRequestId(2);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    /**
     * Creates a password under id 213 and answers an AuthCallback. The dialog closes only for
     * responses that checkResult lets through.
     */
    public Subscription createPassword(final AuthCallback callback, final LoginPO param) {
        return restApi
                .createPassword(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                    @Override
                    public Observable<? extends LoginVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(213, callback, param, e);
                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        if(!checkResult(vo, 213, callback, param)){
                            dismissProgress();
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    /**
     * Clears a redeemed item under id 62, with DeleteRedeemItemPO as body.
     */
    public Subscription clearRedeemedItem(final ApiCallback callback, final DeleteRedeemItemPO param){
        return restApi
                .clearRedeemedItem(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Left empty, so a failed clear gives no callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        if(!checkResult(vo, 62, callback, param)) {
                            vo.setRequestId(62);
                            callback.onSuccess(vo);
                        }

                    }
                });
    }

    /**
     * Loads the secret settings under id 224, with BasePO as body. A failure gets the generic text
     * in a SecretSettingsVO and is then passed to reportError.
     */
    public Subscription loadSecretSettings(final ApiCallback callback, final BasePO param){
        return restApi
                .getSecretSetting(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends com.obvotor.model.vo.secrets.SecretSettingsVO>>() {
                    @Override
                    public Observable<? extends com.obvotor.model.vo.secrets.SecretSettingsVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<com.obvotor.model.vo.secrets.SecretSettingsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new SecretSettingsVO();
                        vo.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        vo.setRequestId(224);
                        callback.onFailure(vo);
                        reportError(224, callback, param, e);
                    }

                    @Override
                    public void onNext(com.obvotor.model.vo.secrets.SecretSettingsVO secretSettingsVO) {
                        dismissProgress();
                        if(!checkResult(secretSettingsVO, 224, callback, param)) {
                            secretSettingsVO.setRequestId(224);
                            callback.onSuccess(secretSettingsVO);
                        }
                    }
                });
	}

    /**
     * Deletes phone contacts under id 207. The dialog closes on both paths, and failures go
     * through reportError.
     */
    public Subscription deletePhoneContacts(final ApiCallback callback, final DeleteContactPO param){
        return restApi.deletePhoneContacts(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(207, callback, param, e);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        dismissProgress();
                        if(!checkResult(vo, 207, callback, param)) {
                            vo.setRequestId(207);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    /**
     * Loads all scratch card items under id 277 with only the common parameters. The BasePO is
     * used just for checkResult, which needs its token to decide on a retry.
     */
    public Subscription loadAllScratchItems(final ApiCallback callback, final BasePO param){
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<ScratchCardItemsVO>>() {
                    @Override
                    public Single<ScratchCardItemsVO> call(Map<String, String> stringStringMap) {
                        return getRestApi().getAllSmartCardScratchItems(stringStringMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ScratchCardItemsVO>>() {
                                    @Override
                                    public Observable<? extends ScratchCardItemsVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<ScratchCardItemsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(ScratchCardItemsVO scratchCardItemsVO) {
                        if(!checkResult(scratchCardItemsVO, 277, callback, param)) {
                            scratchCardItemsVO.setRequestId(277);
                            callback.onSuccess(scratchCardItemsVO);
                        }
                    }
                });
    }

    /**
     * Deletes a comment under id 162. Failures are only logged, so the callback is not told.
     * dispatch casts the callback to DeleteCommentCallback for this id, while this method accepts
     * any ApiCallback.
     */
    public Subscription deleteComment(final ApiCallback callback, final DeleteCommentPO param){
        return restApi
                .deleteComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        if(!checkResult(vo, 162, callback, param)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    /**
     * Loads the comments of a secret under id 140, sending only the secret id as a string.
     * Failures are wrapped without reportError.
     */
    public Subscription loadSecretComments(final ApiCallback callback, final CommentResultPO param){
        return restApi
                .getSecretComments(param.getSecretId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CommentResultVO>>() {
                    @Override
                    public Observable<? extends CommentResultVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<CommentResultVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionWrapper content = new ExceptionWrapper(e);
                        callback.onFailure(content);
                    }

                    @Override
                    public void onNext(CommentResultVO vo) {
                        if(!checkResult(vo, 140, callback, param)) {
                            vo.setRequestId(140);
                            callback.onSuccess(vo);
                        }                    }
                });
	}

    /**
     * Creates a post under id 220, with the common parameters and UploadPostDataModel. Failures
     * are wrapped without reportError.
     */
    public Subscription createPost(final ApiCallback callback, final UploadPostDataModel post) {
        return Single.just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<PostComposeResModel>>() {
                    @Override
                    public Single<PostComposeResModel> call(Map<String, String> stringStringMap) {
                        return getRestApi().createPost(stringStringMap, post)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends PostComposeResModel>>() {
                                    @Override
                                    public Observable<? extends PostComposeResModel> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<PostComposeResModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(PostComposeResModel postComposeResModel) {
                        if(!checkResult(postComposeResModel, 220, callback, post)) {
                            callback.onSuccess(postComposeResModel);
                        }
                    }
                });
    }

       /**
        * Loads the social smart card status under id 46, with the PO as a query map. Failures are
        * only logged.
        */
       public Subscription fetchSocialCardStatus (ApiCallback callback, SocialSmartCardPO request) {


        return restApi.getSocialCardStatus(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SocialSmartCardVO>>() {
                    @Override
                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<SocialSmartCardVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(SocialSmartCardVO response) {
                        if (!checkResult(response, 46, callback, request)) {
                            response.setRequestId(46);
                            callback.onSuccess(response);
                        }
                    }
                });

    }
    /**
     * Records a story view under id 256, with ViewDetail as body. Failures are wrapped without
     * reportError.
     */
    public Subscription postStoryView(ApiCallback callback, ViewDetail request ) {

        return restApi.storyViewPost(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(BaseVO response) {
                        if (!checkResult(response, 256, callback, request)) {
                            callback.onSuccess(response);
                        }
                    }
                });

    }


    /**
     * Deletes phone numbers under id 216. The failure BaseVO has status 0, id 216 and the appended
     * message; dispatch case 216 also starts addUpdateNewContacts next to this call.
     */
    public Subscription deletePhoneNumber(ApiCallback callback, PhoneBookRequestModel request) {

        return restApi.deletePhoneNumber(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ContactsDeletedModel>>() {
                    @Override
                    public Observable<? extends ContactsDeletedModel> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<ContactsDeletedModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        BaseVO signupVO = new BaseVO();
                        signupVO.setStatus(0);
                        signupVO.setRequestId(216);
                        signupVO.setErrors("" + e.getMessage());

                        callback.onFailure(signupVO);
                    }
                    @Override
                    public void onNext(ContactsDeletedModel response) {
                        if (!checkResult(response, 216, callback, request)) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    /**
     * Loads the splash screen items with only the common parameters. The response goes straight to
     * onSuccess, with no checkResult, no request id and no token regeneration.
     */
    public Subscription fetchSplashItems(ApiCallback callback) {

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<SplashItemResponseVO>>() {
                    @Override
                    public Single<SplashItemResponseVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().getSplashItems(stringStringMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SplashItemResponseVO>>() {
                                    @Override
                                    public Observable<? extends SplashItemResponseVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                }).subscribe(new Subscriber<SplashItemResponseVO>() {
                    @Override
                    public void onNext(SplashItemResponseVO value) {

                        callback.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure(new ExceptionWrapper(error));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });


    }


    /**
     * Loads which friends follow a topic under id 233, for a ContactsFollowingPresenter. A failure
     * is a TopicFriendFollowingVO with errorMessage text.
     */
    public Subscription fetchTopicFriendFollowing(ContactsFollowingPresenter presenter, ContactsFollowingTopicPO request) {

        return restApi.topicFriendFollowing(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicFriendFollowingVO>>() {
                    @Override
                    public Observable<? extends TopicFriendFollowingVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopicFriendFollowingVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        BaseVO errorResponse = new TopicFriendFollowingVO();
                        errorResponse.setErrors(errorMessage(e));
                        errorResponse.setRequestId(233);
                        presenter.onFailure(errorResponse);
                    }

                    @Override
                    public void onNext(TopicFriendFollowingVO response) {
                        if (!checkResult(response, 233, presenter, request)) {
                            response.setRequestId(233);
                            presenter.onSuccess(response);
                        }
                    }
                });
    }


    /**
     * Deletes the profile image under id 126. The failure object is a UserInfo with the raw
     * message, and reportError follows.
     */
    public Subscription deleteProfileImage(ApiCallback callback, BasePO request) {

        return restApi.deleteProfileImage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new UserInfo();
                        vo.setRequestId(126);
                        vo.setErrors(e.getMessage());
                        callback.onFailure(vo);

                        reportError(126, callback, request, e);
                    }

                    @Override
                    public void onNext(UserInfo response) {
                        if (!checkResult(response, 126, callback, request)) {
                            response.setRequestId(126);
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * Loads the next page of today's ranking under id 254, with the PO as a query map. Failures
     * are only logged.
     */
    public Subscription fetchTodayRankNextPage (ApiCallback callback, TodayRankListPO request) {


        return restApi.getTodayRankNextPage(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TodayRankListVO>>() {
                    @Override
                    public Observable<? extends TodayRankListVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TodayRankListVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK","" + e.getMessage());
                    }

                    @Override
                    public void onNext(TodayRankListVO response) {
                        if (!checkResult(response, 254, callback, request)) {
                            response.setRequestId(254);
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * Buys a top-up item under id 70, with the common parameters. Failures are only logged, so the
     * callback hears nothing.
     */
    public Subscription purchaseTopupItem(ApiCallback callback, TopupItemPO request){

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopupItemVO>>() {
                    @Override
                    public Single<TopupItemVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().topupItem(stringStringMap,request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopupItemVO>>() {
                                    @Override
                                    public Observable<? extends TopupItemVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopupItemVO>() {
                    @Override
                    public void onNext(TopupItemVO value) {

                        if(!checkResult(value, 70, callback, request)){
                            value.setRequestId(70);
                            callback.onSuccess(value);

                        }
                    }
                    @Override
                    public void onError(Throwable error) {
                        Log.e("SMACK","" + error.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
    /**
     * Deletes a secret under id 42. The dialog closes before checkResult, and failures are wrapped
     * and reported.
     */
    public Subscription deleteSecret(ApiCallback callback, DeleteSecretPO request) {

        return restApi.deleteSecret(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseVO>>() {
                    @Override
                    public Observable<? extends BaseVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        callback.onFailure(new ExceptionWrapper(e));

                        reportError(42, callback, request, e);
                    }

                    @Override
                    public void onNext(BaseVO response) {
                        dismissProgress();
                        if (!checkResult(response, 42, callback, request)) {
                            response.setRequestId(42);
                            callback.onSuccess(response);
                        }
                    }
                });


    }
    /**
     * Loads a topic's details under id 59 for a SecretPresenter. The common parameter map is built
     * but not passed on; the call sends only the token and the topic id.
     */
    public Subscription fetchTopicDetail (SecretPresenter presenter, TopicDetailPO request) {

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopicDetailVO>>() {
                    @Override
                    public Single<TopicDetailVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().topicDetail(request.getToken(),request.getTopic_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailVO>>() {
                                    @Override
                                    public Observable<? extends TopicDetailVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopicDetailVO>() {
                    @Override
                    public void onNext(TopicDetailVO value) {

                        if(!checkResult(value, 59, presenter, request)){
                            value.setRequestId(59);
                            presenter.onSuccess(value);
                        }
                    }
                    @Override
                    public void onError(Throwable error) {

                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(errorMessage(error));
                        errorResponse.setRequestId(59);
                        presenter.onFailure(errorResponse);

                        reportError(59, presenter, request, error);

                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
    /**
     * Checks a top-up item's status under id 71, with the PO as a query map. Failures are only
     * logged.
     */
    public Subscription fetchTopupItemStatus(ApiCallback callback, TopupItemStatusPO request) {


        return restApi.topupItemStatus(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopupItemVO>>() {
                    @Override
                    public Observable<? extends TopupItemVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopupItemVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK","" + e.getMessage());
                    }

                    @Override
                    public void onNext(TopupItemVO response) {
                        if (!checkResult(response, 71, callback, request)) {
                            response.setRequestId(71);
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * Signs up under id 27, with the common parameters and SignUpPO. The dialog closes only for
     * responses that checkResult lets through.
     */
    public Subscription signUp ( ApiCallback callback, SignUpPO request) {

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<LoginVO>>() {
                    @Override
                    public Single<LoginVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().signUp(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends LoginVO>>() {
                                    @Override
                                    public Observable<? extends LoginVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onNext(LoginVO value) {

                        if (!checkResult(value, 27, callback, request)) {
                            dismissProgress();
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure(new ExceptionWrapper(error));
                        reportError(27, callback, request, error);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Loads a topic by its id under request id 257, with the PO as a query map. The dialog closes
     * before checkResult, and failures are only logged.
     */
    public Subscription fetchTopicDetailById ( ApiCallback callback, TopicDetailByIdPO request) {

        return restApi.getTopicDetailById(toGetterMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailByIdVO>>() {
                    @Override
                    public Observable<? extends TopicDetailByIdVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<TopicDetailByIdVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK","" + e.getMessage());
                    }

                    @Override
                    public void onNext(TopicDetailByIdVO response) {
                        dismissProgress();
                        if (!checkResult(response, 257, callback, request)) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * Unblocks a user under id 235. A failure arrives as a BlockUnblockVO with the raw message,
     * followed by reportError.
     */
    public Subscription unblockUser ( ApiCallback callback, BlockUserPO request) {

        return restApi.unBlockUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BlockUnblockVO>>() {
                    @Override
                    public Observable<? extends BlockUnblockVO> call(Throwable throwable) {

                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BlockUnblockVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new BlockUnblockVO();
                        vo.setRequestId(235);
                        vo.setErrors(e.getMessage());
                        callback.onFailure(vo);

                        reportError(235, callback, request, e);
                    }

                    @Override
                    public void onNext(BlockUnblockVO response) {
                        if (!checkResult(response, 235, callback, request)) {
                            response.setRequestId(235);
                            callback.onSuccess(response);
                        }
                    }
                });
    }
    /**
     * Submits a referral code under id 274, with the common parameters. Failures are wrapped
     * without reportError.
     */
    public Subscription submitReferralCode( ApiCallback callback, ReferredByPO request) {

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<ReferredByVO>>() {
                    @Override
                    public Single<ReferredByVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().enterReferralCode(stringStringMap, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ReferredByVO>>() {
                                    @Override
                                    public Observable<? extends ReferredByVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<ReferredByVO>() {
                    @Override
                    public void onNext(ReferredByVO value) {

                        if (!checkResult(value, 274, callback, request)) {
                            value.setRequestId(274);
                            callback.onSuccess(value);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure(new ExceptionWrapper(error));

                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Loads the stories of a topic under id 262, with the common parameters, the topic id and the
     * secret id, where a null secret id becomes an empty string. Failures become a BaseVO with
     * errorMessage text and are reported.
     */
    public Subscription fetchTopicStories( SecretPresenter presenter, TopicDetailPO request) {

        return Single
                .just(RequestParams.buildRequestHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<Map<String, String>, Single<TopicDetailVO>>() {
                    @Override
                    public Single<TopicDetailVO> call(Map<String, String> stringStringMap) {


                        return getRestApi().topicStories(stringStringMap,request.getTopic_id(),request.getSecret_id()==null? "":request.getSecret_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends TopicDetailVO>>() {
                                    @Override
                                    public Observable<? extends TopicDetailVO> call(Throwable throwable) {
                                        return Observable.error(throwable);
                                    }
                                })
                                .toSingle();
                    }
                })
                .subscribe(new Subscriber<TopicDetailVO>() {
                    @Override
                    public void onNext(TopicDetailVO value) {

                        if(!checkResult(value, 262, presenter, request)){
                            value.setRequestId(262);
                            presenter.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(errorMessage(error));
                        errorResponse.setRequestId(262);
                        presenter.onFailure(errorResponse);
                        reportError(262, presenter, request, error);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    /**
     * Unfollows a secret topic under id 38 for a SecretPresenter. A failure becomes a BaseVO with
     * errorMessage text and id 38.
     */
    public Subscription unfollowSecretTopic(SecretPresenter presenter, FollowSecretTopicPO request) {

        return restApi.unFollowSecretTopic(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SecretTitleVO>>() {
                    @Override
                    public Observable<? extends SecretTitleVO> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(new Subscriber<BaseVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        BaseVO errorResponse = new BaseVO();
                        errorResponse.setErrors(errorMessage(e));
                        errorResponse.setRequestId(38);
                        presenter.onFailure(errorResponse);

                    }

                    @Override
                    public void onNext(BaseVO response) {
                        if (!checkResult(response, 38, presenter, request)) {
                            response.setRequestId(38);
                            presenter.onSuccess(response);
                        }
                    }
                });
    }



    /* ----------------------------------------------------------------------------------------
    SHARED HELPERS OF THE REQUEST METHODS
    ---------------------------------------------------------------------------------------- */

    /**
     * The client the params-first flows build their call on; the same instance as restApi.
     */
    public final RestApi getRestApi() {
        return restApi;
    }

    /**
     * Ends the progress state of a request; the same as hideProgressDialog.
     */
    public final void dismissProgress() {
        hideProgressDialog();
    }

    /**
     * Checks a response before its request method hands it to onSuccess. The request id is set on
     * every non-null response. A response with status 2 (expired token) starts token
     * regeneration; once the new token is saved, dispatch re-issues the request under the same id
     * and true is returned, so the caller must not deliver this response. Any other status returns
     * false and the caller delivers the response itself (callbacks read the status there).
     */
    public final boolean checkResult(BaseVO response, int requestId, ApiCallback callback, BasePO request) {
        // Only delegates; every check lives in retryWithRegeneratedToken.
        return retryWithRegeneratedToken(response, requestId, callback, request);
    }

    /**
     * Error hook of the request methods, called after the callback has been told. A socket timeout
     * keeps the callback and payload and shows the no-network message (handleSocketTimeout); any
     * other error is left as it is.
     */
    public final void reportError(int requestId, ApiCallback callback, Object payload, Throwable error) {
        handleSocketTimeout(requestId, callback, payload, error);
    }

    /* ----------------------------------------------------------------------------------------
    REQUESTS DISPATCH RE-ISSUES UNDER THESE NAMES (each id is the one its target reports under)
    ---------------------------------------------------------------------------------------- */

    /** Request id 276: the push notification token update. */
    public Subscription updatePushNotificationToken(ApiCallback callback, BasePO request) {
        return managePushNotificationToken(callback, request);
    }

    /** Request id 277: all scratch card items. */
    public Subscription loadScratchCardItems(ApiCallback callback, BasePO request) {
        return loadAllScratchItems(callback, request);
    }

    /** Request id 278: one scratch card item. */
    public Subscription scratchSmartCardItem(ApiCallback callback, SmartCardScratchItemPO request) {
        return loadScratchCardItem(callback, request);
    }

    /** Request id 279: saves the scratched item. */
    public Subscription redeemSmartCardItem(ApiCallback callback, SmartCardScratchItemPO request) {
        return saveScratchItem(callback, request);
    }

    /** Request id 32: the open secrets feed. */
    public Subscription loadOpenSecretFeed(ApiCallback callback, OpenSecretPO request) {
        return loadSecretItem(callback, request);
    }

    /** Request id 206: contacts that are not on the app. */
    public Subscription loadNonSagoonContacts(ApiCallback callback, ImportedContactPO request) {
        return loadNonAppContacts(callback, request);
    }

    /** Request id 163: posts the phone book to importcontactslist. */
    public Subscription uploadPhoneBook(ApiCallback callback, PhoneBookRequestModel request) {
        return uploadContacts(callback, request);
    }

    /** Request id 269: resends the sign-up OTP. */
    public Subscription resendOtp(ApiCallback callback, OTPPO request) {
        return resendSignupOtpNow(callback, request);
    }

    /** Request id 270: the redeem items of a shared secret. */
    public Subscription loadShareRedeemItems(ApiCallback callback, ShareSecretPO request) {
        return viewRedeemItems(callback, request);
    }

    /** Request id 250: activates the smart card from the sign-up/profile flow (with headers). */
    public Subscription updateProfileSmartCard(ApiCallback callback, SocialSmartCardPO request) {
        // Differs from updateSocialSmartCard: this path sends the common parameters and answers
        // failures with the message string, while id 47 goes straight through restApi and only
        // logs failures.
        return activateSocialSmartCard(callback, request);
    }

    /** Request id 47: activates the social smart card. */
    public Subscription updateSocialSmartCard(ApiCallback callback, SocialSmartCardPO request) {
        return activateSmartCard(callback, request);
    }

    /* ----------------------------------------------------------------------------------------
    NAMES OTHER CLASSES CALL (same requests as the methods they forward to)
    ---------------------------------------------------------------------------------------- */

    public Subscription fetchComments(ApiCallback callback, CommentResultPO request) {
        // fetchComments, getCommentResult and getComments are interchangeable names for the same
        // request, id 140.
        return loadSecretComments(callback, request);
    }

    public Subscription getCommentResult(ApiCallback callback, CommentResultPO request) {
        return loadSecretComments(callback, request);
    }

    public Subscription getComments(ApiCallback callback, CommentResultPO request) {
        return loadSecretComments(callback, request);
    }

    public Subscription fetchProfileTopics(ApiCallback callback, ProfileTopicPO request) {
        return getProfileTopics(callback, request);
    }

    public Subscription getCountryCodes(ApiCallback callback) {
        return fetchCountryCodes(callback);
    }

    public Subscription getDashboardBanner(ApiCallback callback, BasePO request) {
        return fetchBanner(callback, request);
    }

    public Subscription getShareCount(ApiCallback callback, ShareSecretPO request) {
        return loadShareCount(callback, request);
    }

    public Subscription getTopNewsHeadlines(ApiCallback callback, LanguageSelectOptionPO request) {
        return getNewsHeadlines(callback, request);
    }

    public Subscription getTopicDetailById(ApiCallback callback, TopicDetailByIdPO request) {
        return fetchTopicDetailById(callback, request);
    }

    /** Reads the stored contact list (GET importcontactslist). */
    public Subscription syncContacts(ApiCallback callback, ContactsSyncPO request) {
        return loadMyContacts(callback, request);
    }

    /** Uploads new or changed phone book contacts. */
    public Subscription syncPhoneBook(ApiCallback callback, PhoneBookRequestModel request) {
        return addUpdateNewContacts(callback, request);
    }

    public Subscription updateDateOfBirth(ApiCallback callback, ProfileDOBPO request) {
        // updateDateOfBirth and updateDob both forward to the same sign-up call, id 247.
        return signUpProfileDob(callback, request);
    }

    public Subscription updateDob(ApiCallback callback, ProfileDOBPO request) {
        return signUpProfileDob(callback, request);
    }

    public Subscription updateEmail(ApiCallback callback, ProfileEmailPO request) {
        // Overloads updateEmail by parameter type. A ProfileEmailPO lands here and goes to the
        // sign-up profile email call under id 248, while an UpdateEmailPO picks the earlier
        // updateEmail, which changes the account email under 208.
        return updateProfileEmail(callback, request);
    }

    public Subscription updateGender(ApiCallback callback, ProfileGenderPO request) {
        return updateProfileGender(callback, request);
    }

    public Subscription uploadProfileImage(ApiCallback callback, ProfileImagePO request) {
        return updateProfileImage(callback, request);
    }
}
