// Stand-in for the app's REST backend (not part of the app): the stories feed, reactions, views, hide/report/delete and the dashboard banner.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.DeleteSecretPO;
import com.obvotor.model.dashboard.FeedbackPO;
import com.obvotor.model.po.HideSecretPO;
import com.obvotor.model.po.ReportSecretPO;
import com.obvotor.model.po.VideoViewPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.isEmpty;

/**
 * Feed jobs (J13-J16): the home feed of stories with paging, the dashboard banner (top and popular
 * topics), reactions and their counts, story views (with the countries they came from), share
 * counts, video plays, hiding a story (by story, author or topic), reporting and deleting stories.
 * (News headlines and trending videos are MediaApi's; a story's audience and its pictures, colours
 * and link card are ComposeApi's.)
 *
 * State: the stories (newest first), per story the reaction of each user, its viewers and plays,
 * and per user what they hid and which banners they closed. Blocked authors come from PeopleApi,
 * followed topics from TopicsApi. Stories are posted with {@link #post}, by the compose area or a
 * test acting as another user's phone.
 */
public class FeedApi {

    /** Reaction types the app knows ("1" to "7" in its counts); 1 is the like. */
    public static final int REACTION_TYPES = 7;

    public static class Story {
        public final String id;
        public final int authorId;
        public final String content;
        public final int topicId;
        public final long time;
        /** The video's address for a video story, else null. */
        public String videoUrl;
        public boolean deleted;
        /** User id to reaction type (1..7). */
        public final Map<Integer, Integer> reactions = new LinkedHashMap<>();
        public final Set<Integer> viewers = new LinkedHashSet<>();
        /** Country name to the cities its views came from, with the views of each. */
        public final Map<String, Map<String, Integer>> viewedIn = new LinkedHashMap<>();
        public int views;
        public int plays;
        public int shares;
        /** User id to report reason. */
        public final Map<Integer, String> reports = new LinkedHashMap<>();

        Story(String id, int authorId, String content, int topicId, long time) {
            this.id = id;
            this.authorId = authorId;
            this.content = content;
            this.topicId = topicId;
            this.time = time;
        }

        public int count(int reaction) {
            int n = 0;
            for (int r : reactions.values()) {
                if (r == reaction) {
                    n++;
                }
            }
            return n;
        }
    }

    static class Hidden {
        final Set<String> stories = new HashSet<>();
        final Set<Integer> authors = new HashSet<>();
        final Set<Integer> topics = new HashSet<>();
    }

    /** Stories per page of the home feed. */
    public int pageSize = 10;
    /** Reports after which a story leaves everyone's feed. */
    public int reportsToRemove = 3;

    /** All stories, newest first. */
    final List<Story> stories = new ArrayList<>();
    final Map<Integer, Hidden> hidden = new HashMap<>();
    final Map<Integer, Set<Integer>> closedBanners = new HashMap<>();
    final Map<Integer, List<String>> feedback = new HashMap<>();
    final BackendServer server;
    int nextId = 1001;
    long clock = System.currentTimeMillis();

    public FeedApi(BackendServer server) {
        this.server = server;
        server.route("GET", "/Feed/homefeed", this::homeFeed);
        server.route("GET", "/Story/getBanners/{token}", this::banner);
        server.route("POST", "/Secrets/closeBanner", this::closeBanner);
        server.route("POST", "/Profile/feedbackAction", this::feedbackAction);
        server.route("POST", "/Reaction/reactions", this::react);
        server.route("GET", "/Reaction/reactions/story/{story_id}", this::reactionCounts);
        server.route("POST", "/live/views", this::storyViews);
        server.route("GET", "/View/story/", this::viewTracking);
        server.route("GET", "/Story/getShareCount/{story_id}", this::shareCount);
        server.route("POST", "/Secrets/viewVideo", this::videoPlay);
        server.route("POST", "/Feed/story/hide", this::hide);
        server.route("GET", "/Secrets/getHideOption", this::hideOption);
        server.route("POST", "/Feed/story/report", this::report);
        server.route("POST", "/Feed/story/delete", this::delete);
    }

    // ---------------------------------------------------------------- state used by other areas

    /** Posts a story as the given user (newest first in every feed it reaches). */
    public synchronized Story post(User author, String content, int topicId) {
        Story story = new Story(String.valueOf(nextId++), author.id, content, topicId, ++clock);
        stories.add(0, story);
        return story;
    }

    public synchronized Story story(String id) {
        for (Story s : stories) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The stories the user's home feed holds, newest first (also used by other areas' lists). */
    public synchronized List<Story> feedOf(User user, Set<Integer> topicFilter) {
        Hidden h = hiddenOf(user);
        List<Integer> blocked = server.people.blockedBy(user);
        List<Story> list = new ArrayList<>();
        for (Story s : stories) {
            boolean own = s.authorId == user.id;
            if (s.deleted || h.stories.contains(s.id) || h.authors.contains(s.authorId) || h.topics.contains(s.topicId)
                    || blocked.contains(s.authorId) || (!own && s.reports.size() >= reportsToRemove)) {
                continue;
            }
            if (!own && topicFilter != null && !topicFilter.isEmpty() && !topicFilter.contains(s.topicId)) {
                continue;
            }
            // A story posted through compose reaches only its audience.
            ComposeApi.Story composed = server.compose.story(s.id);
            if (composed != null && !server.compose.canSee(user, composed)) {
                continue;
            }
            list.add(s);
        }
        return list;
    }

    Hidden hiddenOf(User user) {
        return hidden.computeIfAbsent(user.id, id -> new Hidden());
    }

    Story requireStory(String id) {
        Story story = isEmpty(id) ? null : story(id.trim());
        if (story == null || story.deleted) {
            throw new ApiError(0, "This story is no longer available", "secret_id");
        }
        return story;
    }

    // ---------------------------------------------------------------- J14 feed

    /**
     * One page of the home feed. "next" is the offset of the page ("" or "0" for the first);
     * the answer's next is the following offset, or "0" with src "EOF" after the last page.
     * topics_id narrows the feed to those topics (comma separated); stories of the user's own are
     * always included.
     */
    Object homeFeed(Call call) {
        User user = server.accounts.requireUser(call);
        Set<Integer> filter = new HashSet<>();
        String topics = call.query.get("topics_id");
        if (!isEmpty(topics)) {
            for (String t : topics.split(",")) {
                try {
                    filter.add(Integer.parseInt(t.trim()));
                } catch (NumberFormatException e) {
                    // "All" and other labels mean no narrowing
                }
            }
        }
        int offset = 0;
        String next = call.query.get("next");
        if (!isEmpty(next)) {
            try {
                offset = Math.max(0, Integer.parseInt(next.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(0, "Bad page", "next");
            }
        }
        // "latest" asks for the newest page again (a pull at the top).
        if ("1".equals(call.query.get("latest"))) {
            offset = 0;
        }
        List<Story> all = feedOf(user, filter);
        List<Story> page = all.subList(Math.min(offset, all.size()), Math.min(offset + pageSize, all.size()));
        boolean last = offset + page.size() >= all.size();

        JsonObject answer = ok("");
        JsonArray secrets = new JsonArray();
        for (int i = 0; i < page.size(); i++) {
            JsonObject s = server.compose.addDetails(secretJson(page.get(i), user), page.get(i).id);
            // The app sorts a page by relevancy, lowest first.
            s.addProperty("relevancy", i);
            secrets.add(s);
        }
        answer.add("secrets", secrets);
        answer.addProperty("next", last ? "0" : String.valueOf(offset + page.size()));
        answer.addProperty("src", last ? "EOF" : "feed");
        answer.addProperty("next_secret_id", last ? "" : page.get(page.size() - 1).id);
        answer.addProperty("secret_fetched_date", String.valueOf(clock));
        answer.addProperty("secret_pulled_date", String.valueOf(clock));
        answer.add("hidden_secrets", strings(hiddenOf(user).stories));
        JsonArray blocked = new JsonArray();
        for (int id : server.people.blockedBy(user)) {
            blocked.add(String.valueOf(id));
        }
        answer.add("blocked_users", blocked);
        answer.addProperty("next_block_id", 0);
        answer.add("query", new JsonArray());
        return answer;
    }

    /** A story as the app's Secret, seen by the given user. */
    public JsonObject secretJson(Story s, User viewer) {
        User author = server.accounts.user(s.authorId);
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("story_id", s.id);
        json.addProperty("parent_secret_id", s.id);
        json.addProperty("user_id", String.valueOf(s.authorId));
        json.addProperty("creator_id", String.valueOf(s.authorId));
        json.addProperty("content", s.content);
        json.addProperty("secret_type", s.videoUrl != null ? "video" : "text");
        json.addProperty("media_type", s.videoUrl != null ? "video" : "text");
        json.addProperty("language", "en");
        json.addProperty("timestamp", s.time);
        json.addProperty("nanotimestamp", s.time);
        json.addProperty("time", String.valueOf(s.time));
        json.addProperty("added_on", String.valueOf(s.time));
        json.addProperty("created_on", String.valueOf(s.time));
        json.addProperty("updated_on", String.valueOf(s.time));
        json.addProperty("owner", s.authorId == viewer.id);
        json.addProperty("can_delete", s.authorId == viewer.id);
        json.addProperty("can_boost", false);
        json.addProperty("already_boosted", false);
        json.addProperty("burning", false);
        json.addProperty("hot", false);
        json.addProperty("is_tagged", false);
        json.addProperty("disabled_sharing", false);
        json.addProperty("track_secret", true);
        json.addProperty("hide_identity", false);
        json.addProperty("hide_contact", s.authorId != viewer.id);
        json.addProperty("hide_topic", s.authorId != viewer.id);
        json.addProperty("mail_flag", 0);
        json.addProperty("topic_id", s.topicId);
        JsonArray topics = new JsonArray();
        TopicsApi.Entry topic = server.topics.catalogue.get(s.topicId);
        if (topic != null) {
            JsonObject t = new JsonObject();
            t.addProperty("id", topic.id);
            t.addProperty("topic", topic.name);
            t.addProperty("label", topic.name);
            t.addProperty("following", server.topics.following(viewer).contains(topic.id));
            topics.add(t);
        }
        json.add("topics", topics);
        JsonObject createdBy = new JsonObject();
        createdBy.addProperty("id", s.authorId);
        String name = author != null && !isEmpty(author.name) ? author.name.trim() : "";
        createdBy.addProperty("full_name", name);
        createdBy.addProperty("first_name", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
        createdBy.addProperty("last_name", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
        createdBy.addProperty("short_name", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        createdBy.addProperty("profile_image", "");
        createdBy.addProperty("friend_group", 0);
        createdBy.addProperty("hide_contact", s.authorId != viewer.id);
        json.add("created_by", createdBy);
        JsonObject reaction = new JsonObject();
        for (int r = 1; r <= REACTION_TYPES; r++) {
            reaction.addProperty(String.valueOf(r), s.count(r));
        }
        json.add("reaction", reaction);
        Integer mine = s.reactions.get(viewer.id);
        json.addProperty("my_reaction", mine == null ? 0 : mine);
        json.addProperty("total_reaction", s.reactions.size());
        json.addProperty("like_count", s.count(1));
        json.addProperty("dislike_count", s.count(2));
        json.addProperty("comment_count", 0);
        json.add("comments", new JsonArray());
        json.addProperty("shared_count", s.shares);
        json.add("shared_by", new JsonArray());
        json.add("shared_to", new JsonArray());
        json.addProperty("total_view_count", s.views);
        json.addProperty("city_count", cityCount(s));
        json.addProperty("country_count", s.viewedIn.size());
        JsonArray media = new JsonArray();
        if (s.videoUrl != null) {
            JsonObject m = new JsonObject();
            m.addProperty("url", s.videoUrl);
            m.addProperty("video_url", s.videoUrl);
            m.addProperty("thumbnail", "");
            m.addProperty("small", "");
            m.addProperty("type", "video/mp4");
            m.addProperty("media_id", s.id);
            m.addProperty("transcoded", true);
            media.add(m);
        }
        json.add("secret_img", media);
        return json;
    }

    static int cityCount(Story s) {
        int n = 0;
        for (Map<String, Integer> cities : s.viewedIn.values()) {
            n += cities.size();
        }
        return n;
    }

    /**
     * The dashboard banner: the user's most followed topic as the trending-topic popup, the
     * followed topics as the popular-topics card. No promotional banner is served.
     */
    Object banner(Call call) {
        User user = userOfPathToken(call);
        JsonObject answer = ok("");
        JsonArray top = new JsonArray();
        JsonArray popular = new JsonArray();
        Map<Integer, Integer> storiesPerTopic = new HashMap<>();
        for (Story s : feedOf(user, null)) {
            storiesPerTopic.merge(s.topicId, 1, Integer::sum);
        }
        Integer best = null;
        for (int id : server.topics.following(user)) {
            TopicsApi.Entry e = server.topics.catalogue.get(id);
            if (e == null) {
                continue;
            }
            popular.add(topicJson(e, storiesPerTopic.getOrDefault(id, 0), true));
            if (storiesPerTopic.getOrDefault(id, 0) > 0 && (best == null || storiesPerTopic.get(id) > storiesPerTopic.get(best))) {
                best = id;
            }
        }
        if (best != null) {
            top.add(topicJson(server.topics.catalogue.get(best), storiesPerTopic.get(best), true));
        }
        answer.add("top_topics", top);
        answer.addProperty("top_topics_position", 1);
        answer.add("popular_topics", popular);
        answer.addProperty("popular_topics_position", 0);
        answer.addProperty("show_feedback_form", false);
        answer.addProperty("feedback_form_position", 0);
        answer.addProperty("invite_people_count", 0);
        answer.addProperty("invite_people_position", 0);
        answer.addProperty("user_id", user.id);
        return answer;
    }

    static JsonObject topicJson(TopicsApi.Entry e, int stories, boolean following) {
        JsonObject t = new JsonObject();
        t.addProperty("id", e.id);
        t.addProperty("topic", e.name);
        t.addProperty("label", e.name);
        t.addProperty("heading", e.name);
        t.addProperty("content", stories + (stories == 1 ? " story" : " stories") + " in " + e.name);
        t.addProperty("following", following);
        t.addProperty("follower_count", 0);
        return t;
    }

    Object closeBanner(Call call) {
        User user = server.accounts.requireUser(call);
        BannerSecretPO po = call.body(BannerSecretPO.class);
        closedBanners.computeIfAbsent(user.id, id -> new HashSet<>()).add(po.getBannerId());
        return ok("");
    }

    Object feedbackAction(Call call) {
        User user = server.accounts.requireUser(call);
        FeedbackPO po = call.body(FeedbackPO.class);
        feedback.computeIfAbsent(user.id, id -> new ArrayList<>()).add(po.getAction() + ":" + po.getFeedback());
        return ok("Thank you for your feedback");
    }

    // ---------------------------------------------------------------- J15 reactions and engagement

    /**
     * Sets, changes or (reaction 0) removes the user's reaction to a story. The previous reaction
     * the app sends must be the one the server holds, else the app's counts were stale.
     */
    Object react(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Story story = requireStory(string(body, "secret_id"));
        int reaction = integer(body, "reaction");
        if (reaction < 0 || reaction > REACTION_TYPES) {
            throw new ApiError(0, "Unknown reaction", "reaction");
        }
        if (reaction == 0) {
            story.reactions.remove(user.id);
        } else {
            story.reactions.put(user.id, reaction);
        }
        JsonObject answer = ok("");
        answer.addProperty("secret_id", story.id);
        answer.add("stories", counts(story));
        answer.addProperty("my_reaction", reaction);
        return answer;
    }

    Object reactionCounts(Call call) {
        User user = server.accounts.requireUser(call);
        Story story = requireStory(call.pathParams.get("story_id"));
        JsonObject answer = ok("");
        answer.addProperty("secret_id", story.id);
        answer.add("stories", counts(story));
        Integer mine = story.reactions.get(user.id);
        answer.addProperty("my_reaction", mine == null ? 0 : mine);
        return answer;
    }

    static JsonObject counts(Story story) {
        JsonObject counts = new JsonObject();
        for (int r = 1; r <= REACTION_TYPES; r++) {
            counts.addProperty(String.valueOf(r), story.count(r));
        }
        return counts;
    }

    /** The app's view beacon: one view per user and story, with the country and city it came from. */
    Object storyViews(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        String country = string(body, "country");
        String city = string(body, "country_city");
        JsonElement info = body.get("story_info");
        if (info == null || !info.isJsonArray()) {
            throw new ApiError(0, "No stories viewed", "story_info");
        }
        for (JsonElement e : info.getAsJsonArray()) {
            Story story = story(string(e.getAsJsonObject(), "secret_id"));
            if (story == null || story.deleted || story.authorId == user.id || !story.viewers.add(user.id)) {
                continue;
            }
            story.views++;
            story.viewedIn.computeIfAbsent(isEmpty(country) ? "Unknown" : country, c -> new LinkedHashMap<>())
                    .merge(isEmpty(city) ? "Unknown" : city, 1, Integer::sum);
        }
        return ok("");
    }

    /** Where a story was viewed: totals and the countries with their cities. */
    Object viewTracking(Call call) {
        server.accounts.requireUser(call);
        Story story = requireStory(call.query.get("story_id"));
        JsonObject tracking = new JsonObject();
        tracking.addProperty("like_count", story.count(1));
        tracking.addProperty("dislike_count", story.count(2));
        tracking.addProperty("shared_count", story.shares);
        tracking.addProperty("city_count", cityCount(story));
        tracking.addProperty("country_count", story.viewedIn.size());
        tracking.addProperty("total_view_count", story.views);
        JsonObject countries = new JsonObject();
        for (Map.Entry<String, Map<String, Integer>> e : story.viewedIn.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("country_name", e.getKey());
            c.addProperty("country_iso", "");
            c.addProperty("flag", "");
            JsonObject cities = new JsonObject();
            for (Map.Entry<String, Integer> city : e.getValue().entrySet()) {
                cities.addProperty(city.getKey(), city.getValue());
            }
            c.add("cities", cities);
            countries.add(e.getKey(), c);
        }
        tracking.add("viewed_countries", countries);
        JsonObject answer = ok("");
        answer.add("tracking", tracking);
        answer.addProperty("secret_id", Integer.parseInt(story.id));
        answer.addProperty("story_id", story.id);
        answer.add("secret_img", new JsonArray());
        return answer;
    }

    Object shareCount(Call call) {
        server.accounts.requireUser(call);
        Story story = requireStory(call.pathParams.get("story_id"));
        JsonObject answer = ok("");
        answer.addProperty("secret_id", story.id);
        answer.addProperty("shared_count", story.shares);
        return answer;
    }

    /** A play (or replay) of a video story. */
    Object videoPlay(Call call) {
        server.accounts.requireUser(call);
        VideoViewPO po = call.body(VideoViewPO.class);
        Story story = requireStory(po.getSecretId());
        if (story.videoUrl == null) {
            throw new ApiError(0, "This story has no video", "secret_id");
        }
        story.plays++;
        return ok("");
    }

    // ---------------------------------------------------------------- J16 hide, report, delete

    /** Hides one story, or every story of the given authors, or of the given topics, for this user. */
    Object hide(Call call) {
        User user = server.accounts.requireUser(call);
        HideSecretPO po = call.body(HideSecretPO.class);
        Hidden h = hiddenOf(user);
        List<String> authors = po.getHide_secret_user() == null ? new ArrayList<>() : Arrays.asList(po.getHide_secret_user());
        List<String> topics = po.getTopic_id() == null ? new ArrayList<>() : Arrays.asList(po.getTopic_id());
        String message;
        if (!isEmpty(po.getSecret_id())) {
            Story story = requireStory(po.getSecret_id());
            h.stories.add(story.id);
            message = "Story hidden";
        } else if (!authors.isEmpty()) {
            for (String a : authors) {
                h.authors.add(parseId(a, "hide_secret_user"));
            }
            message = "Stories of this contact are hidden";
        } else if (!topics.isEmpty()) {
            for (String t : topics) {
                h.topics.add(parseId(t, "topic_id"));
            }
            message = "Stories of this topic are hidden";
        } else {
            throw new ApiError(0, "Nothing to hide", "secret_id");
        }
        JsonObject answer = ok(message);
        answer.addProperty("secret_id", isEmpty(po.getSecret_id()) ? "" : po.getSecret_id());
        answer.add("topic_id", strings(topics));
        answer.add("hide_secret_user", strings(authors));
        return answer;
    }

    Object hideOption(Call call) {
        User user = server.accounts.requireUser(call);
        Story story = requireStory(call.query.get("secret_id"));
        JsonObject answer = ok("");
        answer.addProperty("hide_contact", story.authorId != user.id);
        answer.addProperty("hide_topic", story.authorId != user.id);
        return answer;
    }

    /** Reports a story once per user; enough reports take it out of every other feed. */
    Object report(Call call) {
        User user = server.accounts.requireUser(call);
        ReportSecretPO po = call.body(ReportSecretPO.class);
        Story story = requireStory(po.getSecretId());
        if (isEmpty(po.getReason())) {
            throw new ApiError(0, "Please select a reason", "reason");
        }
        if (story.authorId == user.id) {
            throw new ApiError(0, "You cannot report your own story", "secret_id");
        }
        if (story.reports.containsKey(user.id)) {
            throw new ApiError(0, "You have already reported this story", "secret_id");
        }
        story.reports.put(user.id, po.getReason().trim());
        hiddenOf(user).stories.add(story.id);
        JsonObject answer = ok("Thank you, the story has been reported");
        answer.addProperty("secret_id", Integer.parseInt(story.id));
        return answer;
    }

    /** Deletes a story; only its author may. */
    Object delete(Call call) {
        User user = server.accounts.requireUser(call);
        DeleteSecretPO po = call.body(DeleteSecretPO.class);
        Story story = requireStory(po.getStory_id());
        if (story.authorId != user.id) {
            throw new ApiError(0, "You can only delete your own stories", "story_id");
        }
        story.deleted = true;
        return ok("Story deleted");
    }

    // ---------------------------------------------------------------- helpers

    /** The user of a request whose url also carries the token as a path segment ("/{token}"). */
    User userOfPathToken(Call call) {
        return server.accounts.requireUser(call);
    }

    static int parseId(String s, String field) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError(0, "Bad id " + s, field);
        }
    }

    static JsonObject ok(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("message", message);
        return json;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject json, String key) {
        String s = string(json, key);
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Bad " + key, key);
        }
    }
}
