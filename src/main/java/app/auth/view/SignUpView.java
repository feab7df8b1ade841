/*
 * Callbacks through which SignUpPresenter reports sign-up results, referral-code results and raw
 * failure payloads to the screen.
 */
package app.auth.view;

import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.ReferredByVO;

import app.base.BaseView;
import app.navigation.ScreenType;

public interface SignUpView extends BaseView {

    void onSignUpSuccess(ScreenType screenType, LoginVO vo);

    void onSignUpError(ErrorField fieldType, String errorMessage);

    void onReferralSuccess(ReferredByVO referredByVO);

    void onReferralFailed(ReferredByVO referredByVO);

    void onSignUpResponse(Object obj);
}
