/*
 * Lists the user's contacts who are on the service. A tap opens a one-to-one chat with the tapped
 * contact in ChatActivity. onCreateView starts an asynchronous fetch, and onResult passes the
 * result to showContacts, which drops contacts not on the service and builds the adapter and click
 * listener. The contacts field and the adapter's shown list are the same object, so a click
 * position indexes the current, possibly filtered rows. A tap first looks for an existing room
 * under either order of the two user ids. If none exists, it builds a new room in memory. The
 * chosen room is stored as the session's current room before the activity starts.
 */
package app.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.chat.adapter.ContactListAdapter;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.view.ContactResultListener;
import app.model2.RoomUserLink;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import mqtt.ChatActivity;
import mqtt.models.PrimaryUser;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

public class ChatInviteFragment extends Fragment implements ContactResultListener {
	public InviteCallback callback;

	public List<ContactVO> contacts;

	public ContactListAdapter contactAdapter; // Adapter for contact recycler view.

	public View inviteLayout;
	public RecyclerView contactsRecycler;
	public TextView titleText;
	public ImageView symbolImage;



	public ProgressBar progressBar;

	public static ChatInviteFragment newInstance() {
		return new ChatInviteFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof ChatActivity) {
			// Set only when the host is a ChatActivity. The cast throws ClassCastException at
			// attach unless that activity implements InviteCallback. Other hosts leave callback
			// null.
			callback = (InviteCallback) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.chat_invite_fragment, container, false);

		TextView txtNewChat = rootView.findViewById(R.id.txtNewChat);
		titleText = rootView.findViewById(R.id.txtTitle);
		symbolImage = rootView.findViewById(R.id.imgChatSymbol);
		progressBar = rootView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		inviteLayout = rootView.findViewById(R.id.inviteLayout);
		contactsRecycler = rootView.findViewById(R.id.recyclerContactList);

		// Fetch contacts and display.
		ContactRoomTasks.fetchContacts(this);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public class ContactClickListener implements View.OnClickListener {

		@Override
		public void onClick(View clickedView) {
			boolean isSearching = contactAdapter.isFiltered();
			// The clicked view's tag is the row root set by the adapter, which getChildViewHolder
			// needs in order to find the holder.
			int position = contactsRecycler.getChildViewHolder((View) clickedView.getTag()).getAdapterPosition();
			Log.e("Position ", String.valueOf(position));

			// Position indexes the shown, possibly filtered list (contacts is the adapter's shown
			// list itself), so the contact is read before the search is reset.
			ContactVO contactClicked = contacts.get(position);
			if(isSearching) { // clear search here.
				// Filtering runs asynchronously. It later refills the contacts list, but the
				// contact already read above is not affected.
				contactAdapter.getFilter().filter("");
				if(callback != null)
				callback.onFilterReset();
			}
			// Any exception thrown below ends the click with no chat opened and nothing logged.
			try {
				UserInfo info = AppSession.getInstance().getUserInfo();
				String userId = String.valueOf(info.getUserId());
				String name = info.getFullName();
				String image = info.getProfileImage();

				String opponentId = contactClicked.getUserId();
				String opponentName = contactClicked.getFirstName();
				// The contact's profile image must be non-null here. The media prefix is added
				// only to a non-empty image path.
				String opponentImage = contactClicked.getProfileImage().trim();
				if(!opponentImage.isEmpty()) {
					String mediaPrefix = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
					opponentImage = (mediaPrefix != null && !mediaPrefix.isEmpty())? (mediaPrefix + opponentImage):opponentImage;
				}
				boolean roomCreated = false;
				// Room names contain both ids, so each order is tried. Example: user 7 and contact
				// 9 try "room/public/public-7-9" first, then "room/public/public-9-7". A new room
				// always uses the user-first form.
				String roomName = "room/public/public-" + userId + "-" + opponentId;
				Rooms room = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, roomName);
				if (room == null) {

					String revRoomName = "room/public/public-" + opponentId + "-" + userId;
					room = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, revRoomName);

					if (room == null) {
						// The new room is built only in memory here. It expires one day after
						// creation, using ChatFragment.oneDayMillis.
						room = new Rooms();
						room.setName("room/public/public-" + userId + "-" + opponentId);
						room.setAdmin(AppSession.getInstance().getCredentialsProvider().getIdentityId());
						room.setPrimaryUser(userId);
						room.setSecondaryUser(contactClicked.getUserId());
						room.setType("public");
						room.setDate(System.currentTimeMillis());
						room.setCreatedAt(String.valueOf(new Date().getTime()));
						room.setExpiry(System.currentTimeMillis() + ChatFragment.oneDayMillis);

						PrimaryUser user = new PrimaryUser();
						user.setId(userId);
						user.setName(name);
						user.setProfile_image(image);

						PrimaryUser second = new PrimaryUser();
						second.setId(opponentId);
						second.setName(opponentName);
						second.setProfile_image(opponentImage);

						room.setSecondaryUserData(second);
						room.setPrimaryUserData(user);

						ShortUser shortUser = new ShortUser();
						// A non-numeric contact id throws NumberFormatException, which the catch
						// below absorbs, so no chat opens.
						shortUser.setId(Integer.parseInt(opponentId));
						shortUser.setFirst_name(opponentName);
						shortUser.setName(opponentName);
						shortUser.setProfile_image(opponentImage);
						shortUser.setRooms(room);

						RoomUserLink roomInfo = new RoomUserLink();
						roomInfo.setRoom(room);
						roomInfo.setUser(shortUser);

						AppSession.getInstance().setCurrentRoom(roomInfo);
						// The logged-in flag is set to true on this new-room path and to false on
						// the existing-room path below.
						AppSession.getInstance().setLoggedIn(true);
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("", "");
						intent.putExtras(bundle);
						startActivity(intent);
						AnalyticsTracker.trackMoodTalkEventWithPhone("MOODTALK_tap_on_Talk",roomInfo,isSearching?"search":"scroll",contactClicked.getMobile());
						roomCreated = true;

					}
				}
				// Reached with roomCreated false only when one of the two name lookups found a
				// room.
				if(roomCreated) return;
				// Only the first stored user with this id is used. An empty result throws on
				// get(0), which the catch absorbs.
				List<ShortUser> shortUser1 = DatabaseHelper.getInstance(getActivity()).findAllById(ShortUser.class, opponentId);
				if (shortUser1 != null) {
					RoomUserLink info2 = new RoomUserLink();
					info2.setRoom(room);
					info2.setUser(shortUser1.get(0));
					AppSession.getInstance().setLoggedIn(false);
					AppSession.getInstance().setCurrentRoom(info2);
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("", "");
					intent.putExtras(bundle);
					startActivity(intent);
					AnalyticsTracker.trackMoodTalkEventWithPhone("MOODTALK_tap_on_Talk",info2,isSearching?"search":"scroll",contactClicked.getMobile());
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResult(Object result) {
		// Unchecked cast, so the fetch must deliver an ArrayList of ContactVO.
		ArrayList<ContactVO> contacts = (ArrayList<ContactVO>) result;
		showContacts(contacts);
	}

	/** Show contacts in chat invite page */
	public void showContacts(List<ContactVO> result) {
		// remove contacts that are not in Sagoon
		Iterator<ContactVO> iterator = result.iterator();
		// Removing through the iterator changes the result list in place without a
		// ConcurrentModificationException.
		while(iterator.hasNext()) {
			ContactVO contact = iterator.next();
			if(!contact.getInSagoon()) {
				iterator.remove();
			}
		}
		// A result with no contact on the service shows the invite layout instead of a list.
		if(result.size() > 0) {
			// The adapter keeps this same list as its shown list and sorts it in place, so this
			// field follows both the sort and any search.
			this.contacts = result;
			inviteLayout.setVisibility(View.GONE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
			// setup recycler view to show contacts.
			contactAdapter = new ContactListAdapter(result);
			contactAdapter.setClickListener(new ContactClickListener());
			contactsRecycler.setLayoutManager(linearLayoutManager);
			contactsRecycler.setAdapter(contactAdapter);
			titleText.setText("Contacts");
		} else {
			inviteLayout.setVisibility(View.VISIBLE);
			contactsRecycler.setVisibility(View.GONE);
		}

	}

	public interface InviteCallback {

		void onFilterReset();
	}

}
