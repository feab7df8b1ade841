package app.navigation;

/**
 * Secret types of feed items; callers compare them ignoring case.
 */
public enum FeedType {

    TRENDING("trending");

    public String value;

    FeedType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
