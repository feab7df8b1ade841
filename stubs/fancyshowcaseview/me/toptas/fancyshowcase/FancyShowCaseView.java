// Stand-in for faruktoptas FancyShowCaseView (not served by any registry here): an overlay view the app hides and removes.
package me.toptas.fancyshowcase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Overlay shown over a screen. hide() takes it off the screen; removeView() also detaches it from
 * the layout it was added to.
 */
public class FancyShowCaseView extends FrameLayout {

    public FancyShowCaseView(Context context) {
        super(context);
    }

    public FancyShowCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void removeView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
