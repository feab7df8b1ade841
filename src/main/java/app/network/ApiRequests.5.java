package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.notificationmodels.BellNotificationVO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.ContactsSyncPO;
import com.obvotor.model.po.GlobalRankListPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.LeadersBoardFirstResponsePO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.RedeemScratchCardPO;
import com.obvotor.model.po.RegenerateBasePO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.po.privateSecrets.LocationPO;
import com.obvotor.model.smartcard.GiftItemNotificationPO;
import com.obvotor.model.smartcard.GiftReceivedNotificationVO;
import com.obvotor.model.smartcard.RedeemGiftItemPO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ContactsResultVO;
import com.obvotor.model.vo.GlobalRankListVO;
import com.obvotor.model.vo.LeadersBoardFirstResponseVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.ReactionStoriesVO;
import com.obvotor.model.vo.RedeemScratchCardVO;
import com.obvotor.model.vo.RegenerateTokenVO;
import com.obvotor.model.vo.ReportSecretVO;
import com.obvotor.model.vo.ResetPasswordVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.secrets.HideOptionVO;
import com.obvotor.model.vo.secrets.LocationVO;
import com.obvotor.network.RestApi;

import app.base.callback.ApiCallback;
import app.dashboard.DashboardPresenter;
import app.logging2.LogUtils;
import app.navigation.RequestParams;
import java.util.Map;

import u.b_2;
import u.f_2;
import u.h_2;
import u.i_2;
import u.l.c_2;

// Sends requests through the REST API and hands the results to the given callbacks.
public class ApiRequests {

    /**
     * Shared client used by most requests here; regenerateToken2 builds its own client from
     * ApiClients instead.
     */
    public final RestApi restApi;

    public ApiCallback view;

    /**
     * No method shown reads or writes this flag.
     */
    public boolean loading;

    /**
     * Progress state is ended through dismissProgress; the request methods never show a dialog
     * themselves.
     */
    public ProgressDialog progressDialog;

    /**
     * Loads followed topics, with request id 39. The request object is flattened with toGetterMap,
     * so its getters become query parameters.
     */
    public i_2 loadFollowingTopics(DashboardPresenter presenter, BasePO basePO) {
        return restApi.getFollowingTopics(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends SecretTitleVO>>() {
                    @Override
                    public b_2<? extends SecretTitleVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).
                n(new h_2<SecretTitleVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the presenter gets a new SecretTitleVO with a localized
                        // generic message instead of the exception text, so the UI never shows a
                        // raw network error. It still carries id 39 so the presenter can match it
                        // to this request.
                        SecretTitleVO baseData = new SecretTitleVO();
                        baseData.setRequestId(39);
                        baseData.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        presenter.onFailure(baseData);
                        // Reporting runs after the presenter is told, so a failure while reporting
                        // cannot stop the UI update.
                        reportError(ApiRequests.this, 39, presenter, basePO, e);
                    }

                    @Override
                    public void onNext(SecretTitleVO baseVO) {
                        // The progress state ends before checkResult, so it ends even when
                        // checkResult handles the response and onSuccess is never called.
                        dismissProgress(ApiRequests.this);
                        // onSuccess is reached only when checkResult returns false; a true result
                        // means checkResult has already dealt with the response. The same rule
                        // holds in every method below.
                        if (!checkResult(ApiRequests.this, baseVO, 39, presenter, basePO)) {
                            baseVO.setRequestId(39);
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Loads reactions for one story, with request id 258. The secret id is turned into a string by
     * concatenating it with an empty literal, so a numeric id is sent as its decimal text.
     */
    public i_2 loadStoryReaction(ApiCallback callback, ReactionPO basePO) {
        return restApi.getStoryReaction(basePO.getSecret_id() + "").
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends ReactionStoriesVO>>() {
                    @Override
                    public b_2<? extends ReactionStoriesVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<ReactionStoriesVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ReactionStoriesVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 258, callback, basePO)) {
                            baseVO.setRequestId(258);
                            // The list position from the request is copied onto the response, so
                            // the callback knows which list item to update when several reaction
                            // loads are in flight.
                            baseVO.setPos(basePO.getPos());
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Loads one gift notification, with request id 67. A failure is only logged; the callback is
     * not told.
     */
    public i_2 loadGiftNotificationItem(ApiCallback callback, GiftItemNotificationPO basePO) {
        return restApi.getGiftNotificationItem(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends GiftReceivedNotificationVO>>() {
                    @Override
                    public b_2<? extends GiftReceivedNotificationVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).
                n(new h_2<GiftReceivedNotificationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(GiftReceivedNotificationVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 67, callback, basePO)) {
                            baseVO.setRequestId(67);
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Redeems a gift item, with request id 61. The common parameter map from
     * RequestParams.paramsFactory() is built first. It is then passed, together with the request
     * object, into the redeem call, so both go out in the same request.
     */
    public i_2 redeemGiftItem2(ApiCallback callback, RedeemGiftItemPO redeemGiftItemPO) {
        return f_2.d(RequestParams.paramsFactory()).
                k(u.p.a.b()).
                h(u.j.b.a.a()).
                c(new c_2<Map<String, String>, f_2<SmartCardRedeemGiftItemVO>>() {
                    @Override
                    public f_2<SmartCardRedeemGiftItemVO> call(Map<String, String> stringStringMap) {
                        // The client comes from getRestApi instead of the restApi field, so this
                        // chained call follows whatever client that accessor returns when the
                        // parameter map arrives.
                        return getRestApi(ApiRequests.this).redeemGiftItem(stringStringMap, redeemGiftItemPO).
                                p(u.p.a.b()).
                                i(u.j.b.a.a()).
                                l(new c_2<Throwable, b_2<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public b_2<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).
                                q();
                    }
                }).
                j(new h_2<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO o) {
                        // Id 61 is also used by redeemGiftTopup2, so a callback that serves both
                        // cannot tell the two responses apart by request id alone.
                        if (!checkResult(ApiRequests.this, o, 61, callback, redeemGiftItemPO)) {
                            o.setRequestId(61);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Loads a further page of the global ranking, with request id 255. Paging values travel inside
     * the request object and reach the server through toGetterMap.
     */
    public i_2 loadGlobalRankNextPage(ApiCallback presenter, GlobalRankListPO basePO) {
        return restApi.getGlobalRankNextPage(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends GlobalRankListVO>>() {
                    @Override
                    public b_2<? extends GlobalRankListVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).
                n(new h_2<GlobalRankListVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(GlobalRankListVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 255, presenter, basePO)) {
                            baseVO.setRequestId(255);
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Redeems a gift top-up. It follows the same two-step chain as redeemGiftItem2: first the
     * common parameters, then the redeem call.
     */
    public i_2 redeemGiftTopup2(ApiCallback callback, RedeemGiftItemPO basePO) {
        return f_2.d(RequestParams.paramsFactory()).
                k(u.p.a.b()).
                h(u.j.b.a.a()).
                c(new c_2<Map<String, String>, f_2<SmartCardRedeemGiftItemVO>>() {
                    @Override
                    public f_2<SmartCardRedeemGiftItemVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).redeemGiftTopup(stringStringMap, basePO).
                                p(u.p.a.b()).
                                i(u.j.b.a.a()).
                                l(new c_2<Throwable, b_2<? extends SmartCardRedeemGiftItemVO>>() {
                                    @Override
                                    public b_2<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).
                                q();
                    }
                }).
                j(new h_2<SmartCardRedeemGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartCardRedeemGiftItemVO o) {
                        // Shares request id 61 with redeemGiftItem2.
                        if (!checkResult(ApiRequests.this, o, 61, callback, basePO)) {
                            o.setRequestId(61);
                            callback.onSuccess(o);
                        }
                    }
                });
    }

    /**
     * Loads the hide options for a secret, with request id 144. On failure the callback gets the
     * wrapped exception instead of a response object.
     */
    public i_2 loadHideOption(ApiCallback view, HideSecretPO basePO) {
        return restApi.getHideOption(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends HideOptionVO>>() {
                    @Override
                    public b_2<? extends HideOptionVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<HideOptionVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(HideOptionVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 144, view, basePO)) {
                            baseVO.setRequestId(144);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Redeems a scratched card, with request id 271. It uses the same parameter-map-first chain as
     * the gift redeem methods, but failures reach the callback as a wrapped exception.
     */
    public i_2 redeemScratchedCard2(ApiCallback callback, RedeemScratchCardPO redeemScratchCardPO) {
        return f_2.d(RequestParams.paramsFactory()).
                k(u.p.a.b()).
                h(u.j.b.a.a()).
                c(new c_2<Map<String, String>, f_2<RedeemScratchCardVO>>() {
                    @Override
                    public f_2<RedeemScratchCardVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).redeemScratchedCard(stringStringMap, redeemScratchCardPO).
                                p(u.p.a.b()).
                                i(u.j.b.a.a()).
                                l(new c_2<Throwable, b_2<? extends RedeemScratchCardVO>>() {
                                    @Override
                                    public b_2<? extends RedeemScratchCardVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).
                                q();
                    }
                }).
                j(new h_2<RedeemScratchCardVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(RedeemScratchCardVO redeemScratchCardVO) {
                        if (!checkResult(ApiRequests.this, redeemScratchCardVO, 271, callback, redeemScratchCardPO)) {
                            redeemScratchCardVO.setRequestId(271);
                            callback.onSuccess(redeemScratchCardVO);
                        }
                    }
                });
    }

    /**
     * Loads the first leaderboard response, with request id 253. Failures are only logged.
     */
    public i_2 loadLeadersBoardFirstResponse(ApiCallback callback, LeadersBoardFirstResponsePO basePO) {

        return restApi.getLeadersBoardFirstResponse(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends LeadersBoardFirstResponseVO>>() {
                    @Override
                    public b_2<? extends LeadersBoardFirstResponseVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).
                n(new h_2<LeadersBoardFirstResponseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(LeadersBoardFirstResponseVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 253, callback, basePO)) {
                            baseVO.setRequestId(253);
                            callback.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Requests a new token, with request id 20. The client is built for REGENERATE_TOKEN_ACTION
     * instead of using the shared restApi field.
     */
    public i_2 regenerateToken2(ApiCallback presenter, RegenerateBasePO basePO) {

        return ApiClients.dynamicRestApi(ApiClients.REGENERATE_TOKEN_ACTION).
                regenerateToken(basePO).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends RegenerateTokenVO>>() {
                    @Override
                    public b_2<? extends RegenerateTokenVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<RegenerateTokenVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 20, presenter, basePO, e);
                    }

                    @Override
                    public void onNext(RegenerateTokenVO baseVO) {
                        dismissProgress(ApiRequests.this);
                        // A status of 2 is sent straight to onFailure, without checkResult, so
                        // that status never reaches checkResult's own handling. Any other status
                        // goes through checkResult as usual.
                        int status = baseVO.getStatus();
                        if (status == 2) {
                            presenter.onFailure(baseVO);
                        } else if (!checkResult(ApiRequests.this, baseVO, 20, presenter, basePO)) {
                            // The request id is not set here, so the response keeps whatever id it
                            // already holds.
                            presenter.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Looks up a location from GPS, with request id 53. The request object is sent as it is, not
     * flattened into a map.
     */
    public i_2 loadLocationByGps(ApiCallback view, LocationPO basePO) {
        return restApi.getLocationByGPS(basePO).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends LocationVO>>() {
                    @Override
                    public b_2<? extends LocationVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<LocationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported as a LocationVO with id 53 and the localized generic
                        // message. Unlike loadLocationByGpsFinal, the error is not passed to
                        // reportError.
                        LocationVO baseData = new LocationVO();
                        baseData.setRequestId(53);
                        baseData.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        view.onFailure(baseData);
                    }

                    @Override
                    public void onNext(LocationVO baseVO) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, baseVO, 53, view, basePO)) {
                            baseVO.setRequestId(53);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Reports a secret, with request id 34. Failures reach the view as a wrapped exception.
     */
    public i_2 reportSecret(ApiCallback view, ReportSecretPO basePO) {
        return restApi.reportSecret(basePO).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends ReportSecretVO>>() {
                    @Override
                    public b_2<? extends ReportSecretVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<ReportSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(ReportSecretVO reportSecretVO) {
                        if (!checkResult(ApiRequests.this, reportSecretVO, 34, view, basePO)) {
                            reportSecretVO.setRequestId(34);
                            view.onSuccess(reportSecretVO);
                        }
                    }
                });

    }

    /**
     * Final GPS location lookup, with request id 54. Unlike loadLocationByGps, the request object
     * here is flattened through toGetterMap.
     */
    public i_2 loadLocationByGpsFinal(ApiCallback view, LocationPO basePO) {
        return restApi.getLocationByGPSFinal(toGetterMap(basePO)).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends LocationVO>>() {
                    @Override
                    public b_2<? extends LocationVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<LocationVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure object is built as a BellNotificationVO but typed as BaseVO.
                        // It carries id 54 and the raw exception message, so the view reads only
                        // the base fields.
                        BaseVO baseData = new BellNotificationVO();
                        baseData.setRequestId(54);
                        baseData.setErrors(e.getMessage());
                        view.onFailure(baseData);
                        reportError(ApiRequests.this, 54, view, basePO, e);
                    }

                    @Override
                    public void onNext(LocationVO baseVO) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, baseVO, 54, view, basePO)) {
                            baseVO.setRequestId(54);
                            view.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Resends the forgot-password OTP, with request id 171, using the common parameter map plus
     * the OTP request. The id is not set on the response before onSuccess.
     */
    public i_2 resendForgotPasswordOtp(ApiCallback presenter, OTPPO otpPO) {
        return f_2.d(RequestParams.paramsFactory()).
                k(u.p.a.b()).
                h(u.j.b.a.a()).
                c(new c_2<Map<String, String>, f_2<OtpVO>>() {
                    @Override
                    public f_2<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).forgotPasswordResendOtpApp(stringStringMap, otpPO).
                                p(u.p.a.b()).
                                i(u.j.b.a.a()).
                                l(new c_2<Throwable, b_2<? extends OtpVO>>() {
                                    @Override
                                    public b_2<? extends OtpVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                }).
                                q();
                    }
                }).
                j(new h_2<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 171, presenter, otpPO, e);
                    }

                    @Override
                    public void onNext(OtpVO baseVO) {
                        dismissProgress(ApiRequests.this);
                        if (!checkResult(ApiRequests.this, baseVO, 171, presenter, otpPO)) {
                            presenter.onSuccess(baseVO);
                        }
                    }
                });
    }

    /**
     * Changes whether smart coins are visible, with request id 243. The request object is sent as
     * the body, not flattened.
     */
    public i_2 updateCoinsVisibility(ApiCallback callback, UpdateCoinsVisibilityPO updateCoinsVisibilityPO) {

        return restApi.updateSmartCoinVisibility(updateCoinsVisibilityPO).
                p(u.p.a.b()).
                i(u.j.b.a.a()).
                l(new c_2<Throwable, b_2<? extends UpdateCoinsVisibilityVO>>() {
                    @Override
                    public b_2<? extends UpdateCoinsVisibilityVO> call(Throwable throwable) {
                        return null;
                    }
                }).
                n(new h_2<UpdateCoinsVisibilityVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure object has the same type as the success response, so the
                        // callback can treat both paths alike; it carries id 243 and the exception
                        // message.
                        BaseVO baseData = new UpdateCoinsVisibilityVO();
                        baseData.setRequestId(243);
                        baseData.setErrors(e.getMessage());
                        callback.onFailure(baseData);
                        reportError(ApiRequests.this, 243, callback, updateCoinsVisibilityPO, e);
                    }

                    @Override
                    public void onNext(UpdateCoinsVisibilityVO baseVO) {
                        if (!checkResult(ApiRequests.this, baseVO, 243, callback, updateCoinsVisibilityPO)) {
                            baseVO.setRequestId(243);
                            callback.onSuccess(baseVO);
                        }
                    }
                });

    }

    /**
     * Fetches the synced contacts, with request id 1. This is the only method shown that ends the
     * progress state in onError as well as in onNext, so the progress state ends on both outcomes.
     */
    public i_2 loadMyContacts(ApiCallback callback, ContactsSyncPO basePO) {
        return restApi.getMyContactsApp(toGetterMap(basePO))
                .
                        p(u.p.a.b())
                .
                        i(u.j.b.a.a())
                .
                        l(new c_2<Throwable, b_2<? extends ContactsResultVO>>() {
                            @Override
                            public b_2<? extends ContactsResultVO> call(Throwable throwable) {
                                return b_2.c(throwable);
                            }
                        })
                .
                        n(new h_2<ContactsResultVO>() {
                            @Override
                            public void onCompleted() {
                                LogUtils.debug("ONCOMPLETE");
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgress(ApiRequests.this);
                                BaseVO baseData = new BaseVO();
                                baseData.setRequestId(1);
                                baseData.setErrors(e.getMessage());
                                callback.onFailure(baseData);
                                reportError(ApiRequests.this, 1, callback, basePO, e);
                            }

                            @Override
                            public void onNext(ContactsResultVO baseVO) {
                                dismissProgress(ApiRequests.this);
                                if (!checkResult(ApiRequests.this, baseVO, 1, callback, basePO)) {
                                    baseVO.setRequestId(1);
                                    callback.onSuccess(baseVO);
                                }
                            }
                        });
    }

    /**
     * Resets the password by mobile OTP, with request id 11. The reset call is built on the common
     * parameter map, and the id is not set on the response before onSuccess.
     */
    public i_2 resetPasswordMobile2(ApiCallback view, OTPPO otpPO) {
        return f_2.d(RequestParams.paramsFactory()).
                k(u.p.a.b())
                .
                        h(u.j.b.a.a())
                .
                        c(new c_2<Map<String, String>, f_2<ResetPasswordVO>>() {
                            @Override
                            public f_2<ResetPasswordVO> call(Map<String, String> params) {
                                return getRestApi(ApiRequests.this).resetPasswordMobile(params, otpPO).
                                        p(u.p.a.b())
                                        .
                                                i(u.j.b.a.a())
                                        .
                                                l(new c_2<Throwable, b_2<? extends ResetPasswordVO>>() {
                                                    @Override
                                                    public b_2<? extends ResetPasswordVO> call(Throwable throwable) {
                                                        return b_2.c(throwable);
                                                    }
                                                }).
                                                q();
                            }
                        })
                .
                        j(new h_2<ResetPasswordVO>() {
                            @Override
                            public void onCompleted() {
                                Log.d("", "");
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onFailure(new ExceptionWrapper(e));
                                reportError(ApiRequests.this, 11, view, otpPO, e);
                            }

                            @Override
                            public void onNext(ResetPasswordVO baseVO) {
                                dismissProgress(ApiRequests.this);
                                if (!checkResult(ApiRequests.this, baseVO, 11, view, otpPO)) {
                                    view.onSuccess(baseVO);
                                }

                            }
                        });
    }
}
