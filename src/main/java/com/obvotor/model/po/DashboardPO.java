/*
 * Dashboard request body that sends the group activity ids as one string and a next-activity id,
 * along with BasePO's session fields.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DashboardPO extends BasePO {

    @Expose
    @SerializedName("group_activity_ids")
    private String groupActivityIds;

    /**
     * The Java field nextId maps to the key "next_activity_id". As a primitive long, an unset
     * value is sent as 0.
     */
    @Expose
    @SerializedName("next_activity_id")
    private long nextId;

    public String getGroupActivityIds() {
        return groupActivityIds;
    }

    public long getNextId() {
        return nextId;
    }

    public void setGroupActivityIds(String groupActivityIds) {
        this.groupActivityIds = groupActivityIds;
    }

    public void setNextId(long nextId) {
        this.nextId = nextId;
    }
}
