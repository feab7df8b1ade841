/*
 * Mutable holder of one AuthState value, null until setState is called; the enum lists six values.
 */
package app.model2;

public class StateHolder {

    public enum AuthState {
        SIGN,
        SIGN_SIGN_UP,
        SIGN_UP_SIGN_IN,
        SIGN_IN_SUCCESS,
        FAILURE, DATA_LOADING

    }

    public AuthState state;

    public AuthState getState() {
        return state;
    }

    public void setState(AuthState state) {
        this.state = state;
    }

}
