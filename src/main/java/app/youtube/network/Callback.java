/*
 * Declares a single no-argument callback, call(), with no result.
 */
package app.youtube.network;

public interface Callback {

    void call();
}
