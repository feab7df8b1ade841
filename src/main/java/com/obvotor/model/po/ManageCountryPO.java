/*
 * Request body with two arrays of country ids: one to follow under "follow_country_id" and one to
 * unfollow under "unfollow_country_id".
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ManageCountryPO extends BasePO {

    /**
     * The arrays are typed Object[], so Gson writes each element by its runtime type. For example,
     * an Integer element stays a number and a String element is quoted.
     */
    @SerializedName("follow_country_id")
    @Expose
    private Object[] followCountryIds;

    @SerializedName("unfollow_country_id")
    @Expose
    private Object[] unFollowCountryId;

    public Object[] getFollowCountryIds() {
        return followCountryIds;
    }

    public Object[] getUnFollowCountryId() {
        return unFollowCountryId;
    }

    public void setFollowCountryIds(Object[] followCountryIds) {
        this.followCountryIds = followCountryIds;
    }

    public void setUnFollowCountryId(Object[] unFollowCountryId) {
        this.unFollowCountryId = unFollowCountryId;
    }

}
