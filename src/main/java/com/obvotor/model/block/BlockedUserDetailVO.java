package com.obvotor.model.block;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notice shown to a blocked or warned account: type tells which, content is HTML.
 */
public class BlockedUserDetailVO extends BaseVO {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getHeading() {
        return heading;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
