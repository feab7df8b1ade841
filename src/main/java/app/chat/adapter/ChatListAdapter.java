package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.chat.fragment.ChatListFragment;
import app.chat.service.util.DateUtils;
import app.model2.RoomUserLink;

/**
 * Chat list with search by first name. allItems keeps the full set; displayedItems is what is
 * shown and is changed in place by the filter.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder>
        implements Filterable {
    public List<RoomUserLink> allItems;
    public List<RoomUserLink> displayedItems;
    public ChatListFragment.ChatItemClickListener itemClickListener;

    public ChatListAdapter(List<RoomUserLink> items) {
        // displayedItems is the caller's list itself, so filtering clears and refills the caller's
        // list too.
        displayedItems = items;
        allItems = new ArrayList<>(items);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_vertical,
                parent, false);
        inflate.setOnClickListener(itemClickListener);

        return new ChatViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        RoomUserLink user = displayedItems.get(position);

        // A null profile image throws here; only an empty or blank one skips loading, leaving
        // whatever image the recycled view had.
        if (!user.getUser().getProfile_image().trim().isEmpty()) {
            Picasso.get()
                    .load(user.getUser().getProfile_image())
                    .into(holder.avatar);
        }

        holder.nameText.setText(user.getUser().getFirst_name());

        int unreadCount = user.getRoom().getUnReadCount();
        holder.unreadText.setVisibility(unreadCount == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.unreadText.setText(unreadCount + " new messages");
        // A room date of 0 is shown as the current time.
        long time = user.getRoom().getDate() == 0 ? new Date().getTime() :
                user.getRoom().getDate();
        String day = DateUtils.getDayName(time);
        String hourMinuteDate = new SimpleDateFormat("hh:mm a").format(time);

        // The day label is hidden for "Today" or an empty day, leaving only the time.
        if (!TextUtils.isEmpty(day) && !day.equalsIgnoreCase("Today")) {
            holder.dayText.setVisibility(View.VISIBLE);
            holder.dayText.setText(day);
            holder.timeText.setText(hourMinuteDate);
        } else {
            holder.dayText.setVisibility(View.GONE);
            holder.timeText.setText(hourMinuteDate);
        }

        String lastMessage = user.getRoom().getLastMessage();

        if (user.getRoom().getUnReadCount() > 0) {
            holder.onlineStatus.setImageResource(R.drawable.ic_unread_dot);
        } else {
            holder.onlineStatus.setImageBitmap(null);
        }

        // A last message of "0" is treated as no message.
        if (!TextUtils.isEmpty(lastMessage) && !lastMessage.equalsIgnoreCase("0")) {
            holder.lastMessageText.setVisibility(View.VISIBLE);
            holder.lastMessageText.setText(lastMessage);
        } else {
            holder.lastMessageText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void updateItems(List<RoomUserLink> items) {
        // Clearing before reassigning also empties the lists passed in earlier, including the
        // caller's list held by displayedItems.
        displayedItems.clear();
        allItems.clear();
        displayedItems = items;
        allItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public CircleImageView avatar;
        public TextView nameText;
        public TextView lastMessageText;
        public ImageView onlineStatus;
        public TextView unreadText;
        public TextView dayText;
        public TextView timeText;

        public ChatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.imgUserIcon);
            nameText = itemView.findViewById(R.id.txtChatName);
            lastMessageText = itemView.findViewById(R.id.txtLastMessage);
            onlineStatus = itemView.findViewById(R.id.imgOnlineStatus);
            unreadText = itemView.findViewById(R.id.txtUnreadMessage);
            dayText = itemView.findViewById(R.id.txtDay);
            timeText = itemView.findViewById(R.id.txtTime);
        }
    }

    public void setItemClickListener(ChatListFragment.ChatItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<RoomUserLink> filteredList = new ArrayList<>();

            // An empty query restores every item; otherwise matching is a case-insensitive
            // substring test on first name, and the query is trimmed only after lowercasing.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(allItems);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (RoomUserLink item : allItems) {
                    if (item.getUser().getFirst_name().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Writes into displayedItems in place, so the results replace the shown rows without a
            // new list.
            displayedItems.clear();
            displayedItems.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
