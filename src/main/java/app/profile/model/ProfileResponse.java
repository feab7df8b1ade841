/*
 * Gson model for a profile response: the base response fields plus a user object read from the
 * JSON key "user".
 */
package app.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.UserInfo;

public class ProfileResponse extends BaseVO{
    @SerializedName("user")
    @Expose
    public UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
