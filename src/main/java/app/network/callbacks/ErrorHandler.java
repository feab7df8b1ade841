package app.network.callbacks;

import app.base.BaseView;

/**
 * Warning and result notifications, each carrying an untyped payload.
 */
public interface ErrorHandler extends BaseView {

    public void onWarning(Object obj);

    public void onResult(Object obj);
}
