/*
 * Holds one contact as Gson reads and writes it. Each field marked @Expose is bound to the
 * snake_case key named in its @SerializedName. The fields without annotations (list positions,
 * view type, selection and scroll flags, header name, nested grouping) are skipped by a Gson
 * instance built to require @Expose. Gson builds the object through the public no-argument
 * constructor, which runs the field initializers, so several defaults survive when the JSON lacks
 * their key. The class is its own Comparator (first name, else last name, case-sensitive) and also
 * Comparable (name, ignoring case), so the two orderings can differ for one list.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * This is contact VO
 */
public class ContactVO extends BaseVO implements  Serializable, Comparator<ContactVO>, Comparable<ContactVO> {

    /**
     * itemIndex and listIndex are plain ints that start at 0; nothing here keeps them within the
     * bounds of any list.
     */
    public int itemIndex;

    public int listIndex;

    /**
     * Starts true for every new instance, including ones Gson creates, until setRemovable changes
     * it.
     */
    public boolean removable = true;

    @Override
    public String toString() {
        // Prints only the fields declared in this class. String values appear in single quotes,
        // and a null shows as 'null'. Contacts nested in hashMapArrayList are printed through
        // their own toString, so a deep grouping yields a long string.
        return "ContactVO{" +
                "itemIndex=" + itemIndex +
                ", listIndex=" + listIndex +
                ", removable=" + removable +
                ", isFriendShareCalendarWithme=" + isFriendShareCalendarWithme +
                ", isMeShareCalendarWithFriend=" + isMeShareCalendarWithFriend +
                ", groupId='" + groupId + '\'' +
                ", connectionGroup='" + connectionGroup + '\'' +
                ", mViewType=" + mViewType +
                ", action='" + action + '\'' +
                ", userContactId='" + userContactId + '\'' +
                ", friendId='" + friendId + '\'' +
                ", oldFriendId='" + oldFriendId + '\'' +
                ", id=" + id +
                ", recordId=" + recordId +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", bigProfileImage='" + bigProfileImage + '\'' +
                ", CircularProfileImage='" + CircularProfileImage + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", friendGroup='" + friendGroup + '\'' +
                ", shortName='" + shortName + '\'' +
                ", isConnect=" + isConnect +
                ", inviteStatus=" + inviteStatus +
                ", user_id_import='" + user_id_import + '\'' +
                ", type=" + type +
                ", mobileEmail='" + mobileEmail + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", deviceContactId='" + deviceContactId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", inMycircle=" + inMycircle +
                ", inSagoon=" + inSagoon +
                ", referCode='" + referCode + '\'' +
                ", referCoin='" + referCoin + '\'' +
                ", rawInput='" + rawInput + '\'' +
                ", isTypeTwo=" + isTypeTwo +
                ", isSagoonCotact=" + isSagoonCotact +
                ", addedItemIndex=" + addedItemIndex +
                ", is_left_scroll=" + is_left_scroll +
                ", isSelected=" + isSelected +
                ", hashMapArrayList=" + hashMapArrayList +
                ", headerName='" + headerName + '\'' +
                '}';
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }



    /**
     * Stored as an int, not a boolean, and its getter keeps the is-prefix while returning that
     * int; it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("is_friend_share_calendar_withme")
    private int isFriendShareCalendarWithme;

    public int isFriendShareCalendarWithme() {
        return isFriendShareCalendarWithme;
    }

    public void setIsFriendShareCalendarWithme(int isFriendShareCalendarWithme) {
        this.isFriendShareCalendarWithme = isFriendShareCalendarWithme;
    }

    @Expose
    @SerializedName("is_me_share_calendar_with_friend")
    private int isMeShareCalendarWithFriend;

    public int isMeShareCalendarWithFriend() {
        return isMeShareCalendarWithFriend;
    }

    public void setIsMeShareCalendarWithFriend(int isMeShareCalendarWithFriend) {
        this.isMeShareCalendarWithFriend = isMeShareCalendarWithFriend;
    }

    @Expose
    @SerializedName("group_id")
    private String groupId;

    /**
     * Starts as NON_SAGOON ("-1"), so a contact whose JSON omits connection_group, or one built by
     * either constructor, reads "-1" rather than null.
     */
    @Expose
    @SerializedName("connection_group")
    private String connectionGroup = NON_SAGOON;

    /**
     * Public and unannotated, so callers may assign it directly or through setmViewType; it stays
     * 0 until one of them does.
     */
    public int mViewType;

    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getConnectionGroup() {
        return connectionGroup;
    }

    public void setConnectionGroup(String connectionGroup) {
        this.connectionGroup = connectionGroup;
    }

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("user_contact_id")
    private String userContactId;

    @Expose
    @SerializedName("friend_id")
    private String friendId;

    @Expose
    @SerializedName("old_friend_id")
    private String oldFriendId;

    /**
     * Bound to the "_id" key and separate from record_id below and from the String ids above.
     */
    @Expose
    @SerializedName("_id")
    private int id;

    @Expose
    @SerializedName("record_id")
    private int recordId;

    /**
     * Starts as an empty string, so getUserId returns "" rather than null until JSON or setUserId
     * supplies a value; setUserId(null) still stores null.
     */
    @Expose
    @SerializedName("user_id")
    private String userId = "";

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    @Expose
    @SerializedName("profile_bt_image")
    private String bigProfileImage;

    /**
     * The blank line between the annotations and the field has no effect; the field is still bound
     * to profile_ct_image.
     */
    @Expose
    @SerializedName("profile_ct_image")

    private String CircularProfileImage;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("friend_group")
    private String friendGroup;

    @Expose
    @SerializedName("short_name")
    private String shortName;

    /**
     * Defaults to 1, while the other int fields default to 0; the six-argument constructor
     * overwrites it with its own argument.
     */
    @Expose
    @SerializedName("is_connect")
    private int isConnect = 1;

    @Expose
    @SerializedName("invite_status")
    private int inviteStatus;


    @Expose
    @SerializedName("raw_input")
    private String rawInput;

    @Expose
    @SerializedName("user_id_import")
    private String user_id_import;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("mobile_email")
    private String mobileEmail;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("device_contact_id")
    private String deviceContactId;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("in_mycircle")
    private int inMycircle;

    /**
     * Boxed, so it stays null when in_sagoon is absent; unboxing getInSagoon() into a boolean then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("in_sagoon")
    private Boolean inSagoon;

    @Expose
    @SerializedName("refer_code")
    private String referCode;

    @Expose
    @SerializedName("refer_coin")
    private String referCoin;

    private boolean isTypeTwo;

    private boolean isSagoonCotact;

    private int addedItemIndex;

    /**
     * Default value of connectionGroup; as a static field it is not serialized by Gson.
     */
    public static final String NON_SAGOON = "-1";

    private boolean is_left_scroll;

    private boolean isSelected;


    /**
     * A list of maps from a String key to a list of contacts, so one contact can hold nested
     * groups of other contacts; it starts null and has no Gson annotation.
     */
    private ArrayList<HashMap<String, ArrayList<ContactVO>>> hashMapArrayList;


    public int getAddedItemIndex() {
        return addedItemIndex;
    }

    public void setAddedItemIndex(int addedItemIndex) {
        this.addedItemIndex = addedItemIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserContactId() {
        return userContactId;
    }

    public void setUserContactId(String userContactId) {
        this.userContactId = userContactId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getOldFriendId() {
        return oldFriendId;
    }

    public void setOldFriendId(String oldFriendId) {
        this.oldFriendId = oldFriendId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getBigProfileImage() {
        return bigProfileImage;
    }

    public void setBigProfileImage(String bigProfileImage) {
        this.bigProfileImage = bigProfileImage;
    }

    public String getCircularProfileImage() {
        return CircularProfileImage;
    }

    public void setCircularProfileImage(String circularProfileImage) {
        CircularProfileImage = circularProfileImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFriendGroup() {
        return friendGroup;
    }

    public void setFriendGroup(String friendGroup) {
        this.friendGroup = friendGroup;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getUser_id_import() {
        return user_id_import;
    }

    public void setUser_id_import(String user_id_import) {
        this.user_id_import = user_id_import;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobileEmail() {
        return mobileEmail;
    }

    public void setMobileEmail(String mobileEmail) {
        this.mobileEmail = mobileEmail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceContactId() {
        return deviceContactId;
    }

    public void setDeviceContactId(String deviceContactId) {
        this.deviceContactId = deviceContactId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getInMycircle() {
        return inMycircle;
    }

    public void setInMycircle(int inMycircle) {
        this.inMycircle = inMycircle;
    }

    public Boolean getInSagoon() {
        return inSagoon;
    }

    public void setInSagoon(Boolean inSagoon) {
        this.inSagoon = inSagoon;
    }

    public String getReferCode() {
        return referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    public String getReferCoin() {
        return referCoin;
    }

    public void setReferCoin(String referCoin) {
        this.referCoin = referCoin;
    }

    public String getRawInput() {
        return rawInput;
    }

    public void setRawInput(String rawInput) {
        this.rawInput = rawInput;
    }

    public boolean isTypeTwo() {
        return isTypeTwo;
    }

    public void setTypeTwo(boolean typeTwo) {
        isTypeTwo = typeTwo;
    }

    public boolean isSagoonCotact() {
        return isSagoonCotact;
    }

    public void setSagoonCotact(boolean sagoonCotact) {
        isSagoonCotact = sagoonCotact;
    }

    public boolean is_left_scroll() {
        return is_left_scroll;
    }

    public void setIs_left_scroll(boolean is_left_scroll) {
        this.is_left_scroll = is_left_scroll;
    }

    private String headerName;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    /**
     * Comparator method. It ignores this instance and orders its two arguments by first name,
     * falling back to last name only when the first name is null. String.compareTo is
     * case-sensitive, so "Zoe" vs "adam" is negative because 'Z' (90) is below 'a' (97). First
     * "Ann" against first null, last "Brown" compares "Ann" to "Brown" and gives a negative
     * result. Each argument needs a non-null first or last name, or the compareTo call throws
     * NullPointerException.
     */
    @Override
    public int compare(ContactVO contactVO, ContactVO t1) {
        String name1 = contactVO.getFirstName() != null ? contactVO.getFirstName() : contactVO.getLastName();
        String name2 = t1.getFirstName() != null ? t1.getFirstName() : t1.getLastName();
        return name1.compareTo(name2);
    }

    /**
     * Natural order uses the separate name field, not first or last name, and ignores case, so
     * "alice" sorts before "Bob". It can disagree with compare, so sorting without a comparator
     * and sorting with a ContactVO as comparator may give different orders. Both this.name and the
     * argument's name must be non-null, or NullPointerException is thrown.
     */
    @Override
    public int compareTo(ContactVO contactVO) {
        return name.compareToIgnoreCase(contactVO.name);
    }

    /**
     * Sets six fields, and every other field keeps its initializer: connectionGroup is "-1",
     * userId is "" and removable is true. The isConnect argument replaces the default 1.
     */
    public ContactVO(String userContactId, String name, String friendId, String oldFriendId, String profileImage, int isConnect) {
        this.userContactId = userContactId;
        this.name = name;
        this.friendId = friendId;
        this.oldFriendId = oldFriendId;
        this.profileImage = profileImage;
        this.isConnect = isConnect;
    }

    /**
     * Declaring the six-argument constructor removes Java's implicit no-argument one, so this
     * constructor must exist for no-argument creation. Gson instantiates through it, so the field
     * defaults apply.
     */
    public ContactVO() {

    }
}
