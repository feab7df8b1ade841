package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.dashboard.TopicsFollowUnfollowPO;
import com.obvotor.model.dashboard.TopicsPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.FollowSecretTopicPO;
import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LeadersBoardStatusPO;
import com.obvotor.model.po.ManageCountryPO;
import com.obvotor.model.po.ManageLanguagePO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.UpdateSectionVisit;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.HideSecretVO;
import com.obvotor.model.vo.LeadersBoardStatusVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.RegenerateTokenVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.network.RestApi;
import app.navigation.RequestParams;
import app.update.AppUpdateHelper;
import app.logging2.LogUtils;
import app.core.ui.base.ApiCallback;
import java.util.Map;

import u.b_2;
import u.f_2;
import u.h_2;
import u.i_2;
import u.l.c_2;

// Makes REST calls and reports their results to a callback.
public class ApiRequests {

    /**
     * Final, so the instance is fixed once the object is built. Methods here use it directly,
     * while the params-first flows go through getRestApi instead.
     */
    public final RestApi restApi;

    public boolean isLoading;
    public ProgressDialog progressDialog;
    public ApiCallback view;



    /**
     * Reads the shared request params first and hands the map to the follow call together with the
     * request. Both the failure and the success value carry request id 37, so the callback can
     * tell which call answered.
     */
    public i_2 followSecret(final ApiCallback callback, final FollowSecretTopicPO request) {
        return f_2.d(RequestParams.getParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<BaseVO>>() {
                    @Override
                    public f_2<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).followSecretTopic(stringStringMap,request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                                    @Override
                                    public b_2<? extends SecretTitleVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                }).j(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // There is no server response on failure, so a fresh BaseVO carries the
                        // text from errorMessage and request id 37 to onFailure.
                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(ApiRequests.this, throwable));
                        vo.setRequestId(37);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        // checkResult returning true means it has already dealt with the response,
                        // so onSuccess runs only when it returns false. The same pattern is used
                        // in every method below.
                        if (!checkResult(ApiRequests.this, baseVO, 37, callback, request)) {
                            baseVO.setRequestId(37);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }



    /**
     * Hides a secret; both paths use request id 41.
     */
    public i_2 hideSecret(final ApiCallback callback, final HideSecretPO request) {

        return restApi.hideSecret(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends HideSecretVO>>() {
                    @Override
                    public b_2<? extends HideSecretVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<HideSecretVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure value is a HideSecretVO with a generic localized message,
                        // not the throwable's text. onFailure runs before reportError, so the UI
                        // hears of the failure first.
                        BaseVO vo=new HideSecretVO();
                        vo.setRequestId(41);
                        vo.setErrors(SagoonApplication.getAppContext().getString(com.obvotor.R.string.something_went_wrong));
                        callback.onFailure(vo);
                        reportError(ApiRequests.this, 41, callback, request, e);
                    }

                    @Override
                    public void onNext(HideSecretVO hideSecretVO) {
                        // The progress dialog is dismissed before checkResult, so it closes even
                        // when checkResult consumes the response.
                        dismissProgress(ApiRequests.this);
                        {
                            if (!checkResult(ApiRequests.this, hideSecretVO, 41, callback, request)) {
                                hideSecretVO.setRequestId(41);
                                callback.onSuccess(hideSecretVO);
                            }
                        }
                    }
                });
    }



    /**
     * Updates secret notification settings; both paths use request id 225.
     */
    public i_2 updateSecretNotification(final ApiCallback callback, final UpdateSecretNotificationPO request) {

        return restApi.updateSecretSetting(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends UpdateSecretNotificationVO>>() {
                    @Override
                    public b_2<? extends UpdateSecretNotificationVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<UpdateSecretNotificationVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the generic "something went wrong" string, not the
                        // throwable's text, then reports the error with id 225.
                        BaseVO vo=new UpdateSecretNotificationVO();
                        vo.setErrors(SagoonApplication.getAppContext().getString(com.obvotor.R.string.something_went_wrong));
                        vo.setRequestId(225);
                        callback.onFailure(vo);
                        reportError(ApiRequests.this, 225, callback, request, e);
                    }

                    @Override
                    public void onNext(UpdateSecretNotificationVO notificationVO) {
                        // The dialog is dismissed before checkResult, so it closes whatever
                        // checkResult decides.
                        dismissProgress(ApiRequests.this);

                        if (!checkResult(ApiRequests.this, notificationVO, 225, callback, request)) {
                            notificationVO.setRequestId(225);
                            callback.onSuccess(notificationVO);
                        }

                    }
                });
    }



    /**
     * Follows a topic with request id 218 on both paths. No progress dialog is dismissed here, so
     * callers handle their own.
     */
    public i_2 followTopic(final ApiCallback callback, final TopicsPO request) {

        return restApi.followTopic(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends SecretTitleVO>>() {
                    @Override
                    public b_2<? extends SecretTitleVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(ApiRequests.this, throwable));
                        vo.setRequestId(218);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 218, callback, request)) {
                            baseVO.setRequestId(218);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }


    /**
     * Leaderboard self-rank status, with the request turned into a getter map first. On failure
     * the error is only logged and the callback gets no onFailure, so callers must not wait for a
     * failure reply. Success carries request id 252.
     */
    public i_2 getLeadersBoardStatus(final ApiCallback callback, final LeadersBoardStatusPO request) {

        return restApi.getLeadersBoardSelfRankStatus(toGetterMap(request))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends LeadersBoardStatusVO>>() {
                    @Override
                    public b_2<? extends LeadersBoardStatusVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<LeadersBoardStatusVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to Log.e.
                        Log.e("SMACK", "" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(LeadersBoardStatusVO leadersBoardStatusVO) {
                        if (!checkResult(ApiRequests.this, leadersBoardStatusVO, 252, callback, request)) {
                            leadersBoardStatusVO.setRequestId(252);
                            callback.onSuccess(leadersBoardStatusVO);
                        }
                    }
                });
    }



    /**
     * Reports a section visit. On success the id 203 is used only for checkResult and is not set
     * on the value. The dialog is dismissed only when checkResult declines the response.
     */
    public i_2 updateSectionVisit(final ApiCallback callback, final UpdateSectionVisit request) {

        return restApi.updateSectionVisit(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends LoginVO>>() {
                    @Override
                    public b_2<? extends LoginVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure hands the throwable itself, wrapped in ExceptionWrapper, rather
                        // than a BaseVO, so the callback must accept both kinds of failure value.
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 203, callback, request, throwable);
                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        if (!checkResult(ApiRequests.this, vo, 203, callback, request)) {
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Same flow as followSecret: params map first, then the follow/unfollow call, with request id
     * 237 on both paths.
     */
    public i_2 followUnfollowTopic2(final ApiCallback callback, final TopicsFollowUnfollowPO request) {
        return f_2.d(RequestParams.getParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<BaseVO>>() {
                    @Override
                    public f_2<BaseVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).followUnfollowTopic(stringStringMap, request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                                    @Override
                                    public b_2<? extends SecretTitleVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).q();
                    }
                }).j(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        BaseVO vo=new BaseVO();
                        vo.setErrors(errorMessage(ApiRequests.this, throwable));
                        vo.setRequestId(237);
                        callback.onFailure(vo);

                    }

                    @Override
                    public void onNext(BaseVO vo) {


                        if (!checkResult(ApiRequests.this, vo, 237, callback, request)) {
                            vo.setRequestId(237);
                            callback.onSuccess(vo);
                        }


                    }
                });
    }



    /**
     * Logs out. Success values carry request id 195; the failure report uses id 25 and the
     * callback gets an ExceptionWrapper.
     */
    public i_2 logout(final ApiCallback callback, final BasePO request) {

        return restApi.logout(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 25, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(ApiRequests.this, vo, 195, callback, request)) {

                            vo.setRequestId(195);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Updates the tagline with request id 242 on both paths.
     */
    public i_2 updateTagline(final ApiCallback callback, final TaglinePO  request) {

        return restApi.updateTagline(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends TaglineVO>>() {
                    @Override
                    public b_2<? extends TaglineVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<TaglineVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseVO vo = new TaglineVO();
                        vo.setRequestId(242);
                        // Unlike most methods here, the raw throwable message becomes the error
                        // text, so it can be null.
                        vo.setErrors(e.getMessage());

                        callback.onFailure(vo);
                        // reportError is given the failure value vo rather than the original
                        // request.
                        reportError(ApiRequests.this, 242, callback, vo, e);
                    }

                    @Override
                    public void onNext(TaglineVO TaglineVO) {
                        // The dialog is dismissed before checkResult, as in hideSecret.
                        dismissProgress(ApiRequests.this);
                        {
                            if (!checkResult(ApiRequests.this, TaglineVO, 242, callback, request)) {
                                TaglineVO.setRequestId(242);
                                callback.onSuccess(TaglineVO);
                            }
                        }
                    }
                });
    }



    /**
     * Forgot-password request: the params map goes with the request, and request id 28 is used for
     * checkResult and reportError. The success value gets no request id, and the dialog closes
     * only when checkResult declines it.
     */
    public i_2 forgotPassword(final ApiCallback callback, final ForgotPasswordPo request) {

        return f_2.d(RequestParams.getParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<LoginVO>>() {
                    @Override
                    public f_2<LoginVO> call(Map<String, String> stringObjectMap) {
                        return getRestApi(ApiRequests.this).forgotPasswordMobileApp(stringObjectMap, request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends LoginVO>>() {
                                    @Override
                                    public b_2<? extends LoginVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }

                                }).q();
                    }
                }).j(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 28, callback, request, throwable);
                    }

                    @Override
                    public void onNext(LoginVO vo) {

                        if (!checkResult(ApiRequests.this, vo, 28, callback, request)) {
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Saves the country selection with id 45. The dialog is dismissed only on the plain-success
     * path, and failures arrive as ExceptionWrapper.
     */
    public i_2 manageCountrySelection(final ApiCallback callback, final ManageCountryPO request) {

        return restApi.manageCountrySelection(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }

                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 45, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(ApiRequests.this, vo, 45, callback, request)) {
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * The response must be a RegenerateTokenVO, or the cast throws ClassCastException. The token
     * is saved under the "token" preference key and then set on the request, so a later send of
     * that same request carries the new token. A null token is stored and set as it is.
     */
    public final void saveToken(Object response, BasePO request) {

        String token = ((RegenerateTokenVO) response).getToken();
        SagoonApplication.getInstance().getPreferences().putString("token", token);
        request.setToken(token);
    }



    /**
     * Verifies the forgot-password OTP with id 238. The dialog closes before checkResult, so it
     * closes on every success response. The id is not set on the value passed to onSuccess.
     */
    public i_2 verifyForgotPasswordOtp(final ApiCallback callback, final OTPPO request) {

        return f_2.d(RequestParams.getParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OtpVO>>() {
                    @Override
                    public f_2<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).forgotPasswordVerifyOtpMobileApp(stringStringMap, request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OtpVO>>() {
                                    @Override
                                    public b_2<? extends OtpVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }

                                }).q();
                    }
                }).j(new h_2<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 238, callback, request, throwable);
                    }

                    @Override
                    public void onNext(OtpVO vo) {

                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, vo, 238, callback, request)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Saves the language selection with id 266; same shape as manageCountrySelection.
     */
    public i_2 manageLanguageSelection(final ApiCallback callback, final ManageLanguagePO request) {

        return restApi.manageLanguageSelection(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }

                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                        reportError(ApiRequests.this, 266, callback, request, throwable);
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(ApiRequests.this, vo, 266, callback, request)) {
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    /**
     * Reports a topics visit with id 221. The dialog closes before checkResult, and the success
     * value is tagged 221.
     */
    public i_2 updateTopicsVisit(final ApiCallback callback, final BasePO request) {

        return restApi.updateTopicsVisit(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 221, callback, request, e);
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        dismissProgress(ApiRequests.this);
                        {
                            if (!checkResult(ApiRequests.this, baseVO, 221, callback, request)) {
                                baseVO.setRequestId(221);
                                callback.onSuccess(baseVO);
                            }
                        }
                    }
                });

    }


    /**
     * Fetches app update info with request id 149. The value is only saved and passed to onSuccess
     * when checkResult declines it and it is non-null, so a null value never reaches
     * AppUpdateHelper or the callback. The update is saved before onSuccess, so the callback
     * already sees the stored update.
     */
    public i_2 getAppUpdate(final ApiCallback callback, final BasePO request) {
        return  restApi.getAppUpdate(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends AppUpdateVo>>() {
                    @Override
                    public b_2<? extends AppUpdateVo> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<AppUpdateVo>() {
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
                        if (!checkResult(ApiRequests.this, appUpdateVO, 149, callback, request)){
                            if(appUpdateVO!=null) {

                                appUpdateVO.setRequestId(149);
                                // Saving comes before onSuccess on purpose; moving it after would
                                // let the callback run against the old stored update.
                                AppUpdateHelper.saveUpdate(appUpdateVO);
                                LogUtils.debug("appupdate onnext save update");
                                callback.onSuccess(appUpdateVO);

                            }
                        }
                    }
                });
    }


    /**
     * Sends the push notification token after the params step; request id 276 is used for
     * checkResult only. Failures reach the callback as ExceptionWrapper without a reportError
     * call.
     */
    public i_2 managePushNotificationToken2(final ApiCallback callback, final BasePO request) {

        return f_2.d(RequestParams.getParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<BaseVO>>() {
                    @Override
                    public f_2<BaseVO> call(Map<String, String> stringObjectMap) {
                        return getRestApi(ApiRequests.this).managePushNotificationToken(request)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                                    @Override
                                    public b_2<? extends BaseVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }

                                }).q();
                    }
                }).j(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(new ExceptionWrapper(throwable));
                    }

                    @Override
                    public void onNext(BaseVO vo) {

                        if (!checkResult(ApiRequests.this, vo, 276, callback, request)) {
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }



    /**
     * Uploads phone book contacts with id 163 for checkResult. The success value is passed on
     * without setting a request id.
     */
    public i_2 uploadContacts(final ApiCallback callback, final PhoneBookRequestModel request) {
        return  restApi.uploadContacts(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends SyncUploadResModel>>() {
                    @Override
                    public b_2<? extends SyncUploadResModel> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<SyncUploadResModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure value has status 0 and the throwable message as its error
                        // text. A null message becomes "null" through the string concatenation.
                        BaseVO vo = new SyncUploadResModel();
                        vo.setStatus(0);
                        vo.setErrors("" + throwable.getMessage());

                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(SyncUploadResModel syncUploadResModel) {
                        if (!checkResult(ApiRequests.this, syncUploadResModel, 163, callback, request)) {
                            {
                                callback.onSuccess(syncUploadResModel);
                            }
                        }
                    }
                });
    }
}
