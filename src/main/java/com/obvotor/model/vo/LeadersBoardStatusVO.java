/*
 * Extends BaseVO with a RankInfo read from "self_rank" and four advertising values: whether to
 * show it, its type, a site id and a placement id.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadersBoardStatusVO extends BaseVO {
    @SerializedName("self_rank")
    @Expose
    private RankInfo selfRank;

    /**
     * A primitive boolean, so it is false when the key is missing. The type, site and placement
     * strings stay null in that case too. The class does not check that those strings are set when
     * this flag is true.
     */
    @SerializedName("show_advertisement")
    @Expose
    private boolean show_advertisement;

    @SerializedName("advertisement_type")
    @Expose
    private String advertisement_type;

    @SerializedName("site_id")
    @Expose
    private String site_id;

    @SerializedName("placement_id")
    @Expose
    private String placement_id;

    public String getAdvertisement_type() {
        return advertisement_type;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public RankInfo getSelfRank() {
        return selfRank;
    }

    public String getSite_id() {
        return site_id;
    }

    public boolean isShow_advertisement() {
        return show_advertisement;
    }

    public void setAdvertisement_type(String advertisement_type) {
        this.advertisement_type = advertisement_type;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setSelfRank(RankInfo selfRank) {
        this.selfRank = selfRank;
    }

    public void setShow_advertisement(boolean show_advertisement) {
        this.show_advertisement = show_advertisement;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
