/*
 * Turns touches on the headline at a fixed position into actions on NewsHeadlinesFragment. Every
 * touch goes to the GestureDetector; if the profile card is showing, the touch also hides it and
 * clears the first-run flag, and each touch is consumed. A double tap logs analytics, sets a
 * reaction of ONE only when none is set, and plays the like animation. A confirmed single tap
 * either dismisses the profile card or navigates by screen quadrant.
 */
package app.headline.view;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obvotor.model.vo.Headline;

import app.analytics.AnalyticsTracker;
import app.navigation.ReactionType;

public class HeadlineTouchListener implements View.OnTouchListener {

    private final NewsHeadlinesFragment fragment;
    private final int position;
    public GestureDetector gestureDetector;

    public HeadlineTouchListener(NewsHeadlinesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        this.gestureDetector = new GestureDetector(fragment.getContext(), new HeadlineGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event before the card is hidden, so gestures still register on
        // the touch that dismisses the card.
        gestureDetector.onTouchEvent(event);
        if (fragment.profileDialogCard.getVisibility() ==  View.VISIBLE) {
            NewsHeadlinesFragment.setFirstRun(fragment, false);
            fragment.profileDialogCard.setVisibility(View.GONE);

        }
        // Returning true is required: a listener that does not consume ACTION_DOWN receives no
        // later events, and the detector needs them to recognise taps.
        return true;
    }


    /***
     * Gesture Handler
     */
    public class HeadlineGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final HeadlineTouchListener touchListener;

        public HeadlineGestureListener(HeadlineTouchListener headlineTouchListener) {
            this.touchListener = headlineTouchListener;
        }


        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            super.onDoubleTapEvent(e);
            // onDoubleTapEvent fires for the down, move and up events of the second tap; acting
            // only on down applies the reaction once per double tap.
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            //add or update reaction
            Headline headline = NewsHeadlinesFragment.getHeadlines(touchListener.fragment).get(touchListener.position);
            String secretId = headline.getSecret().getId() + "";
            AnalyticsTracker.trackNewsSecretIndexAction("DoubleTapLike", secretId, NewsHeadlinesFragment.getPlayPercentage(touchListener.fragment), touchListener.position, NewsHeadlinesFragment.getHeadlines(touchListener.fragment).size());

            int reaction = headline.getSecret().getMyReaction();
            // An existing reaction is kept, but the like animation below plays on every double
            // tap.
            if (reaction == ReactionType.ZERO.getValue()) {
                NewsHeadlinesFragment.runApplyReaction(touchListener.fragment, headline.getSecret(), reaction, ReactionType.ONE.getValue());
            }
            NewsHeadlinesFragment.runPlayLikeAnimation(touchListener.fragment);
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            super.onSingleTapConfirmed(e);
            // When the card is visible or the first-run flag is false, this branch sets the flag
            // back to true and hides the card instead of navigating.
            if (touchListener.fragment.profileDialogCard.getVisibility() ==  View.VISIBLE || !NewsHeadlinesFragment.isFirstRun(touchListener.fragment)) {
                NewsHeadlinesFragment.setFirstRun(touchListener.fragment, true);
                touchListener.fragment.profileDialogCard.setVisibility(View.GONE);
            } else {
                // Uses whole-display size, not the view's size. On a 1080x1920 display, a tap at
                // (300,500) goes to next, (800,500) goes to previous, and any tap with y of 960 or
                // more does nothing.
                if (e.getX() < Resources.getSystem().getDisplayMetrics().widthPixels / 2 && e.getY() < Resources.getSystem().getDisplayMetrics().heightPixels / 2) {
                    NewsHeadlinesFragment.runGoToNext(touchListener.fragment);
                } else {
                    if (e.getY() < Resources.getSystem().getDisplayMetrics().heightPixels / 2) {
                        NewsHeadlinesFragment.runGoToPrevious(touchListener.fragment);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            super.onFling(e1, e2, velocityX, velocityY);
            return true;
        }
    }

}
