/*
 * Sits between the MQTT service and the chat screen. It builds outgoing MessageInfo objects, sends
 * them at once or defers them while no service is attached, forwards service callbacks to a single
 * listener and exposes incoming messages as LiveData. attachService registers this manager with
 * the service and flushes messages whose delayed retry found no service.
 */
package app.chat.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.chat.MessageListener;
import app.mood.Mood;
import app.session2.AppSession;
import mqtt.chatserver.MQTTService;
import mqtt.models.MessageInfo;

@SuppressLint("StaticFieldLeak")
public class ChatManager extends ViewModel implements MessageListener {

    public MQTTService mqttService;
    public MessageListener listener;
    public MutableLiveData<MessageInfo> messages;
    /**
     * Holds senders whose two-second wait ended before a service was attached. DelayedSender.run
     * fills it and attachService drains it, both under this list's lock.
     */
    private final List<DelayedSender> pendingSenders = new ArrayList<>();

    public ChatManager() {
        messages = new MutableLiveData<>();
    }

    /**
     * Every forwarding callback dereferences listener, so setListener must be called before the
     * service can deliver events.
     */
    @Override
    public void onConnected() {
        listener.onConnected();
    }

    @Override
    public void onDisconnected() {
        listener.onDisconnected();
    }

    @Override
    public void onSubscribed() {
        listener.onSubscribed();
    }

    @Override
    public void onStatusChanged(boolean status, String statusText) {
        listener.onStatusChanged(status, statusText);
    }

    public MutableLiveData<MessageInfo> getMessages() {
        return messages;
    }

    /**
     * Reports false while no service is attached.
     */
    public boolean isConnected() {
        if (mqttService != null) {
            return mqttService.isConnected();
        }
        return false;
    }

    /**
     * The presence argument is stored as mstate, while the presence field itself is always
     * "Online". Mood fields are filled only for message type "3".
     */
    public MessageInfo buildMessage(String text, String presence, String messageType, Mood mood) {
        UserInfo userInfo = AppSession.getInstance().getUserInfo();
        String userId = String.valueOf(userInfo.getUserId());
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMessage(text);
        messageInfo.setUuid(UUID.randomUUID().toString());
        messageInfo.setAuthor(userId);
        messageInfo.setPresence("Online");
        messageInfo.setMstate(presence);
        messageInfo.setTimestamp(System.currentTimeMillis());
        messageInfo.setDevice_id(AppSession.getInstance().getDeviceId());
        messageInfo.setType(messageType);

        if (messageType.equals("3")) {

            if (mood != null) {
                messageInfo.setMoodId(mood.getId());
                // Any gender other than exactly "M" gets the female variant.
                messageInfo.setMood("M".equals(userInfo.getGender()) ? mood.getMaleMood() : mood.getFemaleMood());
                messageInfo.setMoodEmoticon(mood.getMoodEmoticon());

                String moodImageUrl = "M".equals(userInfo.getGender()) ? mood.getMaleImageUrl() :
                        mood.getFemaleImageUrl();
                messageInfo.setMoodImageUrl(moodImageUrl);
                // Keeps the text after the last slash, so ".../moods/happy.png" gives "happy.png".
                // With no slash, lastIndexOf returns -1 and the whole URL is kept.
                String moodLocalImageName = moodImageUrl.substring(moodImageUrl.lastIndexOf("/") + 1);

                messageInfo.setMoodLocalImageName(moodLocalImageName);
            } else {
                // Without a mood, a type "3" message carries id "0" and empty strings rather than
                // unset fields.
                messageInfo.setMoodId("0");
                messageInfo.setMood("");
                messageInfo.setMoodEmoticon("");
                messageInfo.setMoodImageUrl("");
                messageInfo.setMoodLocalImageName("");
            }
        }

        return messageInfo;
    }


    public void sendMessage(final String topic, final MessageInfo messageInfo) {
        sendOrQueue(topic, messageInfo, false);
    }

    /**
     * With forBroadcast set, the push the service sends after publishing leaves out the receiver
     * fields; the flag is only passed when the service is already attached.
     */
    public void sendOrQueue(final String topic, MessageInfo info, boolean forBroadcast) {
        if (mqttService != null) {
            mqttService.sendMessage(topic, info, forBroadcast);
        } else {
            // service not attached yet: retry once after a short delay
            new Thread(new DelayedSender(topic, info)).start();
        }
    }

    public void attachService(MQTTService service) {
        List<DelayedSender> pending;
        // The service is set and the pending list copied under one lock. A DelayedSender therefore
        // either sees the service or is already queued when the copy is taken, so no message falls
        // between the two.
        synchronized (pendingSenders) {
            mqttService = service;
            pending = new ArrayList<>(pendingSenders);
            pendingSenders.clear();
        }
        // Queued messages go out after registration, through the two-argument sendMessage.
        mqttService.setChatScreen(this);
        for (DelayedSender sender : pending) {
            service.sendMessage(sender.topic, sender.message);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageReceived(MessageInfo message) {
        // Every message is posted to the LiveData, which works from any thread. The listener is
        // also told only when the screen is not interactive, for example when it is off.
        messages.postValue(message);
        PowerManager powerManager =
                (PowerManager) SagoonApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isInteractive();
        if (!isScreenOn) {
            listener.onMessageReceived(message);
        }
    }

    @Override
    public void onTypingChanged(boolean isTyping) {
        listener.onTypingChanged(isTyping);
    }


    /**
     * Holds one deferred message. It is an inner class so run can read the manager's mqttService
     * and pendingSenders.
     */
    public class DelayedSender implements Runnable {

        public MessageInfo message;
        public String topic;

        public DelayedSender(String topic, MessageInfo message) {
            this.message = message;
            this.topic = topic;
        }

        /**
         * Waits 2000 ms, then sends once through sendMessage, not sendOrQueue, so forBroadcast
         * is not carried over. If the service is still absent, the message is held and sent when
         * the service attaches.
         */
        @Override
        public void run() {
            try {
                // An interrupted sleep is ignored and the check for a service runs at once.
                Thread.sleep(2000);
            } catch (Exception e) {

            }
            MQTTService service;
            synchronized (pendingSenders) {
                service = mqttService;
                if (service == null) {
                    pendingSenders.add(this);
                    return;
                }
            }
            service.sendMessage(topic, message);
        }
    }
}
