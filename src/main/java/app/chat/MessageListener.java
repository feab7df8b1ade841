/*
 * Callbacks for a live message connection: connect, subscribe and disconnect events, status text,
 * incoming messages and typing state.
 */
package app.chat;

import mqtt.models.MessageInfo;

/**
 * Listener for incoming message events.
 */
public interface MessageListener {
    void onConnected();
    void onSubscribed();
    void onDisconnected();
    void onStatusChanged(boolean isConnected, String message);
    void onMessageReceived(MessageInfo message);
    void onTypingChanged(boolean newState);
}
