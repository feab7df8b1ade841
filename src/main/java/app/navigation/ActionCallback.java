/*
 * Declares two no-argument callbacks, one primary and one secondary.
 */
package app.navigation;

public interface ActionCallback {
    void onPrimary();

    void onSecondary();
}
