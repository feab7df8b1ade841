/*
 * Holds process-wide chat session state in one lazily created instance: the AWS IoT MQTT manager,
 * the Cognito session and credentials, the busy, pending and loggedIn flags, the room list and
 * current room, and the mood lists. Callers reach it through getInstance(), and because the fields
 * are public they can also be written directly. clearSession and disconnectIot reset this state at
 * two levels. loadMoods fills the mood list once from a raw JSON resource, and presence messages
 * are built from the stored user info and device id.
 */
package app.session2;

import android.app.Activity;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.UserInfo;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.mood.Mood;
import mqtt.models.MessageInfo;

import app.model2.RoomUserLink;

public class AppSession {

    public static AppSession instance;
    public Runnable disconnectCallback;
    public AWSIotMqttManager iotManager;
    public List<Mood> moods = new ArrayList<>();
    public boolean busy = false;
    public boolean pending = false;
    public List<RoomUserLink> rooms;
    public boolean loggedIn;
    public RoomUserLink currentRoom;
    public List<Mood> recentMoods = new ArrayList<>();
    public CognitoUserSession cognitoSession;
    public CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * Creates the single instance on first use, and every later call returns that same object.
     */
    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public void setIotManager(AWSIotMqttManager iotManager) {
        this.iotManager = iotManager;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setRooms(List<RoomUserLink> rooms) {
        this.rooms = rooms;
    }

    public void setCurrentRoom(RoomUserLink currentRoom) {
        this.currentRoom = currentRoom;
    }

    /**
     * Clears the room state and loggedIn, then disconnectIot drops the IoT connection and the
     * Cognito credentials. The moods, recentMoods and disconnectCallback are kept.
     */
    public void clearSession() {
        currentRoom = null;
        rooms = null;
        loggedIn = false;
        pending = false;
        disconnectIot();
    }

    /**
     * Runs the stored callback at most once. It is cleared afterwards, so a second call does
     * nothing until a new callback is set.
     */
    public void runDisconnectCallback() {
        if(disconnectCallback != null) {
            disconnectCallback.run();
        }
        disconnectCallback = null;
    }

    public List<Mood> getMoods() {
        return moods;
    }

    public CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public CognitoUserSession getCognitoSession() {
        return cognitoSession;
    }

    /**
     * Builds a fresh BasePO on each call and returns its device id; getToken works the same way.
     */
    public String getDeviceId() {
        BasePO basePO = new BasePO();
        return basePO.getDevice_id();
    }

    public List<Mood> getRecentMoods() {
        return recentMoods;
    }

    public AWSIotMqttManager getIotManager() {
        return iotManager;
    }

    /**
     * Presence message that marks the user offline: the author is the user id as text, the
     * presence is "0" and the type is "1". createOnlineMessage differs only in having presence
     * "1".
     */
    public MessageInfo createOfflineMessage() {
        UserInfo userData = getUserInfo();
        MessageInfo msg = new MessageInfo();
        msg.setAuthor(userData.getUserId() + "");
        msg.setPresence("0");
        msg.setType("1");
        msg.setDevice_id(getDeviceId());
        return msg;
    }

    public MessageInfo createOnlineMessage() {
        UserInfo userData = getUserInfo();
        MessageInfo msg = new MessageInfo();
        msg.setAuthor(userData.getUserId() + "");
        msg.setPresence("1");
        msg.setType("1");
        msg.setDevice_id(getDeviceId());
        return msg;
    }

    public String getToken() {
        BasePO basePO = new BasePO();
        return basePO.getToken();
    }

    public UserInfo getUserInfo() {
        return SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
    }

    public List<RoomUserLink> getRooms() {
        return rooms;
    }

    public RoomUserLink getCurrentRoom() {
        return currentRoom;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Resets the credentials and the busy and pending flags even when no manager is set. Any
     * exception from disconnect is swallowed, so the manager reference is still cleared.
     */
    public void disconnectIot() {
        cognitoSession = null;
        credentialsProvider = null;
        busy = false;
        pending = false;
        if (iotManager != null) {
            try {
                iotManager.disconnect();
            } catch (Exception e) {

            }
            iotManager = null;
        }
    }

    public void setCredentialsProvider(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setCognitoSession(CognitoUserSession cognitoSession) {
        this.cognitoSession = cognitoSession;
    }

    public void setDisconnectCallback(Runnable disconnectCallback) {
        this.disconnectCallback = disconnectCallback;
    }

    /**
     * Parses the raw moods JSON only while the list is empty, so later calls keep the first
     * result. The resource is copied byte by byte into memory and decoded with the platform
     * default charset. An IOException is printed, and whatever was read by then is still parsed.
     * The TypeToken subclass keeps the List<Mood> element type that erasure would otherwise lose.
     */
    public void loadMoods(Activity activity) {
        if (moods.size() == 0) {
            InputStream inputStream = activity.getResources()
                    .openRawResource(R.raw.moods);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int ctr;
            try {
                ctr = inputStream.read();
                while (ctr != -1) {
                    byteArrayOutputStream.write(ctr);
                    ctr = inputStream.read();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Type type = new com.google.gson.reflect.TypeToken<List<Mood>>() {
            }.getType();
            moods = new Gson().fromJson(byteArrayOutputStream.toString(), type);
            Log.i("MoodSize", moods.size() + "");
        }
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setRecentMoods(List<Mood> recentMoods) {
        this.recentMoods = recentMoods;
    }
}
