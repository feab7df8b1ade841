/*
 * Sorts contacts by first name, shows them as avatar rows, and narrows the rows by a name or
 * number search. The constructor sorts the caller's list in place and shows that same list object,
 * so each search result clears and refills the caller's list. allContacts is a separate sorted
 * copy and is the source for every search pass. The click listener is attached when a row view is
 * inflated, so setClickListener must be called before the RecyclerView creates its rows.
 */
package app.chat.adapter;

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

import app.navigation.AppHelper;

import app.chat.fragment.ChatInviteFragment.ContactClickListener;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>
		implements Filterable {
	/**
	 * The same object the caller passed in, so publishResults changes the caller's list as well.
	 */
	public List<ContactVO> displayedContacts; // list of contacts to be displayed.
	/**
	 * A copy made after sorting, so every search result comes out in sorted order.
	 */
	public List<ContactVO> allContacts; // List of contacts
	public ContactClickListener clickListener;

	public ContactListAdapter(List<ContactVO> contacts) {
		// Sorting before the copy gives both lists the same order.
		ContactListAdapter.sortContacts(contacts);
		this.displayedContacts = contacts;
		this.allContacts = new ArrayList<>(contacts);
	}

	public static void sortContacts(List<ContactVO> contacts) {
		Collections.sort(contacts, new Comparator<ContactVO>() {
			public int compare(ContactVO a, ContactVO b) {
				// A null first name sorts after every named contact, so such contacts are placed
				// at the end of the sorted order.
				if(a.getFirstName() == null || b.getFirstName() == null) { // avoid error if contact name is null.
					// Worked cases: a null and b named gives 1 - 0 = 1, so a goes after b. Two
					// null names give 0, so they keep their relative order, because
					// Collections.sort is stable.
					return (a.getFirstName() == null ? 1 : 0) - (b.getFirstName() == null ? 1 : 0);
				} else {
					// Case is ignored, so "alice" sorts before "Bob".
					return a.getFirstName().compareToIgnoreCase(b.getFirstName());
				}
			}
		});
	}

	/** To check if list is filtered by search or not */
	public boolean isFiltered() {
		// Compares sizes only. A query that matches every contact leaves the sizes equal, so this
		// returns false even though a search is typed.
		return displayedContacts.size() < allContacts.size();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public int getItemCount() {
		return displayedContacts.size();
	}

	@Override
	public void onBindViewHolder(ContactViewHolder holder, int position) {

		ContactVO vo = displayedContacts.get(position);
		// The profile image must be non-null here. A missing or empty first name gives an empty
		// initial.
		String imgURL = vo.getProfileImage().trim();
		// Takes only the first character, in its original case. It is upper-cased only where it is
		// shown as text.
		String initials = TextUtils.isEmpty(vo.getFirstName()) ? "" : vo.getFirstName().substring(0, 1);
		if(!imgURL.isEmpty()) {
			// The stored media prefix is added only when it is non-empty. Otherwise the profile
			// image value is used as it is.
			String mediaPrefix = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
			String imagePath = (mediaPrefix != null && !mediaPrefix.isEmpty())?(mediaPrefix + imgURL): imgURL;
			AppHelper.loadAlphabetImage(imagePath,holder.profileImage,initials);
			holder.initialsText.setVisibility(View.GONE);
		} else {
			holder.initialsText.setText(initials.toUpperCase());
			holder.initialsText.setVisibility(View.VISIBLE);
			holder.initialsText.setTextColor(ContextCompat.getColor(SagoonApplication.getInstance(), AppHelper.getInitialsColorRes(initials)));
			// Clears whatever image a recycled holder last showed before the colour placeholder is
			// set.
			holder.profileImage.setImageResource(0);
			holder.profileImage.setImageResource(AppHelper.getProfileColorRes(initials));
		}
		
		holder.nameText.setText(vo.getFirstName());
		holder.mobileText.setText(vo.getMobile());

		// Both branches set visibility because holders are reused, and a row could otherwise keep
		// the icon state of an earlier contact.
		if (!vo.getInSagoon()) {
			holder.inChatIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.inChatIcon.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.chat_contact_item, parent, false);
		// The tag holds the row root, so the listener can pass it to getChildViewHolder even when
		// the click lands on this inner view. The listener is read here, once for each inflated
		// row.
		view.findViewById(R.id.initiate_chat_parent_id).setOnClickListener(clickListener);
		view.findViewById(R.id.initiate_chat_parent_id).setTag(view);
		return new ContactViewHolder(view);
	}

	public void setClickListener(ContactClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public static class ContactViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public CircleImageView profileImage;
		public TextView initialsText;
		public TextView nameText;
		public TextView mobileText;
		public TextView inChatIcon;
	

		public ContactViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			profileImage = itemView.findViewById(R.id.imgUserIcon);
			initialsText = itemView.findViewById(R.id.topic_initials);
			nameText = itemView.findViewById(R.id.txtContactName);
			mobileText = itemView.findViewById(R.id.txtContactNumber);
			inChatIcon = itemView.findViewById(R.id.txtStartChat);
		}
	}

	/** Search by contact name or mobile number */
	public Filter filter = new Filter() {
		@Override
		public FilterResults performFiltering(CharSequence charSequence) {
			List<ContactVO> filtered = new ArrayList<>();

			// filter with blank data. 
			if (charSequence == null || charSequence.length() == 0) {
				// An empty or null query restores the full sorted list.
				filtered.addAll(allContacts);

			// filter with valid text. 
			} else {
				// The query is lower-cased and trimmed, so "  Ann " matches "anna". Mobile numbers
				// are also checked by substring, so "98" matches any number that contains 98.
				String filterPattern = charSequence.toString().toLowerCase().trim();
				for (ContactVO vo : allContacts) {
					if (vo.getFirstName().toLowerCase().contains(filterPattern)
							|| vo.getMobile().toLowerCase().contains(filterPattern)) {
						filtered.add(vo);
					}
				}
			}

			FilterResults results = new FilterResults();
			results.values = filtered;
			return results;
		}

		@Override
		public void publishResults(CharSequence cs, FilterResults filterResults) {
			// Runs on the main thread after performFiltering. It refills the shown list in place
			// instead of replacing it, so outside code that holds this list sees the result.
			displayedContacts.clear();
			displayedContacts.addAll((List) filterResults.values);
			notifyDataSetChanged();
		}
	};
}
