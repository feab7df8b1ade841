/*
 * Shows queued snack messages inside an activity's content view. A SnackBar pairs one inflated
 * snack view with a SnackContainer, reusing a container already in the content view if one exists.
 * Builder gathers text, colours, duration and visibility, fills in defaults, builds a Snack and
 * passes it to the container together with the current stateCallback. Clicking the action button
 * passes the current snack's token to actionCallback, then dismisses that snack.
 */
package app.snack;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.Utils.snackbar.Snack;
import com.obvotor.Utils.snackbar.SnackContainer;

public class SnackBar {

    /**
     * Used only to pick the action button colour in getButtonColor.
     */
    public enum SnackType {
        DEFAULT,
        ALERT,
        CONFIRM,
        INFO
    }

    /* Container */
    public SnackContainer snackContainer;
    public View view;

    public SnackBar(Activity activity) {
        ViewGroup container = activity.findViewById(android.R.id.content);
        // Inflated without being attached; the content view is passed only so the layout's params
        // are resolved against it.
        init(container, activity.getLayoutInflater().inflate(R.layout.sb__snack, container, false));
    }

    public final void init(ViewGroup container, View snackView) {
        // Reuses a container already present under this id, so SnackBars on one activity share it;
        // otherwise one is made from the content view.
        snackContainer = container.findViewById(R.id.snackContainer);
        if (snackContainer == null)
            snackContainer = new SnackContainer(container);
        this.view = snackView;

        /* Setup the view */
        TextView action = view.findViewById(R.id.snackButton);
        action.setOnClickListener(clickListener);
    }

    public final void display(Snack snack) {
        // Passes stateCallback as it stands at this moment, so it must be set before display is
        // called to receive events.
        snackContainer.show(snack, view, stateCallback);
    }

    /* Actions Callback [define callback for the action of snack button here] */
    public ActionCallback actionCallback;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The token is reported only when a callback is set and the container has a snack
            // queued; the current snack is dismissed either way.
            if (actionCallback != null && snackContainer.hasQueued())
                actionCallback.onAction(snackContainer.getCurrentSnack().token);
            snackContainer.dismissCurrent();
        }
    };

    /* ActionCallback used to define what will happen when action button of snack bar is clicked */
    public interface ActionCallback {
        void onAction(Parcelable token);
    }

    public interface StateCallback {
        void onShown(int snackType);

        void onDismissed(int snackType);
    }

    /* StateCallback used to define what happen before and after snack bar is shown */
    public StateCallback stateCallback;




    public void setContainerVisible(boolean visible) {
        snackContainer.dismissAll(visible);
    }

    public View getView() {
        return view;
    }


    public static class Builder {

        public String text;
        public Context context;
        public String actionText;
        public Typeface typeface;
        public int textStyle = Typeface.NORMAL;
        public short duration = 3500;
        public ColorStateList backgroundColor;
        public ColorStateList actionColor;
        public int actionTextColor;
        public Parcelable icon;
        public SnackBar snackBar;
        public boolean containerVisible;
        public boolean applyVisibility;

        /**
         * Exceptions from getting the context or building the SnackBar are printed and swallowed,
         * which leaves the field that failed null.
         */
        public Builder(Activity activity) {
            try {
                this.context = activity.getApplicationContext();
                this.snackBar = new SnackBar(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SnackBar show() {
            // Action text is upper-cased. A missing action colour falls back to the DEFAULT button
            // colour, and a missing background falls back to sb__snack_bkgnd.
            final Snack snack = new Snack(text, actionText != null ? actionText.toUpperCase() : null, textStyle, icon, duration,
                    actionColor == null ? getButtonColor(SnackType.DEFAULT) : actionColor,
                    backgroundColor == null ? context.getResources().getColorStateList(R.color.sb__snack_bkgnd) : backgroundColor,
                    actionTextColor != 0 ? actionTextColor : 0,
                    typeface);

            // Visibility is applied only when applyVisibility is set, and always before the snack
            // is displayed.
            if (this.applyVisibility)
                snackBar.setContainerVisible(containerVisible);

            showSnack(snackBar, snack);
            return snackBar;
        }

        /**
         * The boxed Short is unboxed on assignment, so a null argument throws.
         */
        public Builder setDuration(Short duration) {
            this.duration = duration;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Takes a colour resource id and resolves it at once, so context must already be set.
         */
        public Builder setBackgroundColorRes(int backgroundColor) {
            this.backgroundColor = context.getResources().getColorStateList(backgroundColor);
            return this;
        }

        public final ColorStateList getButtonColor(SnackType type) {
            switch (type) {
                case ALERT:
                    return context.getResources().getColorStateList(R.color.sb__button_text_color_red);
                case INFO:
                    return context.getResources().getColorStateList(R.color.sb__button_text_color_yellow);
                case CONFIRM:
                    return context.getResources().getColorStateList(R.color.sb__button_text_color_green);
                case DEFAULT:
                    return context.getResources().getColorStateList(R.color.sb__default_button_text_color);
            }
            // Java does not treat a switch on an enum as exhaustive, so this return is required;
            // it gives the same colour as DEFAULT.
            return context.getResources().getColorStateList(R.color.sb__default_button_text_color);
        }
    }


    public static void showSnack(SnackBar bar, Snack snack) {
        bar.display(snack);
    }
}
