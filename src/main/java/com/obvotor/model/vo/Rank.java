package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rank badge of a user: type 0 means no rank, 1 to 3 pick the badge, and label is the text shown.
 * Serializable because Secret and UserInfo are.
 */
public class Rank implements Serializable {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
