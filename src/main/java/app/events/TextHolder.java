/*
 * Mutable holder for a single text string, null until set.
 */
package app.events;

public class TextHolder {

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
