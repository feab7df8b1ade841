/*
 * Holds one Integer per profile item (NAME, EMAIL, DOB, GENDER, PROFILEPICTURE) plus TOTAL, read
 * from the COINSDISTRIBUTION block that CountryCodesVO maps. Every field is a boxed Integer, so a
 * missing key leaves null, and unboxing that null into an int throws NullPointerException.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DISTRIBUTION {
    //region @Expose payload variable
    @Expose
    @SerializedName("NAME")
    private Integer name;

    @Expose
    @SerializedName("EMAIL")
    private Integer email;

    @Expose
    @SerializedName("DOB")
    private Integer dob;

    @Expose
    @SerializedName("GENDER")
    private Integer gender;

    @Expose
    @SerializedName("PROFILEPICTURE")
    private Integer profilePicture;

    /**
     * TOTAL is read as its own value; nothing here sums the other fields into it.
     */
    @Expose
    @SerializedName("TOTAL")
    private Integer total;


    //endregion

    //region Getter

    public Integer getName() {
        return name;
    }

    public Integer getEmail() {
        return email;
    }

    public Integer getDob() {
        return dob;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getProfilePicture() {
        return profilePicture;
    }

    public Integer getTotal() {
        return total;
    }

    //endregion

    //region Setter
    public void setName(Integer name) {
        this.name = name;
    }

    public void setEmail(Integer email) {
        this.email = email;
    }

    public void setDob(Integer dob) {
        this.dob = dob;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setProfilePicture(Integer profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    //endregion
}
