package app.network.callbacks;

import app.base.BaseView;

/**
 * Start and finish notifications for a request; both carry an untyped payload.
 */
public interface ApiResponseHandler extends BaseView {

    public void onStart2(Object obj);

    public void onFinish2(Object obj);
}
