/*
 * Marker subtype of ApiCallback adding no methods; CommentPresenter implements it.
 */
package app.comment.presenter;

import app.callback.ApiCallback;

public interface DeleteCommentCallback  extends ApiCallback {
}
