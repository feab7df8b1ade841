/*
 * Gson model holding the integer status of a JSON reply; RoomsResponse inherits it.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    @SerializedName("status")
    @Expose
    public int status;

    public int getStatus() {
        return status;
    }

}
