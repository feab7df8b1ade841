/*
 * Holds four coin amounts keyed coin_profile_image, coin_date_of_birth, coin_gender and
 * coin_email; OpenSecretVO carries one instance under profile_coin.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is an Integer, so Java serialization of the object needs nothing extra.
 */
public class ProfileCoin implements Serializable {
    /**
     * All four are Integer, so each is null when its key is absent; unbox only after a null check.
     * This differs from ProfileDOBVO and its siblings, whose coin_count arrives as a String.
     */
    @SerializedName("coin_profile_image")
    @Expose
    private Integer coinProfileImage;
    @SerializedName("coin_date_of_birth")
    @Expose
    private Integer coinDateOfBirth;
    @SerializedName("coin_gender")
    @Expose
    private Integer coinGender;
    @SerializedName("coin_email")
    @Expose
    private Integer coinEmail;
    public Integer getCoinDateOfBirth() {
        return coinDateOfBirth;
    }

    public Integer getCoinEmail() {
        return coinEmail;
    }

    public Integer getCoinGender() {
        return coinGender;
    }

    public Integer getCoinProfileImage() {
        return coinProfileImage;
    }

    public void setCoinDateOfBirth(Integer coinDateOfBirth) {
        this.coinDateOfBirth = coinDateOfBirth;
    }

    public void setCoinEmail(Integer coinEmail) {
        this.coinEmail = coinEmail;
    }

    public void setCoinGender(Integer coinGender) {
        this.coinGender = coinGender;
    }

    public void setCoinProfileImage(Integer coinProfileImage) {
        this.coinProfileImage = coinProfileImage;
    }

}
