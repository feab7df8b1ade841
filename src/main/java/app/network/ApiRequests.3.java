package app.network;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import app.navigation.RequestParams;
import app.profile.presenter.S3UploadConfig;
import app.core.ui.callback.ApiCallback;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.block.BlockedUserDetailVO;
import com.obvotor.model.block.BlockedUserPO;
import com.obvotor.model.dashboard.TopicPO;
import com.obvotor.model.notificationmodels.BellNotificationVO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.NewCommentPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ProfileSkipPO;
import com.obvotor.model.po.RegenerateBasePO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.po.VerifyEmailPO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.smartcard.RewardPO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.GlobeCountryVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.NewCommentsVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.VerifyEmailVO;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;
import com.obvotor.model.vo.secrets.TopicModel;
import com.obvotor.network.RestApi;
import java.util.Map;

import u.h_2;
import u.i_2;

public class ApiRequests {
    public ProgressDialog progressDialog;
    public final RestApi restApi;
    public final RestApi backupRestApi;
    public boolean loading;
    public ApiCallback view;

    /**
     * Uses the instance's restApi field directly, while the parameter-map based methods get the
     * client through getRestApi.
     */
    public i_2 fetchAvailableTopic(final ApiCallback callback, final TopicModel request) {
        return restApi.getAvailableTopic(toGetterMap(request))
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends SecretTitleVO>>() {
                    @Override
                    public u.b_2<? extends SecretTitleVO> call(Throwable throwable) {
                        // Resuming with an error stream passes the original throwable on to
                        // onError unchanged, so the failure is still reported instead of being
                        // swallowed.
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<SecretTitleVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        ApiRequests.reportError(ApiRequests.this, 36, callback, request, e);

                    }

                    @Override
                    public void onNext(SecretTitleVO allTopicVO) {
                        // The progress dialog is dismissed before checkResult runs, so it closes
                        // even when the response is diverted to token regeneration.
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, allTopicVO, 36, callback, request)) {
                            // Request id 36 is stamped on the response so a callback shared by
                            // several requests can tell which one succeeded.
                            allTopicVO.setRequestId(36);
                            callback.onSuccess(allTopicVO);
                        }
                    }
                });
    }

    public i_2 activateSocialSmartCard(final ApiCallback callback, final SocialSmartCardPO request) {
        // The shared parameter map is built first and then flat-mapped into the REST call, so the
        // map is produced on the same background scheduler as the request.
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b()).h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<SocialSmartCardVO>>() {
                    @Override
                    public u.f_2<SocialSmartCardVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .signUpactivateSocialSmartCard(getters, request).p(u.p.a.b()).i(u.j.b.a.a())

                                .l(new u.l.c_2<Throwable, u.b_2<? extends SocialSmartCardVO>>() {
                                    @Override
                                    public u.b_2<? extends SocialSmartCardVO> call(Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<SocialSmartCardVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This failure path passes only the exception message string and makes no
                        // reportError call, unlike fetchAvailableTopic. Callers must therefore
                        // accept a String as well as an ExceptionWrapper in onFailure.
                        callback.onFailure(e.getMessage());


                    }

                    @Override
                    public void onNext(SocialSmartCardVO vo) {
                        // A response that checkResult handles, such as one that starts token
                        // regeneration, is not passed to onSuccess; the callback then hears back
                        // only through that other path.
                        if (!ApiRequests.checkResult(ApiRequests.this, vo, 250, callback, request)) {
                            vo.setRequestId(250);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 verifyEmail2(final ApiCallback callback, final VerifyEmailPO request) {
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b()).h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<VerifyEmailVO>>() {
                    @Override
                    public u.f_2<VerifyEmailVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .verifyEmail(getters, request).p(u.p.a.b()).i(u.j.b.a.a())

                                .l(new u.l.c_2<Throwable, u.b_2<? extends VerifyEmailVO>>() {
                                    @Override
                                    public u.b_2<? extends VerifyEmailVO> call(Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<VerifyEmailVO>() {
                    @Override
                    public void onCompleted() {
                        // This completion handler writes an empty debug log entry and nothing
                        // else.
                        Log.d("", "");

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        ApiRequests.reportError(ApiRequests.this, 209, callback, request, e);

                    }

                    @Override
                    public void onNext(VerifyEmailVO vo) {
                        // Unlike most handlers, this one never stamps request id 209 on the
                        // response itself; it relies on checkResult having already set it on any
                        // non-null response.
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, vo, 209, callback, request)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 fetchAwsCredential(final ApiCallback callback) {
        return restApi.getAwsCredential().p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends S3UploadConfig>>() {
                    @Override
                    public u.b_2<? extends S3UploadConfig> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<S3UploadConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(S3UploadConfig s3UploadConfig) {
                        // The AWS credential response is passed on without checkResult or a
                        // request id, and failures are not sent to reportError.
                        callback.onSuccess(s3UploadConfig);

                    }
                });
    }

    public i_2 skipProfile(final ApiCallback callback, final ProfileSkipPO request) {
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b()).h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<ProfileSkipVO>>() {
                    @Override
                    public u.f_2<ProfileSkipVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .signUpSkip(getters, request).p(u.p.a.b()).i(u.j.b.a.a())

                                .l(new u.l.c_2<Throwable, u.b_2<? extends ProfileSkipVO>>() {
                                    @Override
                                    public u.b_2<? extends ProfileSkipVO> call(Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<ProfileSkipVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());


                    }

                    @Override
                    public void onNext(ProfileSkipVO vo) {
                        // Request id 251 is used both in checkResult and on the response, and no
                        // progress dismissal happens on this path.
                        if (!ApiRequests.checkResult(ApiRequests.this, vo, 251, callback, request)) {
                            vo.setRequestId(251);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 verifyLater(final ApiCallback callback, final SignUpPO request) {
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b()).h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<LoginVO>>() {
                    @Override
                    public u.f_2<LoginVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .verifylater(getters, request).p(u.p.a.b()).i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends LoginVO>>() {
                                    @Override
                                    public u.b_2<? extends LoginVO> call(Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        ApiRequests.reportError(ApiRequests.this, 267, callback, request, e);

                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        // Here the progress dialog is dismissed only when checkResult does not
                        // take over, so during token regeneration it stays visible until some
                        // other code dismisses it.
                        if (!ApiRequests.checkResult(ApiRequests.this, vo, 267, callback, request)) {
                            ApiRequests.dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }


    public i_2 fetchBanner(final ApiCallback callback, final BasePO request) {
        // The token is passed directly as the single argument instead of going through the shared
        // getter map.
        return restApi.getBanner(request.getToken())
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends DashboardBannerVO>>() {
                    @Override
                    public u.b_2<? extends DashboardBannerVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<DashboardBannerVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(DashboardBannerVO dashboardBannerVO) {
                        if (!ApiRequests.checkResult(ApiRequests.this, dashboardBannerVO, 275, callback, request)) {
                            // Banner responses carry request id 275; failures go to onFailure
                            // only, with no reportError.
                            dashboardBannerVO.setRequestId(275);
                            callback.onSuccess(dashboardBannerVO);
                        }
                    }
                });
    }

    public i_2 rewardInMobi(final ApiCallback callback, final RewardPO request) {
        return restApi.rewardInMobi(toGetterMap(request))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends BaseVO>>() {
                    // The resume function declares a SocialSmartCardVO stream inside a BaseVO
                    // chain; the subscriber still receives a BaseVO.
                    @Override
                    public u.b_2<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());

                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!ApiRequests.checkResult(ApiRequests.this, baseVO, 272, callback, request)) {
                            // Reward responses use request id 272, and failures give the callback
                            // only the message string.
                            baseVO.setRequestId(272);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    public i_2 recordVideoView(final ApiCallback callback, final VideoViewPO request) {
        return restApi.videoView(request)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends BaseVO>>() {
                    @Override
                    public u.b_2<? extends BaseVO> call(Throwable throwable) {
                        // This resume function returns null instead of an error stream, so an
                        // upstream failure does not reach onError with the original throwable.
                        // Keep that in mind before relying on onError for this call.
                        return null;
                    }
                })
                .n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        // This success path leaves the request id as checkResult set it (231) and
                        // does not set it again here.
                        if (!ApiRequests.checkResult(ApiRequests.this, baseVO, 231, callback, request)) {
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }


    public i_2 fetchBlockedUserDetail(final ApiCallback callback, final BlockedUserPO request) {
        return restApi.getBlockUserDetail(toGetterMap(request))
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends BlockedUserDetailVO>>() {
                    @Override
                    public u.b_2<? extends BlockedUserDetailVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<BlockedUserDetailVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged under the SMACK tag; the callback gets no
                        // onFailure, so callers waiting on it receive no reply on failure.
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(BlockedUserDetailVO blockedUserDetailVO) {
                        if (!ApiRequests.checkResult(ApiRequests.this, blockedUserDetailVO, 68, callback, request)) {
                            // Blocked-user detail responses are tagged with request id 68 before
                            // delivery.
                            blockedUserDetailVO.setRequestId(68);
                            callback.onSuccess(blockedUserDetailVO);
                        }
                    }
                });
    }

    public i_2 fetchTopTopics(final ApiCallback callback, final TopicPO request) {
        return restApi.viewTopTopics(request)
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends SecretTitleVO>>() {
                    @Override
                    public u.b_2<? extends SecretTitleVO> call(Throwable throwable) {
                        return u.b_2.c(throwable);
                    }
                })
                .n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is wrapped in a BaseVO that carries request id 222 and the
                        // text from errorMessage, so the callback can route it like a normal
                        // response.
                        BaseVO vo = new BaseVO();
                        vo.setErrors(ApiRequests.errorMessage(ApiRequests.this, e));
                        vo.setRequestId(222);
                        callback.onFailure(vo);

                    }

                    @Override
                    public void onNext(BaseVO baseVO) {
                        if (!ApiRequests.checkResult(ApiRequests.this, baseVO, 222, callback, request)) {
                            baseVO.setRequestId(222);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    public i_2 fetchCountryCodes(final ApiCallback callback) {
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<CountryCodesVO>>() {
                    @Override
                    public u.f_2<CountryCodesVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .getCountryCodes(getters)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends CountryCodesVO>>() {
                                    @Override
                                    public u.b_2<? extends CountryCodesVO> call(Throwable throwable) {
                                        return u.b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<CountryCodesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));

                    }

                    @Override
                    public void onNext(CountryCodesVO countryCodesVO) {
                        // The country codes response goes straight to onSuccess with no
                        // checkResult call, so a status-2 response here does not trigger token
                        // regeneration.
                        callback.onSuccess(countryCodesVO);
                    }
                });
    }

    public i_2 postComment(final ApiCallback callback, final NewCommentPO request) {
        return restApi.postComment(request)
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends NewCommentsVO>>() {
                    @Override
                    public u.b_2<? extends NewCommentsVO> call(Throwable throwable) {
                        // As in recordVideoView, the resume function returns null rather than
                        // wrapping the throwable.
                        return null;
                    }
                })
                .n(new h_2<NewCommentsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(NewCommentsVO newCommentsVO) {
                        // Comment responses keep the request id that checkResult set (160), with
                        // no separate stamp here.
                        if (!ApiRequests.checkResult(ApiRequests.this, newCommentsVO, 160, callback, request)) {
                            callback.onSuccess(newCommentsVO);
                        }
                    }
                });
    }

    public i_2 fetchCountry(final ApiCallback callback, final BasePO request) {
        return restApi.getCountry(toGetterMap(request))
                .p(u.p.a.b()).i(u.j.b.a.a())
                .l(new u.l.c_2<Throwable, u.b_2<? extends GlobeCountryVO>>() {
                    @Override
                    public u.b_2<? extends GlobeCountryVO> call(Throwable throwable) {
                        // Like the other null-returning resume functions, this does not forward
                        // the original throwable as an error stream.
                        return null;
                    }
                })
                .n(new h_2<GlobeCountryVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error object is a BellNotificationVO used as a BaseVO, with request
                        // id 55 and the raw exception message; reportError is then also called
                        // with the same id.
                        BaseVO vo = new BellNotificationVO();
                        vo.setRequestId(55);
                        vo.setErrors(e.getMessage());
                        callback.onFailure(vo);
                        ApiRequests.reportError(ApiRequests.this, 55, callback, request, e);

                    }

                    @Override
                    public void onNext(GlobeCountryVO globeCountryVO) {
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, globeCountryVO, 55, callback, request)) {
                            globeCountryVO.setRequestId(55);
                            callback.onSuccess(globeCountryVO);
                        }

                    }
                });
    }


    // A response with status 2 triggers token regeneration; returns true when it was handled that way.
    public final boolean retryWithRegeneratedToken(BaseVO baseVO, final int requestId, final ApiCallback callback, final BasePO request) {
        // The request id is written onto the response first so that both the normal path and the
        // regeneration path report the same id back to the callback.
        if (baseVO != null) {
            baseVO.setRequestId(requestId);
        }
        // Regeneration is attempted only for a non-null response whose status is exactly 2 and
        // whose request carries a non-empty token; any other case returns false so the caller
        // delivers the response normally. The request id is stamped on a non-null response before
        // this check, so callers see it either way.
        if (baseVO == null || baseVO.getStatus() != 2 || TextUtils.isEmpty(request.getToken().toString())) {
            return false;
        }

        RegenerateBasePO regenerateBasePO = new RegenerateBasePO();
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        // The user id is copied into the regeneration request only when it is present and
        // positive; a null or zero id leaves the field unset rather than sending an invalid value.
        if (userInfo.getUserId() != null && userInfo.getUserId() > 0) {
            regenerateBasePO.setUserId(userInfo.getUserId());
        }

        // Returning true tells the caller not to call onSuccess itself. The original callback is
        // answered later, from inside this regeneration callback, with an error response for the
        // same request id rather than a retried result.
        regenerateToken2(new ApiCallback() {
            @Override
            public void onFailure(Object e) {
                // The loading flag is cleared on both outcomes so a failed regeneration does not
                // leave the instance stuck in the loading state.
                loading = false;
            }

            @Override
            public void onSuccess(Object baseVO) {
                loading = false;
                // The new token response is recorded against the original request before the
                // caller is answered, so the order of these two calls matters.
                ApiRequests.trackRequest(ApiRequests.this, baseVO, request);
                ApiRequests.respondWithError(ApiRequests.this, requestId, callback, request);
            }
        }, regenerateBasePO);

        return true;

    }


    public i_2 fetchOpenSecret(final ApiCallback callback, final OpenSecretPO request) {
        return u.f_2.d(RequestParams.getParamMap())
                .k(u.p.a.b()).h(u.j.b.a.a())
                .c(new u.l.c_2<Map<String, String>, u.f_2<OpenSecretVO>>() {
                    @Override
                    public u.f_2<OpenSecretVO> call(Map<String, String> getters) {
                        return ApiRequests.getRestApi(ApiRequests.this)
                                .getCreatedOpenSecrets(getters, request.getProfile_id(), request.getSecret_id() == null ? "" : request.getSecret_id())
                                .p(u.p.a.b()).i(u.j.b.a.a())
                                .l(new u.l.c_2<Throwable, u.b_2<? extends OpenSecretVO>>() {
                                    @Override
                                    public u.b_2<? extends OpenSecretVO> call(Throwable throwable) {
                                        // Same null resume behaviour as fetchCountry; the inner
                                        // stream's failure is not rethrown here.
                                        return null;
                                    }
                                })
                                .q();
                    }
                }).j(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is logged before the callback is told, and reportError runs
                        // after onFailure, using request id 50.
                        Log.e("Error", e.getMessage());
                        callback.onFailure(new ExceptionWrapper(e));
                        ApiRequests.reportError(ApiRequests.this, 50, callback, request, e);

                    }

                    @Override
                    public void onNext(OpenSecretVO openSecretVO) {
                        ApiRequests.dismissProgress(ApiRequests.this);
                        if (!ApiRequests.checkResult(ApiRequests.this, openSecretVO, 50, callback, request)) {
                            // Request id 50 is set again on success, matching the id used in
                            // checkResult and reportError.
                            openSecretVO.setRequestId(50);
                            callback.onSuccess(openSecretVO);
                        }
                    }
                });
    }


}
