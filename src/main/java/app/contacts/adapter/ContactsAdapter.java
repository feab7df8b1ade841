/*
 * Shows contacts in a RecyclerView with search. contacts holds the full list and filteredContacts
 * holds what is displayed. The filter builds a new list from contacts, and publishResults swaps it
 * in before refreshing. sortByFirstName sorts in place, so a list passed to the constructor or to
 * updateContacts is reordered for its caller too. A row tap stores its position as the view tag,
 * looks it up in filteredContacts and hands the contact to the ContactSelectionCallback.
 */
package app.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;

import app.contacts.listener.ContactSelectionCallback;
import app.navigation.AppHelper;
import app.navigation.ContactRowType;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> implements View.OnClickListener, Filterable {
    public List<ContactVO> contacts;
    public List<ContactVO> filteredContacts;
    public ContactSelectionCallback listener;
    public Context context;


    public ContactsAdapter(Context context, List<ContactVO> contactListItems, ContactSelectionCallback listener) {
        this.context = context;
        sortByFirstName(contactListItems);
        this.contacts = contactListItems;
        // Both fields point at the same list until a search replaces filteredContacts.
        filteredContacts = contactListItems;
        this.listener = listener;
    }

    /**
     * Contacts without a first name sort after the named ones.
     */
    public static void sortByFirstName(List<ContactVO> contacts) {
        Collections.sort(contacts, new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO lhs, ContactVO rhs) {
                // Compares names ignoring case, so "bob" sorts after "Alice". A null name against
                // "Ann" returns 1, which puts unnamed contacts last.
                if (lhs.getFirstName() != null && rhs.getFirstName() != null) {
                    return lhs.getFirstName().compareToIgnoreCase(rhs.getFirstName());
                }
                if (lhs.getFirstName() == null) {
                    return rhs.getFirstName() == null ? 0 : 1;
                }
                return -1;
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ContactVO> result;
                // An empty query shows the full contacts list object itself, not a copy.
                if (charString.isEmpty()) {
                    result = contacts;
                } else {
                    // Names are lower-cased and matched against the lower-cased query, while the
                    // raw input is matched case-sensitively against the query as typed. "Jo" finds
                    // "John", and "555" finds a raw input containing 555.
                    String filter = charString.toLowerCase();
                    List<ContactVO> filteredList = new ArrayList<>();
                    for (ContactVO mContact : contacts) {
                        // Only LIST_ITEM rows are searched, so other row types never appear in a
                        // non-empty search result.
                        if (ContactRowType.LIST_ITEM.getValue() == mContact.getmViewType()) {
                            String contactFirstName = mContact.getFirstName();
                            String contactRawInput = mContact.getRawInput();
                            if (!TextUtils.isEmpty(contactFirstName)) {
                                contactFirstName = contactFirstName.toLowerCase();
                            }
                            if ((!TextUtils.isEmpty(contactFirstName) && contactFirstName.contains(filter)) || (!TextUtils.isEmpty(contactRawInput) && contactRawInput.contains(charString))) {
                                filteredList.add(mContact);
                            }
                        }
                    }
                    sortByFirstName(filteredList);
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores a List<ContactVO>.
                filteredContacts = (List<ContactVO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return filteredContacts != null ? filteredContacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactVO contact = filteredContacts.get(position);
        AppHelper.loadImageWithFallback(contact.getProfileImage(), holder.avatar);
        holder.nameText.setText(contact.getFirstName());
        holder.mobileText.setText(contact.getRawInput());

        // getProfileImage must not be null here, because trim is called on it without a check.
        String imagePath = contact.getProfileImage();
        imagePath = imagePath.trim();
        if (!imagePath.isEmpty()) {
            String mediaUrl = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
            if (mediaUrl != null && !mediaUrl.isEmpty()) {
                // A non-empty media_url_to_append preference is put in front of the stored path
                // before the image is loaded again.
                imagePath = mediaUrl + imagePath;
            }
            AppHelper.loadImageWithFallback(imagePath, holder.avatar);
            holder.initials.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(contact.getFirstName())) {
            holder.initials.setVisibility(View.GONE);
        } else {
            // Initials need a first name of at least one character.
            String firstName = contact.getFirstName().substring(0, 1);
            holder.initials.setText(firstName.toUpperCase());
            holder.initials.setVisibility(View.VISIBLE);

            // Both colours are picked from the first letter before it is upper-cased.
            int initialsColor = AppHelper.getInitialsColorRes(firstName);
            holder.initials.setTextColor(ContextCompat.getColor(context, initialsColor));
            int resid = AppHelper.getProfileColorRes(firstName);
            holder.avatar.setImageResource(resid);
        }
        // The bind-time position is read back in onClick.
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(this);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_contacts, parent, false);
        return new ContactViewHolder(v);
    }

    /**
     * Replaces both lists with the given one, which drops any active search result. Sorting after
     * the assignment still sorts both fields, since they are the same list.
     */
    public void updateContacts(List<ContactVO> contacts) {
        this.contacts = contacts;
        this.filteredContacts = contacts;
        sortByFirstName(contacts);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        final int position = (int) v.getTag();
        // The tag holds the position from bind time, so it is checked against the current
        // filteredContacts size before the lookup.
        if (position < filteredContacts.size()) {
            listener.onContactPicked(filteredContacts.get(position));
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public View container;
        public TextView nameText, mobileText, initials;

        public ContactViewHolder(View itemView) {
            super(itemView);
            initials = itemView.findViewById(R.id.topic_initials);
            avatar = itemView.findViewById(R.id.iv_connection);
            nameText = itemView.findViewById(R.id.tv_user_name);
            mobileText = itemView.findViewById(R.id.tv_mobile_no);
            container = itemView.findViewById(R.id.rl_connection_parent);
        }
    }
}
