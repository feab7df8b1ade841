/*
 * Holds a user's profile as delivered in JSON: names, image, counters, contact details, location
 * and several free-text sections. Most sections pair a text value with a status_ int. The object
 * is Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel list every field in the same order, and that shared order is the only thing tying
 * a written Parcel to the object rebuilt from it.
 */
package com.obvotor.me.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Profile implements Parcelable {

    /**
     * The page view and share counts are kept as strings, as the JSON supplies them, so any
     * arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("page_view_count")
    public String pageViewCount;


    @Expose
    @SerializedName("share_count")
    public String shareCount;

    /**
     * The only long field, so it is the one written with writeLong and read with readLong.
     */
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("profile_title")
    public String profileTitle;
    /**
     * Each status_ int sits directly before its text field, both here and in the parcel order.
     * What its values mean is decided outside this class.
     */
    @Expose
    @SerializedName("status_about_me")
    public int statusAboutMe;
    @Expose
    @SerializedName("about_me")
    public String aboutMe;
    @Expose
    @SerializedName("status_expertise")
    public int statusExpertise;
    @Expose
    @SerializedName("expertise")
    public String expertise;
    @Expose
    @SerializedName("status_social_interest")
    public int statusSocialInterest;
    @Expose
    @SerializedName("social_interest")
    public String socialInterest;
    @Expose
    @SerializedName("status_personal_interest")
    public int statusPersonalInterest;
    @Expose
    @SerializedName("personal_interest")
    public String personalInterest;
    @Expose
    @SerializedName("status_my_contribution")
    public int statusMyContribution;
    @Expose
    @SerializedName("my_contribution")
    public String myContribution;
    @Expose
    @SerializedName("status_occupation")
    public int statusOccupation;
    @Expose
    @SerializedName("occupation")
    public String occupation;
    @Expose
    @SerializedName("status_current_location")
    public int statusCurrentLocation;
    /**
     * The coordinates are held as strings rather than numbers, next to the location name and the
     * two location identifiers.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("location_name")
    public String locationName;
    @Expose
    @SerializedName("location_id")
    public String locationId;
    @Expose
    @SerializedName("gmap_id")
    public String gmapId;
    @Expose
    @SerializedName("status_religion")
    public int statusReligion;
    @Expose
    @SerializedName("religion")
    public String religion;
    /**
     * The country id comes before the phone status in the parcel order, and the country code comes
     * after the phone number.
     */
    @Expose
    @SerializedName("mobile_country_id")
    public String mobileCountryId;
    @Expose
    @SerializedName("status_phone")
    public int statusPhone;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("mobile_country_code")
    public String mobileCountryCode;
    @Expose
    @SerializedName("status_email")
    public int statusEmail;
    @Expose
    @SerializedName("email")
    public String email;
    /**
     * A plain int percentage taken from the JSON; nothing here limits it to 0–100.
     */
    @Expose
    @SerializedName("progressbar_percent")
    public int progressbarPercent;

    /**
     * Stays null when the key is absent. A null list also survives parceling, because
     * writeStringList records a null marker and createStringArrayList returns null for it.
     */
    @Expose
    @SerializedName("empty_fields")
    public List<String> emptyFields = null;

    @Expose
    @SerializedName("added_on")
    public String addedOn;
    @Expose
    @SerializedName("updated_on")
    public String updatedOn;
    @Expose
    @SerializedName("first_name")
    public String firstName;
    @Expose
    @SerializedName("last_name")
    public String lastName;
    @Expose
    @SerializedName("short_name")
    public String shortName;
    @Expose
    @SerializedName("profile_image")
    public String profileImage;
    @Expose
    @SerializedName("default_image")
    public int defaultImage;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("status_gender")
    public int statusGender;


    /**
     * Reads every field in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a line on only one side shifts every later value. For example, skipping the
     * shareCount read would make readLong consume the share count's string data as userId.
     */
    public Profile(Parcel source) {
        pageViewCount = source.readString();
        shareCount = source.readString();
        userId = source.readLong();
        profileTitle = source.readString();
        statusAboutMe = source.readInt();
        aboutMe = source.readString();
        statusExpertise = source.readInt();
        expertise = source.readString();
        statusSocialInterest = source.readInt();
        socialInterest = source.readString();
        statusPersonalInterest = source.readInt();
        personalInterest = source.readString();
        statusMyContribution = source.readInt();
        myContribution = source.readString();
        statusOccupation = source.readInt();
        occupation = source.readString();
        statusCurrentLocation = source.readInt();
        latitude = source.readString();
        longitude = source.readString();
        locationName = source.readString();
        locationId = source.readString();
        gmapId = source.readString();
        statusReligion = source.readInt();
        religion = source.readString();
        mobileCountryId = source.readString();
        statusPhone = source.readInt();
        phone = source.readString();
        mobileCountryCode = source.readString();
        statusEmail = source.readInt();
        email = source.readString();
        progressbarPercent = source.readInt();
        // Builds a new ArrayList from the strings writeStringList wrote, or null if the list was
        // null when written.
        emptyFields = source.createStringArrayList();
        addedOn = source.readString();
        updatedOn = source.readString();
        firstName = source.readString();
        lastName = source.readString();
        shortName = source.readString();
        profileImage = source.readString();
        defaultImage = source.readInt();
        gender = source.readString();
        statusGender = source.readInt();
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor field for field. Any new field needs a
     * matching read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageViewCount);
        dest.writeString(shareCount);
        dest.writeLong(userId);
        dest.writeString(profileTitle);
        dest.writeInt(statusAboutMe);
        dest.writeString(aboutMe);
        dest.writeInt(statusExpertise);
        dest.writeString(expertise);
        dest.writeInt(statusSocialInterest);
        dest.writeString(socialInterest);
        dest.writeInt(statusPersonalInterest);
        dest.writeString(personalInterest);
        dest.writeInt(statusMyContribution);
        dest.writeString(myContribution);
        dest.writeInt(statusOccupation);
        dest.writeString(occupation);
        dest.writeInt(statusCurrentLocation);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(locationName);
        dest.writeString(locationId);
        dest.writeString(gmapId);
        dest.writeInt(statusReligion);
        dest.writeString(religion);
        dest.writeString(mobileCountryId);
        dest.writeInt(statusPhone);
        dest.writeString(phone);
        dest.writeString(mobileCountryCode);
        dest.writeInt(statusEmail);
        dest.writeString(email);
        dest.writeInt(progressbarPercent);
        dest.writeStringList(emptyFields);
        dest.writeString(addedOn);
        dest.writeString(updatedOn);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(shortName);
        dest.writeString(profileImage);
        dest.writeInt(defaultImage);
        dest.writeString(gender);
        dest.writeInt(statusGender);
    }
}
