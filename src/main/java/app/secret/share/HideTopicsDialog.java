package app.secret.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.model.vo.Topic;

import app.events.ItemsViewPair;
import app.navigation.AppHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which of a secret's topics to hide it from (the secret has more than one).
 * Hide posts the chosen topic ids as one event, as ShareSecretDialog does for contacts, and shows
 * the undo snackbar with the feed as its listener.
 */
public class HideTopicsDialog extends Dialog {

    public final List<CheckBox> boxes = new ArrayList<>();
    public final List<Topic> topics;
    public final View anchorView;
    public final ParentPresenter hideListener;

    public HideTopicsDialog(Activity activity, List<Topic> topics, View view, ParentPresenter listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.topics = topics;
        this.anchorView = view;
        this.hideListener = listener;

        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_hide_topics, null);
        setContentView(content);
        setCancelable(true);
        LinearLayout list = content.findViewById(R.id.topics_list);
        for (Topic topic : topics) {
            CheckBox box = new CheckBox(activity);
            box.setText(topic.getTopic());
            list.addView(box);
            boxes.add(box);
        }

        content.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView hideButton = content.findViewById(R.id.hide_button);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        ids.add(String.valueOf(HideTopicsDialog.this.topics.get(i).getId()));
                    }
                }
                // With nothing selected the dialog stays open and only a prompt is shown.
                if (ids.isEmpty()) {
                    AppHelper.showSnackbarIfNotEmpty(getContext().getString(R.string.please_select_a_topic));
                    return;
                }
                EventBus.getDefault().post(new ItemsViewPair(ids.toArray(new String[0]), anchorView));
                AppHelper.showUndoSnackbar(hideListener, anchorView, getContext().getString(R.string.secret_hidden));
                dismiss();
            }
        });
    }
}
