package app.network;

import android.app.ProgressDialog;
import android.util.Log;
import app.navigation.RequestParams;
import app.core.ui.callback.ApiCallback;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.SyncUploadResModel;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.ProfileEmailPO;
import com.obvotor.model.po.ProfileGenderPO;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.po.ProfileNamePO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.smartcard.RedeemItemHomeVO;
import com.obvotor.model.smartcard.RedeemItemScrollPO;
import com.obvotor.model.smartcard.RedeemListHomeVO;
import com.obvotor.model.smartcard.SmartCardGiftItemVO;
import com.obvotor.model.smartcard.SocialSmartCardPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.ProfileEmailVO;
import com.obvotor.model.vo.ProfileGenderVO;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ProfileNameVO;
import com.obvotor.model.vo.ViewRedeemItemVO;
import com.obvotor.model.vo.secrets.ReferVO;
import com.obvotor.network.RestApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests to the REST API; each result or error is handed to the given callback
 * together with its request id.
 */
public class ApiRequests
{
    /**
     * Set and read outside the methods shown here; every request method works only through the
     * callback it is given.
     */
    public boolean loading;
    public ApiCallback view;
    public ProgressDialog progressDialog;
    public final RestApi restApi;

    /**
     * Activates a social smart card and reports the result under request id 47. A failure is only
     * logged, and the callback hears nothing about it.
     */
    public Subscription activateSmartCard(ApiCallback callback, SocialSmartCardPO params){
        return restApi
                .activateSocialSmartCard(params)
                .p(Schedulers.b())
                .i(AndroidSchedulers.a())
                .l(new Func1<Throwable, Observable<? extends SocialSmartCardVO>>() {
                    @Override
                    public Observable<? extends SocialSmartCardVO> call(Throwable throwable) {
                        return Observable.c(throwable);
                    }
                })
                .n(
                        new Subscriber<SocialSmartCardVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", e.getMessage());
                            }
                            @Override
                            public void onNext(SocialSmartCardVO response) {
                                // When checkResult returns true, the response has already been
                                // dealt with, so onSuccess must not run as well.
                                if (checkResult(ApiRequests.this, response, 47, callback, params))
                                    return;
                                // The id is stamped on the response before onSuccess so the
                                // callback can tell this result from the other requests that share
                                // it.
                                response.setRequestId(47);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Sorts the secrets of a response in place and emits that same response. The elements are
     * sorted by their natural order, so every secret must be Comparable or Collections.sort throws
     * ClassCastException. An empty list sorts to an empty list.
     */
    public final Single<OpenSecretVO> sortSecrets(OpenSecretVO response) {
        // The copy is taken before the clear below. Clearing first would leave nothing to sort.
        ArrayList secrets = new ArrayList<>(response.getSecrets());
        response.getSecrets().clear();
        Collections.sort(secrets);
        // The sorted copy replaces the cleared original list, so callers holding the response see
        // the new order.
        response.setSecrets(secrets);
        return Single.d(response)
                .k(Schedulers.a())
                .h( AndroidSchedulers.a() );
    }

    /**
     * Sends the entry check with the shared query map and the given parameters, under request id
     * 273. No request id is set on the response before it is handed on.
     */
    public Subscription checkEntry2(final ApiCallback callback, final EntryPO params) {
        // the request parameters are built first, then the entry check is sent with them
        return Single.d(RequestParams.getQueryMap()).
                k(Schedulers.b()).
                h( AndroidSchedulers.a() ).
                c(new Func1<Map<String, String>, Single<EntryVO>>() {
                    @Override
                    public Single<EntryVO> call(Map<String, String> queryMap) {
                        return getRestApi(ApiRequests.this)
                                .checkEntry(queryMap, params)
                                .p(Schedulers.b())
                                .i( AndroidSchedulers.a() )
                                .l(new Func1<Throwable, Observable<? extends EntryVO>>() {
                                    @Override
                                    public Observable<? extends EntryVO> call(Throwable throwable) {
                                        return Observable.c(throwable);
                                    }
                                })
                                .q();
                    }
                }).j(new Subscriber<EntryVO>() {
                    @Override
                    public void onNext(EntryVO response) {
                        // The progress dialog is dismissed only when checkResult returns false. A
                        // result that checkResult handles leaves it as it is.
                        if (checkResult(ApiRequests.this, response, 273, callback, params))
                            return;
                        dismissProgress(ApiRequests.this);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback is told of the failure before the error is reported under
                        // id 273.
                        callback.onFailure(new ExceptionWrapper(e));
                        reportError(ApiRequests.this, 273, callback, params, e);
                    }
                });
    }

    /**
     * Loads one page of redeem items, request id 57. The parameters are sent as a getter map, not
     * as a body.
     */
    public Subscription loadRedeemItems(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi
                .getRedeemItemList(toGetterMap(params))
                .p(Schedulers.b())
                .i(AndroidSchedulers.a())
                .l(new Func1<Throwable, Observable<? extends RedeemItemHomeVO>>() {
                    @Override
                    public Observable<? extends RedeemItemHomeVO> call(Throwable throwable) {
                        return Observable.c(throwable);
                    }
                })
                .n(
                        new Subscriber<RedeemItemHomeVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", e.getMessage());
                            }
                            @Override
                            public void onNext(RedeemItemHomeVO response) {
                                if (checkResult(ApiRequests.this, response, 57, callback, params))
                                    return;
                                response.setRequestId(57);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the redeem item categories, request id 56. As with the other list loads, a failure is
     * only logged.
     */
    public Subscription loadRedeemCategories(ApiCallback callback, BasePO params) {
        return restApi
                .getRedeemItemCategory(toGetterMap(params))
                .p(Schedulers.b())
                .i(AndroidSchedulers.a())
                .l(new Func1<Throwable, Observable<? extends RedeemListHomeVO>>() {
                    @Override
                    public Observable<? extends RedeemListHomeVO> call(Throwable throwable) {
                        return Observable.c(throwable);
                    }
                })
                .n(
                        new Subscriber<RedeemListHomeVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", e.getMessage());
                            }
                            @Override
                            public void onNext(RedeemListHomeVO response) {
                                if (checkResult(ApiRequests.this, response, 56, callback, params))
                                    return;
                                response.setRequestId(56);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the gifts the user has received, request id 64. It shares SmartCardGiftItemVO with
     * loadRedeemedGifts, so only the request id tells the two results apart.
     */
    public Subscription loadReceivedGifts(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi.getReceivedItemList(toGetterMap(params))
                .p(Schedulers.b())
                .i(AndroidSchedulers.a())
                .l(new Func1<Throwable, Observable<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public Observable<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return Observable.c(throwable);
                    }
                })
                .n(
                        new Subscriber<SmartCardGiftItemVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", e.getMessage());
                            }

                            @Override
                            public void onNext(SmartCardGiftItemVO response) {
                                if (checkResult(ApiRequests.this, response, 64, callback, params))
                                    return;
                                response.setRequestId(64);
                                 callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Loads the gifts already redeemed, request id 63. See loadReceivedGifts for why the id
     * matters.
     */
    public Subscription loadRedeemedGifts(ApiCallback callback, RedeemItemScrollPO params) {
        return restApi.getRedeemedItemList(toGetterMap(params))
                .p(Schedulers.b())
                .i(AndroidSchedulers.a())
                .l(new Func1<Throwable, Observable<? extends SmartCardGiftItemVO>>() {
                    @Override
                    public Observable<? extends SmartCardGiftItemVO> call(Throwable throwable) {
                        return Observable.c(throwable);
                    }
                })
                .n(
                        new Subscriber<SmartCardGiftItemVO>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("SMACK", e.getMessage());
                            }
                            @Override
                            public void onNext(SmartCardGiftItemVO response) {
                                if (checkResult(ApiRequests.this, response, 63, callback, params))
                                    return;
                                response.setRequestId(63);
                                callback.onSuccess(response);
                            }
                        }
                );
    }

    /**
     * Uploads the profile image with the shared query map, request id 246. No request id is
     * stamped on the response.
     */
    public Subscription updateProfileImage(final ApiCallback callback, final ProfileImagePO params) {
        return Single.d(RequestParams.getQueryMap()).k(Schedulers.b()).h(AndroidSchedulers.a()).c((new Func1<Map<String, String>, Single<ProfileImageVO>>() {
            public Single<ProfileImageVO> call(Map<String, String> queryMap) {
                return ApiRequests.getRestApi(ApiRequests.this).signUpProfileImage(queryMap, params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ProfileImageVO>>() {
                    public Observable<? extends ProfileImageVO> call(Throwable t) {
                        return Observable.c(t);
                    }
                }).q();
            }
        })).j(new Subscriber<ProfileImageVO>() {
            public void onNext(ProfileImageVO response) {
                // Here the progress dialog is dismissed before checkResult, so it closes whether
                // or not checkResult handles the response. This is the opposite of checkEntry2.
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 246, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                // The callback gets the raw exception wrapped, and then the error is reported
                // under the same id.
                callback.onFailure(new ExceptionWrapper(e));
                ApiRequests.reportError(ApiRequests.this, 246, callback, params, e);
            }
        });
    }

    /**
     * Updates the profile email, request id 248. The flow is the same as updateProfileImage.
     */
    public Subscription updateProfileEmail(final ApiCallback callback, final ProfileEmailPO params) {
        return Single.d(RequestParams.getQueryMap()).k(Schedulers.b()).h(AndroidSchedulers.a()).c((new Func1<Map<String, String>, Single<ProfileEmailVO>>() {
            public Single<ProfileEmailVO> call(Map<String, String> queryMap) {
                return ApiRequests.getRestApi(ApiRequests.this).signUpProfileEmail(queryMap, params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ProfileEmailVO>>() {
                    public Observable<? extends ProfileEmailVO> call(Throwable t) {
                        return Observable.c(t);
                    }
                }).q();
            }
        })).j(new Subscriber<ProfileEmailVO>() {
            public void onNext(ProfileEmailVO response) {
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 248, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                (new ProfileEmailVO()).setMessage(e.getMessage());
                // Only the callback hears about this failure. No error is reported under 248.
                callback.onFailure(new ExceptionWrapper(e));
            }
        });
    }

    /**
     * Updates the profile name, request id 244. The flow is the same as updateProfileImage.
     */
    public Subscription updateProfileName(final ApiCallback callback, final ProfileNamePO params) {
        return Single.d(RequestParams.getQueryMap()).k(Schedulers.b()).h(AndroidSchedulers.a()).c((new Func1<Map<String, String>, Single<ProfileNameVO>>() {
            public Single<ProfileNameVO> call(Map<String, String> queryMap) {
                return ApiRequests.getRestApi(ApiRequests.this).signUpProfileName(queryMap, params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ProfileNameVO>>() {
                    public Observable<? extends ProfileNameVO> call(Throwable t) {
                        return Observable.c(t);
                    }
                }).q();
            }
        })).j(new Subscriber<ProfileNameVO>() {
            public void onNext(ProfileNameVO response) {
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 244, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                // Unlike the other profile updates, the failure goes to the callback as a
                // ProfileNameVO that carries the exception message, not as an ExceptionWrapper.
                BaseVO response = new ProfileNameVO();
                response.setMessage(e.getMessage());
                callback.onFailure(response);
                ApiRequests.reportError(ApiRequests.this, 244, callback, params, e);
            }
        });
    }

    /**
     * Updates the profile gender, request id 245. The flow is the same as updateProfileImage.
     */
    public Subscription updateProfileGender(final ApiCallback callback, final ProfileGenderPO params) {
        return Single.d(RequestParams.getQueryMap()).k(Schedulers.b()).h(AndroidSchedulers.a()).c((new Func1<Map<String, String>, Single<ProfileGenderVO>>() {
            public Single<ProfileGenderVO> call(Map<String, String> queryMap) {
                return ApiRequests.getRestApi(ApiRequests.this).signUpProfileGender(queryMap, params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ProfileGenderVO>>() {
                    public Observable<? extends ProfileGenderVO> call(Throwable t) {
                        return Observable.c(t);
                    }
                }).q();
            }
        })).j(new Subscriber<ProfileGenderVO>() {
            public void onNext(ProfileGenderVO response) {
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 245, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
                ApiRequests.reportError(ApiRequests.this, 245, callback, params, e);
            }
        });
    }

    /**
     * Loads the refer information, request id 72. The progress dialog is dismissed before
     * checkResult runs.
     */
    public Subscription loadReferInfo(ApiCallback callback, BasePO params) {
        return this.restApi.getRefer(toGetterMap(params)).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ReferVO>>() {
            public Observable<? extends ReferVO> call(Throwable throwable) {
                return null;
            }
        }).n(new Subscriber<ReferVO>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(ReferVO response) {
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 72, callback, params)) {
                    response.setRequestId(72);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Verifies the one-time password with the shared query map, request id 9. The progress dialog
     * is dismissed before checkResult, and failures are both passed to the callback and reported.
     */
    public Subscription verifyOtp(final ApiCallback callback, final OTPPO params) {
        return Single.d(RequestParams.getQueryMap()).k(Schedulers.b()).h(AndroidSchedulers.a()).c((new Func1<Map<String, String>, Single<OtpVO>>() {
            public Single<OtpVO> call(Map<String, String> queryMap) {
                return ApiRequests.getRestApi(ApiRequests.this).signUpVerifyOtpApp(queryMap, params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends OtpVO>>() {
                    public Observable<? extends OtpVO> call(Throwable t) {
                        return Observable.c(t);
                    }
                }).q();
            }
        })).j(new Subscriber<OtpVO>() {
            public void onNext(OtpVO response) {
                ApiRequests.dismissProgress(ApiRequests.this);
                if (!ApiRequests.checkResult(ApiRequests.this, response, 9, callback, params)) {
                    callback.onSuccess(response);
                }

            }

            public void onCompleted() {
                Log.d("", "");
            }

            public void onError(Throwable e) {
                callback.onFailure(new ExceptionWrapper(e));
                ApiRequests.reportError(ApiRequests.this, 9, callback, params, e);
            }
        });
    }

    /**
     * Changes the account password, request id 135. Success and failure both carry id 135, so the
     * callback can route either one.
     */
    public Subscription changePassword(ApiCallback callback, AccountSettingPO params) {
        return this.restApi.changePassword(params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends UserProfileInfo>>() {
            public Observable<? extends UserProfileInfo> call(Throwable throwable) {
                return null;
            }
        }).n(new Subscriber<UserProfileInfo>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // The failure is sent as a plain BaseVO whose errors field holds the exception
                // message, with the request id set, instead of an ExceptionWrapper.
                BaseVO response = new BaseVO();
                response.setRequestId(135);
                response.setErrors(e.getMessage());
                callback.onFailure(response);
                ApiRequests.reportError(ApiRequests.this, 135, callback, params, e);
            }

            // No progress dialog is dismissed in this method.
            public void onNext(UserProfileInfo response) {
                if (!ApiRequests.checkResult(ApiRequests.this, response, 135, callback, params)) {
                    response.setRequestId(135);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Blocks a user, request id 234. The failure is a BlockUnblockVO carrying the message and the
     * id, so its type matches the success result.
     */
    public Subscription blockUser(ApiCallback callback, BlockUserPO params) {
        return this.restApi.blockUser(params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends BlockUnblockVO>>() {
            public Observable<? extends BlockUnblockVO> call(Throwable throwable) {
                return null;
            }
        }).n(new Subscriber<BlockUnblockVO>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                BaseVO response = new BlockUnblockVO();
                response.setRequestId(234);
                response.setErrors(e.getMessage());
                callback.onFailure(response);
                ApiRequests.reportError(ApiRequests.this, 234, callback, params, e);
            }

            public void onNext(BlockUnblockVO response) {
                if (!ApiRequests.checkResult(ApiRequests.this, response, 234, callback, params)) {
                    response.setRequestId(234);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Fetches the redeem items of one secret, request id 270. The secret id is turned into a
     * string by concatenation, whatever its declared type.
     */
    public Subscription viewRedeemItems(ApiCallback callback, ShareSecretPO params) {
        return this.restApi.viewsRedeemItems("" + params.getSecret_id()).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends ViewRedeemItemVO>>() {
            public Observable<? extends ViewRedeemItemVO> call(Throwable throwable) {
                return null;
            }
        }).n(new Subscriber<ViewRedeemItemVO>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // The failure carries no request id, so the callback has to tell it apart by other
                // means.
                callback.onFailure(new ExceptionWrapper(e));
            }

            public void onNext(ViewRedeemItemVO response) {
                if (!ApiRequests.checkResult(ApiRequests.this, response, 270, callback, params)) {
                    response.setRequestId(270);
                    callback.onSuccess(response);
                }

            }
        });
    }

    /**
     * Uploads new or changed phone book contacts, request id 217. No request id is set on a
     * successful response.
     */
    public Subscription uploadContacts2(ApiCallback callback, PhoneBookRequestModel params) {
        return this.restApi.addUpdateNewContacts(params).p(Schedulers.b()).i(AndroidSchedulers.a()).l(new Func1<Throwable, Observable<? extends SyncUploadResModel>>() {
            public Observable<? extends SyncUploadResModel> call(Throwable throwable) {
                return Observable.c(throwable);
            }
        }).n(new Subscriber<SyncUploadResModel>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // The failure is built as a BaseVO with status 0 and id 217, so the callback
                // receives the same type on both paths.
                BaseVO response = new BaseVO();
                response.setStatus(0);
                response.setRequestId(217);
                // Concatenating with an empty string makes a missing message arrive as the text
                // "null" rather than as a null reference.
                response.setErrors("" + e.getMessage());
                callback.onFailure(response);
            }

            public void onNext(SyncUploadResModel response) {
                if (!ApiRequests.checkResult(ApiRequests.this, response, 217, callback, params)) {
                    callback.onSuccess(response);
                }

            }
        });
    }
}
