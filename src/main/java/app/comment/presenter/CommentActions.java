package app.comment.presenter;

/**
 * Receives a result code, or an error together with its request code.
 */
public interface CommentActions {
    void onResultCode(int resultCode);

    void onResultError(int requestCode, String error);
}
