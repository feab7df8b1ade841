/*
 * Shows chat messages in two row layouts, chosen by whether a message's author equals the
 * logged-in user's id. That id is read once, when the adapter is constructed. addMessage inserts
 * at index 0, so index 0 holds the most recently added message. Received rows take their name from
 * the message author, but their avatar comes from the user of the session's current room. The
 * avatar is shown or hidden by isNextSameAuthor.
 */
package app.chat.adapter;

import android.content.Context;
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
import app.navigation.DateTimeUtils;

import app.model2.RoomUserLink;
import app.session2.AppSession;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mqtt.models.MessageInfo;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int VIEW_TYPE_MESSAGE_SENT = 1;
	private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
	public String currentUserId;
	public List<MessageInfo> messages;

	public MessageAdapter(Context context, List<MessageInfo> messages) {
		this.messages = messages;
		// Captured once. A user change after construction is not seen by this adapter.
		currentUserId = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
	}

	/**
	 * Returns true when position is the last index, or when the message at position + 1 is by the
	 * current user. It compares against currentUserId, not against the author at position.
	 * Example: with 3 messages, position 2 gives true, and position 0 gives false if message 1 is
	 * from someone else.
	 */
	public final boolean isNextSameAuthor(int position) {
		if (position + 1 <= messages.size() - 1) {
			MessageInfo msg = messages.get(position + 1);
			if(msg.getAuthor() == null || !msg.getAuthor().equals(currentUserId)) {
				return false;
			}
		}
		return true;
	}

	public void addMessage(MessageInfo messageInfo) {
		// Inserting at the front shifts every index. notifyDataSetChanged rebinds all rows, which
		// also refreshes avatars whose neighbouring message changed.
		messages.add(0, messageInfo);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public int getItemViewType(int position) {
		MessageInfo message = messages.get(position);
		// A null author counts as received.
		if (message.getAuthor() != null && message.getAuthor().equals(currentUserId)) {
			// If the current user is the sender of the message
			return VIEW_TYPE_MESSAGE_SENT;
		} else {
			// If some other user sent the message
			return VIEW_TYPE_MESSAGE_RECEIVED;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageInfo message = messages.get(position);

		// Switches on the holder's own type, which was chosen by getItemViewType for this
		// position, so each cast matches the holder's class.
		switch (holder.getItemViewType()) {
			case VIEW_TYPE_MESSAGE_SENT:
				((SentMessageViewHolder) holder).bindSentMessage(message);
				break;
			case VIEW_TYPE_MESSAGE_RECEIVED:
				((ReceivedMessageViewHolder) holder).bindMessage(message, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;

		if (viewType == VIEW_TYPE_MESSAGE_SENT) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_message_sent, parent, false);
			return new SentMessageViewHolder(view);
		} else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.received_message_layout, parent, false);
			return new ReceivedMessageViewHolder(view);
		}

		// getItemViewType returns only these two types, so this line is not reached through the
		// adapter.
		return null;
	}

	public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
		public TextView bodyText;
		public TextView timeText;
		public TextView nameText;
		public TextView initialsText;
		public CircleImageView profileImage;

		public ReceivedMessageViewHolder(View itemView) {
			super(itemView);

			bodyText = itemView.findViewById(R.id.text_message_body);
			timeText = itemView.findViewById(R.id.text_message_time);
			nameText = itemView.findViewById(R.id.text_message_name);
			initialsText = itemView.findViewById(R.id.topic_initials);
			profileImage = itemView.findViewById(R.id.image_message_profile);
		}

		public void bindMessage(MessageInfo message, int position) {
			bodyText.setText(message.getMessage());

			// Format the stored timestamp into a readable String using method.
			String formattedTime = DateTimeUtils.formatClock(message.getTimestamp());
			timeText.setText(formattedTime);

			nameText.setText(message.getAuthor());
			// The avatar comes from the current room's user, not from the message author, so every
			// received row in a room shows the same person's avatar.
			RoomUserLink info = AppSession.getInstance().getCurrentRoom();
			String imgURL = info.getUser().getProfile_image().trim();
			// When the avatar is hidden, both views are set to GONE, so the row layout closes up
			// the space they used.
			if (isNextSameAuthor(position)) {
				profileImage.setVisibility(View.VISIBLE);
				String initials = TextUtils.isEmpty(info.getUser().getFirst_name()) ? "" : info.getUser().getFirst_name().substring(0,1);
				if(imgURL.isEmpty()) {
					initialsText.setText(initials.toUpperCase());
					initialsText.setVisibility(View.VISIBLE);
					initialsText.setTextColor(ContextCompat.getColor(SagoonApplication.getInstance(), AppHelper.getInitialsColorRes(initials)));
					profileImage.setImageResource(AppHelper.getProfileColorRes(initials));
				} else {
					initialsText.setVisibility(View.GONE);
					AppHelper.loadAlphabetImage(imgURL,profileImage,initials);
				}
			} else {
				initialsText.setVisibility(View.GONE);
				profileImage.setVisibility(View.GONE);
			}
		}
	}

	public class SentMessageViewHolder extends RecyclerView.ViewHolder {
		public TextView bodyText;
		public TextView timeText;
		public ImageView deliveryIcon;

		public SentMessageViewHolder(View itemView) {
			super(itemView);

			bodyText = itemView.findViewById(R.id.text_message_body);
			timeText = itemView.findViewById(R.id.text_message_time);
			deliveryIcon = itemView.findViewById(R.id.delivery_icon_id);
		}

		public void bindSentMessage(MessageInfo message) {
			bodyText.setText(message.getMessage());
			// Format the stored timestamp into a readable String using method.
			String formattedTime = DateTimeUtils.formatClock(message.getTimestamp());
			timeText.setText(formattedTime);

			// delivery status of messages.
			switch (message.getMstate()) {
			    case "1":
				    deliveryIcon.setVisibility(View.VISIBLE);
				    deliveryIcon.setImageResource(R.drawable.ic_message_sent);
				    break;
				case "2":
					deliveryIcon.setVisibility(View.VISIBLE);
					deliveryIcon.setImageResource(R.drawable.ic_message_delivered);
					break;
				case "3":
					deliveryIcon.setVisibility(View.VISIBLE);
					deliveryIcon.setImageResource(R.drawable.ic_message_read);
					break;
				case "0":
					// INVISIBLE keeps the icon's space, so message rows stay aligned.
					deliveryIcon.setVisibility(View.INVISIBLE);
			        break;
			}

		}
	}
}
