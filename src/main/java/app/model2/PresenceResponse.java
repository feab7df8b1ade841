/*
 * Gson model reading the integer presence field; an absent key leaves 0.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class PresenceResponse {
    @SerializedName("presence")
    public int presence;

    public int getPresence() {
        return presence;
    }

}
