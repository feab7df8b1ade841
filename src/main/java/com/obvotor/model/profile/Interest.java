package com.obvotor.model.profile;

import d.l.d.x.a;
import d.l.d.x.c_2;

/**
 * Of all the fields, only isSelected lacks a c_2 key, so it is kept on the client side for
 * selection state.
 */
public class Interest {

    @a
    @c_2("added_on")
    private String addedOn;

    @a
    @c_2("default_image")
    private Integer defaultImage;

    /**
     * Boxed types such as Boolean and Integer stay null when the key is absent, so unboxing them
     * without a null check throws.
     */
    @a
    @c_2("following")
    private Boolean following;

    @a
    @c_2("id")
    private Integer id;

    @a
    @c_2("image")
    private String image;

    @a
    @c_2("interest")
    private String interest;

    @a
    @c_2("order_id")
    private String orderId;

    @a
    @c_2("short_name")
    private String shortName;

    /**
     * Defaults to false and is not filled from the JSON fields mapped here.
     */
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
