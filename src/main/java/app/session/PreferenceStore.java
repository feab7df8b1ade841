package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.DynamicUrl;
import com.obvotor.model.vo.GlobeCountry;
import com.obvotor.model.vo.Language;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.ProfileCoin;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SplashItemResponseVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.dashboard.DashboardBannerVO;

import app.logging2.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle saving and getting things from SharedPreferences
 */
public class PreferenceStore {
    public static PreferenceStore instance = null;
    public SharedPreferences preferences = null;
    public Gson gson;

    /**
     * Wraps one SharedPreferences file opened in private mode; all keys in this class share that
     * file.
     */
    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("sagoon_prefrence_file", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                // Only the first caller's context is used; later contexts passed in are ignored
                // once the instance exists.
                if (instance == null)
                    instance = new PreferenceStore(context);
            }
        }
        return instance;
    }

    /**
     * Clear cached secret topics
     */
    public void clearSecretTopics() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("secret_available_topics");
        // commit writes synchronously, so the removal is on disk before the method returns.
        editor.commit();
    }

    /**
     * Clear cached global country list
     */
    public void clearGlobalCountryList() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("global_country_list");
        editor.commit();
    }

    /**
     * Clear global language list
     */
    public void clearLanguageList() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("language_list");
        editor.commit();
    }

    /**
     * Writes the boolean value
     *
     * @param key KEY corresponding to value for boolean to be saved
     * @value Boolean
     */
    public void saveBoolean(String key, boolean value) {
        LogUtils.debug("appupdate save key=" + key + "   value=" + value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Save banner information
     */
    public void saveDashboardBanner(DashboardBannerVO dashboardBannerVO) {
        if (dashboardBannerVO != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("dashboard_banner_vo", getGson().toJson(dashboardBannerVO));
            // A null banner is ignored and leaves the previous stored value in place.
            editor.apply();
        }
    }

    /**
     * Save coin distribution data
     */
    public void saveCoinDistribution(DISTRIBUTION distribution) {
        SharedPreferences.Editor editor = preferences.edit();
        if (distribution != null) {
            editor.putString("coin_distribution", getGson().toJson(distribution));
        } else {
            // "failure" is a sentinel for a null value; the matching getter checks for it and
            // returns null instead of parsing it.
            editor.putString("coin_distribution", "failure");
        }
        editor.apply();
    }

    public void saveDynamicApiUrls(Map<String, DynamicUrl> urlMap) {
        SharedPreferences.Editor editor = preferences.edit();
        if (urlMap != null) {
            editor.putString("dynamic_api_urls", getGson().toJson(urlMap));
        } else {
            editor.putString("dynamic_api_urls", "failure");
        }
        editor.apply();
    }

    /**
     * Save topic list in preferences and store the ids of the selected topics in the user info
     *
     * @param topics list of topics
     */
    public void saveSecretAvailableTopics(List<Topic> topics) {
        // Reads user info through the application's helper before the topic list is stored, so the
        // selected ids land in user info even if the later write is dropped.
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        List<String> ids = new ArrayList<String>();

        // A null list leaves the user info untouched and reaches the "failure" branch below.
        if (topics != null) {
            for (Topic topic : topics) {
                // Only selected topics with a non-null id are kept; for example ids 3 and 7 selected
                // out of 5 topics give the list "3", "7".
                if (topic.getId() != null && topic.isSelected()) {
                    ids.add(topic.getId() + "");
                }
            }

            userInfo.setTopics(ids);
            SagoonApplication.getInstance().getPreferenceHelper().saveUserInfo(userInfo);
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (topics != null) {
            editor.putString("secret_available_topics", getGson().toJson(topics));
        } else {
            editor.putString("secret_available_topics", "failure");
        }
        editor.apply();
    }

    /**
     * Save country list in preferences
     *
     * @param countries list of countries
     */
    public void saveGlobalCountryList(List<GlobeCountry> countries) {
        SharedPreferences.Editor editor = preferences.edit();
        if (countries != null) {
            editor.putString("global_country_list", getGson().toJson(countries));
        } else {
            editor.putString("global_country_list", "failure");
        }
        editor.apply();
    }

    /**
     * Writes the int value
     *
     * @param key KEY corresponding to value for int to be saved
     * @value int
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveLanguageList(List<Language> languages) {
        SharedPreferences.Editor editor = preferences.edit();
        if (languages != null) {
            editor.putString("language_list", getGson().toJson(languages));
        } else {
            editor.putString("language_list", "failure");
        }
        editor.apply();
    }

    /**
     * Writes the long value
     *
     * @param key KEY corresponding to value for long to be saved
     * @value long
     */
    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Saves moodtalk credential data
     *
     * @param credential Credential obj
     */
    public void saveMoodtalkCredential(MOODTALK credential) {
        SharedPreferences.Editor editor = preferences.edit();
        if (credential != null) {
            editor.putString("moodtalk_credential", getGson().toJson(credential));
        } else {
            editor.putString("moodtalk_credential", "failure");
        }
        editor.apply();
    }

    /**
     * Save private secret topics
     */
    public void savePrivateSecretTopics(HashMap<String, Topic> topicMap) {
        SharedPreferences.Editor editor = preferences.edit();
        if (topicMap != null) {
            editor.putString("private_secret_available_topics", getGson().toJson(topicMap));
        } else {
            editor.putString("private_secret_available_topics", "failure");
        }
        editor.apply();
    }

    /**
     * Add profile coin data
     *
     * @param profileCoin profile coin data to save
     */
    public void saveProfileCoin(ProfileCoin profileCoin) {
        SharedPreferences.Editor editor = preferences.edit();
        if (profileCoin != null) {
            editor.putString("profile_coin", getGson().toJson(profileCoin));
        } else {
            editor.putString("profile_coin", "failure");
        }
        editor.apply();
    }

    /**
     * Add contacts which are selected
     *
     * @param userIds latest users selected
     */
    public void saveSelectedContacts(Set<Integer> userIds) {
        SharedPreferences.Editor editor = preferences.edit();

        if (userIds != null) {
            editor.putString("selected_contacts", getGson().toJson(userIds));
        } else {
            editor.putString("selected_contacts", "failure");
        }
        editor.apply();
    }

    /**
     * Save smart card info
     *
     * @param smartCardVO smart card VO
     */
    public void saveSmartCardInfo(SocialSmartCardVO smartCardVO) {
        SharedPreferences.Editor editor = preferences.edit();

        // No null check or sentinel here; a null card is written as the JSON literal null, which
        // parses back to null.
        editor.putString("smart_card_info", getGson().toJson(smartCardVO));
        editor.apply();
    }

    public void saveLocalStories(List<Secret> stories) {
        SharedPreferences.Editor editor = preferences.edit();
        if (stories != null) {
            editor.putString("local_stories", getGson().toJson(stories));
        } else {
            editor.putString("local_stories", "failure");
        }
        editor.apply();
    }

    /**
     * Writes the string value
     *
     * @param key   KEY corresponding to value for string to be saved
     * @param token String
     */
    public void saveString(String key, String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, token);
        editor.apply();

        // The comparison ignores case, so "Token" and "TOKEN" also log the message.
        if (key.equalsIgnoreCase("token"))
            LogUtils.warn("token ----- saved");
    }

    public void saveTopicLabel(String topicLabel) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null label leaves any previously stored label in place rather than clearing it.
        if (topicLabel != null) {
            editor.putString("topic_label", topicLabel);
        }
        editor.apply();
    }

    /**
     * Save UUID of user
     *
     * @param uuid uuid to save
     */
    public void saveUuid(String uuid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UUID", uuid);
        editor.apply();
    }

    /**
     * Save the whole user data and update the session's user id
     *
     * @param userInfo user info data to save
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The id goes through intValue, so a user id beyond the int range is truncated before
            // being widened back to long.
            UserSession.getInstance().setUserId(userInfo.getUserId().intValue());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user_info", getGson().toJson(userInfo));
            editor.apply();
        }
    }


    /**
     * Save close cards
     *
     * @param closeCards hashset Set of close cards ids
     */
    public void saveCloseCards(HashSet<String> closeCards) {

        // Written with commit so the set is on disk before returning; the caller should not change
        // the set afterwards because SharedPreferences may keep the same instance.
        preferences.edit().putStringSet("close_cards", closeCards).commit();
    }


    /**
     * Save cookies
     *
     * @param cookies hashset Set of cookies
     */
    public boolean saveCookies(HashSet<String> cookies) {
        // Returns whether the synchronous commit succeeded.
        return preferences.edit().putStringSet("cookies", cookies).commit();

    }


    /**
     * Save the state of secret
     *
     * @param state which tells if user follow / unfollow a secret
     */
    public void saveFollowUnfollowState(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("followunfollowstate", state);
        editor.commit();
    }


    /**
     * Save the splash item locally
     *
     * @param splashItem item object
     */
    public void saveSplashItem(SplashItemResponseVO splashItem) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("splash_item", getGson().toJson(splashItem));
        editor.apply();
    }


    /**
     * Returns the boolean value
     *
     * @param key KEY corresponding to value for data to be returned
     * @return Boolean
     */
    public boolean getBoolean(String key) {
        // Missing keys read as false; use getBooleanOrTrue where a missing key must mean true.
        return preferences.getBoolean(key, false);
    }

    /**
     * Returns the boolean value
     *
     * @param key KEY corresponding to value for data to be returned
     * @return Boolean
     */
    public boolean getBooleanOrTrue(String key) {
        return preferences.getBoolean(key, true);
    }


    /**
     * Get all closed cards
     *
     * @return list of closed card ids
     */
    public HashSet<String> getCloseCards() {
        // The cast assumes the stored set is a HashSet; the default supplied here is one.
        return (HashSet<String>) preferences.getStringSet("close_cards", new HashSet<String>());
    }


    /**
     * Get set of cookies
     *
     * @return set of cookies
     */
    public HashSet<String> getCookies() {
        return (HashSet<String>) preferences.getStringSet("cookies", new HashSet<String>());
    }

    /**
     * Get dashboard banner locally
     *
     * @return DashboardBannerVO
     */
    public DashboardBannerVO getDashboardBanner() {
        String json = preferences.getString("dashboard_banner_vo", "");
        // getString with a "" default does not return null for a missing key, so a missing entry
        // reaches Gson as ""; Gson returns null for empty input.
        if (json == null) {
            return null;
        }
        Type collectionType = new TypeToken<DashboardBannerVO>() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    /**
     * Get coin distribution info
     *
     * @return distribution
     */
    public DISTRIBUTION getCoinDistribution() {
        String json = preferences.getString("coin_distribution", "");
        // A missing key gives "" which passes this check, and Gson parses "" to null, so both
        // missing and "failure" give null.
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<DISTRIBUTION>() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    public Map<String, DynamicUrl> getDynamicApiUrls() {
        String json = preferences.getString("dynamic_api_urls", "");
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<Map<String, DynamicUrl>>() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    /**
     * Returns list of available secret topics
     *
     * @return list of topics
     */
    public List<Topic> getSecretAvailableTopics() {
        String json = preferences.getString("secret_available_topics", "");
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<ArrayList<Topic>>() {
        }.getType();
        List<Topic> topics = getGson().fromJson(json, collectionType);
        return topics;
    }

    /**
     * Returns global country list
     *
     * @return list of countries
     */
    public List<GlobeCountry> getGlobalCountryList() {
        String json = preferences.getString("global_country_list", "");
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<ArrayList<GlobeCountry>>() {
        }.getType();
        List<GlobeCountry> countries = getGson().fromJson(json, collectionType);
        return countries;
    }

    /**
     * Lazily creates the Gson instance used to convert json into objects and vice versa
     *
     * @return instance of Gson
     */
    public final Gson getGson() {
        // Created on first use and then reused; there is no locking, so two threads may each build
        // one, which only costs an extra object.
        if (gson == null)
            gson = new Gson();

        return gson;
    }

    /**
     * Returns the int value
     *
     * @param key KEY corresponding to value for data to be returned
     * @return int
     */
    public int getInt(String key) {
        // -1 is returned for a missing key, so callers cannot tell it apart from a stored -1.
        return preferences.getInt(key, -1);
    }

    /**
     * Returns cached language list
     *
     * @return list
     */
    public List<Language> getLanguageList() {
        String json = preferences.getString("language_list", "");
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<ArrayList<Language>>() {
        }.getType();
        List<Language> languages = getGson().fromJson(json, collectionType);
        return languages;
    }

    /**
     * Returns the long value
     *
     * @param key KEY corresponding to value for data to be returned
     * @return long
     */
    public long getLong(String key) {
        // 0 is returned for a missing key.
        return preferences.getLong(key, 0);
    }

    public MOODTALK getMoodtalkCredential() {
        String json = preferences.getString("moodtalk_credential", "");
        if (json.equals("failure")) {
            return null;
        }

        Type collectionType = new TypeToken<MOODTALK>() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    public HashMap<String, Topic> getPrivateSecretTopics() {
        String json = preferences.getString("private_secret_available_topics", "");
        if (json.equals("failure")) {
            // Unlike the other list getters, the failure sentinel gives an empty map rather than
            // null; a missing key still gives null from Gson.
            return new HashMap<String, Topic>();
        }
        Type collectionType = new TypeToken<HashMap<String, Topic>>() {
        }.getType();
        HashMap<String, Topic> appSettings = getGson().fromJson(json, collectionType);
        return appSettings;
    }

    /**
     * Get profile coin data
     *
     * @return ProfileCoin
     */
    public ProfileCoin getProfileCoin() {
        String json = preferences.getString("profile_coin", "");
        if (json.equals("failure")) {
            return null;
        }
        Type collectionType = new TypeToken<ProfileCoin>() {
        }.getType();
        ProfileCoin profileCoin = getGson().fromJson(json, collectionType);
        return profileCoin;
    }

    /**
     * Last selected contacts
     *
     * @return list of userIds
     */
    public Set<Integer> getSelectedContacts() {
        String json = preferences.getString("selected_contacts", "");
        if (json.equals("failure")) {
            return null;
        }
        Type targetClassType = new TypeToken<Set<Integer>>() {
        }.getType();
        Set<Integer> selectedContacts = getGson().fromJson(json, targetClassType);
        return selectedContacts;
    }

    /**
     * Get smart card info
     *
     * @return smart card VO
     */
    public SocialSmartCardVO getSmartCardInfo() {
        String json = preferences.getString("smart_card_info", "");
        if (json == null) {
            return null;
        }
        Type collectionType = new TypeToken<SocialSmartCardVO>() {
        }.getType();
        SocialSmartCardVO smartCardVO = getGson().fromJson(json, collectionType);
        return smartCardVO;
    }


    /**
     * Get the splash item locally
     *
     * @return SplashItemResponseVO splash item
     */
    public SplashItemResponseVO getSplashItem() {
        String json = preferences.getString("splash_item", "");
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<SplashItemResponseVO>() {
        }.getType();
        return getGson().fromJson(json, type);
    }


    /**
     * @return stories
     */
    public ArrayList<Secret> getLocalStories() {
        String json = preferences.getString("local_stories", "");
        if (json.equals("failure")) {
            return null;
        }
        Type targetClassType = new TypeToken<ArrayList<Secret>>() {
        }.getType();
        return getGson().fromJson(json, targetClassType);

    }

    /**
     * Returns the string value
     *
     * @param key KEY corresponding to value for data to be returned
     * @return String
     */
    public String getString(String key) {
        // A missing key reads as "" rather than null.
        return preferences.getString(key, "");
    }

    public String getTopicLabel() {
        return preferences.getString("topic_label", "");
    }

    /**
     * Get user's UUID
     *
     * @return uuid
     */
    public String getUuid() {
        return preferences.getString("UUID", "");
    }

    /**
     * Get user info saved in device
     *
     * @return user info
     */
    public UserInfo getUserInfo() {
        String json = preferences.getString("user_info", "");
        if (json == null) {
            return null;
        }
        Type collectionType = new TypeToken<UserInfo>() {
        }.getType();
        UserInfo userInfo = getGson().fromJson(json, collectionType);
        return userInfo;
    }


    /**
     * Get secret follow/unfollow state
     *
     * @return FollowUnfollow State
     */
    public boolean getFollowUnfollowState() {
        return preferences.getBoolean("followunfollowstate", false);
    }


    /**
     * Remove key from preference
     */
    public void removeKey(String key) {
        // apply writes asynchronously; the removal is visible in memory at once but may not be on
        // disk when this returns.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Same as saveString, under the name most callers use.
     */
    public void putString(String key, String value) {
        saveString(key, value);
    }

    /**
     * Same as saveBoolean, under the name most callers use.
     */
    public void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * Same as saveInt, under the name most callers use.
     */
    public void putInt(String key, int value) {
        saveInt(key, value);
    }

    /**
     * Same as getString: a missing key reads as "".
     */
    public String getValue(String key) {
        return getString(key);
    }

    /**
     * Same as removeKey.
     */
    public void remove(String key) {
        removeKey(key);
    }

    /**
     * Same as saveUserInfo.
     */
    public void setUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /**
     * The signed-in user, read from the stored user info.
     */
    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    /**
     * The stored user info, handed to analytics for the user and location fields.
     */
    public UserInfo getTrackingUserId() {
        return getUserInfo();
    }

    public UserInfo getTrackingValue() {
        return getUserInfo();
    }

    /**
     * The stored user info; its city fields are the last saved location.
     */
    public UserInfo getSavedLocation() {
        return getUserInfo();
    }

    /**
     * The stored user info; its country code is the user's country.
     */
    public UserInfo getUserCountry() {
        return getUserInfo();
    }

    /**
     * The whole country-code response as stored under "country_codes_data" by putString, or null
     * when it was never fetched.
     */
    public String getCountryCodesData() {
        return preferences.getString("country_codes_data", null);
    }

    /**
     * The country-code response parsed from "country_codes_data", or null when it was never
     * fetched.
     */
    public CountryCodesVO getCountryCodes() {
        String json = getCountryCodesData();
        if (json == null) {
            return null;
        }
        return getGson().fromJson(json, CountryCodesVO.class);
    }

    /**
     * Same as saveDynamicApiUrls.
     */
    public void saveApiUrls(Map<String, DynamicUrl> urlMap) {
        saveDynamicApiUrls(urlMap);
    }

    public void setApiUrls(Map<String, DynamicUrl> urlMap) {
        saveDynamicApiUrls(urlMap);
    }

    /**
     * Same as getCoinDistribution.
     */
    public DISTRIBUTION getDistribution() {
        return getCoinDistribution();
    }

    /**
     * Same as saveCoinDistribution.
     */
    public void saveDistribution(DISTRIBUTION distribution) {
        saveCoinDistribution(distribution);
    }

    public void setDistribution(DISTRIBUTION distribution) {
        saveCoinDistribution(distribution);
    }

    /**
     * Same as getMoodtalkCredential.
     */
    public MOODTALK getMoodTalk() {
        return getMoodtalkCredential();
    }

    public MOODTALK getMoodTalkConfig() {
        return getMoodtalkCredential();
    }

    public MOODTALK getMoodtalk() {
        return getMoodtalkCredential();
    }

    /**
     * Same as saveMoodtalkCredential.
     */
    public void setMoodTalk(MOODTALK credential) {
        saveMoodtalkCredential(credential);
    }

    /**
     * Same as getLanguageList.
     */
    public List<Language> getLanguages() {
        return getLanguageList();
    }

    /**
     * Same as saveLanguageList.
     */
    public void saveLanguages(List<Language> languages) {
        saveLanguageList(languages);
    }

    public void setAvailableLanguages(List<Language> languages) {
        saveLanguageList(languages);
    }

    /**
     * Same as clearLanguageList.
     */
    public void clearLanguages() {
        clearLanguageList();
    }

    /**
     * Same as getGlobalCountryList.
     */
    public List<GlobeCountry> getGlobeCountries() {
        return getGlobalCountryList();
    }

    /**
     * Same as saveGlobalCountryList.
     */
    public void setGlobeCountries(List<GlobeCountry> countries) {
        saveGlobalCountryList(countries);
    }

    /**
     * Whether the user has turned on global stories; kept per user id, so another account on the
     * device starts unfollowed.
     */
    public boolean isGlobeFollowed(String userId) {
        return preferences.getBoolean(userId + "globe_followed", false);
    }

    public void setGlobeFollowed(String userId, boolean followed) {
        saveBoolean(userId + "globe_followed", followed);
    }

    /**
     * Same as getSmartCardInfo.
     */
    public SocialSmartCardVO getSocialSmartCard() {
        return getSmartCardInfo();
    }

    /**
     * Same as saveSmartCardInfo.
     */
    public void saveSocialSmartCard(SocialSmartCardVO smartCardVO) {
        saveSmartCardInfo(smartCardVO);
    }

    public void saveSmartCard(SocialSmartCardVO smartCardVO) {
        saveSmartCardInfo(smartCardVO);
    }

    /**
     * Same as getSplashItem.
     */
    public SplashItemResponseVO getSplashItems() {
        return getSplashItem();
    }

    /**
     * Same as saveSplashItem.
     */
    public void saveSplashItems(SplashItemResponseVO splashItem) {
        saveSplashItem(splashItem);
    }

    /**
     * Same as getTopicLabel: the comma-separated topic section labels.
     */
    public String getTopicLabels() {
        return getTopicLabel();
    }

    /**
     * Same as saveTopicLabel.
     */
    public void setTopicLabel(String topicLabel) {
        saveTopicLabel(topicLabel);
    }

    /**
     * Same flag as saveFollowUnfollowState: a topic was followed or unfollowed, so the feed
     * reloads on its next page.
     */
    public void setTopicFollowChanged(boolean changed) {
        saveFollowUnfollowState(changed);
    }

    /**
     * The stored list of available topics, the same list saveSecretAvailableTopics writes.
     */
    public List<Topic> getTopics() {
        return getSecretAvailableTopics();
    }

    /**
     * Stores the list of available topics under the key getTopics reads. Unlike
     * saveSecretAvailableTopics it does not touch the user info.
     */
    public void saveTopics(List<Topic> topics) {
        SharedPreferences.Editor editor = preferences.edit();
        if (topics != null) {
            editor.putString("secret_available_topics", getGson().toJson(topics));
        } else {
            editor.putString("secret_available_topics", "failure");
        }
        editor.apply();
    }

    /**
     * Same as clearSecretTopics.
     */
    public void clearTopics() {
        clearSecretTopics();
    }

    /**
     * Topics looked up by id, keyed by the id as text; the same map getPrivateSecretTopics reads.
     */
    public HashMap<String, Topic> getTopicMap() {
        return getPrivateSecretTopics();
    }

    public HashMap<String, Topic> getSavedTopics() {
        return getPrivateSecretTopics();
    }

    /**
     * Same as savePrivateSecretTopics.
     */
    public void saveTopicMap(HashMap<String, Topic> topicMap) {
        savePrivateSecretTopics(topicMap);
    }

    public void saveTopics(HashMap<String, Topic> topicMap) {
        savePrivateSecretTopics(topicMap);
    }

    /**
     * Same as getSelectedContacts: the contact ids picked in the selective share list.
     */
    public Set<Integer> getSelectedContactIds() {
        return getSelectedContacts();
    }

    /**
     * The same ids, read to preselect the people list.
     */
    public Set<Integer> getSelectedInviteIds() {
        return getSelectedContacts();
    }

    /**
     * The same ids, read when a story is shared with selected contacts only.
     */
    public Set<Integer> getExceptIds() {
        return getSelectedContacts();
    }

    /**
     * Same as saveSelectedContacts.
     */
    public void saveSelectedContactIds(Set<Integer> userIds) {
        saveSelectedContacts(userIds);
    }

    /**
     * The closed banner ids, the same set getCloseCards reads.
     */
    public Set<String> getClosedBannerIds() {
        return getCloseCards();
    }

    /**
     * A copy of the closed banner ids. The caller adds to it and saves it back, and
     * SharedPreferences only writes a set that is a different object from the one it holds.
     */
    public HashSet<String> getDismissedBannerIds() {
        return new HashSet<String>(preferences.getStringSet("close_cards", new HashSet<String>()));
    }

    /**
     * Same as saveCloseCards.
     */
    public void setDismissedBannerIds(HashSet<String> closeCards) {
        saveCloseCards(closeCards);
    }

}
