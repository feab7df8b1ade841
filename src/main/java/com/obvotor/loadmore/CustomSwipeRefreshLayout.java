package com.obvotor.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container that can be pulled at both ends of its scrolling child: pulled down
 * at the top it asks for a refresh (LoadDirection.TOP), pulled up at the bottom for the next page
 * (LoadDirection.BOTTOM). A spinner shows at that end while refreshing.
 */
public class CustomSwipeRefreshLayout extends ViewGroup {

    private static final float TRIGGER_DP = 64f;

    private final ProgressBar spinner;
    private final int touchSlop;
    private final float triggerDistance;

    private OnRefreshListener onRefreshListener;
    private RefreshCallback refreshCallback;

    private boolean refreshing;
    private LoadDirection direction = LoadDirection.TOP;
    private float initialY;
    private boolean beingDragged;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        addView(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the spinner, at the end last pulled. Does not call the listeners.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    /** The scrolling child: the first child that is not the spinner. */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        View target = getTarget();
        int height;
        if (target != null) {
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : target.getMeasuredHeight();
        } else {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        measureChild(spinner, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = getTarget();
        if (target != null) {
            target.layout(0, 0, width, height);
        }
        int spinnerLeft = (width - spinner.getMeasuredWidth()) / 2;
        int spinnerTop = direction == LoadDirection.TOP ? 0 : height - spinner.getMeasuredHeight();
        spinner.layout(spinnerLeft, spinnerTop, spinnerLeft + spinner.getMeasuredWidth(), spinnerTop + spinner.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY() - initialY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        float dy = event.getY() - initialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    if (Math.abs(dy) >= triggerDistance) {
                        setRefreshing(true);
                        notifyPulled();
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                return false;
        }
        return true;
    }

    /**
     * A pull counts only at an end the child cannot scroll any further towards.
     */
    private void startDragIfPulled(float dy) {
        if (beingDragged) {
            return;
        }
        if (dy > touchSlop && !canChildScroll(-1)) {
            direction = LoadDirection.TOP;
            beingDragged = true;
        } else if (-dy > touchSlop && !canChildScroll(1)) {
            direction = LoadDirection.BOTTOM;
            beingDragged = true;
        }
    }

    private boolean canChildScroll(int scrollDirection) {
        View target = getTarget();
        return target != null && target.canScrollVertically(scrollDirection);
    }

    private void notifyPulled() {
        if (onRefreshListener != null) {
            onRefreshListener.loadMoreItems(direction);
        }
        if (refreshCallback != null) {
            refreshCallback.onPullDirectionChanged(direction);
        }
    }

    /**
     * Called when the user pulls the list far enough at one of its ends.
     */
    public interface OnRefreshListener {
        void loadMoreItems(LoadDirection direction);
    }

    /**
     * Called with the end the user pulled the feed at.
     */
    public interface RefreshCallback {
        void onPullDirectionChanged(LoadDirection direction);
    }
}
