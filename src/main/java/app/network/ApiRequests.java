package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.dashboard.FeedbackPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.EditCommentPO;
import com.obvotor.model.po.LanguageSelectOptionPO;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.ProfileTopicPO;
import com.obvotor.model.po.ProfileUpdatePO;
import com.obvotor.model.po.RelatedVideoPO;
import com.obvotor.model.po.UpdateEmailPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.smartcard.GiftItemPO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CommentVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.TopNewsHeadlinesVO;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.UpdateEmailVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.secrets.ProfileTopicsVO;
import com.obvotor.network.RestApi;
import app.callback.ApiCallback;
import app.callback.AuthCallback;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.model.base.NotificationPO;
import app.navigation.RequestParams;
import app.secret.share.SecretVO;

import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import u.h_2;
import u.i_2;

/**
 * Responsible holding api request methods
 *
 */

public class ApiRequests {

    public final RestApi backupRestApi;

    public final RestApi restApi;

    public ApiCallback view;

    public ProgressDialog progressDialog;

    public Object payload;

    public boolean loading;

    /**
     * Both clients are fixed at construction; only restApi is used by the requests in this class.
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
            // getMethods() includes inherited public methods, so getters declared on a superclass
            // such as BasePO contribute keys too.
            Method[] methods = po.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                // The name must start with "get"; a name merely containing it elsewhere is
                // skipped.
                if (methods[i].getName().indexOf("get") == 0) {
                    // Lower-cases only the first character after "get" and keeps the rest of the
                    // name unchanged.
                    String str = methods[i].getName().toLowerCase().substring(3, 4) +
                            methods[i].getName().substring(4);
                    // The getter is invoked with no arguments, so a public get method that takes
                    // parameters throws here.
                    Object obj = methods[i].invoke(po);
                    // Object.getClass() also matches the prefix; its Class value is dropped so no
                    // "class" key is sent. Null values are omitted rather than sent as empty
                    // entries.
                    if (obj != null && !"java.lang.Class".equals(obj.getClass().getName())) {
                        map.put(str, obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return map;
    }

    /**
     * Failures and results are both tagged with 226, so the callback can tell which request
     * answered.
     */
    public i_2 sendFeedback(ApiCallback view, FeedbackPO feedbackPO) {
        return restApi.feedbackAction(feedbackPO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends SecretVO>>() {
                    @Override
                    public u.b_2<? extends SecretVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport failure is turned into a BaseVO carrying the same request id
                        // as a success would. This keeps onFailure on one result type.
                        BaseVO baseVO = new BaseVO();
                        baseVO.setErrors(errorMessage(throwable));
                        baseVO.setRequestId(226);
                        view.onFailure(baseVO);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        // checkResult runs first. The success callback only fires when checkResult
                        // returns false. The id is set after that check, so checkResult receives
                        // the id only as an argument.
                        if (!checkResult(baseVO, 226, view, feedbackPO)) {
                            baseVO.setRequestId(226);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Unlike most requests here, failure reaches the callback as an ExceptionWrapper rather than a
     * BaseVO. It is then also passed to reportError under 204.
     */
    public i_2 updateMobile(AuthCallback view, final LoginPO loginPO) {
        return restApi.updateMobile(loginPO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends LoginVO>>() {
                    @Override
                    public u.b_2<? extends LoginVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The callback is told before reportError runs, so it is already notified
                        // even if reporting throws.
                        view.onFailure(new ExceptionWrapper(throwable));
                        reportError(204, view, loginPO, throwable);
                    }

                    @Override
                    public void onNext(LoginVO loginVO) {
                        if (!checkResult(loginVO, 204, view, loginPO)) {
                            // The shared dialog is dismissed only on an accepted result; on error
                            // it is left as is.
                            hideProgressDialog();
                            view.onSuccess(loginVO);
                        }
                    }
                });
    }

    /**
     * 239 is used for both the failure and the success tag.
     */
    public i_2 getUserInformation(ApiCallback view, BasePO basePO) {
        return restApi.getUserInformation(basePO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends LoginVO>>() {
                    @Override
                    public u.b_2<? extends LoginVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<BaseVO>() {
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
     * Headers are gathered first from RequestParams.getHeaders(). The topic request is then built
     * from them plus the getter map of profileTopicPO. The request parameters are therefore read
     * when the chain is built, not later.
     */
    public i_2 getProfileTopics(ApiCallback view, ProfileTopicPO profileTopicPO) {
        i_2 subscription =
                u.f_2.d(RequestParams.getHeaders())
                        .k(u.p.a.b())
                        .h(u.j.b.a.a())
                        .c(new u.l.c_2<Map<String, String>, u.f_2<ProfileTopicsVO>>() {
                            @Override
                            public u.f_2<ProfileTopicsVO> call(Map<String, String> requestParams) {
                                // The profile topic PO is flattened with toGetterMap, so only its
                                // non-null getter values are sent.
                                return restApi.signUpGetTopics(requestParams, toGetterMap(profileTopicPO))
                                        .p(u.p.a.b())
                                        .i(u.j.b.a.a())
                                        .l(new u.l.c_2<Throwable, u.b_2<? extends ProfileTopicsVO>>() {
                                            @Override
                                            public u.b_2<? extends ProfileTopicsVO> call(Throwable throwable) {
                                                return u.b_2.c(throwable);
                                            }
                                        }).q();
                            }
                        })
                        .j(new h_2<ProfileTopicsVO>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.log("ONCOMPLETE");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The dialog is hidden on both paths here, unlike requests that
                                // hide it only on success.
                                hideProgressDialog();
                                BaseVO errorVO = new BaseVO();
                                // The raw exception message is used here, not errorMessage(), so
                                // it may be null.
                                errorVO.setErrors(throwable.getMessage());
                                view.onFailure(errorVO);
                            }

                            @Override
                            public void onNext(ProfileTopicsVO profileTopicsVO) {
                                // The dialog is hidden before checkResult, so it closes even when
                                // the result is rejected.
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
     * The failure result sets the request id before the error text. Both the callback and
     * reportError receive 133.
     */
    public i_2 updateName(ApiCallback view, AccountSettingPO accountSettingPO) {
        return restApi.updateName(accountSettingPO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends UserInfo>>() {
                    @Override
                    public u.b_2<? extends UserInfo> call(Throwable throwable) {
                        // This handler returns null instead of re-wrapping the throwable the way
                        // other requests do.
                        return null;
                    }
                })
                .n(new h_2<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO baseVO = new BaseVO();
                        baseVO.setRequestId(133);
                        // getMessage() may be null for some exceptions, in which case the errors
                        // field is null.
                        baseVO.setErrors(throwable.getMessage());
                        view.onFailure(baseVO);
                        reportError(133, view, accountSettingPO, throwable);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (!checkResult(userInfo, 133, view, accountSettingPO)) {
                            userInfo.setRequestId(133);
                            view.onSuccess(userInfo);
                        }
                    }
                });
    }

    /**
     * Language options are sent as a flattened getter map, so a null option is left out of the
     * request.
     */
    public i_2 getNewsHeadlines(final ApiCallback view, final LanguageSelectOptionPO languageSelectOptionPO) {
        return restApi.getNewsHeadlinesByLanguage(toGetterMap(languageSelectOptionPO))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends TopNewsHeadlinesVO>>() {

                    @Override
                    public u.b_2<? extends TopNewsHeadlinesVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<TopNewsHeadlinesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TopNewsHeadlinesVO _newsVo = new TopNewsHeadlinesVO();
                        // Socket and unknown-host failures are shown with the localized no-network
                        // string. Every other throwable goes through errorMessage().
                        if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                            // Resolving the string needs the application instance to exist when
                            // the error arrives.
                            _newsVo.setErrors(SagoonApplication.
                                    getInstance().getString(R.string.no_network_connection));
                        } else {
                            _newsVo.setErrors(errorMessage(throwable));
                        }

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
     * Token and media id are read from the PO when the request is built. A null PO fails here,
     * before anything is subscribed.
     */
    public i_2 getRelatedVideos(ApiCallback view, final RelatedVideoPO relatedVideoPO) {
        return restApi.getRelatedVideos(relatedVideoPO.getToken(), relatedVideoPO.getMediaId())
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends TrendingVideosVO>>() {

                    @Override
                    public u.b_2<? extends TrendingVideosVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<TrendingVideosVO>() {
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

                        // Related videos share id 261 with getTrendingVideosFromNotification. A
                        // callback keyed on the id cannot tell them apart.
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
     * Only the token of basePO is sent. Results use 260, distinct from the related-video id.
     */
    public i_2 getTrendingVideos(ApiCallback view, BasePO basePO) {
        return restApi.getTrendingVideos(basePO.getToken())
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends TrendingVideosVO>>() {

                    @Override
                    public u.b_2<? extends TrendingVideosVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<TrendingVideosVO>() {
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
     * This uses the same PO fields and the same id 261 as getRelatedVideos, but calls a different
     * endpoint.
     */
    public i_2 getTrendingVideosFromNotification(ApiCallback view, final RelatedVideoPO relatedVideoPO) {
        return restApi.getTrendingVideosFromNotification(relatedVideoPO.getToken(), relatedVideoPO.getMediaId())
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends TrendingVideosVO>>() {

                    @Override
                    public u.b_2<? extends TrendingVideosVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<TrendingVideosVO>() {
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
     * Same error shape as updateName, but tagged 146 for both the callback and reportError.
     */
    public i_2 updateProfile(ApiCallback view, ProfileUpdatePO profileUpdatePO) {
        return restApi.updateProfile(profileUpdatePO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends UserInfo>>() {
                    @Override
                    public u.b_2<? extends UserInfo> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<UserInfo>() {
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
     * Failures go to the callback as an ExceptionWrapper and are not reported. The dialog stays
     * open on error.
     */
    public i_2 getUserProfile(final ApiCallback view, final NotificationPO basePO) {
        return u.f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<UserProfileInfo>>() {
                    @Override
                    public u.f_2<UserProfileInfo> call(Map<String, String> newheaders) {
                        // NotificationPO is flattened with toGetterMap after the headers are
                        // known.
                        return restApi.getUserInfo(newheaders, toGetterMap(basePO))
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends UserProfileInfo>>() {
                                    @Override
                                    public u.b_2<? extends UserProfileInfo> call(final Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                }).q();
                    }
                })
                .j(new h_2<UserProfileInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(UserProfileInfo userProfileInfo) {
                        // The dialog is hidden before the 192 check. The result itself is passed
                        // on without a request id being set.
                        hideProgressDialog();
                        if (!checkResult(userProfileInfo, 192, view, basePO)) {
                            view.onSuccess(userProfileInfo);
                        }
                    }
                });
    }


    /**
     * Headers are fetched first; the gift PO is sent whole rather than as a getter map.
     */
    public i_2 redeemGiftItem3(ApiCallback apiCallback, final GiftItemPO giftItemPO) {
        return u.f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<SmartCardRedeemGiftItemVO>>() {

                    @Override
                    public u.f_2<SmartCardRedeemGiftItemVO> call(Map<String, String> newheaders) {
                        return restApi.giftItem(newheaders, giftItemPO)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public u.b_2<? extends SmartCardRedeemGiftItemVO> call(final Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                }).q();
                    }
                })
                .j(new h_2<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are consumed here without any callback, so the caller receives
                    // neither onSuccess nor onFailure on failure.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO smartCardRedeemGiftItemVO) {
                        // The id 66 is set only after checkResult accepts the result.
                        if (!checkResult(smartCardRedeemGiftItemVO, 66, apiCallback, giftItemPO)) {
                            smartCardRedeemGiftItemVO.setRequestId(66);
                            apiCallback.onSuccess(smartCardRedeemGiftItemVO);
                        }
                    }
                });
    }


    /**
     * Headers come first, then the email update. A failure is reported to the callback and to
     * reportError, both under 208.
     */
    public i_2 updateEmail2(final ApiCallback view, final UpdateEmailPO updateEmailPO) {
        return u.f_2.d(RequestParams.getHeaders())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<UpdateEmailVO>>() {
                    @Override
                    public u.f_2<UpdateEmailVO> call(Map<String, String> newheaders) {
                        return restApi.updateEmail(newheaders, updateEmailPO)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends UpdateEmailVO>>() {
                                    @Override
                                    public u.b_2<? extends UpdateEmailVO> call(final Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                }).q();
                    }
                })
                .j(new h_2<UpdateEmailVO>() {
                    @Override
                    public void onCompleted() {
                        // The completion only emits an empty debug log line.
                        Log.d("","");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onFailure(new ExceptionWrapper(throwable));
                        reportError(208, view, updateEmailPO, throwable);

                    }

                    @Override
                    public void onNext(UpdateEmailVO updateEmailVO) {
                        // The dialog closes before checkResult, so it is dismissed even for a
                        // rejected result.
                        hideProgressDialog();
                        if (!checkResult(updateEmailVO, 208, view, updateEmailPO)) {
                            view.onSuccess(updateEmailVO);
                        }
                    }
                });
    }

    /**
     * Comment edits carry 161 only as the checkResult id. The request id on the result is never
     * set.
     */
    public i_2 editComment(ApiCallback view, final EditCommentPO editCommentPO) {
        return restApi.updateComment(editCommentPO)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends CommentVO>>() {

                    @Override
                    public u.b_2<? extends CommentVO> call(Throwable throwable) {
                        // Returns null rather than forwarding the throwable, unlike the
                        // header-based requests.
                        return null;
                    }
                })
                .n(new h_2<CommentVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure goes straight to the callback with no report and no dialog
                        // change.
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
     * Safe to call when no dialog was ever assigned. It uses the shared field, so it dismisses
     * whatever dialog was assigned last, even one shown by another request.
     */
    public final void hideProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }
}
