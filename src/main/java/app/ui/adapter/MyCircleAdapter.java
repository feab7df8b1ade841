/*
 * Drives a contact list built from fixed rows and contact rows, with the row kind chosen by each
 * ContactVO's type: 1 an invite header, 2 a team row, 3 a text header, 4 a no-access or no-results
 * panel, and anything else a contact. updateContacts sorts the list so fixed rows come first and
 * names follow A to Z, then sets it as both the source and the shown list. getFilter builds a
 * search result from contact rows, puts the leading fixed rows back on top, and adds a type-4
 * panel when nothing matches. One onClick serves every tappable view, telling them apart by view
 * id and reading positions from view tags. The invite header opens a bottom sheet with its own
 * searchable adapter over inviteCandidates.
 */
package app.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.ContactRowType;
import app.navigation.PermissionUtils;
import app.analytics.AnalyticsTracker;
import app.contacts.sync3.ContactSync;
import app.invite.adapters.InviteContactAdapter;
import app.profile.nav.ProfileNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Uses the raw adapter type because rows use five different holder classes. onBindViewHolder casts
 * the holder according to the value from getItemViewType.
 */
public class MyCircleAdapter extends RecyclerView.Adapter implements View.OnClickListener, Filterable {

    public Activity activity;
    /**
     * Both lists stay null until updateContacts runs; getItemCount returns 0 in the meantime.
     */
    public List<ContactVO> allContacts;
    public List<ContactVO> displayedContacts;
    public ContactActionListener listener;
    public List<ContactVO> inviteCandidates;   // for the invite bottom sheet
    public View inviteAnchor;                  // view to hide keyboard
    /**
     * Passed to hideKeyboard when the invite sheet is dismissed.
     */
    public View dismissAnchor;

    /**
     * Callback for screen-level actions (e.g. requesting READ_CONTACTS permission).
     */
    public interface ContactActionListener {
        void onAccessContacts();
    }

    /**
     * No list is set here, so updateContacts must run before any filtering or binding.
     */
    public MyCircleAdapter(
            Activity activity,
            ContactActionListener listener,
            View inviteAnchor,
            View dismissAnchor) {

        this.activity = activity;
        this.listener = listener;
        this.inviteAnchor = inviteAnchor;
        this.dismissAnchor = dismissAnchor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        // View types 1 to 4 get their own layouts. Every other value, which getItemViewType
        // reports as 5, inflates a contact row.
        if (viewType == 1){
            // Inflate the dedicated HEADER layout
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_circle_header_view, parent, false);
            return new HeaderViewHolder(headerView);
        }else if (viewType == 2){
            View teamView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_circle_sagoon_team_view, parent, false);
            return new SagoonTeamViewHolder(teamView);
        }else if (viewType == 3){
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_circle_text_header_view, parent, false);
            return new TextHeaderViewHolder(headerView);
        }else if(viewType == 4){
            View accessView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.no_access_or_contact_view,parent,false);
            return new NoAccessViewHolder(accessView);
        }else {
            View contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_circle, parent, false);

            return new ContactViewHolder(contactView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Maps ContactVO types 1 to 4 straight to the same view type, and any other value to 5.
        int type = displayedContacts.get(position).getType();
        if (type == 1) return 1;
        if (type == 2) return 2;
        if (type == 3) return 3;
        if (type == 4) return 4;
        return 5;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView initialsText;
        public CircleImageView avatar;
        public TextView nameText;
        public TextView mobileText;
        public View rowView;              // whole row for tap
        public FrameLayout profileFrame;

        public ContactViewHolder(View view) {
            super(view);

            initialsText = view.findViewById(R.id.topic_initials);
            avatar = view.findViewById(R.id.iv_connection);
            nameText = view.findViewById(R.id.tv_user_name);
            mobileText = view.findViewById(R.id.tv_mobile_no);
            profileFrame = view.findViewById(R.id.profile_frame);
            rowView = view.findViewById(R.id.rl_connection_parent);
        }
    }

    /*
     * Header view holder
     * */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View inviteView;
        public final TextView coinText;
        public final RelativeLayout coinParent;

        public HeaderViewHolder(View view) {
            super(view);
            inviteView = view.findViewById(R.id.rl_invite_friends);
            coinText = view.findViewById(R.id.tv_coin_id);
            coinParent = view.findViewById(R.id.coin_parent_id);
        }
    }

    public class SagoonTeamViewHolder extends RecyclerView.ViewHolder {
        public final View teamView;

        public SagoonTeamViewHolder(View view) {
            super(view);
            teamView = view.findViewById(R.id.rl_sagoon_team);
        }
    }
    public class TextHeaderViewHolder extends RecyclerView.ViewHolder {
        public final View headerTextView;

        public TextHeaderViewHolder(View view) {
            super(view);
             headerTextView = view.findViewById(R.id.header_text_id);
        }
    }

    public class NoAccessViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView messageText;
        public TextView accessButton;
        public ImageView connectionIcon;

        public NoAccessViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_access_ctl);
            messageText = view.findViewById(R.id.tv_message_ctl);
            accessButton = view.findViewById(R.id.access_my_contacts);
            connectionIcon = view.findViewById(R.id.iv_make_connection);

        }
    }

    /*
     * Below method is used to sort the name in ascending order
     * */
    public static void sortByFirstName(List<ContactVO> list) {
        Collections.sort(list, new Comparator<ContactVO>() {
            @Override
            public int compare(ContactVO contact1, ContactVO contact2) {
                // Rows of type 1 to 4 compare equal to each other and before every other row.
                // Because Collections.sort is stable, the fixed rows keep their given order. For
                // example, [header, text header, Zoe, adam] becomes [header, text header, adam,
                // Zoe].
                boolean fixed1 = contact1.getType() >= 1 && contact1.getType() <= 4;
                boolean fixed2 = contact2.getType() >= 1 && contact2.getType() <= 4;
                if (fixed1 || fixed2) {
                    return fixed1 == fixed2 ? 0 : (fixed1 ? -1 : 1);
                }
                String name1 = contact1.getFirstName();
                String name2 = contact2.getFirstName();
                // A null first name sorts after any non-null name, and two null names compare
                // equal.
                if (name1 == null || name2 == null) {
                    return name1 == name2 ? 0 : (name1 == null ? 1 : -1);
                }
                return name1.compareToIgnoreCase(name2);
            }
        });
    }

    /*
     * filter the list as per search
     * */

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. Only publishResults assigns displayedContacts.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List<ContactVO> resultList;

                // An empty query restores allContacts as it is, fixed rows included.
                if (query.isEmpty()) {
                    resultList = allContacts;
                } else {
                    String lowerQuery = query.toLowerCase();
                    List<ContactVO> filteredList = new ArrayList<>();

                    for (ContactVO vo : allContacts) {
                        // Only filter ACTUAL CONTACTS (LIST_ITEM)
                        if (ContactRowType.LIST_ITEM.getValue() == vo.getmViewType()) {
                            String nameString = vo.getFirstName();
                            // This list matches on the raw input text rather than the mobile
                            // field. That text is matched against the query without lower-casing
                            // it.
                            String mobileNo = vo.getRawInput();

                            if (!TextUtils.isEmpty(nameString)) {
                                nameString = nameString.toLowerCase();
                            }

                            if ((!TextUtils.isEmpty(nameString) && nameString.contains(lowerQuery)) ||
                                    (!TextUtils.isEmpty(mobileNo) && mobileNo.contains(constraint))) {
                                filteredList.add(vo);
                            }
                        }
                    }
                    // An empty result gets a single type-4 row, so the panel shows.
                    // onBindViewHolder picks its title and message from the permission and import
                    // state.
                    if (filteredList.size() <= 0) {   /* if search result is not present */
                        ContactVO vo = new ContactVO();
                        vo.setType(4);
                        filteredList.add(vo);
                    }
                    // Re-adds the fixed rows at the top, since the loop kept only LIST_ITEM rows:
                    // three rows when the list starts with the type-1 header, otherwise two. This
                    // expects allContacts to begin with at least that many rows, in the order
                    // updateContacts gives them. For example, one match after three fixed rows
                    // yields four rows.
                    if (allContacts.get(0).getType() == 1) {
                        filteredList.add(0,allContacts.get(0));
                        filteredList.add(1,allContacts.get(1));
                        filteredList.add(2,allContacts.get(2));
                    } else {
                        filteredList.add(0, allContacts.get(0));
                        filteredList.add(1, allContacts.get(1));
                    }
                    resultList = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = resultList;
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is replaced and every row redrawn. allContacts stays untouched,
                // so the next query starts from the full list.
                displayedContacts = (List<ContactVO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /*
     * returns the number of displayed contacts
     * */
    @Override
    public int getItemCount() {
        return displayedContacts != null ? displayedContacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {

        // The contact itself is read only by the contact-row branch; the other rows take their
        // content from the layout, preferences or permission state.
        ContactVO vo = displayedContacts.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            // The coin line shows only when refer use is on and the coin count parses to more than
            // zero. For example, "50" shows "50 " followed by the after-each-friend string.
            if (userInfo != null && userInfo.isRefer_use()) {
                if (userInfo.getReferCoin() != null && Integer.parseInt(userInfo.getReferCoin()) > 0) {
                    String initialStr = userInfo.getReferCoin() + " " + activity.getResources().getString(R.string.after_each_friend_join);
                    headerHolder.coinText.setText(initialStr);
                    headerHolder.coinParent.setVisibility(View.VISIBLE);
                }
            }
            // The tag and listener let onClick react to the invite row by its view id.
            setClickTag(headerHolder.inviteView, position);

        } else if (viewType == 2) {
            SagoonTeamViewHolder teamHolder = (SagoonTeamViewHolder) holder;
            setClickTag(teamHolder.teamView, position);
        } else if (viewType == 3) {
            TextHeaderViewHolder textHeaderHolder = (TextHeaderViewHolder) holder;
            textHeaderHolder.headerTextView.setVisibility(View.VISIBLE);
        } else if (viewType == 4) {
            NoAccessViewHolder accessHolder = (NoAccessViewHolder) holder;

            // Full access needs both the READ_CONTACTS grant and a finished contact import. If
            // either is missing, the row shows the permission prompt with its button.
            boolean hasPermission =
                    PermissionUtils.hasPermission(activity, Manifest.permission.READ_CONTACTS) && ContactSync.isContactImported();

            accessHolder.connectionIcon.setImageResource(
                    hasPermission ? R.drawable.ic_no_contacts : R.drawable.ic_no_contacts_permission);

            accessHolder.titleText.setText(
                    activity.getResources().getString(
                            hasPermission ? R.string.no_contact_to_show : R.string.see_your_friends_stories));

            accessHolder.messageText.setText(
                    activity.getResources().getString(
                            hasPermission ? R.string.no_access_contact_message : R.string.access_contact_message));

            // Only the no-permission state wires the button and makes the learn-more text
            // tappable. With permission, the button is hidden and no click is set.
            if (hasPermission) {
                accessHolder.accessButton.setVisibility(View.GONE);
            } else {
                accessHolder.accessButton.setVisibility(View.VISIBLE);
                setClickTag(accessHolder.accessButton, position);
                linkifyAccessMessage(accessHolder.messageText);
            }
        } else if (viewType == 5) {
            ContactViewHolder cHolder = (ContactViewHolder) holder;

            cHolder.nameText.setText(vo.getFirstName());
            cHolder.mobileText.setText(vo.getRawInput());

            // The profile image key must be non-null. A missing or empty first name gives an empty
            // initial.
            String profiledImageKey = vo.getProfileImage().trim();
            // Computed before the branch, because the image path also passes the initial to
            // loadAlphabetImage.
            String fName = TextUtils.isEmpty(vo.getFirstName()) ? "" : vo.getFirstName().substring(0, 1);

                /*
                 * Below code is responsible to load profile image if profile image key is present in contact
                 * if not then show the first character of users name*/
            if (!profiledImageKey.isEmpty()) {
                // The stored prefix, when non-empty, is prepended to the key; otherwise the key
                // alone is the URL.
                String mediaUrl = SagoonApplication.getInstance().getPreferenceHelper().
                        getString("media_url_to_append");
                String profiledImageUrl;
                if (mediaUrl != null && !mediaUrl.isEmpty()) {
                    profiledImageUrl = mediaUrl + profiledImageKey;
                } else {
                    profiledImageUrl = profiledImageKey;
                }
                AppHelper.loadAlphabetImage(profiledImageUrl, cHolder.avatar, fName);
                cHolder.initialsText.setVisibility(View.GONE);
            } else {
                cHolder.initialsText.setText(fName.toUpperCase());
                cHolder.initialsText.setVisibility(View.VISIBLE);
                cHolder.initialsText.setTextColor(ContextCompat.getColor(activity, AppHelper.getInitialsColorRes(fName)));
                cHolder.avatar.setImageResource(AppHelper.getProfileColorRes(fName));
            }
            // Only contact rows get the row-tap handler that opens a profile.
            bindContactClick(cHolder, position);
        }
    }

    /*
    * Makes the "learn more" part of the access message clickable
    * */
    public final void linkifyAccessMessage(TextView messageTv) {

        // The text is always the access message string, which replaces what onBindViewHolder set.
        // The span covers the first occurrence of the learn-more string inside it, so that string
        // must appear in the message; for example, a phrase starting at index 40 with 10
        // characters links indices 40 to 50.
        SpannableString spannableString = new SpannableString(activity.getString(R.string.access_contact_message));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppHelper.showLearnMorePopup(activity);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Draws the link in the blue colour resource without an underline, instead of the
                // default link style.
                ds.setColor(activity.getResources().getColor(R.color.blue_4440c7));
            }
        };
        String key = activity.getString(R.string.access_contact_message);
        String valueToHighlight = activity.getString(R.string.learn_more_small);
        int startIndex = key.indexOf(valueToHighlight);

        StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(boldSpan, startIndex, startIndex + valueToHighlight.length(), 0);
        spannableString.setSpan(clickableSpan, startIndex, startIndex + valueToHighlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageTv.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would be drawn
        // but would not respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Bind row tap to this adapter's click handler.
     */
    public final void bindContactClick(
            ContactViewHolder holder,
            int position) {

        // Sets the position tag that onClick reads to find the contact in displayedContacts.
        holder.rowView.setTag(position);
        holder.rowView.setOnClickListener(this);
    }

    /*
    * Replaces the entire list of contacts.
    * */
    public void updateContacts(List<ContactVO> newContacts, List<ContactVO> inviteCandidates) {
        // Sorts newContacts in place, so the caller's list is reordered as well. Both lists then
        // point at that one sorted list, which drops any active filter.
        sortByFirstName(newContacts);
        this.allContacts = newContacts;
        this.displayedContacts = newContacts;
        this.inviteCandidates = inviteCandidates;
        notifyDataSetChanged();
    }

    /**
     * Click handling - invite vs permission request vs opening a profile.
     */
    @Override
    public void onClick(View v) {

        int position;

        // Views are told apart by id, so each tappable view must carry one of these ids. Only
        // contact rows need the tag, which indexes displayedContacts.
        switch (v.getId()) {
            case R.id.rl_invite_friends:
                AppHelper.hideKeyboard(activity, inviteAnchor);
                showInviteSheet();
                break;
            case R.id.rl_connection_parent:
                position = (int) v.getTag();
                ContactVO contactVO = displayedContacts.get(position);
                ProfileNavigator.openProfile(contactVO.getUserId());
                break;
            case R.id.access_my_contacts:
                // Logs the button tap first, then hands the permission request to the screen
                // through the listener.
                AnalyticsTracker.trackUserLocationAction("My_Circle", "My Circle Screen", "Access My Contacts Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
                listener.onAccessContacts();
                break;
            case R.id.rl_sagoon_team:
                // Opens a fixed profile id rather than one taken from the list.
                ProfileNavigator.openProfile("502024");
                break;
        }
    }

    /**
     * Shared by the header, team and access rows, so one onClick handles them all.
     */
    public final void setClickTag(View v, int position) {
        v.setTag(position);
        v.setOnClickListener(this);
    }

    /**
     * Opens the invite bottom sheet
     */
    public final void showInviteSheet() {

        View modalView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_invite_people_list, null);
        TextView tvHeaderId = modalView.findViewById(R.id.tv_header_id);
        tvHeaderId.setText(activity.getResources().getString(R.string.invite_friends));

        // Builds a new sheet and adapter on each call, with search starting from the full
        // inviteCandidates list.
        final Dialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        RecyclerView rvList = modalView.findViewById(R.id.rv_user_list);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout rlPostComment = modalView.findViewById(R.id.rl_post_comment);
        EditText etSearchContacts = modalView.findViewById(R.id.et_search_contacts);
        RelativeLayout rlNoPeopleFound = modalView.findViewById(R.id.rl_no_people_found);

        final Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        };

        // The invite adapter receives dismissRunnable so it can close the sheet itself. It also
        // reports whether its list has results, which toggles the no-people view.
        final InviteContactAdapter adapter = new InviteContactAdapter(activity, inviteCandidates, dismissRunnable, new InviteContactAdapter.ResultsListener() {
            @Override
            public void onResultsChanged(boolean hasResults) {
                if (hasResults)
                    rlNoPeopleFound.setVisibility(View.GONE);
                else
                    rlNoPeopleFound.setVisibility(View.VISIBLE);
            }
        });
        rvList.setAdapter(adapter);

        dialog.setContentView(modalView);
        // Resizing the window keeps the sheet's list and search field above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // design_bottom_sheet is the material library's sheet container. Expanding it on
                // show opens the sheet at full height instead of a partial peek.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                adapter.notifyDataSetChanged();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard against dismissAnchor, because the sheet's own views are gone
                // by this point.
                AppHelper.hideKeyboard(activity, dismissAnchor);
            }
        });

        etSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String searchText = arg0.toString();
                // Each edit re-runs the invite adapter's filter with the whole current text.
                adapter.getFilter().filter(searchText);
            }
        });

        ImageView ivSearchId = modalView.findViewById(R.id.iv_search_id);
        ivSearchId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter-level flag. Showing the search focuses the field and opens the
                // keyboard. Hiding it clears the text, which re-runs the filter with an empty
                // query, and then closes the keyboard.
                searchVisible = !searchVisible;
                rlPostComment.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
                if (searchVisible) {
                    etSearchContacts.requestFocus();
                    AppHelper.toggleKeyboard(activity, etSearchContacts);
                } else {
                    etSearchContacts.getText().clear();
                    AppHelper.hideKeyboard(activity, etSearchContacts);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shared by every sheet this adapter opens, since it lives on the adapter and not on one
     * dialog.
     */
    public boolean searchVisible;

    /**
     * Hides the keyboard and opens the invite bottom sheet.
     */
    public void inviteFriends() {
        // Does the same as tapping the invite header, so screen code can open the sheet without a
        // row tap.
        AppHelper.hideKeyboard(activity, inviteAnchor);
        showInviteSheet();
    }
}
