package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a block or unblock request, naming the profile it applied to.
 */
public class BlockUnblockVO extends BaseVO {

    @Expose
    @SerializedName("profile_id")
    private String profileId;

    public String getProfileId() {
        return profileId;
    }
}
