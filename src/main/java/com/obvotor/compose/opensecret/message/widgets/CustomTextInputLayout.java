/*
 * A TextInputLayout that right-aligns its error text whenever error display is switched on. It
 * reads the superclass's private error TextView through reflection, sets right gravity on it and
 * makes it span the full width; turning errors off just defers to the superclass.
 */
package com.obvotor.compose.opensecret.message.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setErrorEnabled(final boolean aBoolean) {
        super.setErrorEnabled(aBoolean);
        // The lookup runs only after the superclass call, so it sees whatever error view that call
        // has just set up; disabling returns early and leaves the view as it is.
        if (!aBoolean) {
            return;
        }

        // Right-align the internal error view, reached through reflection.
        try {
            final Field mErrorView = TextInputLayout.class.getDeclaredField("mErrorView");
            mErrorView.setAccessible(true);
            final TextView textView = (TextView) mErrorView.get(this);
            // If the field holds no view yet, nothing is changed.
            if (textView != null) {
                textView.setGravity(Gravity.RIGHT);
                // A full-width parent slot is what lets the right gravity of the text show; a
                // narrower view would sit at its own width. These params replace the view's
                // previous layout params entirely.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.END;
                textView.setLayoutParams(layoutParams);
            }
        } catch (final Exception e) {
            // Any reflection failure, such as a NoSuchFieldException, is printed and ignored, so
            // the error still shows with its default alignment.
            e.printStackTrace();
        }
    }
}
