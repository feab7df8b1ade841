package app.auth.view;

import com.obvotor.model.vo.ErrorField;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.UserInfo;

import app.base.BaseView;

/**
 * Callbacks LoginPresenter uses to report validation errors and login results.
 */
public interface LoginView extends BaseView {

    /**
     * A null message clears the shown error.
     */
    void showPhoneError(String msg);

    void showPasswordError(String msg);

    void onLoginSuccess(LoginVO vo);

    void showLoginError(ErrorField errorField, String errors);

    void onUserInfoUpdate(UserInfo userInfo);

}
