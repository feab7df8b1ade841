package app.navigation;

/**
 * Row type of a contact list entry. A contact row keeps the default view type 0, so only those
 * rows take part in searches.
 */
public enum ContactRowType {

    LIST_ITEM(0);

    ContactRowType(int i) {
        value = i;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
