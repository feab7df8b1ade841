/*
 * Extends BaseVO with one feed response for secrets. It holds the secrets themselves, top and
 * popular topics, user and profile coin data, a banner, like/dislike and reached results, and
 * paging values (next, next_secret_id, next_block_id, src). It also carries three list positions
 * for the feedback form, invite prompt and popular topics, plus two flags, loadMore and
 * updateSecrets, that no JSON key fills. Several keys repeat those of OpenSecretInfo, though
 * getter names differ, such as getSecret_fetched_date here against getSecretFetchedDate there.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvotor.model.vo.secrets.LikeDislikeResponse;
import com.obvotor.model.vo.secrets.ReachedResponse;

import java.util.List;

public class OpenSecretVO extends BaseVO {

    /**
     * Reuses the inner OpenSecretInfo.QueryInfo type, so each element wraps one
     * OpenSecretInfo.SecretInfo under its own secrets key.
     */
    @SerializedName("query")
    @Expose
    private List<OpenSecretInfo.QueryInfo> query;

    /**
     * Cursor values are kept as strings; unlike in OpenSecretInfo, src and next here have no "0"
     * default and stay null when their keys are absent.
     */
    @SerializedName("next_secret_id")
    @Expose
    private String nextSecretId;

    @SerializedName("src")
    @Expose
    private String src;

    @SerializedName("next")
    @Expose
    private String next;

    /**
     * Snake_case field and accessor names match the JSON keys directly, unlike the camelCase names
     * that OpenSecretInfo and NewOpenSecretCountVO use for the same secret_fetched_date key.
     */
    @SerializedName("secret_fetched_date")
    @Expose
    private String secret_fetched_date;

    @SerializedName("secret_pulled_date")
    @Expose
    private String secret_pulled_date;

    private boolean loadMore;

    private boolean updateSecrets;

    @SerializedName("blocked_users")
    @Expose
    private List<String> blockedUsers;

    @SerializedName("hidden_secrets")
    @Expose
    private List<String> hiddenSecrets;

    /**
     * Read from next_block_id, whereas OpenSecretInfo reads its nextBlockId from block_id; a
     * primitive long, so an absent key means 0.
     */
    @SerializedName("next_block_id")
    @Expose
    private long nextBlockId;

    /**
     * The explicit nulls equal Java's default, so each list is non-null only when its key is
     * present in the response.
     */
    @SerializedName("secrets")
    @Expose
    private List<Secret> secrets = null;

    @SerializedName("top_topics")
    @Expose
    private List<Topic> topTopics = null;

    @SerializedName("popular_topics")
    @Expose
    private List<Topic> popularTopics = null;

    @SerializedName("user_info")
    @Expose
    private UserInfo user;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * ProfileCoin holds the coin amounts as Integers, each null when its key is absent.
     */
    @SerializedName("profile_coin")
    @Expose
    private ProfileCoin profileCoin;

    @SerializedName("banner")
    @Expose
    private Banner banner;

    /**
     * These field names keep the JSON's snake_case, and so do their accessors
     * getLike_dislike_response and getReached_response.
     */
    @SerializedName("like_dislike_response")
    @Expose
    private LikeDislikeResponse like_dislike_response;

    @SerializedName("reached_response")
    @Expose
    private ReachedResponse reached_response;

    /**
     * The unqualified SecretInfo resolves to a type in this package, not to the inner
     * OpenSecretInfo.SecretInfo, which is neither imported nor in scope here.
     */
    @SerializedName("secret_info")
    @Expose
    private SecretInfo secretInfo;

    @SerializedName("secret_id")
    @Expose
    private String secretId;

    /**
     * Primitive boolean, so an absent save_local or show_feedback_form reads as false.
     */
    @SerializedName("save_local")
    @Expose
    private boolean saveLocal;

    @SerializedName("show_feedback_form")
    @Expose
    private boolean showFeedbackForm;

    /**
     * The three positions are primitive ints and read as 0 when their keys are missing, so a
     * caller cannot tell an absent position from position 0.
     */
    @SerializedName("feedback_form_position")
    @Expose
    private int feedbackFormPosition;

    @SerializedName("invite_people_position")
    @Expose
    private int invitePeoplePosition;

    @SerializedName("popular_topics_position")
    @Expose
    private int popularTopicsPosition;

    public Banner getBanner() {
        return banner;
    }

    public List<String> getBlockedUsers() {
        return blockedUsers;
    }

    public int getFeedbackFormPosition() {
        return feedbackFormPosition;
    }

    public List<String> getHiddenSecrets() {
        return hiddenSecrets;
    }

    public int getInvitePeoplePosition() {
        return invitePeoplePosition;
    }

    public LikeDislikeResponse getLike_dislike_response() {
        return like_dislike_response;
    }

    /**
     * Accessors for the primitive booleans use the is prefix, while all other accessors use get.
     */
    public boolean isLoadMore() {
        return loadMore;
    }

    public String getNext() {
        return next;
    }

    public long getNextBlockId() {
        return nextBlockId;
    }

    public String getNextSecretId() {
        return nextSecretId;
    }

    public List<Topic> getPopularTopics() {
        return popularTopics;
    }

    public int getPopularTopicsPosition() {
        return popularTopicsPosition;
    }

    public ProfileCoin getProfileCoin() {
        return profileCoin;
    }

    public List<OpenSecretInfo.QueryInfo> getQuery() {
        return query;
    }

    public ReachedResponse getReached_response() {
        return reached_response;
    }

    public boolean isSaveLocal() {
        return saveLocal;
    }

    public String getSecretId() {
        return secretId;
    }

    public SecretInfo getSecretInfo() {
        return secretInfo;
    }

    public String getSecret_fetched_date() {
        return secret_fetched_date;
    }

    public String getSecret_pulled_date() {
        return secret_pulled_date;
    }

    public List<Secret> getSecrets() {
        return secrets;
    }

    public boolean isShowFeedbackForm() {
        return showFeedbackForm;
    }

    public String getSrc() {
        return src;
    }

    public List<Topic> getTopTopics() {
        return topTopics;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUpdateSecrets() {
        return updateSecrets;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setBlockedUsers(List<String> blockedUsers) {
        this.blockedUsers = blockedUsers;
    }

    public void setFeedbackFormPosition(int feedbackFormPosition) {
        this.feedbackFormPosition = feedbackFormPosition;
    }

    public void setHiddenSecrets(List<String> hiddenSecrets) {
        this.hiddenSecrets = hiddenSecrets;
    }

    public void setInvitePeoplePosition(int invitePeoplePosition) {
        this.invitePeoplePosition = invitePeoplePosition;
    }

    public void setLike_dislike_response(LikeDislikeResponse like_dislike_response) {
        this.like_dislike_response = like_dislike_response;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setNextBlockId(long nextBlockId) {
        this.nextBlockId = nextBlockId;
    }

    public void setNextSecretId(String nextSecretId) {
        this.nextSecretId = nextSecretId;
    }

    public void setPopularTopics(List<Topic> popularTopics) {
        this.popularTopics = popularTopics;
    }

    public void setPopularTopicsPosition(int popularTopicsPosition) {
        this.popularTopicsPosition = popularTopicsPosition;
    }

    public void setProfileCoin(ProfileCoin profileCoin) {
        this.profileCoin = profileCoin;
    }

    public void setQuery(List<OpenSecretInfo.QueryInfo> query) {
        this.query = query;
    }

    public void setReached_response(ReachedResponse reached_response) {
        this.reached_response = reached_response;
    }

    public void setSaveLocal(boolean saveLocal) {
        this.saveLocal = saveLocal;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretInfo(SecretInfo secretInfo) {
        this.secretInfo = secretInfo;
    }

    public void setSecret_fetched_date(String secret_fetched_date) {
        this.secret_fetched_date = secret_fetched_date;
    }

    public void setSecret_pulled_date(String secret_pulled_date) {
        this.secret_pulled_date = secret_pulled_date;
    }

    public void setSecrets(List<Secret> secrets) {
        this.secrets = secrets;
    }

    public void setShowFeedbackForm(boolean showFeedbackForm) {
        this.showFeedbackForm = showFeedbackForm;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTopTopics(List<Topic> topTopics) {
        this.topTopics = topTopics;
    }

    public void setUpdateSecrets(boolean updateSecrets) {
        this.updateSecrets = updateSecrets;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
