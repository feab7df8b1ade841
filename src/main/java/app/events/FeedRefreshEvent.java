package app.events;

/**
 * Asks the feeds to refresh. The no-argument form refreshes everything; the other forms name the
 * item that changed and how (1 shared, 2 hidden, 3 its author blocked).
 */
public class FeedRefreshEvent {

    public String id;
    public int type;

    public FeedRefreshEvent() {
    }

    public FeedRefreshEvent(String id, int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * For numeric ids, e.g. a blocked profile id; it is kept as text like the secret ids.
     */
    public FeedRefreshEvent(int id, int type) {
        this(String.valueOf(id), type);
    }
}
