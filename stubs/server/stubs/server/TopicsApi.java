// Stand-in for the app's REST backend (not part of the app): the topics a user can follow and the ones followed.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.SecretTitleVO;
import com.obvotor.model.vo.Topic;
import com.obvotor.model.vo.secrets.ProfileTopicsVO;
import com.obvotor.model.vo.secrets.TopicsByCountry;
import com.obvotor.model.vo.secrets.TopicsByGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.AccountApi.Country;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.DYNAMIC;
import static stubs.server.BackendServer.isEmpty;

/**
 * Topics: the catalogue of topics (worldwide ones and ones of a country), the topics
 * offered at sign-up ("gettopics", grouped by the user's country and worldwide), the available
 * topics with the user's following state, and following / unfollowing.
 *
 * State: the catalogue and, per user id, the ids of the followed topics. A topic of a country is
 * offered only to users of that country (by the phone code the app sends, else the user's own);
 * following any other id is refused.
 */
public class TopicsApi {

    /** Label of the worldwide topics and of the topics of the user's country (topics_label). */
    public static final String GLOBAL = "Global", LOCAL = "Local";

    public static class Entry {
        public final int id;
        public final String name;
        /** ISO code of the country the topic belongs to; null for a worldwide topic. */
        public final String country;

        Entry(int id, String name, String country) {
            this.id = id;
            this.name = name;
            this.country = country;
        }
    }

    public final Map<Integer, Entry> catalogue = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> following = new HashMap<>();
    final BackendServer server;

    public TopicsApi(BackendServer server) {
        this.server = server;
        List<String> global = Arrays.asList("News", "Sports", "Technology", "Music", "Movies", "Travel", "Food",
                "Health", "Science", "Business", "Gaming", "Fashion");
        for (int i = 0; i < global.size(); i++) {
            add(new Entry(i + 1, global.get(i), null));
        }
        add(new Entry(101, "Cricket", "IN"));
        add(new Entry(102, "Bollywood", "IN"));
        add(new Entry(201, "American Football", "US"));
        add(new Entry(202, "Hollywood", "US"));
        add(new Entry(301, "Premier League", "GB"));
        server.route("GET", DYNAMIC + "gettopics", this::signUpTopics);
        server.route("POST", DYNAMIC + "manageTopic", this::manageTopics);
        server.route("GET", "/Story/getAvailableTopic", this::availableTopics);
        server.route("GET", "/Secrets/getFollowingTopic", this::followingTopics);
        server.route("POST", "/Secrets/followSecretTopic", this::follow);
        server.route("POST", "/Secrets/unfollowSecretTopic", this::unfollow);
    }

    void add(Entry entry) {
        catalogue.put(entry.id, entry);
    }

    // ---------------------------------------------------------------- state used by other areas

    /** The ids of the topics the user follows (live set). */
    public Set<Integer> following(User user) {
        return following.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    /** The topics offered to a user of the given country (ISO code, may be null). */
    public List<Entry> offered(String countryIso) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : catalogue.values()) {
            if (e.country == null || e.country.equalsIgnoreCase(countryIso)) {
                list.add(e);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- topics

    /** Sign-up topic picker: the user's country's topics and the worldwide ones. */
    Object signUpTopics(Call call) {
        User user = server.accounts.requireUser(call);
        Country country = country(call.query.get("country_code"), user);
        List<Topic> local = new ArrayList<>();
        List<Topic> global = new ArrayList<>();
        for (Entry e : offered(country != null ? country.iso : null)) {
            (e.country == null ? global : local).add(topic(e, user));
        }
        ProfileTopicsVO vo = new ProfileTopicsVO();
        vo.setStatus(1);
        vo.setMessage("Success");
        vo.setHasLocation(country != null);
        vo.setTopicLabel(LOCAL + "," + GLOBAL);
        if (!local.isEmpty()) {
            TopicsByCountry byCountry = new TopicsByCountry();
            byCountry.setLabel("Popular in " + country.name);
            byCountry.setTopics(local);
            vo.setTopicsByCountry(byCountry);
        }
        TopicsByGlobal byGlobal = new TopicsByGlobal();
        byGlobal.setLabel("Popular worldwide");
        byGlobal.setTopics(global);
        vo.setTopicsByGlobal(byGlobal);
        return vo;
    }

    /** Follows and unfollows in one request (follow_topic_id / unfollow_topic_id). */
    Object manageTopics(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        List<Integer> follow = ids(body.get("follow_topic_id"), user);
        List<Integer> unfollow = ids(body.get("unfollow_topic_id"), user);
        if (follow.isEmpty() && unfollow.isEmpty()) {
            throw new ApiError(0, "Please choose a topic", "topic_id");
        }
        following(user).addAll(follow);
        following(user).removeAll(unfollow);
        return ok("Your topics have been updated");
    }

    Object availableTopics(Call call) {
        User user = server.accounts.requireUser(call);
        List<Topic> topics = new ArrayList<>();
        for (Entry e : offered(user.countryIso)) {
            topics.add(topic(e, user));
        }
        return titles(topics);
    }

    Object followingTopics(Call call) {
        User user = server.accounts.requireUser(call);
        List<Topic> topics = new ArrayList<>();
        for (Integer id : following(user)) {
            topics.add(topic(catalogue.get(id), user));
        }
        return titles(topics);
    }

    Object follow(Call call) {
        User user = server.accounts.requireUser(call);
        List<Integer> ids = ids(call.json().get("topic_id"), user);
        if (ids.isEmpty()) {
            throw new ApiError(0, "Please choose a topic", "topic_id");
        }
        following(user).addAll(ids);
        return ok("You are now following " + (ids.size() == 1 ? catalogue.get(ids.get(0)).name : ids.size() + " topics"));
    }

    Object unfollow(Call call) {
        User user = server.accounts.requireUser(call);
        List<Integer> ids = ids(call.json().get("topic_id"), user);
        if (ids.isEmpty()) {
            throw new ApiError(0, "Please choose a topic", "topic_id");
        }
        following(user).removeAll(ids);
        return ok("You have unfollowed " + (ids.size() == 1 ? catalogue.get(ids.get(0)).name : ids.size() + " topics"));
    }

    // ---------------------------------------------------------------- helpers

    Topic topic(Entry e, User user) {
        Topic t = new Topic();
        t.setId(e.id);
        t.setTopic(e.name);
        t.setTopicValue(e.name);
        t.setShortName(e.name.substring(0, 1));
        t.setSlug(e.name.toLowerCase().replace(' ', '-'));
        t.setLabel(e.country == null ? GLOBAL : LOCAL);
        t.setOrderId("" + e.id);
        t.setImagePath("");
        t.setActive(true);
        t.setSelected(following(user).contains(e.id));
        int followers = 0;
        for (Set<Integer> ids : following.values()) {
            if (ids.contains(e.id)) {
                followers++;
            }
        }
        t.setFollower_count(followers);
        return t;
    }

    SecretTitleVO titles(List<Topic> topics) {
        SecretTitleVO vo = new SecretTitleVO();
        vo.setStatus(1);
        vo.setMessage("Success");
        vo.setTopics(topics);
        vo.setTopicLabel(LOCAL + "," + GLOBAL);
        return vo;
    }

    static BaseVO ok(String message) {
        BaseVO vo = new BaseVO();
        vo.setStatus(1);
        vo.setMessage(message);
        return vo;
    }

    /** Topic ids from a JSON array (numbers or numeric strings); each must be offered to the user. */
    List<Integer> ids(JsonElement array, User user) {
        List<Integer> ids = new ArrayList<>();
        if (array == null || !array.isJsonArray()) {
            return ids;
        }
        for (JsonElement element : (JsonArray) array) {
            Entry e;
            try {
                e = catalogue.get((int) Double.parseDouble(element.getAsString().trim()));
            } catch (RuntimeException ex) {
                e = null;
            }
            if (e == null || (e.country != null && !e.country.equalsIgnoreCase(user.countryIso))) {
                throw new ApiError(0, "This topic is not available", "topic_id");
            }
            if (!ids.contains(e.id)) {
                ids.add(e.id);
            }
        }
        return ids;
    }

    /** The country of a phone code ("91", "+91"), else the user's own. */
    Country country(String phoneCode, User user) {
        String digits = phoneCode == null ? "" : phoneCode.replaceAll("[^0-9]", "");
        for (Country c : server.accounts.countries) {
            if (!isEmpty(user.countryIso) && c.iso.equalsIgnoreCase(user.countryIso)
                    && (digits.isEmpty() || c.phonecode.replaceAll("[^0-9]", "").equals(digits))) {
                return c;
            }
        }
        for (Country c : server.accounts.countries) {
            if (!digits.isEmpty() && c.phonecode.replaceAll("[^0-9]", "").equals(digits)) {
                return c;
            }
        }
        return null;
    }
}
