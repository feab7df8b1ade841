/*
 * Holds a user's profile, location, verification state, onboarding skip flags and referral data,
 * plus server-supplied values such as a version code and URLs. Gson maps each annotated field to
 * the key in its @SerializedName. It extends BaseVO and adds no logic: every method reads or
 * writes one field. Boxed fields (Integer, Boolean) are null when their key is absent, while
 * primitive boolean fields fall back to false, so callers must check the boxed ones before
 * unboxing. A few accessor names differ from their field or JSON key, as noted where they appear.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo extends BaseVO{
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("mobile_country_code")
    @Expose
    private String mobileCountryCode;
    @SerializedName("mobile_country_id")
    @Expose
    private String mobileCountryId;
    /**
     * Held as text alongside mobileCountryCode and mobileCountryId; nothing here joins them into a
     * full number.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    /**
     * Stored as sent; the class never builds it from firstName and lastName, so the three can
     * disagree if only some are set.
     */
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("user_group_id")
    @Expose
    private String userGroupId;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives: a String for text, a Double for a
     * number, a Boolean, a List or Map for nested JSON, or null. Callers must check the type
     * before casting.
     */
    @SerializedName("email")
    @Expose
    private Object email;
    /**
     * An Integer rather than a Boolean, so it holds the number the JSON sends; emailVerified and
     * isfinish are typed the same way.
     */
    @SerializedName("is_mobile_verified")
    @Expose
    private Integer isMobileVerified;
    @SerializedName("email_verified")
    @Expose
    private Integer emailVerified;
    /**
     * Boolean wrapper, null when new_user is absent.
     */
    @SerializedName("new_user")
    @Expose
    private Boolean new_user;
    /**
     * The four image fields come from separate keys, and none is derived from another, so each can
     * be null on its own.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("profile_image_thumb")
    @Expose
    private String profileImageThumb;
    @SerializedName("profile_image_large")
    @Expose
    private String profileImageLarge;
    @SerializedName("profile_image_name")
    @Expose
    private String profileImageName;
    /**
     * Boxed Integer; null when default_image is missing.
     */
    @SerializedName("default_image")
    @Expose
    private Integer defaultImage;
    /**
     * A String here, unlike the int countryId in TrendingVideosVO, so comparing the two needs a
     * conversion.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("country_iso")
    @Expose
    private String countryIso;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("state_id")
    @Expose
    private String stateId;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("tagline")
    @Expose
    private String tagline;
    /**
     * Latitude and longitude arrive as Strings; turning them into numbers is left to the caller,
     * which must handle null or unparsable text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("isfinish")
    @Expose
    private Integer isfinish;
    /**
     * Boxed, so a missing notification_count is null rather than 0; callers showing a count should
     * supply their own default.
     */
    @SerializedName("notification_count")
    @Expose
    private Integer notificationCount;
    /**
     * Starts null and stays null when blocked_users is absent, so callers must null-check before
     * iterating; hiddenSecrets below works the same way.
     */
    @SerializedName("blocked_users")
    @Expose
    private List<Integer> blockedUsers = null;
    @SerializedName("count_contacts")
    @Expose
    private Integer countContacts;
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;

    @SerializedName("hidden_secrets")
    @Expose
    private List<String> hiddenSecrets = null;

    /**
     * Primitive boolean, so a missing blocked key reads as false; allowBlockUnblock and showMobile
     * behave the same.
     */
    @SerializedName("blocked")
    @Expose
    private boolean blocked;

    @SerializedName("allow_block_unblock")
    @Expose
    private boolean allowBlockUnblock;

    @SerializedName("show_mobile")
    @Expose
    private boolean showMobile;

    /**
     * Has no Gson annotations, so a Gson that excludes unexposed fields leaves it alone and it
     * carries only what setLocalpath stores.
     */
    private String localpath;

    /**
     * A Boolean wrapper, unlike the primitive showMobile above, so this one can be null.
     */
    @SerializedName("show_verified_number")
    @Expose
    private Boolean showVerifiedNumber;

    @SerializedName("phonebook_name")
    @Expose
    private String phonebookName;

    /**
     * The skip_ Boolean fields here and further down are each null when their key is absent. Their
     * accessors return the boxed value, so any unboxing must handle null first.
     */
    @SerializedName("skip_contacts")
    @Expose
    private Boolean skip_contacts;

    @SerializedName("skip_profile")
    @Expose
    private Boolean skip_profile;

    @SerializedName("skip_verify_email")
    @Expose
    private Boolean skip_verify_email;

    @SerializedName("skip_email")
    @Expose
    private Boolean skip_email;

    /**
     * An Integer, not a Boolean, read from the active key; null when absent.
     */
    @SerializedName("active")
    @Expose
    private Integer active;

    /**
     * Read through isCheckAppVersion, which returns the boxed Boolean. Using it directly as an if
     * condition throws NullPointerException when the key was missing.
     */
    @SerializedName("check_app_version")
    @Expose
    private Boolean checkAppVersion;

    /**
     * Filled from the show_comment key although the field is named isCommentShow; its accessors
     * are getCommentShow and setCommentShow.
     */
    @SerializedName("show_comment")
    @Expose
    private Boolean isCommentShow;
    @SerializedName("unknown_comment")
    @Expose
    private Boolean unknownComment;
    @SerializedName("unknown_story")
    @Expose
    private Boolean unknownStory;
    @SerializedName("refer_code_used")
    @Expose
    private Boolean referCodeUsed;

    @SerializedName("refer_id")
    @Expose
    private String referId;


    /**
     * Exposed through getAPP_VERSION_CODE and setAPP_VERSION_CODE, which drop the ANDROID_ prefix
     * that the field and JSON key keep. The value is a String, so comparing it with an int version
     * code needs parsing.
     */
    @SerializedName("ANDROID_APP_VERSION_CODE")
    @Expose
    private String ANDROID_APP_VERSION_CODE;
    /**
     * These upper-case keys must match the JSON exactly as written, because Gson matches names
     * case-sensitively.
     */
    @SerializedName("REFER_URL")
    @Expose
    private String REFER_URL;
    @SerializedName("NEWS_LABEL")
    @Expose
    private String NEWS_LABEL;
    @SerializedName("NEWS_URL")
    @Expose
    private String NEWS_URL;

    /**
     * Read and written through isSkipDateOfBirth and setSkipDateOfBirth. skip_profile_image and
     * skip_smart_card use the same is/set naming while still returning a boxed Boolean.
     */
    @SerializedName("skip_date_of_birth")
    @Expose
    private Boolean skip_date_of_birth;

    @SerializedName("skip_profile_image")
    @Expose
    private Boolean skip_profile_image;

    /**
     * A nested object Gson builds from the rank JSON object; null when the key is absent.
     */
    @SerializedName("rank")
    @Expose
    private Rank rank;

    /**
     * Mapped from is_mini_ipo_use, with the is_ prefix moved to the accessor name isMini_ipo_use;
     * refer_use is mapped the same way from is_refer_use.
     */
    @SerializedName("is_mini_ipo_use")
    @Expose
    private boolean mini_ipo_use;

    @SerializedName("is_refer_use")
    @Expose
    private boolean refer_use;

    /**
     * Both coin amounts are Strings, so arithmetic on them needs parsing; their JSON keys are
     * upper case.
     */
    @SerializedName("ACTIVATION_COIN")
    @Expose
    private String activationCoin;

    @SerializedName("REFER_COIN")
    @Expose
    private String referCoin;

    /**
     * Boxed Integer; null when earned_referral is missing.
     */
    @SerializedName("earned_referral")
    @Expose
    private Integer earned_referral;

    @SerializedName("skip_smart_card")
    @Expose
    private Boolean skip_smart_card;

    /**
     * The three secret_country_ values are separate from countryIso and countryName and are set
     * only from their own keys.
     */
    @SerializedName("secret_country_flag")
    @Expose
    private String secretCountryFlag;
    @SerializedName("secret_country_iso")
    @Expose
    private String secretCountryIso;
    @SerializedName("secret_country_name")
    @Expose
    private String secretCountryName;

    /**
     * A single String held apart from the topics list below; the code keeps no link between the
     * two.
     */
    @SerializedName("topics_followed")
    @Expose
    private String topicsFollowed;

    /**
     * Null when the topics key is missing, but an empty list when the key holds an empty JSON
     * array.
     */
    @SerializedName("topics")
    @Expose
    private List<String> topics;

    /**
     * Primitive, so a missing latest_topics reads as false.
     */
    @SerializedName("latest_topics")
    @Expose
    private boolean latestTopics;

    /**
     * Read from smart_card_activated; a primitive, so false when the key is missing.
     */
    @SerializedName("smart_card_activated")
    @Expose
    private boolean isSmartCardActivated;

    /**
     * A nested object built from user_preference; null when absent.
     */
    @SerializedName("user_preference")
    @Expose
    private UserPreference userPreference;

    /**
     * Distinct from blocked above: this one comes from the is_blocked key and is read through
     * isUserBlocked.
     */
    @SerializedName("is_blocked")
    @Expose
    private boolean userBlocked;

    /**
     * Mapped from the generic value key, so any JSON value under that key at this level is read
     * into it as a Boolean.
     */
    @SerializedName("value")
    @Expose
    private Boolean switchStateValue;

    public String getAPP_VERSION_CODE() {
        return ANDROID_APP_VERSION_CODE;
    }

    public String getActivationCoin() {
        return activationCoin;
    }

    public Integer getActive() {
        return active;
    }

    /**
     * Hands out the stored list itself, so a caller that edits it changes this object.
     */
    public List<Integer> getBlockedUsers() {
        return blockedUsers;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Boolean getCommentShow() {
        return isCommentShow;
    }

    public Integer getCountContacts() {
        return countContacts;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Integer getDefaultImage() {
        return defaultImage;
    }

    public Integer getEarned_referral() {
        return earned_referral;
    }

    public Object getEmail() {
        return email;
    }

    public Integer getEmailVerified() {
        return emailVerified;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Like getBlockedUsers, returns the stored list itself or null.
     */
    public List<String> getHiddenSecrets() {
        return hiddenSecrets;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Integer getIsMobileVerified() {
        return isMobileVerified;
    }

    public Integer getIsfinish() {
        return isfinish;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocalpath() {
        return localpath;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getMobileCountryId() {
        return mobileCountryId;
    }

    public String getNEWS_LABEL() {
        return NEWS_LABEL;
    }

    public String getNEWS_URL() {
        return NEWS_URL;
    }

    /**
     * Null when new_user was absent; Boolean.TRUE.equals(getNew_user()) tests it without unboxing.
     */
    public Boolean getNew_user() {
        return new_user;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public String getPhonebookName() {
        return phonebookName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileImageLarge() {
        return profileImageLarge;
    }

    public String getProfileImageName() {
        return profileImageName;
    }

    public String getProfileImageThumb() {
        return profileImageThumb;
    }

    public String getREFER_URL() {
        return REFER_URL;
    }

    public Rank getRank() {
        return rank;
    }

    public Boolean getReferCodeUsed() {
        return referCodeUsed;
    }

    public String getReferCoin() {
        return referCoin;
    }

    public String getReferId() {
        return referId;
    }

    public String getSecretCountryFlag() {
        return secretCountryFlag;
    }

    public String getSecretCountryIso() {
        return secretCountryIso;
    }

    public String getSecretCountryName() {
        return secretCountryName;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Returns a primitive, so unlike the boxed flags it never yields null.
     */
    public boolean getShowMobile() {
        return showMobile;
    }

    public Boolean getShowVerifiedNumber() {
        return showVerifiedNumber;
    }

    /**
     * Named getSkipEmail while its siblings use the getSkip_contacts style; all of them return the
     * boxed field.
     */
    public Boolean getSkipEmail() {
        return skip_email;
    }

    public Boolean getSkip_contacts() {
        return skip_contacts;
    }

    public Boolean getSkip_profile() {
        return skip_profile;
    }

    public Boolean getSkip_verify_email() {
        return skip_verify_email;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getTagline() {
        return tagline;
    }

    public String getTimezone() {
        return timezone;
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getTopicsFollowed() {
        return topicsFollowed;
    }

    public Boolean getUnknownComment() {
        return unknownComment;
    }

    public Boolean getUnknownStory() {
        return unknownStory;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public Integer getUserId() {
        return userId;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public boolean isAllowBlockUnblock() {
        return allowBlockUnblock;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public Boolean isCheckAppVersion() {
        return checkAppVersion;
    }

    public boolean isLatestTopics() {
        return latestTopics;
    }

    public boolean isMini_ipo_use() {
        return mini_ipo_use;
    }

    public boolean isRefer_use() {
        return refer_use;
    }

    public Boolean isSkipDateOfBirth() {
        return skip_date_of_birth;
    }

    public Boolean isSkipProfileImage() {
        return skip_profile_image;
    }

    public Boolean isSkipSmartCard() {
        return skip_smart_card;
    }

    /**
     * Shares the field's name and returns the primitive, so it is false when the key was absent.
     */
    public boolean isSmartCardActivated() {
        return isSmartCardActivated;
    }

    /**
     * Returns the boxed value, which is null when the response had no value key.
     */
    public Boolean isSwitchStateValue() {
        return switchStateValue;
    }

    public boolean isUserBlocked() {
        return userBlocked;
    }

    /**
     * Stores into ANDROID_APP_VERSION_CODE, the field Gson writes under that key when serializing.
     */
    public void setAPP_VERSION_CODE(String APP_VERSION_CODE) {
        this.ANDROID_APP_VERSION_CODE = APP_VERSION_CODE;
    }

    public void setActivationCoin(String activationCoin) {
        this.activationCoin = activationCoin;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setAllowBlockUnblock(boolean allowBlockUnblock) {
        this.allowBlockUnblock = allowBlockUnblock;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list change this object's
     * blocked users too.
     */
    public void setBlockedUsers(List<Integer> blockedUsers) {
        this.blockedUsers = blockedUsers;
    }

    public void setCheckAppVersion(Boolean check_app_version) {
        this.checkAppVersion = check_app_version;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentShow(Boolean commentShow) {
        isCommentShow = commentShow;
    }

    public void setCountContacts(Integer countContacts) {
        this.countContacts = countContacts;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDefaultImage(Integer defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setEarned_referral(Integer earned_referral) {
        this.earned_referral = earned_referral;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEmailVerified(Integer emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHiddenSecrets(List<String> hiddenSecrets) {
        this.hiddenSecrets = hiddenSecrets;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIsMobileVerified(Integer isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setIsfinish(Integer isfinish) {
        this.isfinish = isfinish;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatestTopics(boolean latestTopics) {
        this.latestTopics = latestTopics;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMini_ipo_use(boolean mini_ipo_use) {
        this.mini_ipo_use = mini_ipo_use;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileCountryId(String mobileCountryId) {
        this.mobileCountryId = mobileCountryId;
    }

    public void setNEWS_LABEL(String NEWS_LABEL) {
        this.NEWS_LABEL = NEWS_LABEL;
    }

    public void setNEWS_URL(String NEWS_URL) {
        this.NEWS_URL = NEWS_URL;
    }

    public void setNew_user(Boolean new_user) {
        this.new_user = new_user;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setPhonebookName(String phonebookName) {
        this.phonebookName = phonebookName;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setProfileImageLarge(String profileImageLarge) {
        this.profileImageLarge = profileImageLarge;
    }

    public void setProfileImageName(String profileImageName) {
        this.profileImageName = profileImageName;
    }

    public void setProfileImageThumb(String profileImageThumb) {
        this.profileImageThumb = profileImageThumb;
    }

    public void setREFER_URL(String REFER_URL) {
        this.REFER_URL = REFER_URL;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setReferCodeUsed(Boolean referCodeUsed) {
        this.referCodeUsed = referCodeUsed;
    }

    public void setReferCoin(String referCoin) {
        this.referCoin = referCoin;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public void setRefer_use(boolean refer_use) {
        this.refer_use = refer_use;
    }

    public void setSecretCountryFlag(String secretCountryFlag) {
        this.secretCountryFlag = secretCountryFlag;
    }

    public void setSecretCountryIso(String secretCountryIso) {
        this.secretCountryIso = secretCountryIso;
    }

    public void setSecretCountryName(String secretCountryName) {
        this.secretCountryName = secretCountryName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setShowMobile(boolean showMobile) {
        this.showMobile = showMobile;
    }

    public void setShowVerifiedNumber(Boolean showVerifiedNumber) {
        this.showVerifiedNumber = showVerifiedNumber;
    }

    public void setSkipDateOfBirth(Boolean skip_date_of_birth) {
        this.skip_date_of_birth = skip_date_of_birth;
    }

    public void setSkipEmail(Boolean skip_email) {
        this.skip_email = skip_email;
    }

    public void setSkipProfileImage(Boolean skip_profile_image) {
        this.skip_profile_image = skip_profile_image;
    }

    public void setSkipSmartCard(Boolean skip_smart_card) {
        this.skip_smart_card = skip_smart_card;
    }

    public void setSkip_contacts(Boolean skip_contacts) {
        this.skip_contacts = skip_contacts;
    }

    public void setSkip_profile(Boolean skip_profile) {
        this.skip_profile = skip_profile;
    }

    public void setSkip_verify_email(Boolean skip_verify_email) {
        this.skip_verify_email = skip_verify_email;
    }

    /**
     * Assigns without this. because the parameter name differs from the field.
     */
    public void setSmartCardActivated(boolean smartCardActivated) {
        isSmartCardActivated = smartCardActivated;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setSwitchStateValue(Boolean switchStateValue) {
        this.switchStateValue = switchStateValue;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Keeps the given list itself; topicsFollowed is not updated along with it.
     */
    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setTopicsFollowed(String topicsFollowed) {
        this.topicsFollowed = topicsFollowed;
    }

    public void setUnknownComment(Boolean unknownComment) {
        this.unknownComment = unknownComment;
    }

    public void setUnknownStory(Boolean unknownStory) {
        this.unknownStory = unknownStory;
    }

    /**
     * Sets only userBlocked; the separate blocked field keeps its value.
     */
    public void setUserBlocked(boolean userBlocked) {
        this.userBlocked = userBlocked;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through
     * getUserPreference.
     */
    public void setUserPreference(UserPreference userPreference) {
        this.userPreference = userPreference;
    }
}
