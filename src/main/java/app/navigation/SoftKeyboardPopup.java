/*
 * Measures the soft keyboard's height with an invisible popup that spans the full height at zero
 * width and resizes when the keyboard opens. On each global layout of its view it compares the
 * bottom of the visible display frame with the largest bottom seen so far, and hands the
 * difference to the listener on every pass, even when it has not changed. Callers construct it,
 * set a listener, then call showWhenReady.
 */
package app.navigation;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SoftKeyboardPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }

    public KeyboardHeightListener listener;
    public Activity activity;
    public View contentView;
    /**
     * Largest visible frame bottom seen so far. It starts at 0, so the first layout sets it to the
     * height without a keyboard, provided the keyboard is closed at that moment.
     */
    public int maxVisibleBottom;

    public SoftKeyboardPopup(Activity activity) {
        super(activity);

        int currentApiVersion = Build.VERSION.SDK_INT;
        new Rect();

        this.activity = activity;
        setContentView(contentView = new View(activity));
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this); // Listen for keyboard height changes.
        setBackgroundDrawable(new ColorDrawable(0)); // Make background transparent.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Adjust-resize lets the popup window shrink when the keyboard opens, which is what moves
        // the bottom of the visible frame.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED); // Make sure keyboard shows up
    }

    public SoftKeyboardPopup showWhenReady() {
        if (!isShowing()) {
            final View decorView = activity.getWindow().getDecorView();

            // Posting defers showAtLocation until the decor view's queue runs, after the
            // activity's window is attached.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public SoftKeyboardPopup setListener(KeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        contentView.getWindowVisibleDisplayFrame(r);

        if(r.bottom > maxVisibleBottom)
            maxVisibleBottom = r.bottom;

        // Example: with maxVisibleBottom at 2000 and a frame bottom of 1200, the keyboard height
        // is 800; closing the keyboard brings the bottom back to 2000 and reports 0.
        int keyboardHeight = maxVisibleBottom - r.bottom;

        if(listener != null)
            listener.onKeyboardHeightChanged(keyboardHeight);
    }
}
