package app.network;

import android.app.ProgressDialog;
import android.util.Log;

import app.logging2.LogUtils;
import app.navigation.RequestParams;
import app.ui.listeners.ApiCallback;
import app.ui.listeners.AuthCallback;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.PostComposeResModel;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.contacts.DeleteContactPO;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.CommentResultPO;
import com.obvotor.model.po.DeleteCommentPO;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.OpenSecretPO;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.SmartCardScratchItemPO;
import com.obvotor.model.smartcard.DeleteRedeemItemPO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.ScratchCardItemsVO;
import com.obvotor.model.smartcard.SmartCardBalanceVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SmartCardRedeemGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CommentResultVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.SmartCardScratchItemVO;
import com.obvotor.model.vo.secrets.SecretSettingsVO;
import com.obvotor.network.RestApi;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

import u.b_2;
import u.f_2;
import u.h_2;
import u.i_2;
import u.l.c_2;

/**
 * Each method builds one request, wires its result to the given callback under a fixed numeric
 * request id, and returns the handle of type i_2 from the final call in its chain.
 */
public class ApiRequests {

    /**
     * All direct calls go through this API instance; the deferred flows get theirs through
     * getRestApi.
     */
    public final RestApi restApi;
    public ApiCallback view;
    public ProgressDialog progressDialog;
    public boolean loading;

	/**
	 * This loads the referrer details for a referred id; the reply reaches the callback under id
	 * 69.
	 */
	public i_2 loadReferredBy(final ApiCallback callback, final ReferredByPO param){
        return restApi
                .getReferredByDetails(param.getReferredId())
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends ReferredByVO>>() {
                    @Override
                    public b_2<? extends ReferredByVO> call(Throwable throwable) {
                        return null;
                    }
                }).n(new h_2<ReferredByVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw throwable is wrapped the same way as in the comment flow.
                        ExceptionWrapper content = new ExceptionWrapper(e);
                        callback.onFailure(content);
                    }

                    @Override
                    public void onNext(ReferredByVO vo) {
                        // The request id 69 passed to checkResult and the one stamped on the
                        // result must stay equal, so callers can match the reply to this request
                        // by its id.
                        if(!checkResult(ApiRequests.this, vo, 69, callback, param)){
                            vo.setRequestId(69);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    public i_2 loadOpenSecret(final ApiCallback callback, final OpenSecretPO param){
        // The default request params are built first and then handed to the API call, so every
        // call in this style sends them along with its own arguments.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OpenSecretVO>>() {
                    @Override
                    public f_2<OpenSecretVO> call(Map<String, String> stringStringMap) {
                        // The country id is concatenated with an empty string to pass it as text;
                        // a null secret id is sent as an empty string rather than null.
                        return getRestApi(ApiRequests.this).storyByCountry(stringStringMap, param.getCountryId() + "", param.getSecret_id() != null?param.getSecret_id():"")
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OpenSecretVO>>() {
                                    @Override
                                    public b_2<? extends OpenSecretVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<OpenSecretVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fresh OpenSecretVO carries the error, so callers receive the same type
                        // on both paths, and it keeps the load-more flag so the caller can tell a
                        // failed page load from a failed first load.
                        OpenSecretVO vo = new OpenSecretVO();
                        vo.setLoadMore(param.isLoadMore());
                        // Socket and unknown-host errors get the fixed no-network message; every
                        // other throwable is turned into text by errorMessage.
                        if(e instanceof SocketException || e instanceof UnknownHostException){
                            vo.setErrors(SagoonApplication.getAppContext().getString(R.string.no_network_connection));
                        } else {
                            vo.setErrors(errorMessage(ApiRequests.this, e));
                        }
                        // This is the same id as on the success path, so one handler keyed on 228
                        // sees both outcomes.
                        vo.setRequestId(228);
                        callback.onFailure(vo);
                    }

                    @Override
                    public void onNext(OpenSecretVO vo) {
                        // onSuccess is only reached when checkResult returns false, so checkResult
                        // alone decides whether this reply counts as a failure; 228 must match the
                        // id set in onError.
                        if(!checkResult(ApiRequests.this, vo, 228, callback, param)){
                            vo.setRequestId(228);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 loadScratchCardItem(final ApiCallback callback, final SmartCardScratchItemPO po){
        // Default params first, then the object id of the scratch item being loaded.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<SmartCardScratchItemVO>>() {
                    @Override
                    public f_2<SmartCardScratchItemVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).getSmartCardScratchItem(stringStringMap, po.getObject_id())
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends SmartCardScratchItemVO>>() {
                                    @Override
                                    public b_2<? extends SmartCardScratchItemVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<SmartCardScratchItemVO>() {

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message string is sent to the callback, not a
                        // wrapper or a VO, so callers must handle a plain, possibly null, string
                        // here.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(SmartCardScratchItemVO vo) {
                        // 278 identifies the single scratch-item load; the bulk load of all items
                        // uses 277.
                        if(!checkResult(ApiRequests.this, vo, 278, callback, po)){
                            vo.setRequestId(278);
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    public i_2 loadSentGifts(final ApiCallback callback, final RedeemItemScrollPO param){
        return restApi
                .getSentItemList(toGetterMap(param))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public b_2<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<SmartCardGiftItemVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures here are only logged under the tag "SMACK"; the callback gets
                        // no onFailure call from this method.
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(SmartCardGiftItemVO vo) {
                        // 65 tags the sent-gifts list; the request is built from the param's
                        // getters by toGetterMap.
                        if(!checkResult(ApiRequests.this, vo, 65, callback, param)){
                            vo.setRequestId(65);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 loadSmartCardBalance(final ApiCallback callback, final SocialSmartCardPO param){
        return restApi
                .getSmartCardBalance(toGetterMap(param))
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends SmartCardBalanceVO>>() {
                    @Override
                    public b_2<? extends SmartCardBalanceVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<SmartCardBalanceVO>() {
                    @Override
                    public void onNext(SmartCardBalanceVO vo) {
                        // 49 tags the balance result; as with sent gifts, errors are only logged.
                        if(!checkResult(ApiRequests.this, vo, 49, callback, param)){
                            vo.setRequestId(49);
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Log.e is passed e.getMessage() directly, so a throwable with no message
                        // gives a null message argument.
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    public i_2 verifySignupOtp(final ApiCallback callback, final OTPPO param){
        // Default params are sent together with the whole OTP param object.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OtpVO>>() {
                    @Override
                    public f_2<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).signUpVerifyOtpNowApp(stringStringMap,param)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OtpVO>>() {
                                    @Override
                                    public b_2<? extends OtpVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure reaches the caller first, then reportError gets the same
                        // throwable under this flow's id, 268.
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 268, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        // The progress dialog is dismissed before checkResult runs, so it closes
                        // whether or not the reply is accepted. On the error path it is not
                        // dismissed here.
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, vo, 268, callback, param)){
                            // No request id is set on this success result, unlike most flows in
                            // this class; callers get the object as checkResult left it.
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 resendSignupOtpNow(final ApiCallback callback, final OTPPO param){

        // This is the same shape as resendSignupOtp, but it calls the "now" endpoint under its own
        // id.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OtpVO>>() {
                    @Override
                    public f_2<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).signupResendOtpNowApp(stringStringMap, param)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OtpVO>>() {
                                    @Override
                                    public b_2<? extends OtpVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        // The id 269 is shared by reportError and checkResult, so both sides of
                        // this flow report under one number.
                        reportError(ApiRequests.this, 269, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, vo, 269, callback, param)){
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 resendSignupOtp(final ApiCallback callback, final OTPPO param){
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<OtpVO>>() {
                    @Override
                    public f_2<OtpVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).signupResendOtpApp(stringStringMap, param)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends OtpVO>>() {
                                    @Override
                                    public b_2<? extends OtpVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<OtpVO>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        // This older resend flow uses id 189, which sets it apart from
                        // resendSignupOtpNow (269) in reports and result checks.
                        reportError(ApiRequests.this, 189, callback, param, e);
                    }

                    @Override
                    public void onNext(OtpVO vo) {
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, vo, 189, callback, param)){
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 closeBanner(final ApiCallback callback, final BannerSecretPO param){
        return restApi.closeBanner(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 2, callback, param, e);
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        // The dialog closes before the reply is checked; 2 is the id used for both
                        // reportError and the result.
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, vo, 2, callback, param)) {
                            vo.setRequestId(2);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    /**
     * This takes an AuthCallback rather than an ApiCallback; id 213 is used for both reportError
     * and checkResult.
     */
    public i_2 createPassword(final AuthCallback callback, final LoginPO param) {
        return restApi
                .createPassword(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends LoginVO>>() {
                    @Override
                    public b_2<? extends LoginVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 213, callback, param, e);
                    }

                    @Override
                    public void onNext(LoginVO vo) {
                        if(!checkResult(ApiRequests.this, vo, 213, callback, param)){
                            // Here the dialog is dismissed only after checkResult accepts the
                            // reply, so a rejected reply leaves it up and checkResult's own
                            // handling decides what follows.
                            dismissProgress(ApiRequests.this);
                            callback.onSuccess(vo);
                        }
                    }
                });
    }

    public i_2 clearRedeemedItem(final ApiCallback callback, final DeleteRedeemItemPO param){
        return restApi
                .clearRedeemedItem(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends SmartCardRedeemGiftItemVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        // 62 is set on the result only after checkResult accepts it; onError does
                        // nothing, so the callback hears nothing on failure.
                        if(!checkResult(ApiRequests.this, vo, 62, callback, param)) {
                            vo.setRequestId(62);
                            callback.onSuccess(vo);
                        }

                    }
                });
    }

    public i_2 loadSecretSettings(final ApiCallback callback, final BasePO param){
        return restApi
                .getSecretSetting(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends com.obvotor.model.vo.secrets.SecretSettingsVO>>() {
                    @Override
                    public b_2<? extends com.obvotor.model.vo.secrets.SecretSettingsVO> call(Throwable throwable) {
                        return b_2.c(throwable);
                    }
                })
                .n(new h_2<com.obvotor.model.vo.secrets.SecretSettingsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A new SecretSettingsVO carries a fixed generic message instead of the
                        // throwable's text, stamped with 224 so it matches the success path.
                        BaseVO vo = new SecretSettingsVO();
                        vo.setErrors(SagoonApplication.getAppContext().getString(R.string.something_went_wrong));
                        vo.setRequestId(224);
                        callback.onFailure(vo);
                        // reportError runs after the callback, so the caller is told of the
                        // failure before it is reported.
                        reportError(ApiRequests.this, 224, callback, param, e);
                    }

                    @Override
                    public void onNext(com.obvotor.model.vo.secrets.SecretSettingsVO secretSettingsVO) {
                        // The dialog closes on every reply, accepted or not, before checkResult
                        // runs.
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, secretSettingsVO, 224, callback, param)) {
                            secretSettingsVO.setRequestId(224);
                            callback.onSuccess(secretSettingsVO);
                        }
                    }
                });
	}

    public i_2 deletePhoneContacts(final ApiCallback callback, final DeleteContactPO param){
        return restApi.deletePhoneContacts(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both the error path and the success path dismiss the progress dialog, so
                        // it closes however the delete ends.
                        dismissProgress(ApiRequests.this);
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 207, callback, param, e);
                    }

                    @Override
                    public void onCompleted() {
                        // Only this flow logs on completion; the message is fixed text.
                        LogUtils.debug("ONCOMPLETE");
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        dismissProgress(ApiRequests.this);
                        if(!checkResult(ApiRequests.this, vo, 207, callback, param)) {
                            vo.setRequestId(207);
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    public i_2 loadAllScratchItems(final ApiCallback callback, final BasePO param){
        // Only the default params are sent; the BasePO is used only for checkResult.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<ScratchCardItemsVO>>() {
                    @Override
                    public f_2<ScratchCardItemsVO> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).getAllSmartCardScratchItems(stringStringMap)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends ScratchCardItemsVO>>() {
                                    @Override
                                    public b_2<? extends ScratchCardItemsVO> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<ScratchCardItemsVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the single scratch item, the caller gets only the message text
                        // of the error.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(ScratchCardItemsVO scratchCardItemsVO) {
                        // 277 marks the result as the bulk scratch list, set only once checkResult
                        // accepts it.
                        if(!checkResult(ApiRequests.this, scratchCardItemsVO, 277, callback, param)) {
                            scratchCardItemsVO.setRequestId(277);
                            callback.onSuccess(scratchCardItemsVO);
                        }
                    }
                });
    }

    public i_2 deleteComment(final ApiCallback callback, final DeleteCommentPO param){
        return restApi
                .deleteComment(param)
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends BaseVO>>() {
                    @Override
                    public b_2<? extends BaseVO> call(Throwable throwable) {
                        return null;
                    }
                }).n(new h_2<BaseVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // As in the gift flows, a failed delete is only logged, not passed on to
                        // the callback.
                        Log.e("SMACK", e.getMessage());
                    }

                    @Override
                    public void onNext(BaseVO vo) {
                        // 162 is passed to checkResult, but no id is stamped on the result before
                        // onSuccess.
                        if(!checkResult(ApiRequests.this, vo, 162, callback, param)) {
                            callback.onSuccess(vo);
                        }
                    }
                });
	}

    public i_2 loadSecretComments(final ApiCallback callback, final CommentResultPO param){
        // The secret id is turned into a string by concatenation before it is sent.
        return restApi
                .getSecretComments(param.getSecretId() + "")
                .p(u.p.a.b())
                .i(u.j.b.a.a())
                .l(new c_2<Throwable, b_2<? extends CommentResultVO>>() {
                    @Override
                    public b_2<? extends CommentResultVO> call(Throwable throwable) {
                        return null;
                    }
                })
                .n(new h_2<CommentResultVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw throwable is wrapped in ExceptionWrapper so the caller gets one
                        // failure type for every error.
                        ExceptionWrapper content = new ExceptionWrapper(e);
                        callback.onFailure(content);
                    }

                    @Override
                    public void onNext(CommentResultVO vo) {
                        // 140 tags comment results for the caller, set just before onSuccess.
                        if(!checkResult(ApiRequests.this, vo, 140, callback, param)) {
                            vo.setRequestId(140);
                            callback.onSuccess(vo);
                        }                    }
                });
	}

    public i_2 createPost2(final ApiCallback callback, final UploadPostDataModel post) {
        // Default params are merged with the upload model in one createPost call.
        return f_2.d(RequestParams.getDefaultParams())
                .k(u.p.a.b())
                .h(u.j.b.a.a())
                .c(new c_2<Map<String, String>, f_2<PostComposeResModel>>() {
                    @Override
                    public f_2<PostComposeResModel> call(Map<String, String> stringStringMap) {
                        return getRestApi(ApiRequests.this).createPost(stringStringMap, post)
                                .p(u.p.a.b())
                                .i(u.j.b.a.a())
                                .l(new c_2<Throwable, b_2<? extends PostComposeResModel>>() {
                                    @Override
                                    public b_2<? extends PostComposeResModel> call(Throwable throwable) {
                                        return b_2.c(throwable);
                                    }
                                })
                                .q();
                    }
                })
                .j(new h_2<PostComposeResModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are wrapped and passed on; no reportError call or dialog
                        // dismissal happens in this flow.
                        callback.onFailure(new ExceptionWrapper(e));
                    }

                    @Override
                    public void onNext(PostComposeResModel postComposeResModel) {
                        // 220 is used only inside checkResult; the response model reaches the
                        // caller without a request id.
                        if(!checkResult(ApiRequests.this, postComposeResModel, 220, callback, post)) {
                            callback.onSuccess(postComposeResModel);
                        }
                    }
                });
    }
}
