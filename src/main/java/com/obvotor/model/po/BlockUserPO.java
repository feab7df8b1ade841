package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for blocking or unblocking a user, identified by profile id.
 */
public class BlockUserPO extends BasePO {

    @Expose
    @SerializedName("profile_id")
    private String profileId;

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
