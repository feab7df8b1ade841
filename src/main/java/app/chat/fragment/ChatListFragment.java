/*
 * Shows the session's chat rooms and opens the tapped one in ChatActivity. The first list copies
 * the session's room list minus its head entry. onReload rebuilds the list from every stored room,
 * pairing each room with the other participant's stored user. It then gives the list to the
 * adapter and writes it back to the session with an empty entry at the head. The fragment is the
 * service's room-update listener between onResume and onPause. A received room list triggers
 * onReload.
 */
package app.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.chat.ReloadListener;
import app.chat.RoomListListener;
import app.chat.adapter.ChatListAdapter;
import app.model2.RoomUserLink;
import app.session2.AppSession;
import app.storage3.DatabaseHelper;

import mqtt.ChatActivity;
import mqtt.chatserver.MQTTService;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

public class ChatListFragment extends Fragment implements ReloadListener, RoomListListener {
    public RecyclerView recyclerView;
    public ChatListAdapter adapter;
    public List<RoomUserLink> chatItems;

    public ChatListFragment() {
    }

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chatlistfragment, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerChatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter survives view recreation, so the list and adapter are built only the first
        // time; each new view gets the layout manager and the adapter.
        if (adapter == null) {
            chatItems = new ArrayList<>(AppSession.getInstance().getRooms());
            // Drops the empty head entry that onReload stores in the session. An empty session
            // list makes remove(0) throw IndexOutOfBoundsException.
            chatItems.remove(0);
            adapter = new ChatListAdapter(chatItems);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ChatItemClickListener());
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MQTTService.getInstance().clearRoomUpdateListener();
    }

    @Override
    public void onRoomListReceived(List<Rooms> rooms) {
        onReload();
    }

    public class ChatItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Rows map one-to-one to chatItems, because onReload gives the adapter the same list
            // it stores in chatItems.
            int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
            Log.e("Postition ", String.valueOf(position));

            AppSession.getInstance().setCurrentRoom(chatItems.get(position));
            Intent intent = new Intent(ChatListFragment.this.getActivity(), ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MQTTService.getInstance().clearRoomUpdateListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        MQTTService.getInstance().setRoomUpdateListener(this);
    }

    @Override
    public void onRoomListFailed() {
        Log.i("Room", "Refreshed failed");
    }

    public void refreshRooms() {
        onReload();
    }

    @Override
    public void onReload() {
        try {
            List<RoomUserLink> rooms = new ArrayList<>();
            for (Rooms r : DatabaseHelper.getInstance(getActivity()).findAll(Rooms.class)) {
                String userID;
                // Picks the other participant. Example: if the current user is 7 and the room's
                // primary user is "7", the user with the secondary id is looked up. Otherwise the
                // primary id is used.
                if (String.valueOf(AppSession.getInstance().getUserInfo().getUserId())
                                .equalsIgnoreCase(r.getPrimaryUser())) {
                    userID = r.getSecondaryUser();
                } else {
                    userID = r.getPrimaryUser();
                }

                List<ShortUser> users = DatabaseHelper.getInstance(getActivity()).findAllById(ShortUser.class, userID);
                RoomUserLink info = new RoomUserLink();
                // Needs at least one stored user for the id. An empty result throws
                // IndexOutOfBoundsException, which the SQLException handler below does not catch.
                info.setUser(users.get(0));
                info.setRoom(r);
                rooms.add(info);
            }
            this.chatItems = rooms;
            adapter.updateItems(rooms);

            // Placeholder entry at the head of the session's room list
            List<RoomUserLink> chatRoomList = new ArrayList<>(rooms);
            // Restores the head entry that onCreateView removes when it builds the first list.
            chatRoomList.add(0, new RoomUserLink());
            AppSession.getInstance().setRooms(chatRoomList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
