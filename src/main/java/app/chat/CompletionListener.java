package app.chat;

/** Callback interface for completion events. */
public interface CompletionListener {
    /**
     * One-shot signal with no result value.
     */
    void onComplete();
}
