/*
 * Two callbacks for a request's answer, each carrying an untyped payload.
 */
package app.network.callbacks;

import app.base.BaseView;

public interface ResponseHandler extends BaseView {

    public void onSuccess(Object obj);

    public void onFailure(Object obj);
}
