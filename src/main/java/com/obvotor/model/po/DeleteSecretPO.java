/*
 * Request body that sends one string id under "story_id", plus BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteSecretPO extends BasePO{

    @Expose
    @SerializedName("story_id")
    private String story_id;

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getStory_id() {
        return story_id;
    }


}
