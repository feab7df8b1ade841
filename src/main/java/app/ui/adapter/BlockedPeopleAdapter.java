/*
 * Shows blocked contacts in a RecyclerView, grouped under a "my circle" header and an "others"
 * header, and lets the user open a profile or unblock someone. setContacts sorts the list and
 * builds displayRows, a mix of String headers and ContactVO rows that drives view types and
 * binding. Tapping unblock opens a confirmation dialog. Confirming sends the request through the
 * presenter, updates the saved blocked-user list and posts a SessionBean. The unblock result is
 * posted as a TextHolder that this adapter also receives, which removes the selected contact and
 * rebuilds the rows; a StringPair event puts that contact back.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BlockUserPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.BlockUnblockVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.UpdateCoinsVisibilityVO;
import com.obvotor.model.vo.UserInfo;

import app.events.SessionBean;
import app.events.StringPair;
import app.events.TextHolder;
import app.navigation.AppHelper;
import app.navigation.ConnectionStatus;
import app.profile.nav.ProfileNavigator;
import app.profile.presenter.ProfilePresenter;
import app.profile.presenter.ProfilePresenterImpl;
import app.profile.view.ProfileView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener and as the ProfileView for its presenter; of the view callbacks,
 * only onUnblockResult does anything.
 */
public class BlockedPeopleAdapter extends RecyclerView.Adapter implements View.OnClickListener, ProfileView {

    public Context context;
    public List<ContactVO> contacts;
    public List<ContactVO> contactsSnapshot;
    /**
     * Index in displayRows read from the tag of the last clicked view; removeSelected and
     * reinsertSelected both use it, so it must still match the row list when their events arrive.
     */
    public int selectedPosition;
    public Dialog unblockDialog;
    public ProfilePresenter presenter;
    /**
     * Contact last clicked, and after removeSelected the one taken out, kept so reinsertSelected
     * can put it back.
     */
    public ContactVO selectedContact;
    /**
     * Friend id of the contact being unblocked; onUnblockResult posts it as the TextHolder text.
     */
    public String selectedFriendId;

    /**
     * Working lists for buildRows; each gets its header at index 0 only when it holds at least one
     * contact.
     */
    public List<Object> myCircleRows = new ArrayList<>();
    public List<Object> otherRows = new ArrayList<>();
    /**
     * Rows as displayed: String entries are section headers, ContactVO entries are people, and a
     * row's index here is its adapter position.
     */
    public List<Object> displayRows = new ArrayList<>();

    public BlockedPeopleAdapter(BaseActivity context) {
        this.context = context;
        // Registration lets the two onEvent methods receive TextHolder and StringPair posts.
        EventBus.getDefault().register(this);
        initPresenter();
    }

    /**
     * Sorts in place by name, ignoring case; entries without names are placed after every named
     * one.
     */
    public static void sortContacts(List<ContactVO> listToSort) {
        Collections.sort(listToSort, new Comparator<ContactVO>() {
            public int compare(ContactVO connectionVO, ContactVO connectionVO1) {
                if (connectionVO.getName() != null && connectionVO1.getName() != null) {
                    return connectionVO.getName().compareToIgnoreCase(connectionVO1.getName());
                }
                // With exactly one name null this gives 1 when the first is the null one and -1
                // when the second is, so named entries come first; two nulls compare equal.
                return (connectionVO.getName() == null ? 1 : 0) - (connectionVO1.getName() == null ? 1 : 0);
            }
        });
    }

    // Splits contacts into a "my circle" and an "others" section, each led by a header row
    public final void buildRows() {

        // Appends to the row lists without clearing them, so rows build up unless they are emptied
        // first, as removeSelected does; a contact goes to the circle group when getInMycircle
        // equals the IN_MY_CIRCLE value.
        for (ContactVO connection : contacts) {
            if (connection.getInMycircle() == ConnectionStatus.IN_MY_CIRCLE.getValue()) {
                myCircleRows.add(connection);
            } else {
                otherRows.add(connection);
            }
        }

        // Headers go in after the split so each lands at index 0 only for a non-empty group; e.g.
        // contact A in the circle and B, C outside give [my circle, A, others, B, C].
        if (myCircleRows.size() > 0) {
            myCircleRows.add(0, context.getString(R.string.my_circle));
        }

        if (otherRows.size() > 0) {
            otherRows.add(0, context.getString(R.string.others));
        }

        displayRows.addAll(myCircleRows);
        displayRows.addAll(otherRows);
    }

    /**
     * Puts the removed contact back at the index it was taken from; with one row or none left, or
     * when that index is past the end, it is appended instead.
     */
    public final void reinsertSelected() {
        if (displayRows.size() > 1 && selectedPosition <= displayRows.size()) {
            displayRows.add(selectedPosition, selectedContact);
        } else {
            displayRows.add(selectedContact);
        }
    }

    public final void removeSelected() {
        // The row at selectedPosition must be a ContactVO, since a header row would fail this
        // cast; it is kept in selectedContact for reinsertSelected.
        selectedContact = (ContactVO) displayRows.get(selectedPosition);
        // All rows are rebuilt from contacts instead of dropping one index, so a group left empty
        // also loses its header; e.g. removing A from [my circle, A, others, B, C] gives [others,
        // B, C].
        displayRows.clear();
        myCircleRows.clear();
        otherRows.clear();

        // Removes the first element equal to the selected contact from the backing list.
        contacts.remove(selectedContact);

        buildRows();
    }

    @Override
    public int getItemCount() {
        // Nothing left to show, so the screen is closed
        if (displayRows.size() == 0)
            ((BaseActivity) context).finish();
        return displayRows != null ? displayRows.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header Strings get type 2 and people get type 1; onCreateViewHolder and onBindViewHolder
        // branch on the same values.
        if (displayRows.get(position) instanceof String)
            return 2;
        else
            return 1;
    }

    public final void initPresenter() {
        // The presenter calls back into this adapter as its ProfileView.
        presenter = new ProfilePresenterImpl(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String _message) {

    }

    @Override
    public void showMyProfileInfo(MyProfileInfoVO _myProfileInfoVO) {

    }

    @Override
    public void showUserInfo(UserInfo infoVO) {

    }

    @Override
    public void onCoinsVisibilityUpdated(UpdateCoinsVisibilityVO visibilityVO) {

    }

    @Override
    public void onProfileImageUpdated(String _avatar, String _message, String _error) {

    }

    @Override
    public void onBlockResult(BlockUnblockVO _blockUnblockVO) {

    }

    @Override
    public void onUnblockResult(BlockUnblockVO _blockUnblockVO) {
        // Runs once the presenter reports the unblock; the TextHolder carries the unblocked
        // friend's id and also reaches this adapter's own onEvent(TextHolder), which removes the
        // row.
        TextHolder _textHolder = new TextHolder();
        _textHolder.setText(selectedFriendId);

        EventBus.getDefault().post(_textHolder);
    }

    public final void bindRowClicks(BlockedPersonViewHolder _blockedPersonViewHolder, final int _position) {
        // The position is stored in each view's tag so onClick can find the row; the row and the
        // unblock text share this adapter as their listener.
        _blockedPersonViewHolder.rowLayout.setTag(_position);
        _blockedPersonViewHolder.rowLayout.setOnClickListener(this);

        _blockedPersonViewHolder.unblockText.setTag(_position);
        _blockedPersonViewHolder.unblockText.setOnClickListener(this);
    }

    public final void bindHeaderClick(BlockedHeaderViewHolder _blockedHeaderViewHolder, final int _position) {

        // Only tags the header text with its position; no click listener is set on headers.
        BlockedHeaderViewHolder.getHeaderText(_blockedHeaderViewHolder).setTag(_position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _viewHolder, final int _position) {

        if (getItemViewType(_position) == 1) {
            ContactVO contactVO = (ContactVO) displayRows.get(_position);
            BlockedPersonViewHolder _blockedPersonViewHolder = (BlockedPersonViewHolder) _viewHolder;
            _blockedPersonViewHolder.nameText.setText(contactVO.getName());
            _blockedPersonViewHolder.mobileText.setText(contactVO.getMobile());
            // Image loading and its fallback are left to AppHelper.
            AppHelper.loadImageWithFallback(contactVO.getProfileImage(), _blockedPersonViewHolder.avatar);

            bindRowClicks(_blockedPersonViewHolder, _position);
        } else /* header */
        {
            BlockedHeaderViewHolder _headerViewHolder = (BlockedHeaderViewHolder) _viewHolder;
            BlockedHeaderViewHolder.getHeaderText(_headerViewHolder).setText((String) displayRows.get(_position));

            bindHeaderClick(_headerViewHolder, _position);
        }
    }

    @Override
    public void onClick(View _view) {
        // Both clickable views carry their bound position as a tag, set in bindRowClicks.
        selectedPosition = (int) _view.getTag();

        switch (_view.getId()) {
            case R.id.rl_connection_parent:
                selectedContact = (ContactVO) displayRows.get(selectedPosition);
                // Opens the profile of the tapped person; no row is removed.
                ProfileNavigator.openProfile(selectedContact.getFriendId());
                break;

            case R.id.tv_unblock:
                selectedContact = (ContactVO) displayRows.get(selectedPosition);
                selectedFriendId = selectedContact.getFriendId();

                // The dialog title is the un-block text, a space, the name and a question mark;
                // the friend id is passed through to applyUnblock.
                showBlockDialog(context.getResources().getString(R.string.un_block) + " " + selectedContact.getName() + "?", context.getResources().getString(R.string.you_will_see),
                        context.getResources().getString(R.string.un_block), selectedFriendId);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_blocked_people, parent, false);

            return new BlockedPeopleAdapter.BlockedPersonViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.block_people_header, parent, false);

            return new BlockedPeopleAdapter.BlockedHeaderViewHolder(v);
        }
    }

    @Subscribe
    public void onEvent(TextHolder _textHolder) {
        // Any TextHolder post removes selectedContact, whatever text it carries.
        removeAndRefresh();
    }

    public final void showBlockDialog(String msg, String message, String blockTxt, final String id) {
        unblockDialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popup_block_user, null);
        unblockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unblockDialog.setContentView(dialogView);
        // Cancelable, so pressing back closes the dialog without unblocking.
        unblockDialog.setCancelable(true);

        TextView txtMsg = dialogView.findViewById(R.id.tv_block_heading);
        txtMsg.setText(msg);
        TextView msgTxt = dialogView.findViewById(R.id.tv_block_description);
        msgTxt.setText(message);
        Button blokBtn = dialogView.findViewById(R.id.bt_block);
        Button cancelBtn = dialogView.findViewById(R.id.bt_cancel);

        blokBtn.setText(blockTxt);

        // Confirm dismisses the dialog first, then starts the unblock for the id captured when the
        // dialog was built.
        blokBtn.setOnClickListener(v -> {
            unblockDialog.dismiss();
            applyUnblock(id);
        });

        cancelBtn.setOnClickListener(v -> {
            unblockDialog.dismiss();
        });

        WindowManager.LayoutParams lp = unblockDialog.getWindow().getAttributes();
        // Dims the screen behind the dialog to 70 percent; the null background removes the
        // window's own background so only the inflated layout shows.
        lp.dimAmount = 0.7f;
        unblockDialog.getWindow().setAttributes(lp);
        unblockDialog.getWindow().setBackgroundDrawable(null);

        unblockDialog.show();
    }

    public final void applyUnblock(String _id) {
        BlockUserPO _blockUserPO = new BlockUserPO();
        // The request carries only the profile id.
        _blockUserPO.setProfileId(_id);

        presenter.unBlockUser(_blockUserPO);

        // The locally saved blocked list is updated right after the request is sent, without
        // waiting for its result.
        List<Integer> blockedUsers = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo().getBlockedUsers();

        // parseInt throws NumberFormatException for a non-numeric id; remove gets an Integer
        // object so it removes by value, whereas remove(int) would treat the id as an index.
        if (blockedUsers.contains(Integer.parseInt(_id))) {
            blockedUsers.remove(Integer.valueOf(_id));
        }

        // The stored UserInfo is read again, given the edited list and saved back before the
        // SessionBean is posted.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        userInfo.setBlockedUsers(blockedUsers);
        SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);

        EventBus.getDefault().post(new SessionBean());
    }

    public void reinsertAndRefresh() {
        reinsertSelected();
        // Uses a full refresh, since a header may reappear and shift every following index.
        notifyDataSetChanged();
    }

    public void setContacts(List<ContactVO> _contacts) {
        // Sorting happens in place on the caller's list, which then backs the adapter.
        sortContacts(_contacts);
        contactsSnapshot = _contacts;
        contacts = _contacts;

        buildRows();

        notifyDataSetChanged();
    }

    public void removeAndRefresh() {
        removeSelected();
        notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(StringPair _stringPair) {
        // A StringPair post restores the contact removed last, at its old index.
        reinsertAndRefresh();
    }

    /**
     * Inner holder for a person row; rowLayout opens the profile and unblockText starts the
     * unblock.
     */
    public class BlockedPersonViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public TextView nameText;
        public TextView mobileText;
        public FrameLayout profileFrame;
        public View rowLayout;
        public TextView unblockText;

        public BlockedPersonViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_connection);
            nameText = itemView.findViewById(R.id.tv_user_name);
            mobileText = itemView.findViewById(R.id.tv_mobile_no);
            profileFrame = itemView.findViewById(R.id.profile_frame);

            rowLayout = itemView.findViewById(R.id.rl_connection_parent);
            unblockText = itemView.findViewById(R.id.tv_unblock);
        }
    }

    /**
     * Holder for a section header, whose text is the header String from displayRows.
     */
    public static class BlockedHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerText;

        public BlockedHeaderViewHolder(View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.tv_block_people_header);
        }

        public static TextView getHeaderText(BlockedHeaderViewHolder _BlockedHeaderViewHolder) {
            return _BlockedHeaderViewHolder.headerText;
        }
    }
}
