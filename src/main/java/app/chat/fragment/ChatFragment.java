/*
 * Shows a single chat room between the session user and one other user. It loads the room's stored
 * messages into a reversed list, sends typed text and mood picks through ChatManager and
 * MessagePushService, and handles incoming messages, delivery-state updates, typing and presence
 * callbacks by updating views and the database. The room object in roomInfo, the shared messages
 * list, moodTalkId and selectedMoodIndex are read and written by most methods, along with flags on
 * the AppSession singleton and on the host ChatActivity. The lifecycle order matters: newInstance
 * sets the room, onAttach captures the activity, onCreateView binds views and builds the keyboard
 * provider, onActivityCreated creates the view models and loads data, onResume attaches listeners
 * and services, and onPause and onDestroy detach them. A room expiry time is turned into a delayed
 * dialog that deletes the room and its messages.
 */
package app.chat.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.j256.ormlite.dao.Dao;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.analytics.AnalyticsTracker;
import app.chat.KeyboardHeightObserver;
import app.chat.KeyboardHeightProvider;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mqtt.ChatActivity;
import mqtt.chatserver.MQTTService;
import mqtt.models.MessageInfo;
import mqtt.models.Rooms;

import app.chat.MessageListener;
import app.chat.RoomEventListener;
import app.chat.MessagePushService;
import app.chat.OnlineStatusTask;
import app.chat.service.ChatManager;
import app.chat.service.ChatSessionPresenter;
import app.chat.adapter.MessageAdapter;
import app.chat.adapter.MoodAdapter;
import app.model2.MoodPayload;
import app.model2.RoomCreateResponse;
import app.model2.RoomUserLink;
import app.storage3.DatabaseHelper;
import app.mood.Mood;
import app.session2.AppSession;

/**
 * Implements three callback interfaces at once. Several handlers wrap their view work in
 * runOnUiThread, so that work runs on the main thread whatever thread delivered the callback.
 */
public class ChatFragment extends ChatBaseFragment implements MessageListener, RoomEventListener, KeyboardHeightObserver {


    /**
     * Built in onCreateView and started once the layout is posted. It gets this fragment as
     * listener in onResume, loses it in onPause, and is closed in onDestroy.
     */
    public KeyboardHeightProvider keyboardHeightProvider;




    /**
     * Obtained from ViewModelProvider in onActivityCreated and null before that, so no send or
     * receive path may run earlier.
     */
    public ChatManager messageViewModel;
    public ChatSessionPresenter moodViewModel;
    public MessageAdapter messageAdapter;
    /**
     * Assigned in onActivityCreated. Several other methods call DatabaseHelper.getInstance
     * directly instead of using this field.
     */
    public DatabaseHelper database;

    public RecyclerView moodList;
    public RecyclerView messageList;
    public RelativeLayout moodSetLayout;
    public RelativeLayout moodPromptLayout;
    public RelativeLayout imageLayout;
    public View topPanel;
    public ImageView moodImage, statusIndicator;
    public TextView sendButton;
    public LinearLayout chatboxLayout;
    public TextView moodText;
    public MyEdit chatBox;
    public TextView topicInitials;
    public ProgressBar progressBar;
    public String logTag = ChatFragment.class.getSimpleName();
    /**
     * Holds the room and the other user. Its room object is swapped out by onDisconnected,
     * onRoomAdded and onRoomUpdated, so code should call getRoom() again rather than keep an old
     * reference across those calls.
     */
    public RoomUserLink roomInfo;
    public RelativeLayout initialImageLayout;
    public CircleImageView userIcon;
    /**
     * Holds the most recently started OnlineStatusTask. Each start replaces it, and only this
     * latest task is considered for cancelling in onDestroy.
     */
    public OnlineStatusTask presenceTask;
    /**
     * Numeric id of the active mood, where 0 means none. updateMoodMenu, showMoodList and
     * enableChatActivityMode read it.
     */
    public int moodTalkId;
    /**
     * Set in onAttach only when the host is a ChatActivity; otherwise it stays null.
     */
    public ChatActivity chatActivity;
    /**
     * Resting bottom margin of the send button in pixels, computed from 8dp in onCreateView.
     */
    public int sendMarginPx;
    /**
     * True while the list should follow the newest message as the keyboard opens.
     */
    public  boolean pinnedToBottom = false;
    /**
     * Bound to the main looper so the expiry dialog is shown on the UI thread. scheduleExpiry and
     * onDestroy both clear it, which leaves at most one pending expiry.
     */
    private final Handler expiryHandler = new Handler(Looper.getMainLooper());

    /**
     * Text is trimmed before the empty check, so "  hi " is sent as "hi" and whitespace-only input
     * sends nothing.
     */
    private void onSendClicked(View view) {
        String text = chatBox.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sendMessage(text);
    }

    /**
     * The room must be set before the fragment is created, since onActivityCreated reads roomInfo.getRoom() right
     * away and would fail on a null room.
     */
    public static ChatFragment newInstance(RoomUserLink currentRoom) {
        ChatFragment cardFragment = new ChatFragment();
        cardFragment.setRoomInfo(currentRoom);
        return cardFragment;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {


        // The list uses a reversed layout, so canScrollVertically(1) being false means the newest
        // message is in view. Opening the keyboard there pins the list, and closing it there
        // unpins; scrolled-up states leave the flag as it was.
        if (!messageList.canScrollVertically(1) && height>0) {
            pinnedToBottom = true;
        } if (!messageList.canScrollVertically(1) && height==0) {
            pinnedToBottom = false;
        }

        // In the reversed layout, position 0 is the newest message at the bottom.
        if(pinnedToBottom){
            // keep bottom pinned
            messageList.smoothScrollToPosition(0);
        }

        // The composer's bottom margin equals the keyboard height, which lifts it above the
        // keyboard; a height of 0 puts it back to 0.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) chatboxLayout.getLayoutParams();
        param.setMargins(0, 0, 0, height);
        chatboxLayout.setLayoutParams(param);

        // The send button sits sendMarginPx above the composer edge. For example, a height of 600
        // with sendMarginPx 21 gives a margin of 621, and a closed keyboard gives 21.
        if(height>0){
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sendButton.getLayoutParams();
            params.setMargins(0, 0, 0, height+sendMarginPx);
            sendButton.setLayoutParams(params);
        }else{
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sendButton.getLayoutParams();
            params.setMargins(0, 0, 0, sendMarginPx);
            sendButton.setLayoutParams(params);
        }
    }


    @Override
    public void onConnected() {
        // Only redraws the existing adapter rows; the message list itself is not reloaded here.
        Log.i(logTag, "Message sent");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    public void resetMoodView() {

        // The prompt shows when the stored id is null, empty or parses to 0. Any other value must
        // be a decimal integer for Integer.parseInt, which is not caught here.
        if (roomInfo.getRoom().getMoodTalkID() == null || roomInfo.getRoom().getMoodTalkID().isEmpty() || Integer.parseInt(roomInfo.getRoom().getMoodTalkID()) == 0) {
            moodTalkId = 0;
            moodSetLayout.setVisibility(View.GONE);
            moodPromptLayout.setVisibility(View.VISIBLE);
        } else {
            moodTalkId = Integer.parseInt(roomInfo.getRoom().getMoodTalkID());
            moodSetLayout.setVisibility(View.VISIBLE);
            moodPromptLayout.setVisibility(View.GONE);
        }
        // Runs after moodTalkId is assigned so the activity's menu reflects the new value.
        updateMoodMenu();
        topPanel.setVisibility(View.GONE);
        moodImage.setVisibility(View.VISIBLE);
        chatboxLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        chatBox.setText("");

        AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_cross_on_set_your_mood", getRoomInfo(), "");

    }

    @Override
    public void onDisconnected() {
        // Reloads from the database on the UI thread: the room's messages, then the room itself
        // with its mood, then the unread count.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // createdAt must be a numeric string. Because this replaces the messages list,
                    // refreshMessages is called with all set to true so a new adapter wraps the
                    // new list.
                    messages = database.findMessagesSince(MessageInfo.class, roomInfo.getRoom().getName(), Long.parseLong(roomInfo.getRoom().getCreatedAt()));
                    refreshMessages(null, true);


                    Rooms NewRoom = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, roomInfo.getRoom().getName());
                    // The room reloaded from the database replaces the in-memory one only when it
                    // is found.
                    if (NewRoom != null) {
                        roomInfo.setRoom(NewRoom);
                        // Here getMoodTalkID must not be null; an empty string or "0" both mean
                        // the room has no mood.
                        if (NewRoom.getMoodTalkID().isEmpty() ||  NewRoom.getMoodTalkID().equals("0")) {
                            clearMoodState();
                        } else {
                            showMood(roomInfo.getRoom().getMoodEmoticon(), roomInfo.getRoom().getMood(), roomInfo.getRoom().getMoodImageUrl());
                        }
                    }
                } catch (SQLException ignored) {
                    Log.e("Failed", "reading message");
                }
                try {
                    // Runs only when the session's isLoggedIn flag is false. The room is read
                    // again, its unread count set to 0, and the result saved.
                    if(!AppSession.getInstance().isLoggedIn()){
                        Rooms room = DatabaseHelper.getInstance(getActivity()).findRoomByName(Rooms.class, roomInfo.getRoom().getName());
                        if (room != null) {
                            roomInfo.setRoom(room);
                            // reset unread count
                            roomInfo.getRoom().setUnReadCount(0);

                            database.saveEntity(roomInfo.getRoom());
                        }

                    }
                }catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public RoomUserLink getRoomInfo() {

        return roomInfo;
    }

    @Override
    public void onRoomAdded(final RoomCreateResponse response, Rooms room) {
        try {

            // Stores the name of whoever is not the current user. For example, if the current user
            // id 42 equals the primary user id "42", the secondary user's name is stored;
            // otherwise the primary user's name is stored.
            if ((SagoonApplication.getInstance().getPreferenceHelper().getCurrentUser().getUserId() + "").equals(response.getRoom().getPrimaryUserData().getId())) {

                room.setSecondryUserName(response.getRoom().getSecondaryUserData().getName());
            } else {

                room.setSecondryUserName(response.getRoom().getPrimaryUserData().getName());
            }
            // Expiry is copied onto the room before saving, then set again on the same room object
            // reached through roomInfo.
            room.setExpiry(response.getRoom().getExpiry());
            DatabaseHelper.getInstance(getActivity()).saveEntity(room);
            getRoomInfo().setRoom(room);
            RoomUserLink roomInfo = getRoomInfo();
            roomInfo.getRoom().setExpiry(response.getRoom().getExpiry());
            AnalyticsTracker.trackMoodTalkEvent("MOODTALK_initiated_success", roomInfo, "");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the expiry timer is scheduled even when saving the room threw.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleExpiry(response.getRoom().getExpiry());
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves chatActivity null, and onCreateView would then build the keyboard
        // provider and convert the margin with a null activity.
        if (context instanceof ChatActivity) {
            chatActivity = (ChatActivity) context;
        }

    }

    /**
     * Dispatches on the message type string, compared case-insensitively: "0" is a chat line, "2"
     * a state update and "3" a mood change. Other types are ignored.
     */
    public final void handleMessage(MessageInfo message) {
        if (message.getType().equalsIgnoreCase("0")) {
            // Shows the bubble first, then persists the message and the room's last-message
            // fields.
            refreshMessages(message, false);
            saveMessage(message);
        } else if (message.getType().equalsIgnoreCase("2")) {
            // State "3" runs markAsRead over the current user's messages in this room up to now.
            // If any rows changed, the whole list is reloaded so every bubble shows the new state;
            // if none changed, only the message with the same uuid is updated.
            if (message.getMstate().equalsIgnoreCase("3")) {
                try {
                    Rooms room = getRoomInfo().getRoom();
                    String author = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
                    int  count = database.markAsRead(MessageInfo.class, room.getName(), author, System.currentTimeMillis());
                    if(count>0) {
                        try {
                            messages = database.findMessagesSince(MessageInfo.class, room.getName(), Long.parseLong(room.getCreatedAt()));
                            refreshMessages(null, true);
                        }catch (SQLException ignored) {
                            Log.e("Failed", "reading message");
                        }
                    }else{
                        updateMessageState(message);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (message.getMstate().equalsIgnoreCase("2")) {

                try {
                    Rooms room = getRoomInfo().getRoom();
                    String author = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());
                    int count =  database.markPendingAsSent(MessageInfo.class, room.getName(), author, System.currentTimeMillis());

                    if(count>0) {
                        try {
                            messages = database.findMessagesSince(MessageInfo.class, room.getName(), Long.parseLong(room.getCreatedAt()));
                            refreshMessages(null, true);
                        }catch (SQLException ignored) {
                            Log.e("Failed", "reading message");
                        }
                    }else{
                        updateMessageState(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                updateMessageState(message);
            }
        } else if (message.getType().equalsIgnoreCase("3")) {

            // A null or non-numeric mood id lands in the catch and counts as no mood.
            try {
                moodTalkId = Integer.parseInt(message.getMoodId());
            } catch (Exception ignored) {
                moodTalkId = 0;
            }
            // A zero id hides both the mood banner and the prompt, unlike resetMoodView, which
            // shows the prompt.
            if (moodTalkId == 0) {
                moodSetLayout.setVisibility(View.GONE);
                moodPromptLayout.setVisibility(View.GONE);
                moodImage.setImageResource(0);
            } else {
                showMood(message.getMoodEmoticon(), message.getMood(), message.getMoodImageUrl());
            }

            // These room fields change only in memory here; the saveMessage or saveRoomUpdate call
            // below persists them.
            roomInfo.getRoom().setDate(System.currentTimeMillis());
            roomInfo.getRoom().setMoodTalkID(moodTalkId + "");
            roomInfo.getRoom().setMood(message.getMood());
            roomInfo.getRoom().setMoodEmoticon(message.getMoodEmoticon());
            roomInfo.getRoom().setMoodImageUrl(message.getMoodImageUrl());



             // Mood received with message
            if(moodTalkId!= 0 && message.getMessage()!=null && !message.getMessage().trim().isEmpty()){
                refreshMessages(message, false);
                saveMessage(message);
            }else{ // only Mood received
                saveRoomUpdate(message);
            }
        }
    }

    public void hideKeyboard() {
        AppHelper.hideKeyboard(chatActivity, chatBox);
    }

    /**
     * Called from onActivityCreated with the freshly obtained database. It starts a presence check
     * for the other user, acknowledges the other user's latest unacknowledged message, and marks
     * the user's own messages as read when the latest one is already in state "3".
     */
    public final void checkPendingMessages(DatabaseHelper database) {

        String author = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());

        Rooms room = getRoomInfo().getRoom();

        // Whichever of the two room users is not the session user is treated as the opponent. The
        // id comparison ignores case.
        String opponent = (author.equalsIgnoreCase(room.getPrimaryUser())) ? room.getSecondaryUser() : room.getPrimaryUser();
        MessageInfo pendingOpponentMsg = null;
        try {
            pendingOpponentMsg = (MessageInfo) database.findLatestByAuthor(MessageInfo.class, room.getName(), opponent, false);
        } catch (Exception e) {
            Log.e("Failed", "reading message");
        }
        // The task gets this fragment and the room name; its result is not read in this method.
        presenceTask = new OnlineStatusTask(this, room.getName());
        presenceTask.execute(opponent);

        String status = pendingOpponentMsg == null ? null : pendingOpponentMsg.getMstate();
        // The then-branch is empty, so the acknowledgement runs only when the opponent's latest
        // message exists and its state is not "3". For example, state "2" is acknowledged.
        if (status == null || status.equalsIgnoreCase("3")) ;
        else {
            try {
                long time = pendingOpponentMsg.getTimestamp();
                database.markAsRead(MessageInfo.class, room.getName(), opponent, time);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            // The fetched message itself is mutated into a type "2", state "3" receipt. It is sent
            // through MessagePushService with code 7 and through the view model.
            pendingOpponentMsg.setMstate("3");

            pendingOpponentMsg.setType("2");
            MessagePushService.getInstance().sendMessage(7, pendingOpponentMsg, room.getName());

            messageViewModel.sendMessage(room.getName(), pendingOpponentMsg);
        }

        // keeps the opponent's message when the lookup below fails
        MessageInfo pendingThisMsg = pendingOpponentMsg;
        try {
            pendingThisMsg = (MessageInfo) database.findLatestByAuthor(MessageInfo.class, room.getName(), author, true);
        } catch (Exception e) {
            Log.e("Failed", "reading message");
        }
        // If the latest own message is already in state "3", all own messages up to its timestamp
        // are marked read as well.
        status = pendingThisMsg == null ? null : pendingThisMsg.getMstate();
        if (status != null && status.equalsIgnoreCase("3"))
        {

            try {
                database.markAsRead(MessageInfo.class, room.getName(), author, pendingThisMsg.getTimestamp());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Switches the screen into mood picking: the keyboard is hidden, mood mode is turned on, the
     * composer and mood banners are hidden, and the mood list is filled.
     */
    public final void showMoodList() {

        AppHelper.hideKeyboard(chatActivity, chatBox);

        enableChatActivityMode();

        moodImage.setVisibility(View.GONE);
        topPanel.setVisibility(View.VISIBLE);
        moodSetLayout.setVisibility(View.GONE);
        moodPromptLayout.setVisibility(View.GONE);
        chatboxLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        List<Mood> newMoods = new ArrayList<>();
        newMoods.addAll(AppSession.getInstance().getMoods());
        // leave out the mood that is already set
        if (moodTalkId > 0) {
            String mId = moodTalkId + "";
            for (int i = 0; i < AppSession.getInstance().getMoods().size(); i++) {
                if (mId.equals(AppSession.getInstance().getMoods().get(i).getId())) {
                    newMoods.remove(i);
                    break;
                }
            }
        }
        // The filtered list becomes the recent moods. selectedMoodIndex and onMoodSelected index
        // into it, so adapter position 1 in that example picks mood id 3.
        AppSession.getInstance().setRecentMoods(newMoods);


        // A new adapter and layout manager are built on every call, and the fragment itself is
        // passed to the adapter.
        MoodAdapter adapter = new MoodAdapter(getActivity(), newMoods, new MoodClickListener(), ChatFragment.this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        moodList.setLayoutManager(llm);
        moodList.setAdapter(adapter);
    }


    /**
     * -1 means no mood was tapped. Only MoodClickListener changes it, so it keeps the last tapped
     * position; every read checks it against the recent-mood list size first.
     */
    public int selectedMoodIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        messageList = view.findViewById(R.id.reyclerview_message_list);
        topPanel = view.findViewById(R.id.topPanel);
        moodText = view.findViewById(R.id.txtMoodSet);
        moodSetLayout = view.findViewById(R.id.txt_mood_set_parent_id);
        // Stays hidden until showMood or resetMoodView shows it.
        moodSetLayout.setVisibility(View.GONE);
        moodPromptLayout = view.findViewById(R.id.temp);
        initialImageLayout = view.findViewById(R.id.initial_image_parent_id);
        topicInitials = view.findViewById(R.id.topic_initials);
        userIcon = view.findViewById(R.id.imgUserIcon);
        statusIndicator = view.findViewById(R.id.indicator_image_id);
        moodImage = view.findViewById(R.id.imgImageMoods);
        chatBox = view.findViewById(R.id.edittext_chatbox);
        moodList = view.findViewById(R.id.reCylerViewMood);
        imageLayout = view.findViewById(R.id.image_parent_ctl);
        progressBar = view.findViewById(R.id.progress_bar_id);

        sendButton = view.findViewById(R.id.button_chatbox_send);
        chatboxLayout = view.findViewById(R.id.layout_chatbox);

        // chatActivity comes from onAttach, so the keyboard height provider is built from it; onAttach must run before this.
        keyboardHeightProvider = new KeyboardHeightProvider(chatActivity);


        View mainLayout=view.findViewById(R.id.mainLayout);
        // The keyboard height provider is started only after the layout is posted, once the view has been
        // attached.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        // Focuses the text box with the caret at the start; onResume may open the keyboard for it
        // later.
        chatBox.requestFocus();
        chatBox.setSelection(0);

        chatBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_message_box", roomInfo, "");

            }
        });


        // Tapping send goes through onSendClicked, which drops blank input before sendMessage.
        sendButton.setOnClickListener(this::onSendClicked);

        // Converts 8dp to pixels for the send button margin used by the keyboard and pause code.
        sendMarginPx = (int) AppHelper.dpToPx(8f, chatActivity);
        chatBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label uses one colour while the box is empty and another once it has
                // text; this is purely visual and does not disable the button.
                if (s.length() == 0) {
                    sendButton.setTextColor(getActivity().getResources().getColor(R.color.blue38_A4A6EA));
                } else {
                    sendButton.setTextColor(getActivity().getResources().getColor(R.color.blue_A4A6EA));
                }
            }
        });

        return view;
    }


    /**
     * Clears the mood locally, sends a type "1", state "3" message with the room's last text and
     * no mood, saves the room with id "0", and pushes an empty mood payload.
     */
    public void removeMood() {

        AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_dot_menu",roomInfo,"");
        moodSetLayout.setVisibility(View.GONE);
        moodPromptLayout.setVisibility(View.GONE);
        moodImage.setImageResource(0);
        chatboxLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);

        moodTalkId = 0;
        updateMoodMenu();

        // moodTalkId is zeroed and the menu refreshed before the message is built, so the activity
        // menu already shows no mood.
        MessageInfo messageInfo = messageViewModel.buildMessage(roomInfo.getRoom().getLastMessage(), "1", "3", null);
        messageViewModel.sendMessage(getRoomInfo().getRoom().getName(), messageInfo);


        AnalyticsTracker.trackMoodTalkEvent("MOODTALK_remove_mood", roomInfo, "");


        // ""+0 gives "0", which resetMoodView and onDisconnected both read as no mood.
        roomInfo.getRoom().setMoodTalkID(""+moodTalkId);

        try {
            DatabaseHelper.getInstance(getActivity()).saveEntity(roomInfo.getRoom());
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Every mood field is an empty string, while the room name and last message are kept so
        // the room can still be identified.
        MoodPayload moodPayload = new MoodPayload();
        moodPayload.setMood("");
        moodPayload.setMoodId("");
        moodPayload.setMoodEmoticon("");
        moodPayload.setMoodImageUrl("");
        moodPayload.setMoodLocalImageName("");
        moodPayload.setRoomName(roomInfo.getRoom().getName());
        moodPayload.setMessage(roomInfo.getRoom().getLastMessage());
        MessagePushService.getInstance().updateChatMood(moodPayload);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks first keeps the expiry dialog from firing after the fragment
        // is gone.
        expiryHandler.removeCallbacksAndMessages(null);
        if(keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
        // Pairs with setChatScreen(this) in onResume.
        if(MQTTService.getInstance()!=null) {
            MQTTService.getInstance().clearChatScreen();
        }
        // Only a task still in RUNNING state is cancelled; pending or finished tasks are left
        // alone.
        if(presenceTask!=null) {
            if (presenceTask.getStatus() == AsyncTask.Status.RUNNING) {
                presenceTask.cancel(true);
            }
        }
    }

    /**
     * Reads and writes fragment fields directly, so it only works while the mood list belongs to
     * this fragment.
     */
    public class MoodClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {


            RecyclerView.ViewHolder holder = moodList.getChildViewHolder(view);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1). onMoodSelected ignores that
            // value through its position>-1 check, and sendMoodMessage also skips -1.
            int position = holder.getAdapterPosition();

            selectedMoodIndex = position;
            // Redraws every row after the selected index changes.
            moodList.getAdapter().notifyDataSetChanged();
            Log.e("Position ", String.valueOf(position));
            onMoodSelected(position);
        }
    }

    /**
     * Resets the mood banner and menu the same way removeMood does, but sends nothing and does not
     * save the room.
     */
    public final void clearMoodState() {

        moodSetLayout.setVisibility(View.GONE);
        moodPromptLayout.setVisibility(View.GONE);
        moodImage.setImageResource(0);
        chatboxLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);

        moodTalkId = 0;
        updateMoodMenu();
    }

    /**
     * Leaves mood mode on the host activity and rebuilds its toolbar and menu. Nothing happens for
     * other hosts.
     */
    public final void updateActivityChatState() {
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).moodMode = false;
            ((ChatActivity) getActivity()).updateToolbar(false);
            getActivity().invalidateOptionsMenu();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with setPending(true) in onActivityCreated.
        AppSession.getInstance().setPending(false);
    }

    /**
     * Links the message to the current room and updates the room's last message, author and date.
     * The room is saved first.
     */
    public final void saveMessage(MessageInfo message) {
        Rooms room = getRoomInfo().getRoom();
        message.setRooms(room);
        try {
            room.setLastMessage(message.getMessage());
            room.setAuthor(message.getAuthor());
            room.setDate(System.currentTimeMillis());
            Dao.CreateOrUpdateStatus status = DatabaseHelper.getInstance(getActivity()).saveEntity(room);
            Log.i(logTag, status.toString());
            // Messages with blank text update only the room and get no row of their own.
            if(message.getMessage()!=null && !message.getMessage().trim().isEmpty()){
                Dao.CreateOrUpdateStatus status1  = DatabaseHelper.getInstance(getActivity()).saveEntity(message);
                Log.i(logTag, status1.toString());
            }
        } catch (SQLException ex) {
            // Failures are only logged with the SQL state; the bubble added by the caller stays on
            // screen.
            Log.i(logTag, "Failed saving message" + ex.getSQLState());
        }
    }

    /**
     * Same room update as saveMessage, without ever storing the message row.
     */
    public final void saveRoomUpdate(MessageInfo message) {
        Rooms room = getRoomInfo().getRoom();
        message.setRooms(room);
        try {
            room.setLastMessage(message.getMessage());
            room.setAuthor(message.getAuthor());
            room.setDate(System.currentTimeMillis());
            Dao.CreateOrUpdateStatus status = DatabaseHelper.getInstance(getActivity()).saveEntity(room);
            Log.i(logTag, status.toString());

        } catch (SQLException ex) {
            Log.i(logTag, "Failed saving message" + ex.getSQLState());
        }
    }


    @Override
    public void onSubscribed() {
        Log.i(logTag, "Message sending failed");
    }


    /**
     * When the session's isLoggedIn flag is set and the text is non-blank, the flag is cleared,
     * the room is subscribed, saved and filled with mood fields, and MessagePushService.createRoom
     * is called. In every case the text is then sent either as a mood message or as a plain
     * message.
     */
    public final void sendMessage(String message) {
        Rooms roomInfo = getRoomInfo().getRoom();
        boolean isOnline = true;
        // Only the first qualifying send while the flag is set takes this path, because the flag
        // is cleared at once.
        if (!message.trim().isEmpty() && AppSession.getInstance().isLoggedIn()) {
            AppSession.getInstance().setLoggedIn(false);
            MQTTService.getInstance().subscribeToRooms(getRoomInfo().getRoom(), null);

            try {
                DatabaseHelper.getInstance(getActivity()).saveEntity(getRoomInfo().getRoom());
                DatabaseHelper.getInstance(getActivity()).saveEntity(getRoomInfo().getUser());
            } catch (SQLException ex) {
                // A database error is shown to the user as a long Toast but does not stop the
                // send.
                Toast.makeText(getActivity(), "SQLException = " + ex.getMessage(), Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }

            if (getActivity() != null && getActivity() instanceof ChatActivity)
            {
                // size() > index keeps get() within the list.
                if(((ChatActivity) getActivity()).moodMode && selectedMoodIndex!=-1 &&
                        AppSession.getInstance().getRecentMoods().size()>selectedMoodIndex) {
                    UserInfo sagoonUser = AppSession.getInstance().getUserInfo();
                    Mood mood = AppSession.getInstance().getRecentMoods().get(selectedMoodIndex);

                    roomInfo.setMoodTalkID(mood.getId());
                    // Gender "M" selects the male variants; any other value, including null,
                    // selects the female ones.
                    roomInfo.setMood("M".equals(sagoonUser.getGender())? mood.getMaleMood() : mood.getFemaleMood());
                    roomInfo.setMoodEmoticon(mood.getMoodEmoticon());
                    String moodImage = ("M".equals(sagoonUser.getGender())?
                            mood.getMaleImageUrl() : mood.getFemaleImageUrl());
                    roomInfo.setMoodImageUrl(moodImage);
                    // Keeps only the file name after the last "/". For example, "a/b/happy.png"
                    // gives "happy.png", and a URL with no slash gives the whole string since
                    // lastIndexOf returns -1.
                    roomInfo.setMoodLocalImageName(moodImage.substring(moodImage.lastIndexOf("/")+1));
                    moodTalkId = Integer.parseInt(mood.getId());
                }
                else
                {
                    // Outside mood mode, the room goes out with id "0" and empty mood fields.
                    roomInfo.setMoodTalkID("0");
                    roomInfo.setMood("");
                    roomInfo.setMoodEmoticon("");
                    roomInfo.setMoodImageUrl("");
                    roomInfo.setMoodLocalImageName("");

                }
            }
            // This fragment is passed as the RoomEventListener for the room creation.
            MessagePushService.getInstance().createRoom(roomInfo, this);

        } else {
            // isOnline is true only on the room-creation path; blank text or a cleared flag passes
            // false to sendOrQueue and sendMoodMessage.
            isOnline = false;
        }
        // Mood mode on a ChatActivity host routes the text through sendMoodMessage; everything
        // else is sent as a plain message.
        if (getActivity() != null && getActivity() instanceof ChatActivity && ((ChatActivity) getActivity()).moodMode) {
            sendMoodMessage(isOnline, message);
            chatBox.setText("");
        } else {
            // A plain message is built with type "0" and state "0", shown, saved, then handed to
            // sendOrQueue with the isOnline flag.
            MessageInfo messageInfo = messageViewModel.buildMessage(message, "0", "0", null);
            refreshMessages(messageInfo, false);
            saveMessage(messageInfo);
            messageViewModel.sendOrQueue(getRoomInfo().getRoom().getName(), messageInfo, isOnline);

            AnalyticsTracker.trackMoodTalkAction("MOODTALK_message_sent", this.roomInfo,
                    this.roomInfo.getRoom().getSecondryUserName(), messageInfo, "");


            chatBox.setText("");

        }
    }

    /**
     * Applies the selected recent mood: it saves the new mood id on the room, leaves mood mode,
     * shows the mood banner and a type "1", state "3" bubble, and sends it.
     */
    public final void sendMoodMessage(boolean isOnline, String messageToSend) {

        chatboxLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);

        // With no valid selection, only the composer is shown again and nothing is sent.
        if(selectedMoodIndex!=-1 && AppSession.getInstance().getRecentMoods().size()>selectedMoodIndex) {
            Mood mood = AppSession.getInstance().getRecentMoods().get(selectedMoodIndex);
            moodTalkId = Integer.parseInt(mood.getId());

            // The previous id is read before it is overwritten, with an empty string counting as
            // 0. It is used only in the analytics event below.
            int oldMoodTalkId = roomInfo.getRoom().getMoodTalkID().isEmpty()? 0:
                    Integer.parseInt(roomInfo.getRoom().getMoodTalkID());

            roomInfo.getRoom().setMoodTalkID(moodTalkId + "");

            try {
                DatabaseHelper.getInstance(getActivity()).saveEntity(roomInfo.getRoom());
            } catch (SQLException e) {
                e.printStackTrace();
            }


            // Leaves mood mode before the mood is drawn so the toolbar matches.
            updateActivityChatState();

            topPanel.setVisibility(View.GONE);
            moodSetLayout.setVisibility(View.VISIBLE);
            UserInfo sagoonUser = AppSession.getInstance().getUserInfo();
            String moodImageUrl = "M".equals(sagoonUser.getGender())? mood.getMaleImageUrl() : mood.getFemaleImageUrl();
            // The built message carries the mood object alongside the text.
            MessageInfo info = messageViewModel.buildMessage(messageToSend, "1", "3", mood);
            saveMessage(info);

            refreshMessages(info, false);
            showMood(mood.getMoodEmoticon(),
                    "M".equals(sagoonUser.getGender()) ? mood.getMaleMood() : mood.getFemaleMood()
                    , moodImageUrl
            );

            messageViewModel.sendOrQueue(getRoomInfo().getRoom().getName(), info, isOnline);


            // When isOnline is false, the mood is also pushed as a MoodPayload. Its message is
            // read from chatBox here, before sendMessage clears the box after this method returns.
            if(!isOnline){
                MoodPayload moodPayload = new MoodPayload();
                moodPayload.setMood("M".equals(sagoonUser.getGender()) ? mood.getMaleMood() : mood.getFemaleMood());
                moodPayload.setMoodId(moodTalkId + "");
                moodPayload.setMoodEmoticon(mood.getMoodEmoticon());
                moodPayload.setMoodImageUrl(moodImageUrl);
                moodPayload.setMoodLocalImageName(moodImageUrl.substring(moodImageUrl.lastIndexOf("/")+1));
                moodPayload.setRoomName(getRoomInfo().getRoom().getName());
                moodPayload.setMessage(chatBox.getText().toString());
                MessagePushService.getInstance().updateChatMood(moodPayload);
                AnalyticsTracker.trackMoodTalkEvent("MOODTALK_set_mood",roomInfo,(oldMoodTalkId+""));
            }
        }

    }

    /**
     * Only logs and records an analytics event on the UI thread; no view or room state changes
     * here.
     */
    @Override
    public void onRoomsLoaded() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("RoomCreate", "onRoomCreateFailed");
                AnalyticsTracker.trackMoodTalkEvent("MOODTALK_initiated_falied",
                        getRoomInfo(),"");

            }
        });
    }

    /**
     * Shows the mood banner with the mood text and image. It also picks the avatar: the session
     * user's own picture when they are the primary user, otherwise the other user's, falling back
     * to a coloured initial.
     */
    public final void showMood(String emotion, String active, String image) {
        moodSetLayout.setVisibility(View.VISIBLE);
        moodPromptLayout.setVisibility(View.GONE);

        // The empty branch and the repeat below both leave the banner visible, which was already
        // set above.
        if(image==null || image.isEmpty()) {

        } else {
            moodSetLayout.setVisibility(View.VISIBLE);
        }

        moodImage.setVisibility(View.VISIBLE);
        // Without an image URL, Glide is not called and the view keeps whatever it showed before.
        if(image!=null && !image.isEmpty()) {
            Glide.with(this.getActivity()).load(image)
                    .into(moodImage);
        }

        imageLayout.setVisibility(View.VISIBLE);
        initialImageLayout.setVisibility(View.VISIBLE);

        moodText.setText(active);
        moodText.setTextColor(getResources().getColor(R.color.blue_A4A6EA));

        // Compares the primary user id with the session user's id as a string. When they match,
        // the status indicator is shown and the session user's own picture and name are used.
        String primaryUserId = roomInfo.getRoom().getPrimaryUser();
        updateMoodMenu();
        String imageUrl;
        String first_name;
        if (primaryUserId.
                equalsIgnoreCase(String.valueOf(AppSession.getInstance().getUserInfo().getUserId().intValue()))) {

            statusIndicator.setVisibility(View.VISIBLE);
            imageUrl = AppSession.getInstance().getUserInfo().getProfileImage();
            first_name = AppSession.getInstance().getUserInfo().getFirstName();

        } else {
            statusIndicator.setVisibility(View.GONE);
            RoomUserLink currentRoom = AppSession.getInstance().getCurrentRoom();
            imageUrl = currentRoom.getUser().getProfile_image();
            first_name = currentRoom.getUser().getFirst_name();

        }
        // A relative image path gets the stored media_url_to_append prefix when one is set. For
        // example, "/img/a.png" becomes the prefix followed by "/img/a.png"; paths starting with
        // "http" are used as they are.
        if(!imageUrl.isEmpty()) {
            if(!imageUrl.startsWith("http")) {
               String media_url_to_append = SagoonApplication.getInstance().getPreferenceHelper().getString("media_url_to_append");
                if(media_url_to_append!= null && !media_url_to_append.isEmpty()) {
                    imageUrl = media_url_to_append+ imageUrl;
                }
            }

            AppHelper.loadImageWithFallback(imageUrl,userIcon);
            topicInitials.setVisibility(View.GONE);

        } else {
            // With no image, the first letter of the first name is used; an empty or missing name
            // gives none.
            String text = TextUtils.isEmpty(first_name) ? "" : first_name.substring(0,1);

            // For example, first name "anna" gives text "a", shown as "A", while both colour
            // helpers receive the lowercase "a".
            topicInitials.setText(text.toUpperCase());
            topicInitials.setVisibility(View.VISIBLE);

            topicInitials.setTextColor(ContextCompat.getColor(SagoonApplication.getInstance(), AppHelper.getInitialsColorRes(text)));
            userIcon.setImageResource(AppHelper.getProfileColorRes(text));

        }
    }

    /**
     * Positions of -1 or less are ignored. Otherwise the position indexes the recent moods that
     * showMoodList stored.
     */
    public final void onMoodSelected(int position) {
        if (position>-1) {

            Mood mood = AppSession.getInstance().getRecentMoods().get(position);
            moodTalkId = Integer.parseInt(mood.getId());
            updateMoodMenu();

            // The mood's getFemaleMood() text becomes the message body. When the list was opened
            // through showMoodList, mood mode is on, so sendMessage hands it to sendMoodMessage.
            String messageToSend= mood.getFemaleMood();

            sendMessage(messageToSend);
            chatboxLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Must be called before onActivityCreated, which reads the room immediately.
     */
    public void setRoomInfo(RoomUserLink roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Runs only with a ChatActivity host. It unsubscribes the room topic and deletes the room and
     * its messages before showing the dialog, so the data is gone even if the dialog fails.
     */
    public final void showExpiryDialog() {

        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            try {
                MQTTService.getInstance().unsubscribeTopic(roomInfo.getRoom().getName());

                DatabaseHelper.getInstance(getActivity()).deleteEntity(roomInfo.getRoom());
                int deleteM;
                deleteM = DatabaseHelper.getInstance(getActivity()).deleteMessagesByRoom(MessageInfo.class,roomInfo.getRoom().getName());
                Log.e("SMACK", " " + deleteM);

                View view = getActivity().getLayoutInflater().inflate(R.layout.common_moodtalk_dialog, null);
                // Touching outside the dialog does not close it; only the OK button does.
                Dialog dialog = DialogUtils.showBlockingDialog(getActivity(), view);
                dialog.setCanceledOnTouchOutside(false);
                TextView okBtn = view.findViewById(R.id.button_second);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Dismisses the dialog and leaves the screen through the activity's back
                        // handling, then records the tap.
                        getActivity().onBackPressed();
                        AnalyticsTracker.trackMoodTalkEvent(
                                "MOODTALK_tap_on_expiry_popup_button", getRoomInfo(), "");
                    }
                });

            } catch (Exception ignored) {
                Log.e("SMACK", "msg = " + ignored.getMessage());

            }

        }

    }

    /**
     * roomInfoExpiry is an epoch time in milliseconds, compared with System.currentTimeMillis.
     */
    public final void scheduleExpiry(long roomInfoExpiry) {


        long now = System.currentTimeMillis();
        long difference = roomInfoExpiry - now;

        // Clearing first keeps at most one expiry callback pending.
        expiryHandler.removeCallbacksAndMessages(null);
        // For example, an expiry 90000 ms ahead shows the dialog after 90 seconds, while an expiry
        // at or before now shows it at once.
        if (roomInfoExpiry > now) {

            final Handler handler = expiryHandler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExpiryDialog();

                }
            }, difference);

        } else {
            showExpiryDialog();
        }

    }


    /**
     * Detaches the keyboard listener and puts both margins back to their keyboard-closed values,
     * the same as a height of 0 in onKeyboardHeightChanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setInsetListener(null);
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) chatboxLayout.getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        chatboxLayout.setLayoutParams(param);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sendButton.getLayoutParams();
        params.setMargins(0, 0, 0, sendMarginPx+0);
        sendButton.setLayoutParams(params);
        MQTTService.getInstance().clearChatScreen();

    }

    /**
     * With all set to true, or with no adapter yet, a new adapter wraps the current messages list.
     * Otherwise a non-null message is appended and the mood prompt hidden; a null message only
     * scrolls.
     */
    public final void refreshMessages(MessageInfo message, boolean all) {

        if (all) {
            // A reversed layout stacked from the end puts position 0, the newest message, at the
            // bottom.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            llm.setStackFromEnd(true);
            messageList.setLayoutManager(llm);
            messageAdapter = new MessageAdapter(getActivity(), messages);
            messageList.setAdapter(messageAdapter);
        } else if (messageAdapter == null) {

            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            llm.setStackFromEnd(true);
            messageList.setLayoutManager(llm);
            messageAdapter = new MessageAdapter(getActivity(), messages);
            messageList.setAdapter(messageAdapter);
        } else if (message != null) {

            messageAdapter.addMessage(message);
            moodPromptLayout.setVisibility(View.GONE);
        }

        // Runs in every branch so the newest message is in view.
        messageList.scrollToPosition(0);
    }

    /**
     * Sets the activity's isAdded flag from moodTalkId and invalidates the options menu so it is
     * rebuilt with that flag.
     */
    public final void updateMoodMenu() {
        if (getActivity() != null && getActivity() instanceof ChatActivity) {

            if (moodTalkId != 0) {
                ((ChatActivity) getActivity()).isAdded = true;
            } else {
                ((ChatActivity) getActivity()).isAdded = false;

            }

            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Replaced whenever messages are reloaded from the database. refreshMessages with all set to
     * true must follow a replacement, since an existing adapter still holds the old list.
     */
    public List<MessageInfo> messages = new ArrayList<>();
    /**
     * Observed in onActivityCreated with the fragment as lifecycle owner. It feeds LiveData
     * messages into the same handleMessage path used by onMessageReceived.
     */
    public Observer<MessageInfo> messageListener = new Observer<MessageInfo>() {
        @Override
        public void onChanged(MessageInfo message) {
            handleMessage(message);
        }
    };

    /**
     * Works out the other user the same way checkPendingMessages does and forwards that user's
     * status to the activity.
     */
    @Override
    public void onStatusChanged(boolean status, String userId) {
        Rooms room = getRoomInfo().getRoom();


        String opponent = (String.valueOf(AppSession.getInstance().getUserInfo().getUserId()).equalsIgnoreCase(room.getPrimaryUser())) ? room.getSecondaryUser() : room.getPrimaryUser();

        // userId only needs to contain the opponent id as a substring, not equal it.
        if (userId.contains(opponent)) {

            if (getActivity() != null) {
                ((ChatActivity) getActivity()).setOnlineStatus(status);
            }
        }
    }

    /**
     * Finds the adapter item with the same uuid, ignoring case, copies the incoming state onto it,
     * redraws that row and saves it.
     */
    public final void updateMessageState(final MessageInfo message) {

        List<MessageInfo> messages = new ArrayList<>(messageAdapter.messages);
        int i = 0;
        for (MessageInfo info : messages
        ) {
            if (info.getUuid().equalsIgnoreCase(message.getUuid()))
                break;
            i++;
        }
        MessageInfo target;
        try {
            // When no uuid matches, i equals the list size and get throws. The catch then leaves
            // every item unchanged.
            target = messageAdapter.messages.get(i);
            target.setMstate(message.getMstate());
            messageAdapter.notifyItemChanged(i);

            // The updated item is saved, and the save status is logged.
            Log.e("Delivery Report", "message state" + DatabaseHelper.getInstance(getActivity()).saveEntity(target).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onRoomAdded: it stores the other user's name and the expiry, saves the room and
     * schedules the expiry, recording a different analytics event.
     */
    @Override
    public void onRoomUpdated(final RoomCreateResponse response, Rooms room) {

        try {
            if ((SagoonApplication.getInstance().getPreferenceHelper().getCurrentUser().getUserId() + "").equals(response.getRoom().getPrimaryUserData().getId())) {

                room.setSecondryUserName(response.getRoom().getSecondaryUserData().getName());
            } else {

                room.setSecondryUserName(response.getRoom().getPrimaryUserData().getName());

            }
            room.setExpiry(response.getRoom().getExpiry());

            DatabaseHelper.getInstance(getActivity()).saveEntity(room);
            getRoomInfo().setRoom(room);
            RoomUserLink roomInfo = getRoomInfo();
            roomInfo.getRoom().setExpiry(response.getRoom().getExpiry());

            AnalyticsTracker.trackMoodTalkEvent("MOODTALK_initiated_already_exists", roomInfo, "");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleExpiry(response.getRoom().getExpiry());
            }
        });

    }

    /**
     * 24*60*60*1000 = 86,400,000, which fits in an int before widening to long.
     */
    public static long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Reconnects the view models to the service, registers the fragment as the service's chat
     * screen, sets the progress and send visibility from the connection state, and handles expiry
     * or keyboard focus depending on the session's isLoggedIn flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached here and detached in onPause, so keyboard callbacks only arrive
        // while the fragment is resumed.
        keyboardHeightProvider.setInsetListener(this);


        // Both view models are attached to the current service instance on every resume.
        messageViewModel.attachService(MQTTService.getInstance());

        moodViewModel.attachMqttService(MQTTService.getInstance());
        MQTTService.getInstance().setChatScreen(this);
        // While the view model reports no connection, the progress bar replaces the send button.
        progressBar.setVisibility(messageViewModel.isConnected() ? View.GONE : View.VISIBLE);
        sendButton.setVisibility(messageViewModel.isConnected() ? View.VISIBLE: View.GONE);


        // Only rooms opened without the isLoggedIn flag start their expiry timer here; otherwise
        // onRoomAdded or onRoomUpdated schedules it.
        if (!AppSession.getInstance().isLoggedIn()) {

            scheduleExpiry(roomInfo.getRoom().getExpiry());
        }


        // With the flag set, the keyboard is opened 500 ms after resuming.
        if(AppSession.getInstance().isLoggedIn()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatBox.requestFocus();
                    AppHelper.toggleKeyboard(chatActivity, chatBox);

                }
            }, 500);
        }
    }

    /**
     * Takes the same path as the LiveData observer.
     */
    @Override
    public void onMessageReceived(MessageInfo message) {
        handleMessage(message);
    }

    /**
     * On the UI thread, true swaps the progress bar for the send button, starts a presence check
     * for the other user and runs the session's disconnect callback; false shows the progress bar
     * instead.
     */
    @Override
    public void onTypingChanged(final boolean isTyping) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(isTyping ? View.GONE:View.VISIBLE);
                sendButton.setVisibility(isTyping ? View.VISIBLE:View.GONE);
                if (isTyping) {
                    String author = String.valueOf(AppSession.getInstance().getUserInfo().getUserId());

                    Rooms room = getRoomInfo().getRoom();

                    String opponent = (author.equalsIgnoreCase(room.getPrimaryUser())) ? room.getSecondaryUser() : room.getPrimaryUser();
                    presenceTask = new OnlineStatusTask(ChatFragment.this, room.getName());
                    presenceTask.execute(opponent);

                    AppSession.getInstance().runDisconnectCallback();
                }
            }
        });


    }

    /**
     * Records the menu tap, then opens the mood picker.
     */
    public void onMoodMenuClicked() {
        AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_dot_menu",roomInfo,"");
        showMoodList();
    }

    /**
     * Only records the analytics event; navigation is left to the caller.
     */
    public void onProfileBackClicked() {
        AnalyticsTracker.trackMoodTalkEvent("MOODTALK_tap_on_profile_back_button_on_chat", roomInfo, "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The pending flag is set before super runs and is cleared again in onDestroyView.
        AppSession.getInstance().setPending(true);
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes both view models to this fragment.
        messageViewModel = new ViewModelProvider(this).get(ChatManager.class);
        moodViewModel = new ViewModelProvider(this).get(ChatSessionPresenter.class);

        // The listener is set before observing so callbacks triggered by the first emission
        // already reach this fragment.
        messageViewModel.setListener(this);

        messageViewModel.getMessages().observe(this, messageListener);

        // Moods are loaded before updateMoodMenu and showMood below use the session's mood data.
        AppSession.getInstance().loadMoods(getActivity());
        updateMoodMenu();

        int userId = AppSession.getInstance().getUserInfo().getUserId();

        // With no room or no primary user, no mood controls are wired.
        if(roomInfo.getRoom() == null || roomInfo.getRoom().getPrimaryUser() == null){

        }else if (roomInfo.getRoom().getPrimaryUser().equalsIgnoreCase(String.valueOf(userId))) {
            // Only the primary user gets mood controls. Returning true consumes the touch, so the
            // prompt handles it entirely here.
            moodPromptLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // The mood list opens only when a network check passes.
                    if(AppHelper.checkNetworkConnected(true)) {
                        showMoodList();
                        AnalyticsTracker.trackMoodTalkEvent(
                                "MOODTALK_tap_to_set_your_mood", getRoomInfo(), "");

                    }

                    return true;
                }

            });

            moodSetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppHelper.checkNetworkConnected(true)) {
                        showMoodList();
                    }
                }
            });
        } else {
            moodSetLayout.setVisibility(View.GONE);
            moodPromptLayout.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
        }
        // Restores a stored mood; a null or empty id means none, and "0" parses to 0 and shows
        // nothing.
        if (roomInfo.getRoom().getMoodTalkID() != null && !roomInfo.getRoom().getMoodTalkID().isEmpty()) {
            moodTalkId = Integer.parseInt(roomInfo.getRoom().getMoodTalkID());
            if (moodTalkId != 0) {
                showMood(roomInfo.getRoom().getMoodEmoticon(),roomInfo.getRoom().getMood() , roomInfo.getRoom().getMoodImageUrl());
            }
        }else{
            moodTalkId = 0;
        }

        // database must be set before checkPendingMessages and the loads below use it.
        database = DatabaseHelper.getInstance(getActivity());
        checkPendingMessages(database);
        try {
            // Loads messages created since the room's creation time. The following refreshMessages
            // builds the adapter if none exists yet, and any stored message hides the mood prompt.
            messages = database.findMessagesSince(MessageInfo.class, getRoomInfo().getRoom().getName(), Long.parseLong(getRoomInfo().getRoom().getCreatedAt()));
            refreshMessages(null, false);
            if(messages.size()>0){
                moodPromptLayout.setVisibility(View.GONE);
            }
        } catch (SQLException ignored) {
            Log.e("Failed", "reading message");
        }

        try {
            // Without the isLoggedIn flag, the unread count is reset to 0 and saved.
            if(!AppSession.getInstance().isLoggedIn()){
            // reset unread count
            roomInfo.getRoom().setUnReadCount(0);

            database.saveEntity(roomInfo.getRoom());
            }
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on mood mode on a ChatActivity host; the toolbar is told whether a mood is already
     * set.
     */
    public final void enableChatActivityMode() {
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).moodMode = true;
            ((ChatActivity) getActivity()).updateToolbar(moodTalkId>0);
            getActivity().invalidateOptionsMenu();
        }
    }



}
