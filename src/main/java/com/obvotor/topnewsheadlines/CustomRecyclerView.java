package com.obvotor.topnewsheadlines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/*
Stops a settling fling on touch down instead of intercepting the touch
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false on the touch down that stops a fling, so the touch goes to the children and
     * isn't taken as a new scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The state must be read before the super call, which changes it on ACTION_DOWN
        boolean wasSettling = getScrollState() == SCROLL_STATE_SETTLING;
        boolean result = super.onInterceptTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (wasSettling) {
                    // Lets the parent intercept again, so a parent that scrolls still gets the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    stopScroll();
                    result = false;
                }
        }
        return result;
    }
}
