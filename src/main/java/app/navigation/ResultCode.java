/*
 * Success or failure outcome with an integer: SUCCESS 1, FAIL 0.
 */
package app.navigation;

public enum ResultCode {

    SUCCESS(1),
    FAIL(0);

    ResultCode(int i) {
        value = i;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
