package app.callback;

/**
 * The callback of the sign-up, entry check and verify-later requests.
 */
public interface SignUpResponseListener extends ApiCallback {
}
