/*
 * Pairs a text string with a View; the view reference is final, while the text stays reassignable.
 */
package app.events;

import android.view.View;

public class TextViewHolder {

    public final View view;
    public String text;

    public TextViewHolder(String text, View view) {
        this.text = text;
        this.view = view;
    }

    public String getText() {
        return text;
    }
}
