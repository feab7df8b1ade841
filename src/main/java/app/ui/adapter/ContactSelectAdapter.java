/*
 * Drives a single-choice list of audience options for a story, where each row's type decides what
 * a tap does. The list holds three kinds of row: type 0 selects directly, type 1 (selective
 * contacts) opens a bottom-sheet contact picker, and type 2 (topic) selects and asks the listener
 * to hide. The adapter shares `selectedPosition`, `rows` and the picker's `headerView` between
 * binding, clicks and the picker. The picker keeps the chosen contact IDs in the app's preference
 * helper. The selective row's detail text is rebuilt from the contact total minus that stored
 * count.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.listeners.VisibilityListener;
import app.camera.video.ComposeAudienceFragment;

import java.util.List;
import java.util.Set;

public class ContactSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ItemSelectionCallback {
    public Context context;
    public VisibilityListener listener;
    /**
     * Index into rows of the checked option, or -1 when nothing is checked; binding compares each
     * position against it.
     */
    public int selectedPosition;
    public List<ComposeAudienceFragment.AudienceOption> rows;
    public List<ContactVO> contacts;
    /**
     * Root view of the contact-picker sheet, null until showContactPicker first runs;
     * onItemSelected writes the live count into it.
     */
    public View headerView;

    /**
     * Rows stay null here, so the list reports zero items until setRows is called.
     */
    public ContactSelectAdapter(Context context, VisibilityListener listener, List<ContactVO> contacts) {
        this.context = context;
        this.listener = listener;
        this.contacts = contacts;
    }

    /**
     * Called back by the picker's InvitePeopleAdapter while the sheet is open, with the running
     * count of picked contacts.
     */
    @Override
    public void onItemSelected(int selectedItemCount) {
        if (headerView != null) {
            TextView tv_header_id = headerView.findViewById(R.id.tv_header_id);
            // The picked contacts are the ones left out, so the header shows their count.
            tv_header_id.setText(selectedItemCount + " excluded");
        }
    }

    /**
     * A null rows list is treated as empty, so RecyclerView can query the adapter before setRows
     * runs.
     */
    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }

    public int getSelectedType() {
        return rows.get(selectedPosition).type;
    }

    public final void showContactPicker() {
        // The cast requires the adapter to have been built with an Activity context, since the
        // sheet is inflated through its layout inflater.
        Activity activity = (Activity) context;
        final TextView tv_header_id;
        final RecyclerView rv_user_list;
        final EditText et_search_contacts;
        final TextView done_btn;
        final Dialog dialog;

        headerView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_not_on_sagoon_people, null);
        tv_header_id = headerView.findViewById(R.id.tv_header_id);
        // Starts the header from the stored ID set, counting a missing set as zero, so reopening
        // the sheet shows the earlier picks.
        int excludedContacts = SagoonApplication.getInstance().getPreferenceHelper().getSelectedContactIds() != null ? SagoonApplication.getInstance().getPreferenceHelper().getSelectedContactIds().size() : 0;
        tv_header_id.setText(excludedContacts + " excluded");
        rv_user_list = headerView.findViewById(R.id.rv_user_list);

        rv_user_list.setLayoutManager(new LinearLayoutManager(context));
        rv_user_list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Passing this adapter as the callback lets the inner list report count changes back
        // through onItemSelected.
        InvitePeopleAdapter adapter = new InvitePeopleAdapter(context, contacts, this);
        rv_user_list.setAdapter(adapter);

        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(headerView);
        // Keeps the keyboard hidden when the sheet opens, even though it contains a search field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Once shown, the sheet is forced fully expanded instead of peeking, and the list is
        // refreshed so it lays out at full height.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            adapter.notifyDataSetChanged();
        });

        et_search_contacts = headerView.findViewById(R.id.et_search_contacts);
        // Also runs when the sheet is swiped or tapped away, so the picks are stored however the
        // sheet closes.
        dialog.setOnDismissListener(dialog1 -> {
            AppHelper.hideKeyboard(context, headerView);
            SagoonApplication.getInstance().getPreferenceHelper().saveSelectedContactIds(adapter.getSelectedUserIds());
            int excludedCount = SagoonApplication.getInstance().getPreferenceHelper().getSelectedContactIds().size();
            // The selective row counts contacts who will see the story, so the stored excluded
            // count is subtracted: 40 contacts with 6 stored gives 34.
            updateSelectiveLabels(contacts.size() - excludedCount);
        });

        et_search_contacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the picker's list with the full current query text.
                adapter.getFilter().filter(s.toString());
            }
        });

        done_btn = headerView.findViewById(R.id.done_btn);
        // Done closes the sheet, then stores the picks and refreshes the selective row's label
        // from the same subtraction as the dismiss path.
        done_btn.setOnClickListener(view -> {
            dialog.dismiss();
            AppHelper.hideKeyboard(context, headerView);

            SagoonApplication.getInstance().getPreferenceHelper().saveSelectedContactIds(adapter.getSelectedUserIds());
            int SelectedCount = SagoonApplication.getInstance().getPreferenceHelper().getSelectedContactIds().size();
            updateSelectiveLabels(contacts.size() - SelectedCount);
        });

        dialog.show();
    }

    /**
     * Unchecks every row; the next bind shows each row's subtitle instead of its detail.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Rewrites every type-2 row; a null title resets it to the plain label and leaves its detail
     * as it was.
     */
    public void updateTopicRow(String topicTitle, int topicUsersCount) {
        for (ComposeAudienceFragment.AudienceOption row : rows) {
            // rows of type 2 are topic rows
            if (row.type == 2) {
                if (topicTitle == null) {
                    row.title = "Topic";
                } else {
                    row.title = "Topic : " + topicTitle;
                    // For example, title "Music" and 1500 users give "Topic : Music", with the
                    // formatted count followed by the will-see text as the detail.
                    row.detail = NumberFormatter.formatCount(topicUsersCount)
                            + " "
                            + context.getString(R.string.sagooner_will_see_your_story);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the whole row list; a single row is auto-checked, otherwise nothing is.
     */
    public void setRows(List<ComposeAudienceFragment.AudienceOption> rows) {
        this.rows = rows;

        notifyDataSetChanged();
        // Setting this after the notify still takes effect, because RecyclerView rebinds on its
        // next layout pass rather than during the call.
        selectedPosition = (rows.size() == 1) ? 0 : -1;
    }

    /**
     * Takes the number of contacts who will see the story, not the excluded number.
     */
    public final void updateSelectiveLabels(int selectedQty) {
        for (ComposeAudienceFragment.AudienceOption row : rows) {
            // rows of type 1 are selective-contacts rows
            if (row.type == 1) {
                // Zero visible contacts unchecks every row and falls back to the generic
                // selective-contacts text.
                if (selectedQty == 0) {
                    selectedPosition = -1;
                    row.detail = context.getString(R.string.your_selective_contacts_on_sagoon);
                } else row.detail = NumberFormatter.formatCount(selectedQty)
                        + " "
                        + context.getString(R.string.sagooner_will_see_your_story);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * All rows share one layout, so viewType is not consulted.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_secret_item, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComposeAudienceFragment.AudienceOption row = rows.get(position);
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        // Only the checked row shows its detail and the highlighted background; the others show
        // their subtitle on white.
        boolean isSelected = (position == selectedPosition);

        viewHolder.radioButton.setChecked(isSelected);
        viewHolder.titleView.setText(row.title);
        viewHolder.messageView.setText(isSelected ? row.detail : row.subtitle);

        viewHolder.rowContainer.setBackgroundColor(context.getResources().getColor(
                isSelected ? R.color.black_f5f5f5 : R.color.white));
        viewHolder.titleView.setTextColor(context.getResources().getColor(
                row.enabled ? R.color.black_3c3c3c : R.color.black_c2c2c2));
        viewHolder.messageView.setTextColor(context.getResources().getColor(
                row.enabled ? R.color.black_979797 : R.color.black_c2c2c2));

        // Only enabled rows get a position tag and this adapter as click handler; disabled rows
        // are dimmed through the color choices above.
        if (row.enabled) {
            viewHolder.rowContainer.setEnabled(true);
            viewHolder.radioButton.setEnabled(true);
            viewHolder.rowContainer.setTag(position);
            viewHolder.rowContainer.setOnClickListener(this);
        } else {
            viewHolder.rowContainer.setEnabled(false);
            viewHolder.radioButton.setEnabled(false);
        }
    }

    /**
     * Reads the row index from the tag set in onBindViewHolder and acts by that row's type.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        int audienceType = rows.get(position).type;

        switch (audienceType) {
            case 0:
                listener.onEnabledChanged(true);
                // Tapping the already-checked row only re-sends the enabled signal.
                if (selectedPosition == position) break; //do nothing
                selectedPosition = position;
                updateTopicRow(null, 0);
                break;
            case 1: // selective contacts
                listener.onEnabledChanged(true);
                // Refreshes the selective row's count from stored picks before the picker opens,
                // counting a missing set as zero.
                Set<Integer> selectedIds = SagoonApplication.getInstance().getPreferenceHelper().getSelectedContactIds();
                int excludedCount = selectedIds != null ? selectedIds.size() : 0;
                updateSelectiveLabels(contacts.size() - excludedCount);
                //show bottom list
                showContactPicker();
                // The row is checked right after the sheet is requested, without waiting for it to
                // close.
                selectedPosition = position;
                updateTopicRow(null, 0);
                break;
            case 2: // topic
                // Topic rows are checked here, but updateTopicRow is not called, so their titles
                // stay as they were.
                selectedPosition = position;
                listener.onHide();
                break;
        }
    }

    /**
     * Caches the four views of a post_secret_item row so binding does not search the layout again.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rowContainer;
        public RadioButton radioButton;
        public TextView titleView;
        public TextView messageView;

        public ContactViewHolder(@NonNull View convertView) {
            super(convertView);
            rowContainer = convertView.findViewById(R.id.ll_parent_id);
            radioButton = convertView.findViewById(R.id.radio_button_id);
            titleView = convertView.findViewById(R.id.tv_title_id);
            messageView = convertView.findViewById(R.id.tv_message_id);
        }
    }

}
