package app.network.callbacks;

import app.base.BaseView;

/**
 * Success and failure notifications for a request; both carry an untyped payload.
 */
public interface ApiResponseHandler extends BaseView {

    public void onRequestSucceeded(Object obj);

    public void onRequestFailed(Object obj);
}
