package app.chat;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard. An invisible popup of zero width and full height is laid over the
 * activity with ADJUST_RESIZE, so its visible frame shrinks by the keyboard height when the
 * keyboard opens; every change is passed to the observer. The popup is shown by start(), which
 * needs the activity's window to be attached, and removed by close().
 */
public class KeyboardHeightProvider extends PopupWindow {
    public KeyboardHeightObserver observer;
    public int keyboardLandscapeHeight;
    public int keyboardPortraitHeight;
    public final View popupView;
    public final View parentView;
    public final Activity activity;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new View(activity);
        setContentView(popupView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Shows the popup. Does nothing while it is already showing or before the activity's window
     * is attached, so callers post it to a view of the laid-out screen.
     */
    public void start() {
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void initialize() {
        start();
    }

    public void updateBottomOffset() {
        start();
    }

    /**
     * Drops the observer and removes the popup.
     */
    public void close() {
        this.observer = null;
        dismiss();
    }

    public void release() {
        close();
    }

    /**
     * Sets the observer that is told about keyboard height changes; null stops the callbacks.
     */
    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public void setInsetListener(KeyboardHeightObserver observer) {
        setObserver(observer);
    }

    public void setBottomInsetListener(KeyboardHeightObserver observer) {
        setObserver(observer);
    }

    public void setListener(KeyboardHeightObserver observer) {
        setObserver(observer);
    }

    public void attachView(KeyboardHeightObserver observer) {
        setObserver(observer);
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * The keyboard height is the part of the screen below the popup's visible frame.
     */
    public void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        int keyboardHeight = screenSize.y - rect.bottom;

        if (keyboardHeight <= 0) {
            notifyKeyboardHeightChanged(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardPortraitHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation);
        } else {
            keyboardLandscapeHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation);
        }
    }

    public void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
