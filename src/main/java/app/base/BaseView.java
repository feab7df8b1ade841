/*
 * Two lifecycle callbacks, attach and detach, shared by the app's view interfaces.
 */
package app.base;

public interface BaseView {
    void onAttach2();

    void  onDetach();
}
