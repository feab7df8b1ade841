/*
 * Binds NotificationActivity entries to RecyclerView rows. Each row shows the notification's HTML
 * text rendered as styled text and its time string. It also shows a thumbnail from the first
 * secret image when there is one, and the actor's profile image with a first-letter fallback. The
 * list is held by reference: setNotifications swaps it and redraws every row. Taps on a row's
 * content container go to the caller's OnItemClickListener with the row's bound position.
 */
package app.notification.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.notificationmodels.Notification;
import com.obvotor.model.notificationmodels.NotificationActivity;
import com.obvotor.model.vo.SecretImg;

import app.navigation.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public List<NotificationActivity> notifications;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * The context argument is not kept; only the list and the click listener are stored.
     */
    public NotificationAdapter(List<NotificationActivity> notifications, Context context, OnItemClickListener listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NotificationActivity notificationActivity = notifications.get(position);
        Notification notification = notificationActivity.getNotification();

        // Html.fromHtml turns markup in the notification string into styled spans rather than
        // showing the tags.
        holder.contentText.setText(Html.fromHtml(notification.getNotificationHtml()));
        String occurTime = notification.getTime();
        holder.dateText.setText(occurTime);

        // The thumbnail is shown only when there is at least one secret image. Otherwise it is set
        // to GONE, so a recycled row does not keep a previous row's image visible.
        if (notification.getSecretImg() != null && notification.getSecretImg().size() > 0) {
            if (holder.thumbnailView != null) {
                SecretImg contentImage = notification.getSecretImg().get(0);
                AppHelper.loadLocalImage(contentImage.getThumbnail(), holder.thumbnailView);
                holder.thumbnailView.setVisibility(View.VISIBLE);
            }

        } else holder.thumbnailView.setVisibility(View.GONE);
        // The first character of the actor's first name is passed as the letter shown when no
        // profile image loads; an empty first name makes substring(0, 1) throw.
        String firstLetter = notificationActivity.getActivityBy().getFirstName().substring(0, 1);
        AppHelper.loadAlphabetImage(notificationActivity.getActivityBy().getProfileImage(), holder.profileImageView, firstLetter);
        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is captured when the row is bound, so the listener receives the
                // index the row had at that time.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_notification, parent, false);
        return new ViewHolder(messageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView dateText;
        public ImageView thumbnailView;
        public CircleImageView profileImageView;
        public RelativeLayout contentContainer;

        public ViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_comment_content);
            dateText = view.findViewById(R.id.tv_date);
            thumbnailView = view.findViewById(R.id.iv_content_thumbnail);
            profileImageView = view.findViewById(R.id.iv_activity_by);
            contentContainer = view.findViewById(R.id.rl_parent_notification_content);
        }
    }

    public void setNotifications(List<NotificationActivity> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Equivalent to notifications.size(), since a size is never negative.
        return notifications.size() > 0 ? notifications.size() : 0;
    }
}
