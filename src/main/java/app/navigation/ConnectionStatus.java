package app.navigation;

/**
 * Value of a contact's "in my circle" field when the contact is in the user's circle.
 */
public enum ConnectionStatus {

    IN_MY_CIRCLE(1);

    ConnectionStatus(int i) {
        value = i;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
