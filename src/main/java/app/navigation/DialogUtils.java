/*
 * Static helpers that build and show the app's dialogs: AlertDialog variants with tinted buttons,
 * plain Dialogs that wrap a caller-supplied view in a dimmed window with no frame, bottom sheets
 * returned unshown, and a legal message with two clickable links. The message and legal dialogs
 * expect the supplied view to contain a TextView with id tv_dialog_message, and showLegalDialog
 * fills it through setLinkedLegalText. The show* methods call show() themselves, and those that
 * return the dialog hand it back so the caller can dismiss it later.
 */
package app.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

public class DialogUtils {

    /**
     * Builds two SpannableStrings from string resources. Inside each it marks the privacy-policy
     * or terms-of-use substring as a colored, clickable link that opens a web view, then sets both
     * strings, joined by a space, on the TextView. Each link substring must occur in its message,
     * because indexOf yields -1 otherwise and setSpan rejects a negative start.
     */
    public static void setLinkedLegalText(final Activity activity, TextView txt_dialog_message) {
        SpannableString ss = new SpannableString(activity.getString(R.string.span_one_learn_more_message));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                AppHelper.openWebView(activity, "https://m.portal.example/privacy-policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(activity.getResources().getColor(R.color.blue_4440c7));
            }
        };

        String content = activity.getString(R.string.span_one_learn_more_message);
        String span1 = activity.getString(R.string.privacy_policy);
        // Example: for a message "Read our Privacy Policy" and link text "Privacy Policy", the
        // index is 9 and both spans cover characters 9 up to 23.
        int spanTxt1Index = content.indexOf(span1);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_4440c7)), spanTxt1Index, spanTxt1Index + span1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, spanTxt1Index, spanTxt1Index + span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss_two = new SpannableString(activity.getString(R.string.spam_two_learn_more_message));
        SpannableString content_two = new SpannableString(activity.getString(R.string.spam_two_learn_more_message));

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                AppHelper.openWebView(activity, "https://m.portal.example/terms-of-use");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(activity.getResources().getColor(R.color.blue_4440c7));
            }
        };

        String content2 = activity.getString(R.string.spam_two_learn_more_message);
        String span2 = activity.getString(R.string.terms_of_use);
        int spanTxt2Index = content2.indexOf(span2);
        ss_two.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_4440c7)), spanTxt2Index, spanTxt2Index + span2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss_two.setSpan(clickableSpan2, spanTxt2Index, spanTxt2Index + span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.concat keeps the spans of both parts, and LinkMovementMethod is what lets a
        // tap on a ClickableSpan reach its onClick.
        txt_dialog_message.setText(TextUtils.concat(ss, " ", ss_two));
        txt_dialog_message.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Returns the sheet unshown, with common_bottom_sheet inflated as its content; the caller must
     * call show().
     */
    public static com.google.android.material.bottomsheet.BottomSheetDialog createBottomSheet(Activity activity) {
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomView = inflater.inflate(R.layout.common_bottom_sheet, null);

        bottomSheetDialog.setContentView(bottomView);

        return bottomSheetDialog;
    }

    /**
     * A comment's edit / delete sheet (tv_edit, tv_delete), returned unshown.
     */
    public static com.google.android.material.bottomsheet.BottomSheetDialog createCommentOptionsDialog(Activity activity) {
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(activity.getLayoutInflater().inflate(R.layout.bottom_sheet_comment_options, null));
        return bottomSheetDialog;
    }

    /**
     * The caller inflates dialogView, which must contain tv_dialog_message and must not already
     * have a parent, since setContentView attaches it to this dialog.
     */
    public static Dialog showMessageDialog(Activity activity, String message, View dialogView) {
        final Dialog dialog;
        dialog = new Dialog(activity);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView txt_dialog_message = dialogView.findViewById(R.id.tv_dialog_message);
        txt_dialog_message.setText(message);

        // Dims what lies behind the dialog to 70% and removes the window's default background, so
        // only dialogView's own drawing shows.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();

        return dialog;
    }

    /**
     * Same window setup as showMessageDialog, but tv_dialog_message shows the linked legal text
     * built by setLinkedLegalText.
     */
    public static Dialog showLegalDialog(Activity activity, String message, View dialogView) {
        final Dialog dialog;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView txt_dialog_message = dialogView.findViewById(R.id.tv_dialog_message);//Legal message

        setLinkedLegalText(activity, txt_dialog_message);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();

        return dialog;
    }


    /**
     * Single-button alert; the button's listener does nothing, and AlertDialog dismisses itself
     * when the button is pressed.
     */
    public static void showAlert(Context context, String title, String msg, String buttonText) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows a two-button dialog with the given theme and returns it, already showing, so the
     * caller can dismiss it.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String title, String msg, String buttonText, DialogInterface.OnClickListener listener, String negativeText,
                                              DialogInterface.OnClickListener negativebtnListener, int styleId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, styleId);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton(buttonText, listener);
        builder.setNegativeButton(negativeText, negativebtnListener);
        androidx.appcompat.app.AlertDialog alert = builder.create();

        // getButton returns the button views only after show() has built the dialog's layout, so
        // the text colors are set afterwards.
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.button_color_dialog_screen));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.button_color_dialog_screen));

        return alert;
    }
    
    public static void showCancelableDialog(Context context, String title, String msg, String buttonText, DialogInterface.OnClickListener listener, boolean isCancellable, final boolean onBackFinishing) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(buttonText, listener);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        alertDialog.show();
        alertDialog.setCancelable(isCancellable);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.button_color_dialog_screen));

        // With onBackFinishing set, the key listener returns true for every key and so consumes
        // them all. On back it dismisses the dialog and finishes the current activity along with
        // the activities below it in its task that share its affinity.
        if (onBackFinishing) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == event.KEYCODE_BACK) {
                        alertDialog.dismiss();
                        SagoonApplication.getInstance().getCurrentActivity().finishAffinity();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Like showMessageDialog without text, but not cancelable: back presses and taps outside leave
     * it open, so the caller must dismiss the returned dialog.
     */
    public static Dialog showBlockingDialog(Activity activity, View dialogView) {
        final Dialog dialog;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();

        return dialog;
    }

}
