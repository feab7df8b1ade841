/*
 * Drives the chat screen's sign-in, data loading and MQTT wiring, and publishes results as
 * LiveData. start stores an activity context and runs Cognito sign-in on a background thread; the
 * signer's callbacks move to the UI thread through that context. Once credentials arrive, a
 * ChatDataLoader runs and reports back through the listener methods below, which start further
 * loaders. The MQTT service may be attached before or after rooms arrive, and whichever comes
 * second calls init and sets the room listener. Every chat list posted begins with an empty
 * RoomUserLink placeholder at index 0.
 */
package app.chat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.obvotor.common.ui.activities.SagoonApplication;

import app.navigation.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import mqtt.chatserver.CognitoSigner;
import mqtt.chatserver.MQTTService;
import mqtt.models.Rooms;
import mqtt.models.ShortUser;

import app.chat.AuthListener;
import app.chat.ChatDataLoader;
import app.chat.RoomListSyncer;
import app.chat.CompletionListener;
import app.chat.MessageLoader;
import app.chat.ReloadListener;
import app.chat.RoomDataLoader;
import app.chat.RoomListListener;
import app.chat.RoomMessageLoader;
import app.chat.RoomsLoadListener;
import app.model2.RoomUserLink;
import app.model2.StateHolder;
import app.storage3.DatabaseHelper;
import app.session2.AppSession;

public class ChatSessionPresenter extends ViewModel implements AuthListener, RoomsLoadListener,
        ReloadListener, RoomListListener {

    public Context context;
    /**
     * Serializes ConnectivityReceiver.onReceive so that checking and updating wasOffline happens
     * one broadcast at a time.
     */
    public ReentrantLock receiverLock;
    public MQTTService mqttService;

    /**
     * reconnect hands this to CognitoSigner.reSignInOnReconnect; after a new sign-in it reloads
     * rooms and restarts loading.
     */
    public CompletionListener reconnectCallback = new CompletionListener() {

        @Override
        public void onComplete() {
            loadRoomsAndConnect();
        }
    };

    public MutableLiveData<List<RoomUserLink>> chatListLiveData = new MutableLiveData<>();
    /**
     * Each update changes statusHolder and posts that same instance, so observers read the latest
     * state from a shared object.
     */
    public MutableLiveData<StateHolder> statusLiveData = new MutableLiveData<>();
    public CognitoCachingCredentialsProvider credentialsProvider;
    public StateHolder statusHolder;
    /**
     * Holds the rooms from the last onRoomsReceived, so attachMqttService can init a service that
     * arrives later; null until then.
     */
    public List<Rooms> rooms;
    private ConnectivityReceiver receiver;

    public ChatSessionPresenter() {
        this.statusHolder = new StateHolder();
        this.receiverLock = new ReentrantLock();
        // The receiver is registered with the application context at construction and is
        // unregistered in onCleared.
        receiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        // Listening for the airplane-mode action as well means toggling airplane mode also reaches
        // the receiver.
        SagoonApplication.getInstance().registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCleared() {
        SagoonApplication.getInstance().unregisterReceiver(receiver);
        super.onCleared();
    }

    /**
     * Maps the signer's SIGN_IN to SIGN_UP_SIGN_IN and SIGN_UP to SIGN_SIGN_UP; any other state
     * posts nothing.
     */
    private void handleAuthState(CognitoSigner.AuthState authState) {
        switch (authState) {
            case SIGN_IN:
                statusHolder.setState(StateHolder.AuthState.SIGN_UP_SIGN_IN);
                statusLiveData.postValue(statusHolder);
                break;
            case SIGN_UP:
                statusHolder.setState(StateHolder.AuthState.SIGN_SIGN_UP);
                statusLiveData.postValue(statusHolder);
                break;
            default:
                break;
        }
    }

    private void handleSignInFailure() {
        statusHolder.setState(StateHolder.AuthState.FAILURE);
        statusLiveData.postValue(statusHolder);
    }

    /**
     * Stores the provider for later service init and reloads, posts DATA_LOADING, then runs the
     * loader on a new single-thread executor. This presenter receives both the loader's callbacks
     * and its rooms callback.
     */
    private void onCredentialsReady(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        statusHolder.setState(StateHolder.AuthState.DATA_LOADING);
        statusLiveData.postValue(statusHolder);
        ChatDataLoader chatDataLoader = new ChatDataLoader(credentialsProvider, this);
        chatDataLoader.setRoomsListener(this);
        Executors.newSingleThreadExecutor().execute(chatDataLoader);
    }

    /**
     * Runs on load failure: posts a list holding only the placeholder, and still initialises an
     * attached service with no rooms and registers this presenter for room updates.
     */
    private void showEmptyChatList() {
        List<RoomUserLink> models = new ArrayList<>();
        models.add(0, new RoomUserLink());//Always add empty item
        chatListLiveData.postValue(models);

        if (mqttService != null) {
            mqttService.init(credentialsProvider, null);
            mqttService.setRoomUpdateListener(this);
        }
    }

    /**
     * Rooms are always stored; the service is initialised only if it is attached, otherwise
     * attachMqttService later applies the stored rooms.
     */
    private void onRoomsReceived(List<Rooms> rooms) {
        this.rooms = rooms;
        if (mqttService != null) {
            mqttService.init(credentialsProvider, rooms);
            mqttService.setRoomUpdateListener(this);
        }
        // When there are rooms, room details and messages load on two separate executors. With
        // none, only the placeholder row is posted and the status stays at DATA_LOADING.
        if (rooms.size() > 0) {
            RoomDataLoader roomDataLoader = new RoomDataLoader(credentialsProvider, this, rooms);
            Executors.newSingleThreadExecutor().execute(roomDataLoader);
            MessageLoader messageLoader = new MessageLoader(this, rooms, mqttService);
            Executors.newSingleThreadExecutor().execute(messageLoader);
        } else {
            List<RoomUserLink> models = new ArrayList<>();
            models.add(0, new RoomUserLink());//Always add empty item
            chatListLiveData.postValue(models);
        }
    }

    /**
     * Rebuilds the list from the database alone. For each room, the other member is whichever of
     * primary and secondary user is not the signed-in user: user 7 in a room with primary 7 and
     * secondary 9 gets user 9's cached record.
     */
    private void buildChatList() {
        try {
            List<RoomUserLink> models = new ArrayList<>();
            List<Rooms> rooms = DatabaseHelper.getInstance(context).findAll(Rooms.class);
            models.add(0, new RoomUserLink());

            for (Rooms room : rooms) {
                String primaryUser = String.valueOf((AppSession.getInstance().getUserInfo().getUserId()));
                String secondaryUser =
                        primaryUser.equalsIgnoreCase(room.getPrimaryUser()) ? room.getSecondaryUser() : room.getPrimaryUser();
                List<ShortUser> users = DatabaseHelper.getInstance(context).findAllById(ShortUser.class, secondaryUser);
                RoomUserLink model = new RoomUserLink();
                // A room whose other user has no cached ShortUser makes get(0) throw; the catch
                // then falls back to onLoadFailed and the empty list.
                model.setUser(users.get(0));
                model.setRoom(room);
                models.add(model);
            }

            chatListLiveData.postValue(models);

            if (mqttService != null) {
                mqttService.subscribeToRooms(null, rooms);
            }
        } catch (Exception e) {
            onLoadFailed();
            e.printStackTrace();
        }
    }

    /**
     * Inserts the placeholder into the caller's list itself, then reports SIGN_IN_SUCCESS. An
     * empty result is handled as a failure.
     */
    private void showChatList(List<RoomUserLink> models) {
        if (models.size() > 0) {
            models.add(0, new RoomUserLink());//Always add empty item
            chatListLiveData.postValue(models);
            statusHolder.setState(StateHolder.AuthState.SIGN_IN_SUCCESS);
            statusLiveData.postValue(statusHolder);
        } else {
            onLoadFailed();
        }
    }

    /**
     * Starts two loaders at once. One loads messages for the rooms already in the database,
     * through the MQTTService singleton rather than the attached field. The other is a fresh
     * ChatDataLoader using the stored credentialsProvider.
     */
    public final void loadRoomsAndConnect() {
        try {
            List<Rooms> rooms = DatabaseHelper.getInstance(context).findAll(Rooms.class);
            RoomMessageLoader loader = new RoomMessageLoader(this, rooms, MQTTService.getInstance());
            Executors.newSingleThreadExecutor().execute(loader);
            ChatDataLoader chatDataLoader = new ChatDataLoader(credentialsProvider, this);
            chatDataLoader.setRoomsListener(this);
            Executors.newSingleThreadExecutor().execute(chatDataLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a valid Cognito session nothing reloads now; a runnable is left with AppSession as its
     * disconnect callback. Otherwise the user signs in again and reconnectCallback reloads.
     */
    public final void reconnect() {
        CognitoUserSession session = AppSession.getInstance().getCognitoSession();
        if (session != null && session.isValid()) {
            Runnable disconnectRunnable = new Runnable() {

                @Override
                public void run() {
                    loadRoomsAndConnect();
                }
            };
            AppSession.getInstance().setDisconnectCallback(disconnectRunnable);
        } else {
            CognitoSigner cognitoSigner = new CognitoSigner(SagoonApplication.getAppContext(), null);
            cognitoSigner.reSignInOnReconnect(reconnectCallback);
        }
    }

    /**
     * Only clears the service's room update listener.
     */
    public void disconnectMqtt() {
        if (mqttService != null) {
            mqttService.clearRoomUpdateListener();
        }
    }

    /**
     * Handles the case where rooms arrived before the service by applying the stored rooms now.
     * Passing null leaves the field null.
     */
    public void attachMqttService(MQTTService mqttService) {
        this.mqttService = mqttService;

        if (rooms != null && mqttService != null) {
            this.mqttService.init(credentialsProvider, this.rooms);
            this.mqttService.setRoomUpdateListener(this);
        }
    }

    @Override
    public void onRoomListReceived(List<Rooms> roomList) {
        // A null or empty room list rebuilds the list from the database via onReload; otherwise
        // messages for the given rooms are loaded.
        if (roomList == null || roomList.size() <= 0) {
            onReload();
        } else {
            MessageLoader loader = new MessageLoader(this, roomList, mqttService);
            Executors.newSingleThreadExecutor().execute(loader);
        }
    }

    @Override
    public void onRoomListFailed() {
    }

    @Override
    public void onRoomsLoaded(final List<Rooms> rooms) {
        // Results arriving before start(Context) has set a context are dropped.
        if (context == null)
            return;

        ((AppCompatActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onRoomsReceived(rooms);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        // When start has not yet been called, context is null and the failure is dropped without
        // any update.
        AppCompatActivity compatActivity = (AppCompatActivity) context;
        if (compatActivity != null) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showEmptyChatList();
                }
            });
        }
    }

    /**
     * Casts context without a null check. These signer callbacks come from the thread that start
     * launches after setting context.
     */
    @Override
    public void onAuthenticated(final CognitoCachingCredentialsProvider credentialsProvider,
                                CognitoUserSession session) {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onCredentialsReady(credentialsProvider);
            }
        });
    }

    @Override
    public void onMessagesLoaded(final List<RoomUserLink> userList) {
        AppCompatActivity compatActivity = (AppCompatActivity) context;
        if (compatActivity != null) {
            compatActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showChatList(userList);
                }
            });
        }
    }

    @Override
    public void onAuthCleared() {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handleSignInFailure();
            }
        });
    }

    @Override
    public void onCredentialsChanged(final CognitoSigner.AuthState authState) {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handleAuthState(authState);
            }
        });
    }

    public MutableLiveData<StateHolder> getStatusLiveData() {
        return statusLiveData;
    }

    public MutableLiveData<List<RoomUserLink>> getChatListLiveData() {
        return chatListLiveData;
    }

    /**
     * The context must be an AppCompatActivity, since the callbacks cast it to run work on the UI
     * thread.
     */
    public void start(Context context) {
        this.context = context;

        Thread cognitoSignThread = new Thread(new Runnable() {

            @Override
            public void run() {
                CognitoSigner cognitoSigner = new CognitoSigner(context, ChatSessionPresenter.this);
                cognitoSigner.cognitoSignIn();
            }
        });

        cognitoSignThread.start();

        // Registers this presenter for room list callbacks.
        RoomListSyncer.addListener(this);
    }

    @Override
    public void onReload() {
        AppCompatActivity compatActivity = (AppCompatActivity) context;
        if (compatActivity != null) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    buildChatList();
                }
            });
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Starts false, so the first broadcast never reconnects. Any broadcast that does not take
         * the reconnect path sets it, even one received while connected, so the next connected
         * broadcast reconnects.
         */
        public boolean wasOffline = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                receiverLock.lock();

                // Broadcasts are ignored entirely until AppHelper.isMobileVerified returns true.
                if (AppHelper.isMobileVerified()) {

                    // On the reconnect path, restores the session and then announces presence on
                    // an attached service.
                    if (AppHelper.checkNetworkConnected(false) && wasOffline) {
                        wasOffline = false;
                        reconnect();

                        if (mqttService != null) {
                            mqttService.announcePresence();
                        }
                    } else {
                        // Only an actual loss of network tells the service it is disconnected.
                        if (!AppHelper.checkNetworkConnected(false) && mqttService != null) {
                            mqttService.onDisconnected(false);
                        }
                        wasOffline = true;
                    }
                }
            } finally {
                receiverLock.unlock();
            }
        }
    }
}
