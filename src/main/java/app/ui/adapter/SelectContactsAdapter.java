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

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.ContactVO;

import app.listeners.TopicListener;
import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Contacts to send a story to, with a search filter. The first row may be the "everyone"
 * placeholder (typeTwo, user id "0"): tapping it selects or clears every contact. Each change of
 * whether anything is selected is reported through the listener's onFlagChanged.
 */
public class SelectContactsAdapter extends RecyclerView.Adapter<SelectContactsAdapter.ContactHolder>
        implements View.OnClickListener, Filterable {

    public Context context;
    public TopicListener listener;
    public List<ContactVO> allContacts = new ArrayList<>();
    public List<ContactVO> displayedContacts = new ArrayList<>();
    public Set<String> selectedIds = new LinkedHashSet<>();

    public SelectContactsAdapter(Context context, TopicListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setContacts(List<ContactVO> contacts) {
        allContacts = new ArrayList<>(contacts);
        displayedContacts = allContacts;
        notifyDataSetChanged();
    }

    /**
     * The user ids of the selected contacts, in the order they were picked.
     */
    public ArrayList<String> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    public boolean hasSelection() {
        return !selectedIds.isEmpty();
    }

    public final boolean isAllRow(ContactVO contact) {
        return contact.isTypeTwo() && "0".equals(contact.getUserId());
    }

    public final int contactCount() {
        int count = 0;
        for (ContactVO contact : allContacts) {
            if (!isAllRow(contact)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_contact_item, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        ContactVO contact = displayedContacts.get(position);
        boolean selected;
        if (isAllRow(contact)) {
            holder.nameText.setText(context.getString(R.string.all_contacts_on_app));
            holder.mobileText.setText("");
            holder.avatar.setImageResource(R.drawable.ic_supervisor_account_black_36dp);
            selected = contactCount() > 0 && selectedIds.size() == contactCount();
        } else {
            holder.nameText.setText(contact.getFirstName());
            holder.mobileText.setText(contact.getMobile());
            AppHelper.loadImageWithInitials(contact.getProfileImage(), holder.avatar, contact.getShortName());
            selected = selectedIds.contains(contact.getUserId());
        }
        holder.selectIcon.setImageResource(selected ? R.drawable.ic_invite_selected : R.drawable.ic_invite_unselected);
        holder.rowView.setTag(position);
        holder.rowView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return displayedContacts.size();
    }

    @Override
    public void onClick(View v) {
        boolean hadSelection = hasSelection();
        ContactVO contact = displayedContacts.get((Integer) v.getTag());
        if (isAllRow(contact)) {
            boolean selectAll = selectedIds.size() != contactCount();
            selectedIds.clear();
            if (selectAll) {
                for (ContactVO each : allContacts) {
                    if (!isAllRow(each)) {
                        selectedIds.add(each.getUserId());
                    }
                }
            }
        } else if (!selectedIds.remove(contact.getUserId())) {
            selectedIds.add(contact.getUserId());
        }
        notifyDataSetChanged();
        if (hadSelection != hasSelection()) {
            listener.onFlagChanged(hasSelection());
        }
    }

    /**
     * Filters by first name or mobile number; the "everyone" row shows only without a query.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<ContactVO> filtered = new ArrayList<>();
                for (ContactVO contact : allContacts) {
                    if (query.isEmpty()) {
                        filtered.add(contact);
                    } else if (!isAllRow(contact)
                            && ((!TextUtils.isEmpty(contact.getFirstName()) && contact.getFirstName().toLowerCase().contains(query))
                            || (!TextUtils.isEmpty(contact.getMobile()) && contact.getMobile().contains(query)))) {
                        filtered.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                displayedContacts = (List<ContactVO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public ImageView avatar;
        public TextView nameText;
        public TextView mobileText;
        public ImageView selectIcon;

        public ContactHolder(View view) {
            super(view);
            rowView = view.findViewById(R.id.rl_connection_parent);
            avatar = view.findViewById(R.id.iv_connection);
            nameText = view.findViewById(R.id.tv_user_name);
            mobileText = view.findViewById(R.id.tv_mobile_no);
            selectIcon = view.findViewById(R.id.iv_select_id);
        }
    }
}
