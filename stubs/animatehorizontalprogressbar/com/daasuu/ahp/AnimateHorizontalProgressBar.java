// Stand-in for daasuu AnimateHorizontalProgressBar (not served by any registry here): a horizontal progress bar that can move to a new value with an animation.
package com.daasuu.ahp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal ProgressBar (0..100 unless a max is set). setProgress jumps to the value;
 * setProgressWithAnim moves there from the current value over a short animation.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public static final long ANIM_DURATION = 500;

    public ValueAnimator progressAnimator;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    public void setProgressWithAnim(int progress) {
        cancelAnim();
        progressAnimator = ValueAnimator.ofInt(getProgress(), progress);
        progressAnimator.setDuration(ANIM_DURATION);
        progressAnimator.addUpdateListener(animation -> super.setProgress((int) animation.getAnimatedValue()));
        progressAnimator.start();
    }

    /** A value set directly stops a running animation, so it is not overwritten afterwards. */
    @Override
    public synchronized void setProgress(int progress) {
        cancelAnim();
        super.setProgress(progress);
    }

    public void cancelAnim() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }
}
