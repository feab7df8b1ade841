package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.FriendFollowing;

import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of the user's circle who follow a topic (the topic screen's bottom sheet): picture or
 * initials and name.
 */
public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.FollowingHolder> {

    public Context context;
    public List<FriendFollowing> following = new ArrayList<>();

    public FollowingAdapter(Context context) {
        this.context = context;
    }

    /** A null list (the server sent none) shows nobody. */
    public void setFollowing(List<FriendFollowing> following) {
        this.following = following != null ? following : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public FollowingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(FollowingHolder holder, int position) {
        FriendFollowing friend = following.get(position);
        String name = friend.getName() != null ? friend.getName() : friend.getFirstName();
        holder.nameView.setText(name);
        AppHelper.loadAlphabetImage(friend.getProfileImage(), holder.imageView, friend.getShortName());
    }

    @Override
    public int getItemCount() {
        return following.size();
    }

    public static class FollowingHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public FollowingHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_connection);
            nameView = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
