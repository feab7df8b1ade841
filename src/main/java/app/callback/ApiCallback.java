package app.callback;

/**
 * Receives the result of an ApiRequests call: the response object on success, or the error
 * (usually an ExceptionWrapper or a BaseVO carrying the server message) on failure.
 */
public interface ApiCallback {
    void onSuccess(Object response);

    void onFailure(Object error);
}
