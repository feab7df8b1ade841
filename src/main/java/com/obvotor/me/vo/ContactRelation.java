/*
 * Holds the relationship flags between the user and a contact, filled by Gson from the JSON keys
 * in the annotations. The object also crosses Android components as a Parcelable. The Parcel
 * constructor and writeToParcel have to walk the fields in the same order for an object to come
 * back intact.
 */
package com.obvotor.me.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRelation implements Parcelable {

    @Expose
    @SerializedName("blocked_global")
    public boolean blockedGlobal;
    @Expose
    @SerializedName("blocked_myday")
    public boolean blockedMyday;
    @Expose
    @SerializedName("blocked_open_secret")
    public boolean blockedOpenSecret;
    @Expose
    @SerializedName("blocked_private_secret")
    public boolean blockedPrivateSecret;
    @Expose
    @SerializedName("blocked_moodtalk")
    public boolean blockedMoodtalk;
    @Expose
    @SerializedName("friend_group")
    public int friendGroup;
    @Expose
    @SerializedName("friend_id")
    public int friendId;
    @Expose
    @SerializedName("already_contact")
    public int alreadyContact;

    @Expose
    @SerializedName("allow_block_unblock")
    public boolean allowBlockUnblock;

    /**
     * The read order must match writeToParcel exactly: friendId, friendGroup, the five block flags
     * from moodtalk to global, alreadyContact, then allowBlockUnblock. Any nonzero byte reads back
     * as true.
     */
    public ContactRelation(Parcel in) {
        friendId = in.readInt();
        friendGroup = in.readInt();
        blockedMoodtalk = in.readByte() != 0;
        blockedPrivateSecret = in.readByte() != 0;
        blockedOpenSecret = in.readByte() != 0;
        blockedMyday = in.readByte() != 0;
        blockedGlobal = in.readByte() != 0;
        alreadyContact = in.readInt();
        allowBlockUnblock = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<ContactRelation> CREATOR = new Creator<ContactRelation>() {
        @Override
        public ContactRelation createFromParcel(Parcel in) {
            return new ContactRelation(in);
        }

        @Override
        public ContactRelation[] newArray(int size) {
            return new ContactRelation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte of 1 or 0, because the constructor above
        // decodes it with != 0.
        dest.writeInt(friendId);
        dest.writeInt(friendGroup);
        dest.writeByte((byte) (blockedMoodtalk ? 1 : 0));
        dest.writeByte((byte) (blockedPrivateSecret ? 1 : 0));
        dest.writeByte((byte) (blockedOpenSecret ? 1 : 0));
        dest.writeByte((byte) (blockedMyday ? 1 : 0));
        dest.writeByte((byte) (blockedGlobal ? 1 : 0));
        dest.writeInt(alreadyContact);
        dest.writeByte((byte) (allowBlockUnblock ? 1 : 0));
    }
}
