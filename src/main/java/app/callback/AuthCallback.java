package app.callback;

/**
 * The callback of the sign-in, mobile update and create-password requests. ApiRequests reports a
 * LoginVO through onSuccess and an ExceptionWrapper through onFailure.
 */
public interface AuthCallback extends ApiCallback {
}
