/*
 * Callback base whose three handlers do nothing, so subclasses override only what they need.
 */
package app.model2;

public class TextCallbacks {
    public void handleSuccess(String text) {

    }

    public void handleFailure(String text) {

    }

    public void handleCancel(String text) {
    }
}
