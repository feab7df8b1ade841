package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.ContactsResponseVO;

import java.util.ArrayList;
import java.util.List;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;

/**
 * The "invite your friends" strip of the stories feed: up to nine phone contacts not on the app,
 * then a last entry (type 1) that opens the invite panel of My Circle. Tapping a contact opens the
 * invite screen.
 */
public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.FriendHolder> {

    public final Activity activity;
    public final View anchorView;
    public List<ContactVO> contacts = new ArrayList<>();

    public InviteFriendsAdapter(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public void setInviteData(ContactsResponseVO response) {
        contacts = response != null && response.getDataObject() != null ? response.getDataObject() : new ArrayList<ContactVO>();
        notifyDataSetChanged();
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        final ContactVO contact = contacts.get(position);
        final boolean seeAll = contact.getType() == 1;
        holder.name.setText(seeAll ? activity.getString(R.string.invite_see_all) : contact.getFirstName());
        if (!seeAll) {
            AppHelper.loadRoundImage(contact.getProfileImage(), holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seeAll) {
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putBoolean("is_invite_panel", true);
                    ScreenNavigator.getInstance().openScreenWithData(ScreenType.MY_CONNECTIONS, bundle, false);
                } else {
                    ScreenNavigator.getInstance().openScreen(ScreenType.INVITE_PEOPLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public static class FriendHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView image;

        public FriendHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_invite_friend_name);
            image = view.findViewById(R.id.iv_invite_friend_image);
        }
    }
}
