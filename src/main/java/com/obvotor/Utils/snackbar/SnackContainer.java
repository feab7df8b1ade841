/*
 * Shows snack views one at a time inside a full-size FrameLayout, taking them from a FIFO queue
 * whose head is the snack on screen. enqueue adds a QueuedSnack and displays it at once only when
 * it is the sole entry; later entries wait until the current one's hide animation ends. At that
 * point the hide listener polls the head, reports its dismissal and displays the next head or
 * hides the container. A snack leaves through the timed hideRunnable, dismissCurrent, dismissAll
 * or a downward swipe, and each of these starts hideAnimation (dismissAll only when animate is
 * true). Callbacks receive the queue size at the moment they fire.
 */
package com.obvotor.Utils.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvotor.R;

import app.snack.SnackBar;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Generates a container to display the SnackBar
 */
public class SnackContainer extends FrameLayout
{
    /**
     * The head is the snack on screen and is polled only when the hide animation ends, so while a
     * snack shows it still counts in queue.size().
     */
    public Queue<QueuedSnack> queue = new LinkedList<>();
    /**
     * Built by initAnimations; showAnimation's duration is set again on each display, while
     * hideAnimation keeps the 500 ms set there.
     */
    public AnimationSet showAnimation, hideAnimation;

    /**
     * Attaches itself to root at full size, starts GONE and takes the snackContainer id; nothing
     * is visible until a snack is displayed.
     */
    public SnackContainer(ViewGroup root)
    {
        super(root.getContext());

        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        setId(R.id.snackContainer);

        initAnimations();
    }

    /**
     * Posted with each snack's duration; the visibility check keeps a late run from starting the
     * hide animation once the container is already GONE.
     */
    public final Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (SnackContainer.this.getVisibility() == VISIBLE)
            {
                startAnimation(hideAnimation);
            }
        }
    };

    /**
     * Inflation constructor: unlike the root constructor it does not attach itself or set GONE,
     * leaving placement and visibility to the layout.
     */
    public SnackContainer(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        initAnimations();
    }

    /**
     * The pending timed hide is removed first; otherwise the same runnable could later fire again
     * and hide the next snack early.
     */
    public void dismissCurrent()
    {
        removeCallbacks(hideRunnable);
        hideRunnable.run();
    }

    /**
     * Clearing the queue first means the hide listener finds nothing to poll, so no dismissed
     * callback fires and the container goes GONE; with animate false only the queue and the
     * pending hide are dropped.
     */
    public void dismissAll(boolean animate)
    {
        queue.clear();
        removeCallbacks(hideRunnable);
        if (animate) {hideRunnable.run();}
    }

    /**
     * applyDimension multiplies by display density and the cast truncates: 48 dp at density 1.5
     * gives 72 px, 5 dp gives 7 (7.5 truncated).
     */
    public final int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Show slides up from one own-height below while fading in, hide does the reverse;
     * AnimationSet(false) lets each child keep its own interpolator.
     */
    public final void initAnimations()
    {
        showAnimation = new AnimationSet(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.addAnimation(translateAnimation);
        showAnimation.addAnimation(alphaAnimation);

        hideAnimation = new AnimationSet(false);
        TranslateAnimation hideTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation hideAlphaAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.addAnimation(hideTranslateAnimation);
        hideAnimation.addAnimation(hideAlphaAnimation);
        hideAnimation.setDuration(500);

        hideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Drop the views, poll and report the finished snack (its callback sees the size
                // after the poll), then show the new head or hide the container. With three
                // queued, the first gets onDismissed(2) and the second is displayed.
                removeAllViews();
                if (!queue.isEmpty()) //user callbacks
                {
                    notifyDismissed(queue.poll());
                }

                if (!isQueueEmpty())
                {
                    showHolder(queue.peek());
                }
                else
                {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    public boolean isQueueEmpty()
    {
        return queue.isEmpty();
    }

    public boolean hasQueued()
    {
        return !queue.isEmpty();
    }

    /**
     * Call only while a snack is queued: peek returns null on an empty queue and reading .snack
     * then throws.
     */
    public com.obvotor.Utils.snackbar.Snack getCurrentSnack()
    {
        return queue.peek().snack;
    }

    /**
     * The count includes the shown snack itself, since it is still at the head; a lone snack
     * reports onShown(1).
     */
    public final void notifyShown(QueuedSnack snack)
    {
        if (snack.callback != null)
        {
            snack.callback.onShown(queue.size());
        }
    }

    public final void notifyDismissed(QueuedSnack snack)
    {
        if (snack.callback != null)
        {
            snack.callback.onDismissed(queue.size());
        }
    }

    /**
     * Drops animations, the pending hide and all queued snacks without calling any callback.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        showAnimation.cancel();
        hideAnimation.cancel();
        removeCallbacks(hideRunnable);
        queue.clear();
    }

    public void show(com.obvotor.Utils.snackbar.Snack snack, View root, SnackBar.StateCallback callback)
    {
        enqueue(snack, root, callback, false);
    }

    /**
     * A view held by another parent is detached first, because addView in displaySnack throws for
     * a child that already has a parent. Only the first entry of an empty queue is displayed here;
     * the rest are displayed from the hide listener, and a true enqueue flag only makes this first
     * entry animation instant.
     */
    public void enqueue(com.obvotor.Utils.snackbar.Snack snack, View view, SnackBar.StateCallback callback, boolean enqueue)
    {
        if (view.getParent() != null && view.getParent() != this) //viewGroup may be other than us
        {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
        QueuedSnack newSnack = new QueuedSnack(snack, view, callback);
        queue.offer(newSnack);

        if (queue.size() == 1)
        {
            displaySnack(newSnack, enqueue);
        }
    }

    public final void showHolder(QueuedSnack holder)
    {
        displaySnack(holder, false);
    }

    /**
     * Pairs a snack with its view and looks up the action button and message view once; the view
     * must contain both ids, as displaySnack dereferences them.
     */
    public static class QueuedSnack
    {
        public final SnackBar.StateCallback callback;
        public final com.obvotor.Utils.snackbar.Snack snack;
        public final View view;
        public final TextView actionButton;
        public final TextView messageView;

        public QueuedSnack(com.obvotor.Utils.snackbar.Snack snack, View view, SnackBar.StateCallback callback)
        {
            this.view = view;
            this.actionButton = view.findViewById(R.id.snackButton);
            this.messageView = view.findViewById(R.id.snackMessage);
            this.snack = snack;
            this.callback = callback;
        }
    }

    /**
     * Last touch y, shared by every snack's touch listener; every event, ACTION_DOWN included,
     * stores its y here so the next ACTION_MOVE measures drag from the previous event.
     */
    public float touchy;

    //ToDo: use constants instead of hardcoded values like 4.0f and 100
    public final void displaySnack(final QueuedSnack queued, boolean enqueue)
    {
        // The view is added before its layout params are touched, since addView gives a view
        // without params default ones, which the height change below relies on.
        final View view = queued.view;
        setVisibility(VISIBLE);
        notifyShown(queued);

        addView(view);
        queued.messageView.setText(queued.snack.message);
        if (queued.snack.actionText != null)
        {
            queued.actionButton.setVisibility(VISIBLE);
            queued.actionButton.setText(queued.snack.actionText);
            queued.actionButton.setCompoundDrawablesWithIntrinsicBounds(queued.snack.actionIcon, 0, 0, 0);
        }
        else
        {
            queued.actionButton.setVisibility(GONE);
        }

        queued.actionButton.setTypeface(queued.snack.typeface);
        queued.messageView.setTypeface(queued.snack.typeface);
        queued.actionButton.setTextColor(queued.snack.textColor);
        view.setBackgroundColor(queued.snack.backgroundColor.getDefaultColor());

        // Height is given in dp and overrides the layout only when positive.
        if (queued.snack.height > 0)
        {
            view.getLayoutParams().height = dpToPx(queued.snack.height);
        }

        // Duration 0 makes the entry instant; otherwise it matches hideAnimation's 500 ms.
        if(enqueue)
            showAnimation.setDuration(0);
        else
            showAnimation.setDuration(500);
        startAnimation(showAnimation);
        // A duration of zero or less posts no timed hide, so the snack stays until dismissed or
        // swiped away.
        if (queued.snack.duration > 0)
        {
            postDelayed(hideRunnable, queued.snack.duration);
        }
        view.setOnTouchListener(new OnTouchListener()
        {
            // Per-view flag so that dragging on past the threshold dismisses only once.
            private boolean dismissed;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                float y = event.getY();

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE: //dragging. happens as hold touch
                        int[] locArray = new int[2];
                        // The position is read before this event's offset is applied, so the
                        // threshold below uses where the view was.
                        view.getLocationInWindow(locArray);

                        if (y > touchy)
                        {

                            // Only downward movement counts; the view moves four times the
                            // finger's drag, e.g. a 5 px move shifts it 20 px.
                            float dragY = y - touchy;
                            view.offsetTopAndBottom(Math.round(dragY * 4.0f));

                            // Dismiss once the view's top is within 100 px of the screen bottom:
                            // on a 1920 px screen a top at 1850 gives -30 and dismisses.
                            int moveDif = getResources().getDisplayMetrics().heightPixels - locArray[1] - 100;
                            if (moveDif <= 0 && !dismissed)
                            {
                                dismissed = true;
                                removeCallbacks(hideRunnable);
                                notifyDismissed(queued);
                                startAnimation(hideAnimation);

                                // The queue is cleared after the dismissed callback has seen the
                                // full size, so the hide listener polls nothing and ends with the
                                // container GONE; waiting snacks are dropped.
                                if (!queue.isEmpty())
                                {
                                    queue.clear();
                                }
                            }
                        }

                        break;
                }

                touchy = y;
                // Returning true consumes every touch on the snack view.
                return true;
            }
        });
    }

}
