// Stand-in for tuann FloatingActionButtonExpandable (not served by any registry here): a button of an icon and a label that shows or hides the label.
package com.tuann.floatingactionbuttonexpandable;

import android.content.Context;
import android.content.res.TypedArray;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon plus label in a row, clickable as one button. expand shows the label, collapse leaves the
 * icon alone. The layout gives the icon with android:src and the label with android:text.
 */
public class FloatingActionButtonExpandable extends LinearLayout {

    public final ImageView iconView;
    public final TextView labelView;
    public boolean expanded = true;

    public FloatingActionButtonExpandable(Context context) {
        this(context, null);
    }

    public FloatingActionButtonExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        iconView.setImageDrawable(a.getDrawable(0));
        labelView.setText(a.getText(1));
        a.recycle();
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void expand(boolean animated) {
        setExpanded(true, animated);
    }

    public void collapse(boolean animated) {
        setExpanded(false, animated);
    }

    public void setExpanded(boolean expanded, boolean animated) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        if (animated && getParent() instanceof android.view.ViewGroup) {
            TransitionManager.beginDelayedTransition((android.view.ViewGroup) getParent());
        }
        labelView.setVisibility(expanded ? VISIBLE : GONE);
    }
}
