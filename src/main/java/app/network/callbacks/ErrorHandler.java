package app.network.callbacks;

import app.base.BaseView;

/**
 * Warning and result notifications, each carrying an untyped payload.
 */
public interface ErrorHandler extends BaseView {

    public void onWarning(Object obj);

    public void onResult(Object obj);

    default void showProgress() {
    }

    default void hideProgress() {
    }

    /**
     * Sent as a request starts: the progress shows until onAttach2.
     */
    @Override
    default void onDetach() {
        showProgress();
    }

    @Override
    default void onAttach2() {
        hideProgress();
    }
}
