/*
 * Shows a horizontal strip of the user's chats, fed by ChatSessionPresenter's chat-list LiveData.
 * onCreateView finds the views and wires the click handlers. onActivityCreated creates the view
 * model, registers the observers, starts it and installs the layout manager, and onResume
 * reattaches MQTT and reloads. Every list received goes through chatsObserver: more than one item
 * fills the strip through populateChats, and otherwise the empty layout is shown with a tap action
 * that leads to the contact flow. Item 0 of each list is a start-chat entry rather than a chat, so
 * counts subtract one and tapping it calls startContactFlow.
 */
package app.chat.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.vo.ContactVO;

import app.navigation.AppHelper;
import app.navigation.PermissionUtils;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync3.ContactSync;
import app.contacts.view.ContactResultListener;
import app.events.BaseModel;
import app.chat.service.ChatSessionPresenter;
import app.chat.adapter.ChatItemAdapter;
import app.model2.RoomUserLink;
import app.model2.StateHolder;
import app.storage3.DatabaseHelper;
import app.session2.AppSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mqtt.ChatActivity;
import mqtt.ChatListActivity;
import mqtt.chatserver.MQTTService;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

import org.greenrobot.eventbus.EventBus;

public class ChatStripFragment extends ChatBaseFragment {

    public RecyclerView chatListView;
    /**
     * Built lazily by populateChats from the first list with chats; later lists only replace its
     * items.
     */
    public ChatItemAdapter chatAdapter;
    public RelativeLayout emptyLayout;
    public LinearLayout contentLayout;
    public TextView chatCountView;
    public MQTTService mqttService;
    public ChatSessionPresenter viewModel;
    /**
     * Last list from the view model with more than one item, or null until one arrives, which
     * onResume uses to skip reloading. Index 0 is the start-chat entry, and chats follow from
     * index 1.
     */
    public List<RoomUserLink> activeChats;
    public LinearLayoutManager layoutManager;
    public RelativeLayout newChatLayout;
    public View bottomView;

    public static ChatStripFragment newInstance() {
        return new ChatStripFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        chatListView = view.findViewById(R.id.recyclerChatList);
        contentLayout = view.findViewById(R.id.contentLayout);
        emptyLayout = view.findViewById(R.id.emptyList);
        bottomView = view.findViewById(R.id.chatBottomView);
        // This listener reads layoutManager and newChatLayout only when a scroll happens. Both are
        // assigned elsewhere (newChatLayout just below, layoutManager in onActivityCreated), so they must be set
        // before the first scroll.
        chatListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A findFirstVisibleItemPosition() result above zero shows the new-chat bar; any other value hides it. Both
                // branches log under the same tag.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    newChatLayout.setVisibility(View.VISIBLE);
                    Log.d("ChatList", "SCROLL");
                } else {
                    newChatLayout.setVisibility(View.GONE);
                    Log.d("ChatList", "SCROLL");
                }
            }
        });
        newChatLayout = view.findViewById(R.id.rlNewChat);
        TextView txtNewChat = view.findViewById(R.id.txtNewChat);
        txtNewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChatActivity directly with no extras, without the checks in
                // startContactFlow.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        });
        chatCountView = view.findViewById(R.id.txtChatCount);
        chatCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChatListActivity.class);
                startActivity(intent);
            }
        });
        // Content stays hidden until a list arrives. The branch below runs only when the adapter
        // survived from an earlier view of this same fragment instance; it then rebuilds the
        // adapter from activeChats and shows the count, so 5 items give "4 active chats".
        contentLayout.setVisibility(View.GONE);
        if (chatAdapter != null) {
            contentLayout.setVisibility(View.VISIBLE);
            chatAdapter = new ChatItemAdapter(activeChats);
            chatCountView.setText((activeChats.size() - 1) + " active chats");
            chatListView.setAdapter(chatAdapter);
            chatAdapter.setItemClickListener(new ChatItemClickListener());
        }
        // Keeps only contacts whose getInSagoon is true and stores them in the static
        // ContactRoomTasks.contacts, whose size the empty layout's tap handler checks.
        ContactRoomTasks.fetchContacts(new ContactResultListener() {
            @Override
            public void onResult(Object result) {
                ArrayList<ContactVO> contactVOS = (ArrayList<ContactVO>) result;
                // Removing through the iterator lets entries be dropped during the walk without a
                // ConcurrentModificationException.
                Iterator<ContactVO> iterator = contactVOS.iterator();
                while (iterator.hasNext()) {
                    ContactVO contactVO = iterator.next();
                    if(!contactVO.getInSagoon()){
                        iterator.remove();
                    }
                }
                ContactRoomTasks.contacts = contactVOS;
            }
        });
        return view;
    }

    /**
     * onDestroy unregisters this fragment from EventBus.getDefault(). It drops the MQTT connection only if the view
     * model was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(viewModel != null) {
            viewModel.disconnectMqtt();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onResume reattaches the shared MQTTService every time. It reloads only after a chat list has been
     * received at least once. viewModel must already be set by onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.attachMqttService(MQTTService.getInstance());
        if (activeChats != null) {
            viewModel.onReload();
        }
        // Contacts allowed since the dashboard's start (AccessMyContactActivity): its sync fetches who is on the app.
        if (!SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_already_has_contacts")
                && ContactSync.isContactImported() && getActivity() instanceof DashboardActivity) {
            DashboardActivity.callContactsSync((DashboardActivity) getActivity());
        }
    }

    /**
     * Chooses between the strip and the empty state for each list the view model publishes. A
     * single-item list holds only the start-chat entry, so it counts as empty.
     */
    public Observer<List<RoomUserLink>> chatsObserver = new Observer<List<RoomUserLink>>() {
        @Override
        public void onChanged(List<RoomUserLink> chatList) {
            if (chatList.size() > 1) {
                emptyLayout.setVisibility(View.GONE);
                activeChats = chatList;
                populateChats();
            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // The tap acts only with a network connection. With in-app contacts already loaded
                // or an import done, it goes to startContactFlow; otherwise it opens the
                // access-contact screen with isfromdashboard set.
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppHelper.checkNetworkConnected(true)) {
                            if (ContactRoomTasks.contacts.size() > 0 || ContactSync.isContactImported()) {
                                startContactFlow();
                            } else {
                                Bundle bundleParams = new Bundle();
                                bundleParams.putBoolean("isfromdashboard", true);
                                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_ACCESS_MY_CONTACT, bundleParams, false);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Shows the content, then either refreshes the existing adapter or builds it on first use.
     * Only the first build sets the count text, the layout manager, the click listener and
     * AppSession's room list; later calls leave those as they were.
     */
    public final void populateChats() {
        contentLayout.setVisibility(View.VISIBLE);
        if (chatAdapter != null) {
            chatAdapter.setItems(activeChats);
        } else {
            chatAdapter = new ChatItemAdapter(activeChats);
            // The count leaves out the start-chat entry, and the text is set only above two chats.
            // For example, 4 items give "3 active chats", while 3 items give 2, which hides the
            // bottom view instead.
            int count = activeChats.size() - 1;
            if (count > 2) {
                chatCountView.setText(count + " active chats");
            } else {
                bottomView.setVisibility(View.GONE);
            }
            emptyLayout.setVisibility(View.GONE);
            chatListView.setLayoutManager(layoutManager);
            chatListView.setAdapter(chatAdapter);
            chatAdapter.setItemClickListener(new ChatItemClickListener());
            AppSession.getInstance().setRooms(activeChats);
        }
    }

    /**
     * The view model is observed before start(Context) runs. The layout manager is horizontal and is
     * created here, after the observers are registered, and set on each new view's list (this runs
     * after every view creation).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DatabaseHelper.getInstance(getActivity());
        viewModel = new ViewModelProvider(this).get(ChatSessionPresenter.class);
        // Passing the fragment as lifecycle owner makes LiveData drop both observers when the
        // fragment is destroyed.
        viewModel.getChatListLiveData().observe(this, chatsObserver);
        viewModel.getStatusLiveData().observe(this, new Observer<StateHolder>() {
            @Override
            public void onChanged(StateHolder state) {
                switch (state.getState()) {
                    case SIGN:
                        break;
                    case SIGN_SIGN_UP:
                        break;
                    case SIGN_UP_SIGN_IN:
                        break;
                    case SIGN_IN_SUCCESS:
                        break;
                    case FAILURE:
                        break;
                }
            }
        });
        viewModel.start(getActivity());
        viewModel.attachMqttService(mqttService);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        chatListView.setLayoutManager(layoutManager);
    }

    /** Click listener of ChatItemAdapter's rows. */
    public interface ItemClickListener extends View.OnClickListener {
    }

    /**
     * Handles taps on strip items. It looks up the tapped view's adapter position and starts
     * either the contact flow or the chat screen.
     */
    public class ChatItemClickListener implements ItemClickListener {

        @Override
        public void onClick(View view) {
            int position = chatListView.getChildViewHolder(view).getAdapterPosition();
            Log.e("Position ", String.valueOf(position));
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the item is not
            // bound, so such taps are ignored.
            if (position > -1) {
                if (position == 0) {
                    startContactFlow();
                    AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_gif", null, "");
                } else {
                    // The tapped link is stored as AppSession's current room, and the intent
                    // carries only an empty extra, so the chosen chat is passed through the
                    // session.
                    AppSession.getInstance().setCurrentRoom(activeChats.get(position));
                    AppSession.getInstance().setLoggedIn(false);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_profile_on_dashboard_carausel", activeChats.get(position), "");
                }
            }
        }
    }

    /**
     * Picks where the start-chat action leads. The is_already_has_contacts preference sends the
     * user straight to ChatActivity. With the contacts permission and an import done, valid
     * contacts lead to posting a BaseModel event, and zero lead to ChatActivity. In all other
     * cases the BaseModel event is posted, and its subscribers on EventBus.getDefault() decide
     * what follows.
     */
    public final void startContactFlow() {
        if (SagoonApplication.getInstance().getPreferenceHelper().getBoolean("is_already_has_contacts")) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            startActivity(intent);
        } else if (PermissionUtils.hasPermission(SagoonApplication.getInstance(), Manifest.permission.READ_CONTACTS) && ContactSync.isContactImported()) {
            if (ContactSync.getValidContacts() > 0) {
                EventBus.getDefault().post(new BaseModel());
            } else {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        } else {
            EventBus.getDefault().post(new BaseModel());
        }
    }

    /**
     * Opens the chat named in a notification payload split on "-", where parts 1 and 2 are two
     * user ids. For "x-12-34" it looks up room/public/public-12-34 and then public-34-12. The peer
     * is the user matching whichever part is not the signed-in user's id. Any exception, such as a
     * payload with fewer than three parts or no matching user, is caught and printed.
     */
    public void openRoomFromNotification(String room) {
        try {
            String[] separated = room.split("-");
            String roomName = "room/public/public-" + separated[1] + "-" + separated[2];
            Rooms openRoom = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, roomName);
            // the room name may list the two user ids in either order
            if (openRoom == null) {
                roomName = "room/public/public-" + separated[2] + "-" + separated[1];
                openRoom = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, roomName);
            }
            List<ShortUser> userList;
            // The numeric user id is turned into text with + "" so it can be compared with the
            // payload part.
            if ((AppSession.getInstance().getUserInfo().getUserId() + "").equals(separated[1])) {
                userList = DatabaseHelper.getInstance(getActivity()).findAllById(ShortUser.class, separated[2]);

            } else {
                userList = DatabaseHelper.getInstance(getActivity()).findAllById(ShortUser.class, separated[1]);
            }
            // While AppSession is pending, no chat opens, although the lookups above still run.
            if (!AppSession.getInstance().isPending()){
            if (room != null) {
                RoomUserLink userLink = new RoomUserLink();
                userLink.setRoom(openRoom);
                userLink.setUser(userList.get(0));
                AppSession.getInstance().setCurrentRoom(userLink);
                AppSession.getInstance().setLoggedIn(false);
                Intent intent = new Intent(SagoonApplication.getAppContext(), ChatActivity.class);
                // The application context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("", "");
                intent.putExtras(bundle);
                SagoonApplication.getAppContext().startActivity(intent);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
