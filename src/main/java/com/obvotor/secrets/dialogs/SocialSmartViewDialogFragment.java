/*
 * Shows a level and a message in a frameless dialog with a got-it button. newInstance packs the
 * level, message and a clicked value into arguments, and onCreate reads the level and message into
 * fields. onCreateView inflates the card layout and calls setupViews, which writes the two texts
 * into their views and wires the closing actions. The back key and the got-it button each dismiss
 * the dialog, while taps outside it do not.
 */
package com.obvotor.secrets.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotor.R;

public class SocialSmartViewDialogFragment extends DialogFragment {

    public String level,message;

    public SocialSmartViewDialogFragment() {
    }

    public static SocialSmartViewDialogFragment newInstance(String level,String message,String clickedValue) {
        SocialSmartViewDialogFragment frg = new SocialSmartViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("level", level);
        args.putString("message", message);
        args.putString("clickedvalue", clickedValue);
        frg.setArguments(args);
        return frg;
    }

    public final void setupViews(View view) {

        TextView levelTV = view.findViewById(R.id.tv_level_id);
        TextView messageTV=view.findViewById(R.id.tv_message_id);
        // Both fields come from onCreate's argument reads, so setupViews must run after onCreate,
        // as onCreateView ensures.
        levelTV.setText(level);
        messageTV.setText(message);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed and dismisses the dialog; other keys return false
                // and keep their default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    SocialSmartViewDialogFragment.this.dismiss();
                    return true;
                } else
                    return false;
            }

        });
        TextView gotItTV = view.findViewById(R.id.bt_got_it);
        gotItTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog; this and the back key are its only ways to close.
                SocialSmartViewDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Return DialogFragment to desired style
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        Bundle args = getArguments();
        level=args.getString("level");
        message=args.getString("message");
        String clickedValue=args.getString("clickedvalue");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the card layout visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the card do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.social_card_view_dialog_frg_view, container, false);
        setupViews(view);
        return view;
    }

}
