/*
 * Shows the chat list, where row 0 is a header row and every later row binds one RoomUserLink. For
 * each later row it binds the room's last message, with a "You: " prefix when the signed-in user
 * wrote it. It also binds an unread dot, an avatar that is either a loaded image or coloured
 * initials, and the user's first name. Both row types get the same click listener when they are
 * inflated. setItems replaces the list with a copy and redraws the whole list.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;

import app.navigation.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.chat.fragment.ChatStripFragment;
import app.model2.RoomUserLink;
import app.session2.AppSession;

public class ChatItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType treats index 0 as the header whatever it holds, so any list given here needs
     * an extra first element before the chat entries.
     */
    public List<RoomUserLink> items;
    public ChatStripFragment.ItemClickListener itemClickListener;

    /**
     * The listener is attached to each row only when onCreateViewHolder inflates it, so it must be
     * set before the RecyclerView creates holders; rows created earlier keep the old value.
     */
    public void setItemClickListener(ChatStripFragment.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, unlike setItems, which copies it.
     */
    public ChatItemAdapter(List<RoomUserLink> items) {
        this.items  =items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.new_chat_item, parent, false);
            inflate.setOnClickListener(itemClickListener);

            viewHolder = new NewChatViewHolder(inflate);
        } else if (viewType == 2) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item, parent, false);
            inflate.setOnClickListener(itemClickListener);

            viewHolder = new ChatItemViewHolder(inflate);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1: "new chat" header row, 2: chat entry
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind; only chat rows read from items.
        if (holder.getItemViewType() == 2) {
            bindChatItem((ChatItemViewHolder) holder, position);
        }
    }

    public void setItems(List<RoomUserLink> items) {
        // Copies the list so later changes to the caller's list do not alter the adapter, then
        // redraws every row.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public final void bindChatItem(ChatItemViewHolder holder, int position) {
        RoomUserLink roomUserLink = items.get(position);
        String title = roomUserLink.getRoom().getLastMessage();
        // Concatenating with an empty string turns the numeric id into text so it can be compared
        // with the room's author. For example, user id 42 and author "42" make "hello" display as
        // "You: hello".
        String currentUserId = "" + (AppSession.getInstance().getUserInfo().getUserId());

        if (currentUserId.equalsIgnoreCase(roomUserLink.getRoom().getAuthor())) {
            title = "You: " + title;
        }

        if (roomUserLink.getRoom().getUnReadCount() > 0) {
            holder.onlineStatus.setImageResource(R.drawable.ic_unread_dot);
        } else {
            // Holders are reused, so clearing the image stops a dot left from an earlier unread
            // row from staying visible.
            holder.onlineStatus.setImageBitmap(null);
        }

        // An empty title, or a last message of exactly "0", hides the text but keeps its space,
        // since INVISIBLE is used rather than GONE.
        if (!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("0")) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(title);
        } else {
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        String profileImage = roomUserLink.getUser().getProfile_image();

        // With a null image URL, neither the avatar nor the initials view is changed.
        if (profileImage != null) {
            String name = roomUserLink.getUser().getFirst_name();
            // Takes the first character of the name; an empty or missing name gives no initials.
            String initials = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);

            // A blank or whitespace-only URL shows the upper-cased initial, with text and
            // background colours that AppHelper picks from the initial. Otherwise the initials
            // view is removed from layout and AppHelper loads the image, also given the initial.
            if (profileImage.trim().isEmpty()) {
                holder.initialsText.setText(initials.toUpperCase());
                holder.initialsText.setVisibility(View.VISIBLE);
                int textColor = androidx.core.content.ContextCompat.getColor(SagoonApplication.getInstance(),
                        AppHelper.getInitialsColorRes(initials));
                holder.initialsText.setTextColor(textColor);
                holder.avatar.setImageResource(AppHelper.getProfileColorRes(initials));
            } else {
                holder.initialsText.setVisibility(View.GONE);
                AppHelper.loadAlphabetImage(profileImage, holder.avatar, initials);
            }
        }

        holder.nameText.setText(roomUserLink.getUser().getFirst_name());
    }

    public static class NewChatViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public NewChatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            TextView nameText = itemView.findViewById(R.id.txtChatName);
        }
    }

    public static class ChatItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public CircleImageView avatar;
        public TextView nameText;
        public TextView titleText;
        public ImageView onlineStatus;
        public TextView initialsText;

        public ChatItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.imgUserIcon);
            nameText = itemView.findViewById(R.id.txtChatName);
            titleText = itemView.findViewById(R.id.txtChatTitle);
            onlineStatus = itemView.findViewById(R.id.imgOnlineStatus);
            initialsText = itemView.findViewById(R.id.topic_initials);
        }
    }
}
