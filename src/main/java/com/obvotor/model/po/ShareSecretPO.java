/*
 * Carries the sharing of a secret or story to categories and contact ids.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareSecretPO extends BasePO {
    /**
     * Starts as null. Gson leaves null fields out of its output unless serializeNulls is turned
     * on, so an unset list sends no key at all.
     */
    @Expose
    @SerializedName("category")
    private List<Object> category = null;
    @Expose
    @SerializedName("secret_id")
    private String secret_id;
    @Expose
    @SerializedName("story_id")
    private String story_id;
    /**
     * Unlike the other keys, this one is written in camelCase ("contactId"), and it also starts as
     * null.
     */
    @Expose
    @SerializedName("contactId")
    private List<String> contactId = null;

    public List<Object> getCategory() {
        return category;
    }

    public List<String> getContactId() {
        return contactId;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setCategory(List<Object> category) {
        this.category = category;
    }

    public void setContactId(List<String> contactId) {
        this.contactId = contactId;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }
}
