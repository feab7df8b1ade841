/*
 * Two-way result callback; ChatDataLoader reports success or failure through it.
 */
package app.chat;

public interface OutcomeListener {
    void onSuccess();
    void onFailure();
}
