package app.login.view;

import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;

import app.base.BaseView;

/**
 * AuthView interface for handling authentication callbacks.
 */
public interface AuthView extends BaseView {
    /**
     * Receives the error text of a LoginVO whose request id is 25 and whose status is not success.
     */
    void showVerifyError(String errors);

    void onLoginSuccess(LoginVO loginVO);

    void showLoginError(String errors);

    void onVerifySuccess(LoginVO loginVO);

    /**
     * alreadyExists is passed straight from the EntryVO returned by the entry check.
     */
    void onEntrySuccess(boolean alreadyExists, EntryVO entryVO);

    void showError(String errors);

    /**
     * Ends a loading state before the next screen opens; no-op unless the view has one.
     */
    default void hideLoader() {
    }
}
