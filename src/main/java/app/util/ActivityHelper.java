package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Sets up an activity's form screen: touching anywhere outside a text field hides the keyboard.
 */
public class ActivityHelper {

    public static void setUp(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            hideKeyboardOnTouch(activity, content);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void hideKeyboardOnTouch(final Activity activity, View view) {
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch to the view's own click handling.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideKeyboardOnTouch(activity, group.getChildAt(i));
            }
        }
    }
}
