/*
 * Lists users with a profile image, a name and a rank, and opens a user's profile when the row's
 * banner is tapped. Binding stores the row position as the banner view's tag and registers the
 * adapter as its click listener. The shared onClick reads that tag back to find the user and
 * passes the user's id, as a string, to ProfileNavigator. The holder's fields are reached through
 * static accessors that take the holder.
 */
package app.invite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.UserList;

import app.navigation.AppHelper;
import app.profile.nav.ProfileNavigator;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements View.OnClickListener {

    /**
     * Set once by the constructor; getItemCount treats null as an empty list.
     */
    public List<UserList> users;

    public UserListAdapter(Context context, List<UserList> users) {
        this.users = users;
    }

    @Override
    public void onBindViewHolder(final UserViewHolder contactListViewHolder, int position) {
        UserList item = users.get(position);
        String name = item.getShortName();
        // The image is loaded with the user's short name, while the header below shows the full
        // name.
        AppHelper.loadAlphabetImage(item.getProfileImage(), UserViewHolder.getProfileImage(contactListViewHolder),
                name);
        UserViewHolder.getHeaderText(contactListViewHolder).setText(item.getName());
        UserViewHolder.getRankText(contactListViewHolder).setText(item.getRank());

        // The tag is rewritten on every bind, so a recycled view carries the position of the row
        // it shows now.
        UserViewHolder.getBannerParent(contactListViewHolder).setTag(position);
        // One listener, the adapter itself, serves every row; the tag tells the rows apart.
        UserViewHolder.getBannerParent(contactListViewHolder).setOnClickListener(this);

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag that onBindViewHolder stored.
        int pos = (int) view.getTag();
        // Concatenating with an empty string turns the id into the string that openProfile takes.
        ProfileNavigator.openProfile("" + users.get(pos).getId());
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage;
        public TextView headerText, rankText;
        public View bannerParent;

        public UserViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_profile_id);
            headerText = itemView.findViewById(R.id.tv_header_id);
            rankText = itemView.findViewById(R.id.tv_rank_id);
            bannerParent = itemView.findViewById(R.id.rl_banner_parent);
        }

        public static ImageView getProfileImage(UserViewHolder holder) {
            return holder.profileImage;
        }

        public static TextView getHeaderText(UserViewHolder holder) {
            return holder.headerText;
        }

        public static TextView getRankText(UserViewHolder holder) {
            return holder.rankText;
        }

        public static View getBannerParent(UserViewHolder holder) {
            return holder.bannerParent;
        }
    }
}
