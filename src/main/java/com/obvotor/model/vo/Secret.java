/*
 * Holds one secret post as parsed from JSON by Gson: each @Expose field is filled from the key
 * named in its @SerializedName, and the getters and setters read and overwrite those fields
 * directly with no checks. Two fields, showReactionsLayout and isFullReactionViewRequest, carry no
 * annotations and hold only view state that is set through their setters. Identity rests on id
 * alone through equals and hashCode, while compareTo orders secrets by relevancy, so
 * de-duplication and sorting look at different fields. Being Serializable and Comparable lets
 * instances go through Java serialization and be sorted with Collections.sort.
 */
package com.obvotor.model.vo;

import com.obvotor.model.compose.UrlInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Comparable is raw here, so compareTo takes Object and casts it, and comparing with anything but
 * a Secret throws ClassCastException. Java serialization of an instance also writes every object
 * its fields reach, so each of those types must be Serializable or writeObject throws
 * NotSerializableException.
 */
public class Secret extends BaseVO implements Serializable , Comparable{

    private boolean showReactionsLayout;
    /**
     * Also outside the JSON mapping; it is set through setFullReactionViewRequest, read through
     * isFullReactionViewRequest, and defaults to false.
     */
    private boolean isFullReactionViewRequest;

    /**
     * Boxed Boolean fields like this one stay null when the response omits the key, and unboxing
     * them in an if or with ! then throws NullPointerException; Boolean.TRUE.equals(value) treats
     * null as false.
     */
    @Expose
    @SerializedName("can_boost")
    private Boolean canBoost;
    @Expose
    @SerializedName("already_boosted")
    private Boolean alreadyBoosted;

    @Expose
    @SerializedName("activity")
    private Activity activity;
    @Expose
    @SerializedName("added_on")
    private String addedOn;
    @Expose
    @SerializedName("burning")
    private Boolean burning;
    @Expose
    @SerializedName("can_delete")
    private Boolean canDelete;
    /**
     * Integer counts stay null when the key is absent, so unboxing for arithmetic such as
     * getLikeCount() + 1 throws NullPointerException in that case.
     */
    @Expose
    @SerializedName("city_count")
    private Integer cityCount;
    @Expose
    @SerializedName("color_codes")
    private ColorCodes colorCodes;
    @Expose
    @SerializedName("comment_count")
    private Integer commentCount;
    /**
     * JSON lists start null and stay null unless the response carries the key, so callers must
     * check before iterating; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("comments")
    private List<NewComment> comments = null;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("country_count")
    private Integer countryCount;
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("created_by")
    private CreatedBy createdBy;
    @Expose
    @SerializedName("created_on")
    private String createdOn;
    @Expose
    @SerializedName("creator_id")
    private String creatorId;
    @Expose
    @SerializedName("disabled_sharing")
    private Boolean disabledSharing;
    @Expose
    @SerializedName("dislike_count")
    private Integer dislikeCount;
    @Expose
    @SerializedName("hide_contact")
    private Boolean hideContact;
    @Expose
    @SerializedName("hide_identity")
    private Boolean hideIdentity;
    @Expose
    @SerializedName("hide_topic")
    private Boolean hideTopic;
    @Expose
    @SerializedName("hot")
    private Boolean hot;
    /**
     * The only field that equals and hashCode look at.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("is_tagged")
    private Boolean isTagged;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("like_count")
    private Integer likeCount;
    @Expose
    @SerializedName("location_id")
    private String locationId;
    @Expose
    @SerializedName("mail_flag")
    private Integer mailFlag;
    @Expose
    @SerializedName("media_type")
    private String mediaType;
    /**
     * A primitive long, so a missing key leaves 0 rather than null; the same holds for timestamp
     * and relevancy.
     */
    @Expose
    @SerializedName("nanotimestamp")
    private long nanotimestamp;
    @Expose
    @SerializedName("owner")
    private Boolean owner;
    @Expose
    @SerializedName("parent_secret_id")
    private String parentSecretId;
    @Expose
    @SerializedName("rank")
    private Rank rank;
    /**
     * Sort key for compareTo; a missing key leaves 0.0, so such secrets sort before every secret
     * with positive relevancy.
     */
    @Expose
    @SerializedName("relevancy")
    private double relevancy;
    @Expose
    @SerializedName("secret_img")
    private List<SecretImg> secretImg = null;
    @Expose
    @SerializedName("secret_type")
    private String secretType;
    /**
     * This JSON key is capitalized, unlike the others, and Gson matches keys case-sensitively, so
     * a lowercase sentiment key would leave this field null.
     */
    @Expose
    @SerializedName("Sentiment")
    private String sentiment;
    @Expose
    @SerializedName("shared_by")
    private List<SharedBy> sharedBy = null;
    @Expose
    @SerializedName("shared_count")
    private Integer sharedCount;
    /**
     * Same element type as sharedBy; it is reached through getShared_to and setShared_to rather
     * than camelCase accessor names.
     */
    @Expose
    @SerializedName("shared_to")
    private List<SharedBy> sharedTo = null;
    @Expose
    @SerializedName("story_id")
    private String storyId;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * Read and written through getTopic_id and setTopic_id.
     */
    @Expose
    @SerializedName("topic_id")
    private Integer topicId;
    @Expose
    @SerializedName("topics")
    private List<Topic> topics = null;
    @Expose
    @SerializedName("total_reaction")
    private Integer totalReaction;
    @Expose
    @SerializedName("track_secret")
    private Boolean trackSecret;
    @Expose
    @SerializedName("trending")
    private Trending trending;
    @Expose
    @SerializedName("updated_on")
    private String updatedOn;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("url_info")
    private UrlInfo urlInfo;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * Exposed through getUserViewCount and setUserViewCount, whose names differ from the JSON key
     * total_view_count.
     */
    @Expose
    @SerializedName("total_view_count")
    private Integer totalViewCount;
    /**
     * Boxed like the other counts, so it stays null when my_reaction is absent.
     */
    @Expose
    @SerializedName("my_reaction")
    private Integer myReaction;


    @Expose
    @SerializedName("reaction")
    private Reaction reaction;


    /**
     * Not mapped to JSON and, unlike the other lists, it starts as an empty ArrayList, so
     * getRemoveFromContactList returns a non-null list until setRemoveFromContactList stores null.
     */
    private List<SharedBy> removeFromContactList = new ArrayList<>();

    public Activity getActivity() {
        return activity;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public Boolean getAlreadyBoosted() {
        return alreadyBoosted;
    }

    public Boolean getBurning() {
        return burning;
    }

    public Boolean getCanBoost() {
        return canBoost;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public Integer getCityCount() {
        return cityCount;
    }

    public ColorCodes getColorCodes() {
        return colorCodes;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public List<NewComment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public Integer getCountryCount() {
        return countryCount;
    }

    public String getCountryId() {
        return countryId;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public Boolean getDisabledSharing() {
        return disabledSharing;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public Boolean getHideContact() {
        return hideContact;
    }

    public Boolean getHideIdentity() {
        return hideIdentity;
    }

    public Boolean getHideTopic() {
        return hideTopic;
    }

    public Boolean getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsTagged() {
        return isTagged;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getLocationId() {
        return locationId;
    }

    public Integer getMailFlag() {
        return mailFlag;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Integer getMyReaction() {
        return myReaction;
    }

    public long getNanotimestamp() {
        return nanotimestamp;
    }

    public Boolean getOwner() {
        return owner;
    }

    public String getParentSecretId() {
        return parentSecretId;
    }

    public Rank getRank() {
        return rank;
    }

    public Reaction getReaction() {
        return reaction;
    }

    public double getRelevancy() {
        return relevancy;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries changes this secret's
     * state.
     */
    public List<SharedBy> getRemoveFromContactList() {
        return removeFromContactList;
    }

    public List<SecretImg> getSecretImg() {
        return secretImg;
    }

    public String getSecretType() {
        return secretType;
    }

    public String getSentiment() {
        return sentiment;
    }

    public List<SharedBy> getSharedBy() {
        return sharedBy;
    }

    public Integer getSharedCount() {
        return sharedCount;
    }

    public List<SharedBy> getShared_to() {
        return sharedTo;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Integer getTopic_id() {
        return topicId;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public Integer getTotalReaction() {
        return totalReaction;
    }

    public Boolean getTrackSecret() {
        return trackSecret;
    }

    public Trending getTrending() {
        return trending;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public String getUrl() {
        return url;
    }

    public UrlInfo getUrlInfo() {
        return urlInfo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns totalViewCount, the value read from total_view_count.
     */
    public Integer getUserViewCount() {
        return totalViewCount;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setAlreadyBoosted(Boolean alreadyBoosted) {
        this.alreadyBoosted = alreadyBoosted;
    }

    public void setBurning(Boolean burning) {
        this.burning = burning;
    }

    public void setCanBoost(Boolean canBoost) {
        this.canBoost = canBoost;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCityCount(Integer cityCount) {
        this.cityCount = cityCount;
    }

    public void setColorCodes(ColorCodes colorCodes) {
        this.colorCodes = colorCodes;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<NewComment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountryCount(Integer countryCount) {
        this.countryCount = countryCount;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDisabledSharing(Boolean disabledSharing) {
        this.disabledSharing = disabledSharing;
    }

    public void setDislikeCount(Integer dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setFullReactionViewRequest(boolean fullReactionViewRequest) {
        isFullReactionViewRequest = fullReactionViewRequest;
    }

    public void setHideContact(Boolean hideContact) {
        this.hideContact = hideContact;
    }

    public void setHideIdentity(Boolean hideIdentity) {
        this.hideIdentity = hideIdentity;
    }

    public void setHideTopic(Boolean hideTopic) {
        this.hideTopic = hideTopic;
    }

    public void setHot(Boolean hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTagged(Boolean isTagged) {
        this.isTagged = isTagged;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMailFlag(Integer mailFlag) {
        this.mailFlag = mailFlag;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMyReaction(Integer myReaction) {
        this.myReaction = myReaction;
    }

    public void setNanotimestamp(long nanotimestamp) {
        this.nanotimestamp = nanotimestamp;
    }

    public void setOwner(Boolean owner) {
        this.owner = owner;
    }

    public void setParentSecretId(String parentSecretId) {
        this.parentSecretId = parentSecretId;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public void setRelevancy(double relevancy) {
        this.relevancy = relevancy;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getRemoveFromContactList; passing null makes that getter return null.
     */
    public void setRemoveFromContactList(List<SharedBy> removeFromContactList) {
        this.removeFromContactList = removeFromContactList;
    }

    public void setSecretImg(List<SecretImg> secretImg) {
        this.secretImg = secretImg;
    }

    public void setSecretType(String secretType) {
        this.secretType = secretType;
    }

    public void setSentiment(String sentiment) {
        this.sentiment = sentiment;
    }

    public void setSharedBy(List<SharedBy> sharedBy) {
        this.sharedBy = sharedBy;
    }

    public void setSharedCount(Integer sharedCount) {
        this.sharedCount = sharedCount;
    }

    public void setShared_to(List<SharedBy> sharedTo) {
        this.sharedTo = sharedTo;
    }

    public void setShowReactionsLayout(boolean showReactionsLayout) {
        this.showReactionsLayout = showReactionsLayout;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopic_id(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setTotalReaction(Integer totalReaction) {
        this.totalReaction = totalReaction;
    }

    public void setTrackSecret(Boolean trackSecret) {
        this.trackSecret = trackSecret;
    }

    public void setTrending(Trending trending) {
        this.trending = trending;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlInfo(UrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets totalViewCount, which Gson writes back out under total_view_count.
     */
    public void setUserViewCount(Integer totalViewCount) {
        this.totalViewCount = totalViewCount;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference counts as equal without reading id.
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // plain Secret, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        Secret secret = (Secret) o;
        // Objects.equals treats two null ids as equal, so two secrets that both lack an id count
        // as the same; content and every other field are ignored.
        return Objects.equals(id, secret.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; changing id through setId after the
        // secret is stored in a HashSet or as a HashMap key leaves it in the wrong bucket, so
        // lookups miss it.
        return Objects.hash(id);
    }

    @Override
    public int compareTo(Object o) {
        // Orders by ascending relevancy: for 0.8 against 0.5, Double.compare returns a positive
        // number, so Collections.sort puts the 0.5 secret first. Two secrets with equal relevancy
        // but different ids return 0 here while equals is false, so a TreeSet using this order
        // keeps only one of them. Double.compare also places NaN above every number.
        return Double.compare(this.getRelevancy(),((Secret) o).getRelevancy());
    }

    /**
     * Returns what setFullReactionViewRequest stored, or false for a new instance before that
     * setter runs.
     */
    public boolean isFullReactionViewRequest() {
        return isFullReactionViewRequest;
    }

    public boolean isShowReactionsLayout() {
        return showReactionsLayout;
    }
}
