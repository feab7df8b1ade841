/*
 * Carries the scratched coin value, sent as a String, and the story id for redeeming a scratch
 * card. Both fields are sent under their snake_case keys.
 */
package com.obvotor.model.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemScratchCardPO extends BasePO {
    @Expose
    @SerializedName("scratched_coin")
    private String scratched_coin;

    @Expose
    @SerializedName("story_id")
    private String story_id;

    public String getScratched_coin() {
        return scratched_coin;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setScratched_coin(String scratched_coin) {
        this.scratched_coin = scratched_coin;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }
}
