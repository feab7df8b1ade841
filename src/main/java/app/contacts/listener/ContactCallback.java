/*
 * Hooks that let contact-loading code drive a screen's error, empty, loading, refresh and
 * navigation states.
 */
package app.contacts.listener;

public interface ContactCallback {
    void showError();

    void hideLoading();

    void showEmpty();

    void refresh();

    void goBack();

    void setNewIconVisible(boolean visible);
}
