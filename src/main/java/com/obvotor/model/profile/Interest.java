/*
 * Describes one interest as read from JSON: when it was added, its image and default image,
 * whether it is followed, its numeric id, its label, an order id and a short name. Boxed types let
 * each mapped value stay null when its key is absent, unlike the primitive selection flag, which
 * defaults to false.
 */
package com.obvotor.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Of all the fields, only isSelected lacks a SerializedName key, so it is kept on the client side for
 * selection state.
 */
public class Interest {

    @Expose
    @SerializedName("added_on")
    private String addedOn;

    @Expose
    @SerializedName("default_image")
    private Integer defaultImage;

    @Expose
    @SerializedName("following")
    private Boolean following;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("interest")
    private String interest;

    /**
     * order_id is kept as a string, so comparing it as text puts "10" before "9" unless callers
     * parse it first.
     */
    @Expose
    @SerializedName("order_id")
    private String orderId;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    private boolean isSelected;

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public Integer getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(Integer defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean getFollowing() {
        return following;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * The pair isSelected and setSelected follows bean naming for a boolean property called
     * selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
