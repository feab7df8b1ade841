/*
 * Shows people tied to a secret in a dialog, in a mode chosen by comparing the title with string
 * resources. In hide mode only hideable contacts are listed with checkboxes. Each toggle updates a
 * set of id strings, and the hide button posts those ids with the anchor view on the event bus,
 * shows an undo snackbar and closes. In the other mode the list cannot be changed and only a close
 * button is shown.
 */
package app.secret.share;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.SharedBy;

import app.navigation.AppHelper;
import app.events.StringArrayViewHolder;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareSecretDialog extends Dialog {

    /**
     * Ids of checked contacts, stored as strings built from each contact's id. Because it is a
     * set, checking the same contact twice keeps a single entry.
     */
    public HashSet<String> selectedIds = new HashSet<>();
    public String title;
    public final ParentPresenter hideListener;
    public final View anchorView;

    /**
     * Passed to the adapter, which calls it after every user toggle. Removing an id that is not in
     * the set does nothing.
     */
    public SharedByAdapter.OnSelectionChangeListener selectionListener = new SharedByAdapter.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(boolean b, SharedBy sharedBy) {
            if(b) {
                selectedIds.add(""+sharedBy.getId());
            }else {
                selectedIds.remove(""+sharedBy.getId());
            }
        }
    };
    public boolean isHideMode = false;

    public ShareSecretDialog(Context context, List<SharedBy> members, String title, View view, ParentPresenter listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A copy, so removing the first entry below leaves the caller's list as it was.
        List<SharedBy> filtered = new ArrayList<>(members);

        // The first entry is left out when listing who shared the secret
        if (title.equals(context.getResources().getString(R.string.secret_shared_by))) {
            // This mode needs at least one member, since removing index 0 from an empty list
            // throws.
            filtered.remove(0);
        }

        // A title matching none of the three strings leaves hide mode off, which is its default.
        if (title.equals(context.getResources().getString(R.string.hide_from_contact))) {
            isHideMode = true;
        }

        if (title.equals(context.getResources().getString(R.string.secret_shared_with))) {
            isHideMode = false;
        }

        anchorView = view;
        this.title = title;
        hideListener = listener;
        setupContent(context, filtered);
    }

    /**
     * Copies the set into an array whose order follows HashSet iteration, so callers cannot rely
     * on it. An empty selection gives an empty array.
     */
    public final String[] selectedIdArray() {
        String[] a = new String[selectedIds.size()];
        int count=0;
        for(String id: selectedIds) {
            a[count] = id;
            count++;
        }
        return a;
    }


    public final void setupContent(Context context, List<SharedBy> members) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_share_secret_contacts, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        RecyclerView recyclerView = view.findViewById(R.id.members_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if(isHideMode) {
            // Only contacts that can be hidden are offered
            List<SharedBy> filtered = new ArrayList<>();
            for(SharedBy s: members) {
                if(s.getHideContact()) {
                    filtered.add(s);
                }
            }
            members = filtered;

            TextView tTxt = view.findViewById(R.id.dialog_text);
            tTxt.setVisibility(View.VISIBLE);
            tTxt.setText(R.string.select_contact_to_hide_secret);

        }
        // In hide mode the adapter gets the already filtered list, so every row it shows is
        // enabled and can be checked.
        SharedByAdapter adapter = new SharedByAdapter(members, isHideMode, selectionListener);
        recyclerView.setAdapter(adapter);

        TextView titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(title);

        final TextView hideButton = view.findViewById(R.id.hide_button);

        final TextView cBtn = view.findViewById(R.id.cancel_button);

        if(isHideMode) {
            hideButton.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getString(R.string.hide));
        }else {
            hideButton.setVisibility(View.GONE);
            cBtn.setText("CLOSE");
        }

        cBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSecretDialog.this.dismiss();
            }
        });

        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is posted when no contact is checked; a prompt is shown and the dialog
                // stays open.
                if(selectedIds.size() > 0) {
                    EventBus.getDefault().post(new StringArrayViewHolder(selectedIdArray(), anchorView));


                    // The snackbar is given the parent presenter and the same anchor view that was
                    // sent in the posted event.
                    AppHelper.showUndoSnackbar(hideListener, anchorView,
                            context.getString(R.string.secret_hidden));

                    ShareSecretDialog.this.dismiss();
                }else {
                    AppHelper.showSnackbarIfNotEmpty(context.getString(R.string.please_select_a_contact));
                }
            }
        });


        if (selectedIds.size() >= 3) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) AppHelper.dpToPx(160.0F, context)));
        } else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A list longer than six entries caps the parent layout at 400 dp, converted to pixels for
        // this context.
        if (members != null && members.size() > 6) {
            View parentLayout = findViewById(R.id.list_parent_layout);
            parentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) AppHelper.dpToPx(400.0F, context)));

        }
    }
}
