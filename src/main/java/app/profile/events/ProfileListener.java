/*
 * Callbacks a profile screen offers for dismissing dialogs, showing messages and toggling a busy
 * state.
 */
package app.profile.events;

public interface ProfileListener {
    void dismissDialog();

    void onDismiss();

    void showStatusMessage(String message, boolean flag);

    void showMessage(String message);

    void setBusy(boolean isBusy);
}
