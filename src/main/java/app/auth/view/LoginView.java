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

    /**
     * A sign-in request was sent; the view shows its progress until hideKeyboardProgress.
     */
    void onLoginStarted();

    void onLoginCancelled();

    void onLoginFinished();

    void hideKeyboardProgress();

    /**
     * The presenter's onDetach, sent as a request starts, is the login start.
     */
    @Override
    default void onDetach() {
        onLoginStarted();
    }

    /**
     * The presenter's onAttach2, sent when a request is answered or failed, ends the progress.
     */
    @Override
    default void onAttach2() {
        hideKeyboardProgress();
    }

}
