/*
 * Request body with an array of languages to follow and an array to unfollow, sent as Object
 * arrays keyed "follow_language" and "unfollow_language".
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManageLanguagePO extends BasePO {

    /**
     * The elements are typed Object, so Gson serializes each one by its runtime class. A null
     * array is left out by default Gson.
     */
    @SerializedName("follow_language")
    @Expose
    private Object[] follow_language;

    @SerializedName("unfollow_language")
    @Expose
    private Object[] unfollow_language;

    public Object[] getFollow_language() {
        return follow_language;
    }

    public Object[] getUnfollow_language() {
        return unfollow_language;
    }

    public void setFollow_language(Object[] follow_language) {
        this.follow_language = follow_language;
    }

    public void setUnfollow_language(Object[] unfollow_language) {
        this.unfollow_language = unfollow_language;
    }

}
