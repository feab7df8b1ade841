/*
 * Gson model for a message-history reply; both loaders treat a null list as nothing to save.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mqtt.models.MessageInfo;

public class MessagesResponse {
    @SerializedName("messages")
    @Expose
    public List<MessageInfo> messages = null;

    public List<MessageInfo> getMessages() {
        return messages;
    }

}
