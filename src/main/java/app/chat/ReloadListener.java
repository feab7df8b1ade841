/*
 * A single no-argument callback, onReload, for signalling a reload.
 */
package app.chat;

public interface ReloadListener {
    void onReload();
}
