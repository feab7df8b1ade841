/*
 * Shows a frameless dialog with a transparent background that displays one message and then closes
 * itself. The message goes into the fragment's arguments in newInstance, and onCreate copies it
 * into the message field. onCreateView then inflates the layout and calls setupView, which puts
 * the text into the view and schedules the dismissal for 1.5 seconds later.
 */
package com.obvotor.secrets.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotor.R;

public class SocialSmartWelcomeDialogFragment extends DialogFragment {

    /**
     * Set from the "message" argument in onCreate. setupView reads it, so onCreate must run before
     * the view is built.
     */
    public String message;

    /**
     * The message is kept in the arguments Bundle, not a field, so it is still there when the
     * system recreates the fragment.
     */
    public static SocialSmartWelcomeDialogFragment newInstance(String message) {
        SocialSmartWelcomeDialogFragment frag = new SocialSmartWelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    public final void setupView(final View view) {
        TextView tv_coins_value = view.findViewById(R.id.tv_coins_value);

        tv_coins_value.setText(message);

        try {
            // Dismiss the dialog automatically after a short delay
            final Handler handler = new Handler();
            // A Handler built with no arguments is bound to the current thread's looper, which
            // here is the main thread, so the runnable runs on the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Skips the dismissal if the dialog is no longer visible.
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // the state has been saved.
                    if (isVisible()) {
                        dismissAllowingStateLoss();
                    }
                }
            }, 1500);
        } catch (Exception e) {

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = android.R.style.Theme_Holo_Light;
        // setStyle must be called before the dialog is created, which is why it is done here in
        // onCreate.
        setStyle(style, theme);
        Bundle bundle = getArguments();
        message = bundle.getString("message");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window lets the layout set the visible shape. Outside touches no longer
        // cancel the dialog, so it closes through the timer or the back key.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.social_card_welcome_dialog_frg_view, container, false);
        setupView(view);
        return view;
    }

}
