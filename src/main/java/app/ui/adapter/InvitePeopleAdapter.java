/*
 * Shows a searchable list of contacts to invite, each with an avatar or initial, a name, a number
 * and a select icon, and tracks which user ids are picked. The constructor seeds the picked set
 * from stored preferences, so earlier picks show as selected. getFilter narrows allContacts into
 * displayedContacts on a name or number match, and publishResults swaps the shown list and redraws
 * it. A row tap reads the row position from the view tag and looks up the contact in
 * displayedContacts. toggleSelection then flips that contact's id and reports the new count to the
 * callback.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;

import app.navigation.AppHelper;
import app.navigation.ContactRowType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvitePeopleAdapter extends RecyclerView.Adapter<InvitePeopleAdapter.InviteViewHolder> implements View.OnClickListener, Filterable {

    public Context context;
    public List<ContactVO> allContacts;
    public List<ContactVO> displayedContacts;
    public ItemSelectionCallback listener;
    /**
     * Holds ids parsed from each contact's user id string, so a pick follows the contact rather
     * than its row. It starts empty and is replaced by the set the preference helper returns
     * whenever that set is non-null.
     */
    public Set<Integer> selectedUserIds = new HashSet<>();

    public InvitePeopleAdapter(
            Context context,
            List<ContactVO> allContacts,ItemSelectionCallback listener) {

        this.context = context;
        this.allContacts = allContacts;
        // Both lists start as the same object. Filtering later points displayedContacts at a new
        // list, while allContacts stays the full source for every search.
        this.displayedContacts = allContacts;
        this.listener = listener;
        if (SagoonApplication.getInstance().getPreferenceHelper().getSelectedInviteIds() != null) {
            selectedUserIds = SagoonApplication.getInstance().getPreferenceHelper().getSelectedInviteIds();
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_people_not_in_sagoon, parent, false);

        return new InviteViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // An empty query shows the full list unchanged and unsorted. Otherwise names are
                // matched case-insensitively while the mobile number is matched against the raw
                // query. For example, the query "An" matches the first name "Anna", but matches a
                // number only if that number literally contains "An".
                String query = charSequence.toString();
                List<ContactVO> resultList;

                if (query.isEmpty()) {
                    resultList = allContacts;
                } else {
                    String lowerQuery = query.toLowerCase();
                    List<ContactVO> filteredList = new ArrayList<>();

                    for (ContactVO vo : allContacts) {
                        // Only filter ACTUAL CONTACTS (LIST_ITEM)
                        if (ContactRowType.LIST_ITEM.getValue() == vo.getmViewType()) {
                            String nameString = vo.getFirstName();
                            String mobileNo = vo.getMobile();

                            if (!TextUtils.isEmpty(nameString)) {
                                nameString = nameString.toLowerCase();
                            }

                            if ((!TextUtils.isEmpty(nameString) && nameString.contains(lowerQuery)) ||
                                    (!TextUtils.isEmpty(mobileNo) && mobileNo.contains(charSequence))) {
                                filteredList.add(vo);
                            }
                        }
                    }
                    // Only a non-empty search sorts, using ContactVO's natural ordering. Rows that
                    // are not LIST_ITEM never reach the result.
                    Collections.sort(filteredList);
                    resultList = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = resultList;
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs after performFiltering. The cast holds because both branches of
                // performFiltering store a List<ContactVO>.
                displayedContacts = (List<ContactVO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    @Override
    public int getItemCount() {
        // Guards against the case where no list has been given yet.
        return displayedContacts != null ? displayedContacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {


        ContactVO vo = displayedContacts.get(position);
        AppHelper.loadImageWithFallback(vo.getProfileImage(), holder.avatar);
        holder.nameText.setText(vo.getFirstName());
        holder.mobileText.setText(vo.getRawInput());

        // Expects a non-null image key. A key of only spaces trims to empty and switches the row
        // to the initial.
        String profiledImageKey = vo.getProfileImage().trim();

        if (!profiledImageKey.isEmpty()) {
            // When the stored media URL prefix is set, it is prepended to the key; for example,
            // prefix P and key k.jpg give Pk.jpg. Otherwise the key is used as the full URL.
            String mediaUrl = SagoonApplication.getInstance().getPreferenceHelper().
                    getString("media_url_to_append");
            String profiledImageUrl;
            if (mediaUrl != null && !mediaUrl.isEmpty()) {
                    profiledImageUrl = mediaUrl + profiledImageKey;
                } else {
                    profiledImageUrl = profiledImageKey;
            }
            AppHelper.loadImageWithFallback(profiledImageUrl, holder.avatar);
            holder.initialsText.setVisibility(View.GONE);
            } else {
                // The initial is the first character of the first name, or empty. That same letter
                // picks both the text colour and the avatar background colour.
                String fName = TextUtils.isEmpty(vo.getFirstName()) ? "" : vo.getFirstName().substring(0, 1);
                holder.initialsText.setText(fName.toUpperCase());
                holder.initialsText.setVisibility(View.VISIBLE);
                holder.initialsText.setTextColor(ContextCompat.getColor(context, AppHelper.getInitialsColorRes(fName)));
                holder.avatar.setImageResource(AppHelper.getProfileColorRes(fName));
            }

        // Selection is checked by parsed user id, not by position, so a pick still shows after
        // filtering moves the row.
        if (selectedUserIds.contains(Integer.parseInt(vo.getUserId()))) {
            holder.selectIcon.setImageResource(R.drawable.ic_invite_selected);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_invite_unselected);
        }
        // The position stored here is an index into displayedContacts at bind time, and onClick
        // uses it to find the contact.
        holder.rowView.setTag(position);
        holder.rowView.setOnClickListener(this);
    }

    public class InviteViewHolder extends RecyclerView.ViewHolder {

        public TextView initialsText;
        public ImageView avatar;
        public TextView nameText;
        public TextView mobileText;
        public View rowView;              // whole row for tap
        public ImageView selectIcon;

        /**
         * Each child view is looked up once per inflated row, so later binds reuse these
         * references.
         */
        public InviteViewHolder(View view) {
            super(view);

            initialsText = view.findViewById(R.id.topic_initials);
            avatar = view.findViewById(R.id.iv_connection);
            nameText = view.findViewById(R.id.tv_user_name);
            mobileText = view.findViewById(R.id.tv_mobile_no);
            rowView = view.findViewById(R.id.rl_connection_parent);
            selectIcon = view.findViewById(R.id.iv_select_id);
        }
    }

    /**
     * Selects or deselects the user and reports the selection count.
     */
    public final void toggleSelection(Integer id) {
        // Redraws every row, because the changed row's position is not known here. The callback
        // gets the size after the change; for example, two picks plus a new id report 3.
        if (selectedUserIds.contains(id)) {
            selectedUserIds.remove(id);
        } else {
            selectedUserIds.add(id);
        }
        notifyDataSetChanged();
        listener.onItemSelected(selectedUserIds.size());
    }

    /**
     * Row tap - toggles the selection of the tapped contact.
     */
    @Override
    public void onClick(View v) {
        // The tag indexes displayedContacts, so the same filtered list must still be shown when
        // the tap arrives.
        int position = (Integer) v.getTag();
        ContactVO contact = displayedContacts.get(position);
        toggleSelection(Integer.parseInt(contact.getUserId()));
    }



    public Set<Integer> getSelectedUserIds() {
        // Returns the adapter's own set, so any change a caller makes alters which rows show as
        // selected.
        return selectedUserIds;
    }
}
