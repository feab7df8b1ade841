/*
 * Shows contacts in a list ordered by first name, with a Filter that narrows them by typed text,
 * and reports a tapped contact to the selection callback. The full list and the filtered list
 * start as the same object, and filtering replaces only filteredContacts. Binding and clicks both
 * index into filteredContacts, so a row's position always refers to the list currently shown. Rows
 * show the profile image when one is set, and a coloured initial otherwise.
 */
package app.secret.feed;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> implements View.OnClickListener, Filterable {

    private Context context;
    private List<ContactVO> filteredContacts;
    private List<ContactVO> contacts;
    private ContactSelectionCallback listener;

    /**
     * Sorts the caller's list in place before keeping it.
     */
    public ContactListAdapter(Context context, List<ContactVO> contacts, ContactSelectionCallback listener) {
        this.context = context;
        sortByName(contacts);
        this.contacts = contacts;
        this.filteredContacts = contacts;
        this.listener = listener;
    }

    /**
     * Case-insensitive by first name. Contacts without a first name sort before those with one,
     * and two missing names compare as equal.
     */
    private static void sortByName(final List<ContactVO> contacts) {
        Collections.sort(contacts, new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO contactVO, ContactVO contactVO2) {
                int result = 0;

                if (contactVO.getFirstName() != null && contactVO2.getFirstName() != null) {
                    result = contactVO.getFirstName().compareToIgnoreCase(contactVO2.getFirstName());
                }
                else if (contactVO.getFirstName() != null) {
                    result = 1;
                }
                else if (contactVO2.getFirstName() != null) {
                    result = -1;
                }

                return result;
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(final CharSequence charSequence) {
                final String charString = charSequence.toString();
                List<ContactVO> resultList;

                if (charString.isEmpty()) {
                    resultList = contacts;
                }
                else {
                    List<ContactVO> contactVOS = new ArrayList<>();

                    String filterString = charSequence.toString()
                            .toLowerCase();

                    for (ContactVO item : contacts) {
                        if (ContactRowType.LIST_ITEM.getValue() == item.getmViewType()) {
                            String firstName = item.getFirstName();

                            String userName = item.getRawInput();

                            if (!TextUtils.isEmpty(firstName)) {
                                firstName = firstName.toLowerCase();
                            }

                            if ((!TextUtils.isEmpty(firstName)
                                    && firstName.contains(filterString))
                                    || (!TextUtils.isEmpty(userName) && userName.contains(charSequence))) {
                                contactVOS.add(item);
                            }
                        }
                    }

                    sortByName(contactVOS);
                    resultList = contactVOS;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. It swaps in the list to show and redraws every row.
                filteredContacts = (List<ContactVO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredContacts != null ? filteredContacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        ContactVO contact = filteredContacts.get(position);

        // The image is loaded once from the stored value here, then again below with the media
        // prefix added when needed.
        AppHelper.loadImageWithFallback(contact.getProfileImage(), holder.avatar);
        holder.nameText.setText(contact.getFirstName());

        String imageUrl = contact.getProfileImage();
        imageUrl = imageUrl.trim();
        if (!imageUrl.isEmpty()) {
            holder.initialsText.setVisibility(View.GONE);

            // Image paths that do not start with "http" get the stored media prefix in front when
            // one is stored; for example, prefix P and path a.png give Pa.png.
            String sagoonAppendedReference = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
            if (sagoonAppendedReference != null && !sagoonAppendedReference.isEmpty()) {
                if (!imageUrl.startsWith("http")) {
                    imageUrl = sagoonAppendedReference + imageUrl;
                }
            }
            AppHelper.loadImageWithFallback(imageUrl, holder.avatar);
        }
        else {
            String firstName = contact.getFirstName();
            // Without an image, the row shows the first letter of the name, or a space when the
            // name is empty. That same character picks both the text colour and the background
            // colour.
            String trimmedName = TextUtils.isEmpty(firstName) ? " " : firstName.substring(0, 1);

            holder.initialsText.setText(trimmedName.toUpperCase());
            holder.initialsText.setVisibility(View.VISIBLE);
            holder.initialsText.setTextColor(androidx.core.content.ContextCompat.getColor(context, AppHelper.getInitialsColorRes(trimmedName)));
            holder.avatar.setImageResource(AppHelper.getProfileColorRes(trimmedName));
        }

        // The tag records the row's position in filteredContacts for use by onClick.
        holder.rowContainer.setTag(position);
        holder.rowContainer.setOnClickListener(this);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filtered_contact_list_item, parent, false);
        ContactViewHolder viewHolder = new ContactViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Reads the position tag set at bind time and passes that contact to the callback.
        int position = (int) view.getTag();
        listener.onContactPicked(filteredContacts.get(position));
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView initialsText, nameText;
        private View rowContainer;

        ContactViewHolder(final View v) {
            super(v);
            avatar = v.findViewById(R.id.iv_connection);
            initialsText = v.findViewById(R.id.topic_initials);
            nameText = v.findViewById(R.id.tv_user_name);
            rowContainer = v.findViewById(R.id.rl_connection_parent);
        }
    }
}
