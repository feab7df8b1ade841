/*
 * Shows a searchable, name-sorted list of contacts in a RecyclerView and shares a referral link
 * with a contact when its row is tapped. The constructor sorts the full list once. The filter
 * builds a matching subset off the main thread, and publishResults swaps it into
 * displayedContacts, which counting, binding and clicks all read. Each bound row stores its
 * position as a tag, and onClick uses that tag to pick the contact. Until the "sms_confirmation"
 * preference is true, a tap opens a carrier-charge dialog instead of sharing, and sending from
 * that dialog sets the preference.
 */
package app.invite.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.UserInfo;

import app.analytics.AnalyticsTracker;
import app.navigation.AppHelper;
import app.navigation.ContactRowType;
import app.navigation.DialogUtils;
import app.share.ShareHelper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InviteContactAdapter extends RecyclerView.Adapter<InviteContactAdapter.ContactViewHolder> implements View.OnClickListener, Filterable {

    /**
     * contacts is the full sorted source that every search starts from, while displayedContacts is
     * what the list currently shows. Both start as the same list instance, so until a search
     * publishes a new list, a change to one is seen through the other.
     */
    public List<ContactVO> contacts;
    public List<ContactVO> displayedContacts;

    public Activity activity;
    /**
     * Run on every row tap before the invite goes out. When it is set, the analytics screen name
     * becomes "Social Smart Card Screen" instead of "My Circle Screen".
     */
    public Runnable onClickCallback;

    /**
     * Optional; only the four-argument constructor sets it, and publishResults skips it when it is
     * null.
     */
    public ResultsListener resultsListener;
    
        /**
         * Sorts in place by first name, ignoring case; rows with a null first name are placed after
         * all others.
         */
        public static void sortContacts(List<ContactVO> contactList) {
           Collections.sort(contactList, new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO obj1, ContactVO obj2) {
                // Non-null names compare without case; a named contact sorts before an unnamed
                // one, and two unnamed ones tie. Example: ["bob", null, "Alice"] becomes ["Alice",
                // "bob", null].
                if(obj1.getFirstName()!=null && obj2.getFirstName()!=null)
                    return obj1.getFirstName().compareToIgnoreCase(obj2.getFirstName());
                else if(obj1.getFirstName()!=null)
                    return -1;
                else if(obj2.getFirstName()!=null)
                    return 1;
                else
                    return 0;
            }
        });
    }

    public InviteContactAdapter(Activity activity, List<ContactVO> contacts, Runnable onClickCallBack) {

        this.activity = activity;
        // Collections.sort works in place, so the caller's own list is reordered, and the adapter
        // then keeps that same instance rather than a copy.
        sortContacts(contacts);
        this.contacts = contacts;
        this.displayedContacts = contacts;
        this.onClickCallback = onClickCallBack;
    }

    public InviteContactAdapter(Activity activity, List<ContactVO> contacts, Runnable onClickCallBack, ResultsListener resultsListener) {

        this.activity = activity;
        sortContacts(contacts);
        this.contacts = contacts;
        this.displayedContacts = contacts;
        this.onClickCallback = onClickCallBack;
        this.resultsListener = resultsListener;
    }

    @Override 
    public Filter getFilter() {
        return new Filter() { 

            @Override 
            public FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread, so it builds a local result and only
                // publishResults, on the main thread, assigns displayedContacts.
                String charString = constraint.toString();
                List<ContactVO> result;
                // An empty query restores the full list instance itself, already sorted, rather
                // than a filtered copy.
                if (charString.isEmpty()) { 
                    result = contacts;
                } else {
                    String searchText = charString.toLowerCase();
                    List<ContactVO> filteredList = new ArrayList<>();
                    for (ContactVO contactItem : contacts) {
                        // Only rows whose view type is LIST_ITEM can match, so rows of any other
                        // type are dropped from every non-empty search result.
                        if (ContactRowType.LIST_ITEM.getValue() == contactItem.getmViewType()) {
                            String name = contactItem.getFirstName();
                            String raw = contactItem.getRawInput();
                            if (!TextUtils.isEmpty(name))
                                name = name.toLowerCase();
                            // The name is matched against the lower-cased query, so the match
                            // ignores case; the raw input is matched against the query as typed,
                            // so it keeps case. Because of the else-if, a contact matching both is
                            // added once. Example: "ann" matches "Annie", and "+1" matches a raw
                            // input of "+1555...".
                            if (!TextUtils.isEmpty(name) && name.contains(searchText)) {
                                filteredList.add(contactItem);
                            } else if (!TextUtils.isEmpty(raw) && raw.contains(charString)) {
                                filteredList.add(contactItem);
                            }
                        }
                    }
                    // The subset keeps the order of contacts already, and it is sorted again with
                    // the same comparator.
                    sortContactList(filteredList);
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The values come from performFiltering, so they are always a List of ContactVO.
                // The listener receives true for one or more rows and false for none.
                displayedContacts = (List<ContactVO>) filterResults.values;

                notifyDataSetChanged();
                if(resultsListener!=null) {
                    if(displayedContacts.size() >0)
                        resultsListener.onResultsChanged(true);
                    else
                        resultsListener.onResultsChanged(false);
                }
            } 
        }; 
    }

    @Override
    public int getItemCount() {
        return displayedContacts != null ? displayedContacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        ContactVO item = displayedContacts.get(position);

        String name = item.getFirstName();

        // A missing or empty first name gives an empty initial.
        String initials = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
        holder.initialsView.setText(initials.toUpperCase());
        holder.initialsView.setVisibility(View.VISIBLE);
        holder.initialsView.setTextColor(ContextCompat.getColor(activity , AppHelper.getInitialsColorRes(initials)));

        holder.avatarInitials.setImageResource(AppHelper.getProfileColorRes(initials));

        holder.nameView.setText(item.getFirstName());
        holder.mobileView.setText(item.getRawInput());
        
        // The referral coin badge is shown only when referrals are enabled and worth something
        UserInfo userInfoObject = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfoObject != null) {
            if(userInfoObject.isRefer_use() && userInfoObject.getReferCoin()!=null){
                // getReferCoin must hold an integer string here, since parseInt throws
                // NumberFormatException on anything else. A value of 0 or less leaves the badge as
                // it was.
                int refer_coin = Integer.parseInt(userInfoObject.getReferCoin());
                if(refer_coin > 0) {
                    holder.coinIdView.setText(userInfoObject.getReferCoin());
                    holder.coinParent.setVisibility( View.VISIBLE );
                }
            }
        }

        // The tag is the adapter position at bind time, and onClick indexes displayedContacts with
        // it. It is reset on every bind so that it stays in step after notifyDataSetChanged.
        holder.rowView.setTag(position);
        holder.rowView.setOnClickListener(this);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.list_item_invite_people, viewGroup, false);
        return new ContactViewHolder(view);
    }

    /**
     * Shows a two-button dialog built on the popup_common layout. The send button closes it, logs
     * the tap, shares the referral link with the mobile number of the contact at position in the
     * shown list, and stores the confirmation flag; cancel only closes it and logs.
     */
    public final void showCarrierWarning(final int position) {

        View entryView = this.activity.getLayoutInflater().inflate(R.layout.popup_common, null);
        final Dialog builder = DialogUtils.showMessageDialog(activity, activity.getString(R.string.your_carrier_may_charge), entryView);

        Button okButton = entryView.findViewById(R.id.bt_ok);
        okButton.setText(this.activity.getString(R.string.send_sms));

        Button cancelButton = entryView.findViewById(R.id.bt_cancel);
        cancelButton.setText(this.activity.getString(R.string.cancel_big));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.dismiss();
                AnalyticsTracker.trackInviteEvent("Carrier Charges Warning Alert - Tap On Send SMS", "Invite People");
                // Reads the list at the moment of the tap, using the position captured when the
                // dialog was opened.
                String phone = getDisplayedContacts().get(position).getMobile();
                ShareHelper.shareReferralLink(getActivity() , phone, true, false);
                // Once stored, onClick skips this dialog and shares directly on later taps.
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("sms_confirmation", true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                builder.dismiss();
                AnalyticsTracker.trackInviteEvent("Carrier Charges Warning Alert - Tap On Cance", "Invite People");
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The tag is always an Integer, because onBindViewHolder sets it before attaching this
        // listener.
        int position = (Integer) view.getTag();
        String screenName = "My Circle Screen";

        if (this.onClickCallback != null) {
            onClickCallback.run();
            screenName = "Social Smart Card Screen";
        }

        // Until the user has confirmed once, warn about carrier charges before sending
        if(SagoonApplication.getInstance().getPreferenceHelper().getBoolean("sms_confirmation")) {

            // The direct path shares with the contact's raw input, then logs the invite with the
            // contact's referral code and coin value and the chosen screen name.
            ShareHelper.shareReferralLink(activity, displayedContacts.get(position).getRawInput(), true, false);
            AnalyticsTracker.trackInviteReferral("Invite", "Invite People", displayedContacts.get(position).getReferCode(), displayedContacts.get(position).getReferCoin(), screenName);
        }else{

            AnalyticsTracker.trackInviteEvent("Carrier Charges Warning Alert Displayed", "Invite People");
            showCarrierWarning(position);
        }
    }

    public interface ResultsListener {
        void onResultsChanged(boolean hasResults);
    }

    /**
     * Caches the row's views once at creation; rowView is the clickable container that receives
     * the position tag.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarInitials;
        public TextView nameView;
        public TextView mobileView;
        public TextView coinIdView;
        public TextView initialsView;
        public RelativeLayout coinParent ;
        public View rowView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarInitials = itemView.findViewById(R.id.iv_connection);
            nameView = itemView.findViewById(R.id.tv_user_name);
            mobileView = itemView.findViewById(R.id.tv_mobile_no);
            rowView = itemView.findViewById(R.id.rl_connection_parent);
            coinIdView = itemView.findViewById(R.id.tv_coin_id);
            initialsView = itemView.findViewById(R.id.topic_initials);
            coinParent = itemView.findViewById(R.id.coin_parent_id) ;

        }
    }

    private List<ContactVO> getDisplayedContacts() {
        return displayedContacts;
    }

    private Activity getActivity() {
        return this.activity;
    }

    /**
     * Used by the filter so that the matching subset is ordered the same way as the full list.
     */
    private void sortContactList(List<ContactVO> contactList) {
        sortContacts(contactList);
    }
}
