/*
 * Shows short snackbars. showSnackbar anchors above whichever of a floating action button or
 * bottom app bar is in use. showSnackbarWithWidth anchors on a given view and forces a fixed
 * width.
 */
package ui.snackbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public static void showSnackbar(CoordinatorLayout rl_main, BottomAppBar bottomAppBar, FloatingActionButton floatingActionButton, CharSequence charSequence)
    {
        final Snackbar snackbar = Snackbar.make(rl_main, charSequence, Snackbar.LENGTH_SHORT);
        // A button that is INVISIBLE or GONE is passed over, and the snackbar anchors to the
        // bottom app bar.
        View v = floatingActionButton.getVisibility() == View.VISIBLE ? floatingActionButton : bottomAppBar;
        snackbar.setAnchorView(v);
        snackbar.show();
    }

    public static void showSnackbarWithWidth(View view,View anchorView, String text,int width)
    {
        // Snackbar.make finds its parent from anchorView, so that view must already be attached to
        // a layout.
        final Snackbar snackbar = Snackbar.make(anchorView, text, Snackbar.LENGTH_SHORT);
        snackbar.setAnchorView(anchorView);
        Snackbar snakbarLayout = ((Snackbar) snackbar);
        // The base layout params type is used so the width applies whatever the parent layout
        // is. The view parameter is not used.
        ViewGroup.LayoutParams layoutParams = snakbarLayout.getView().getLayoutParams();
        // The width is in pixels, or one of LayoutParams' MATCH_PARENT and WRAP_CONTENT constants.
        layoutParams.width = width;
        snakbarLayout.getView().setLayoutParams(layoutParams);
        snakbarLayout.show();
    }
}
