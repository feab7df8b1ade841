package com.obvotor.model.smartcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Receiver of a gift. Serializable because RedeemItem is.
 */
public class GiftTo implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    public String getFirstName() {
        return firstName;
    }

    public Integer getId() {
        return id;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
