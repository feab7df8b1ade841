// Stand-in for the app's REST backend (not part of the app): the stories feed, reactions, views, hide/report/delete, the dashboard banner, story detail, comments, topic pages and global stories by country.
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
 * Feed: the home feed of stories with paging, the dashboard banner (top and popular
 * topics), reactions and their counts, story views (with the countries they came from), share
 * counts, video plays, hiding a story (by story, author or topic), reporting and deleting stories.
 * (News headlines and trending videos are MediaApi's; a story's audience and its pictures, colours
 * and link card are ComposeApi's.)
 *
 * Also: one story's detail, its comments (with @mentions of users, each
 * mention and each comment on another's story a bell notification through PeopleApi), a topic's
 * page (detail, stories, the people of the user's circle following it) and the stories of a
 * country (the countries of the globe, followed per user).
 *
 * State: the stories (newest first), per story the reaction of each user, its viewers and plays,
 * its comments, and per user what they hid, which banners they closed and which countries they
 * follow on the globe. Blocked authors come from PeopleApi,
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
        /** Comments, oldest first (deleted ones are dropped). */
        public final List<Comment> comments = new ArrayList<>();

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

    public static class Comment {
        public final String id;
        public final int authorId;
        public String content;
        /** Posted as "Unknown": others do not see who wrote it. */
        public final boolean anonymous;
        /** Mentioned user id to the name shown for them. */
        public final Map<Integer, String> tags = new LinkedHashMap<>();
        public final long addedOn;
        public long updatedOn;

        Comment(String id, int authorId, String content, boolean anonymous, long addedOn) {
            this.id = id;
            this.authorId = authorId;
            this.content = content;
            this.anonymous = anonymous;
            this.addedOn = addedOn;
            this.updatedOn = addedOn;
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
    /** Per user, the ids of the countries they follow on the globe. */
    final Map<Integer, Set<String>> globe = new HashMap<>();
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
        server.route("GET", "/Feed/story/detail/{story_id}", this::detail);
        server.route("GET", "/Comment/comments/{story_id}", this::comments);
        server.route("POST", "/Comment/comments/add", this::addComment);
        server.route("POST", "/Comment/comments/edit", this::editComment);
        server.route("POST", "/Comment/comments/delete", this::deleteComment);
        server.route("GET", "/Feed/Story/getTopicDetail/{token}/{topic_id}", this::topicDetail);
        server.route("GET", "/Feed/topicsStories/list/{topic_id}/{secret_id}", this::topicStories);
        server.route("POST", "/Secrets/topicFriendFollowing", this::topicFriends);
        server.route("GET", "/Globe/getCountries", this::countries);
        server.route("POST", "/Globe/manageCountries", this::manageCountries);
        server.route("GET", "/Feed/globalStories/list/{country_id}/{secret_id}", this::countryStories);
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

    /**
     * The feed's part of the user info the app keeps (sign-in and "userinfo" answers): the ids of
     * the followed topics the feed asks for, the stories the user hid, the people they blocked
     * and whether anonymous stories and comments are shown. The app reads all five.
     */
    public synchronized void addUserState(com.obvotor.model.vo.UserInfo info, User user) {
        List<String> topics = new ArrayList<>();
        for (int id : server.topics.following(user)) {
            topics.add(String.valueOf(id));
        }
        info.setTopics(topics);
        info.setHiddenSecrets(new ArrayList<>(hiddenOf(user).stories));
        info.setBlockedUsers(new ArrayList<>(server.people.blockedBy(user)));
        info.setUnknownStory(server.people.settingsOf(user).getOrDefault("unknown_story", false));
        info.setUnknownComment(server.people.settingsOf(user).getOrDefault("unknown_comment", false));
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

    // ---------------------------------------------------------------- feed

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
        json.addProperty("comment_count", s.comments.size());
        JsonArray comments = new JsonArray();
        // The card shows the latest comments (the app keeps them for the comments screen).
        for (Comment c : s.comments.subList(Math.max(0, s.comments.size() - 3), s.comments.size())) {
            comments.add(commentJson(c, s, viewer));
        }
        json.add("comments", comments);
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
        // No trending label (the app reads the label of every story it shows).
        JsonObject trending = new JsonObject();
        trending.addProperty("label", "");
        json.add("trending", trending);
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

    // ---------------------------------------------------------------- reactions and engagement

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
        // The author's own story: the app then asks for the scratch cards its views earned.
        answer.addProperty("check", story.authorId == server.accounts.requireUser(call).id);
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

    // ---------------------------------------------------------------- hide, report, delete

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

    // ---------------------------------------------------------------- story detail

    /** Whether the user may open the story: not deleted, not hidden from them, not of a blocked author, in its audience. */
    boolean canOpen(User user, Story s) {
        if (s.deleted || server.people.blockedBy(user).contains(s.authorId)) {
            return false;
        }
        User author = server.accounts.user(s.authorId);
        if (author != null && server.people.blockedBy(author).contains(user.id)) {
            return false;
        }
        ComposeApi.Story composed = server.compose.story(s.id);
        return composed == null || server.compose.canSee(user, composed);
    }

    Story requireOpen(User user, String id) {
        Story story = requireStory(id);
        if (!canOpen(user, story)) {
            throw new ApiError(0, "This story is no longer available", "secret_id");
        }
        return story;
    }

    /** One story as a one-item page of secrets. */
    Object detail(Call call) {
        User user = server.accounts.requireUser(call);
        Story story = requireOpen(user, call.pathParams.get("story_id"));
        JsonObject answer = ok("");
        JsonArray secrets = new JsonArray();
        secrets.add(server.compose.addDetails(secretJson(story, user), story.id));
        answer.add("secrets", secrets);
        answer.addProperty("secret_id", "");
        answer.add("query", new JsonArray());
        return answer;
    }

    // ---------------------------------------------------------------- comments

    /** A comment as the app's NewComment, seen by the viewer (an anonymous one shows "Unknown" to others). */
    JsonObject commentJson(Comment c, Story s, User viewer) {
        boolean own = c.authorId == viewer.id;
        User author = server.accounts.user(c.authorId);
        String name = c.anonymous ? "Unknown" : author != null && !isEmpty(author.name) ? author.name.trim() : "";
        JsonObject json = new JsonObject();
        json.addProperty("comment_id", c.id);
        json.addProperty("comment_by", c.anonymous && !own ? 0 : c.authorId);
        json.addProperty("content", c.content);
        json.addProperty("added_on", c.addedOn);
        json.addProperty("updated_on", c.updatedOn);
        json.addProperty("is_hide_identity", c.anonymous);
        json.addProperty("can_edit", own);
        json.addProperty("can_delete", own || s.authorId == viewer.id);
        JsonArray tags = new JsonArray();
        for (Map.Entry<Integer, String> t : c.tags.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", t.getKey());
            tag.addProperty("name", t.getValue());
            tags.add(tag);
        }
        json.add("tag_user", tags);
        JsonObject info = new JsonObject();
        info.addProperty("id", c.anonymous && !own ? 0 : c.authorId);
        info.addProperty("full_name", name);
        info.addProperty("short_name", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        info.addProperty("profile_image", "");
        info.addProperty("defualt_image", 1);
        json.add("user_info", info);
        return json;
    }

    Object comments(Call call) {
        User user = server.accounts.requireUser(call);
        Story story = requireOpen(user, call.pathParams.get("story_id"));
        JsonObject byId = new JsonObject();
        for (Comment c : story.comments) {
            byId.add(c.id, commentJson(c, story, user));
        }
        JsonObject answer = ok("");
        answer.add("comments", byId);
        answer.addProperty("story_id", story.id);
        return answer;
    }

    /**
     * Adds a comment. Mentions are written "{{user:ID}}" in the text and listed in tag_user; each
     * must name a user and appear in the text. The story's author and each mentioned user get a
     * bell notification.
     */
    Object addComment(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Story story = requireOpen(user, string(body, "secret_id"));
        Map<Integer, String> tags = new LinkedHashMap<>();
        String content = readTags(body.get("tag_user"), requireText(string(body, "comment")), tags);
        JsonElement anonymous = body.get("is_hide_identity");
        Comment c = new Comment(String.valueOf(nextId++), user.id, content,
                anonymous != null && anonymous.isJsonPrimitive() && anonymous.getAsBoolean(), ++clock);
        c.tags.putAll(tags);
        story.comments.add(c);
        String by = c.anonymous ? "Someone" : displayName(user);
        User author = server.accounts.user(story.authorId);
        if (author != null && author != user) {
            server.people.notify(author, c.anonymous ? null : user, "comment", "<b>" + by + "</b> commented on your story", story.id);
        }
        notifyMentions(c.tags.keySet(), user, c, story, by);
        JsonObject answer = ok("Comment posted");
        answer.add("comments", commentJson(c, story, user));
        return answer;
    }

    /** Edits one's own comment; newly mentioned users are notified. */
    Object editComment(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Story story = requireOpen(user, string(body, "secret_id"));
        Comment c = requireComment(story, string(body, "comment_id"));
        if (c.authorId != user.id) {
            throw new ApiError(0, "You can only edit your own comments", "comment_id");
        }
        Map<Integer, String> tags = new LinkedHashMap<>();
        String content = readTags(body.get("tag_user"), requireText(string(body, "comment")), tags);
        Set<Integer> added = new LinkedHashSet<>(tags.keySet());
        added.removeAll(c.tags.keySet());
        c.content = content;
        c.tags.clear();
        c.tags.putAll(tags);
        c.updatedOn = ++clock;
        notifyMentions(added, user, c, story, c.anonymous ? "Someone" : displayName(user));
        JsonObject answer = ok("Comment updated");
        answer.add("comments", commentJson(c, story, user));
        return answer;
    }

    /** Deletes a comment: its writer or the story's author may. */
    Object deleteComment(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Story story = requireOpen(user, string(body, "secret_id"));
        Comment c = requireComment(story, string(body, "comment_id"));
        if (c.authorId != user.id && story.authorId != user.id) {
            throw new ApiError(0, "You cannot delete this comment", "comment_id");
        }
        story.comments.remove(c);
        return ok("Comment deleted");
    }

    static String requireText(String content) {
        if (isEmpty(content)) {
            throw new ApiError(0, "Please write a comment", "comment");
        }
        return content.trim();
    }

    static Comment requireComment(Story story, String id) {
        for (Comment c : story.comments) {
            if (c.id.equals(id == null ? null : id.trim())) {
                return c;
            }
        }
        throw new ApiError(0, "This comment is no longer available", "comment_id");
    }

    /**
     * The mentions of tag_user that the text holds, each an existing user. A mention stands in the
     * text as "{{user:ID}}"; one written out by its name (as an edited comment comes back) is put
     * back into that form. Returns the text.
     */
    String readTags(JsonElement list, String content, Map<Integer, String> into) {
        if (list == null || !list.isJsonArray()) {
            return content;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            int id = e.isJsonObject() ? integer(e.getAsJsonObject(), "id") : 0;
            User tagged = server.accounts.user(id);
            if (tagged == null) {
                throw new ApiError(0, "Unknown person mentioned", "tag_user");
            }
            String placeholder = "{{user:" + id + "}}";
            String name = string(e.getAsJsonObject(), "name");
            if (!content.contains(placeholder) && !isEmpty(name) && content.contains(name)) {
                content = content.replaceFirst(java.util.regex.Pattern.quote(name), placeholder);
            }
            if (content.contains(placeholder)) {
                into.put(id, displayName(tagged));
            }
        }
        return content;
    }

    void notifyMentions(Set<Integer> ids, User by, Comment c, Story story, String byName) {
        for (int id : ids) {
            User tagged = server.accounts.user(id);
            if (tagged != null && tagged != by) {
                server.people.notify(tagged, c.anonymous ? null : by, "commentTag",
                        "<b>" + byName + "</b> mentioned you in a comment", story.id);
            }
        }
    }

    static String displayName(User user) {
        return isEmpty(user.name) ? "Someone" : user.name.trim();
    }

    // ---------------------------------------------------------------- topic page

    TopicsApi.Entry requireTopic(String id) {
        TopicsApi.Entry topic = null;
        try {
            topic = server.topics.catalogue.get(Integer.parseInt(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            // unknown below
        }
        if (topic == null) {
            throw new ApiError(0, "This topic is not available", "topic_id");
        }
        return topic;
    }

    /** The people of the user's circle following the topic. */
    List<User> friendsFollowing(User user, TopicsApi.Entry topic) {
        List<User> friends = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : server.topics.following.entrySet()) {
            User other = server.accounts.user(e.getKey());
            if (other != null && other != user && e.getValue().contains(topic.id) && server.people.inCircle(user, other)) {
                friends.add(other);
            }
        }
        return friends;
    }

    JsonArray friendsJson(List<User> friends) {
        JsonArray list = new JsonArray();
        for (User f : friends) {
            String name = displayName(f);
            JsonObject json = new JsonObject();
            json.addProperty("id", f.id);
            json.addProperty("name", name);
            json.addProperty("first_name", name.split(" ")[0]);
            json.addProperty("last_name", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
            json.addProperty("short_name", name.substring(0, 1).toUpperCase());
            json.addProperty("profile_image", "");
            json.addProperty("hide_contact", false);
            json.addProperty("friend_group", 0);
            list.add(json);
        }
        return list;
    }

    /** A topic's page header: its name, followers (and which of them are in the user's circle), its stories' count. */
    Object topicDetail(Call call) {
        User user = server.accounts.requireUser(call);
        TopicsApi.Entry topic = requireTopic(call.pathParams.get("topic_id"));
        if (topic.country != null && !topic.country.equalsIgnoreCase(user.countryIso)) {
            throw new ApiError(0, "This topic is not available", "topic_id");
        }
        int followers = 0;
        for (Set<Integer> ids : server.topics.following.values()) {
            if (ids.contains(topic.id)) {
                followers++;
            }
        }
        List<User> friends = friendsFollowing(user, topic);
        JsonObject detail = new JsonObject();
        detail.addProperty("topic_id", topic.id);
        detail.addProperty("topic", topic.name);
        detail.addProperty("following", server.topics.following(user).contains(topic.id));
        detail.addProperty("follower_count", followers);
        detail.addProperty("secret_count", topicStoriesOf(user, topic).size());
        detail.addProperty("country_count", "0");
        detail.addProperty("city_count", 0);
        detail.addProperty("friend_following_count", friends.size());
        detail.add("friend_following", friendsJson(friends));
        detail.addProperty("active", true);
        JsonObject answer = ok("");
        answer.add("topic_detail", detail);
        answer.addProperty("topic_id", String.valueOf(topic.id));
        return answer;
    }

    List<Story> topicStoriesOf(User user, TopicsApi.Entry topic) {
        List<Story> list = new ArrayList<>();
        for (Story s : feedOf(user, null)) {
            if (s.topicId == topic.id) {
                list.add(s);
            }
        }
        return list;
    }

    /** A page of a topic's stories, after the story whose id is given ("" for the first page). */
    Object topicStories(Call call) {
        User user = server.accounts.requireUser(call);
        TopicsApi.Entry topic = requireTopic(call.pathParams.get("topic_id"));
        JsonObject answer = page(topicStoriesOf(user, topic), call.pathParams.get("secret_id"), user);
        answer.addProperty("topic_id", String.valueOf(topic.id));
        return answer;
    }

    Object topicFriends(Call call) {
        User user = server.accounts.requireUser(call);
        TopicsApi.Entry topic = requireTopic(string(call.json(), "topic_id"));
        List<User> friends = friendsFollowing(user, topic);
        JsonObject answer = ok("");
        answer.addProperty("friend_following_count", friends.size());
        answer.add("friend_following", friendsJson(friends));
        return answer;
    }

    /**
     * One page of stories after the one whose id is the cursor: "secrets" and, in "secret_id",
     * the cursor of the next page ("" after the last).
     */
    JsonObject page(List<Story> all, String after, User user) {
        int from = 0;
        if (!isEmpty(after)) {
            from = -1;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(after.trim())) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                throw new ApiError(0, "Bad page", "secret_id");
            }
        }
        List<Story> page = all.subList(from, Math.min(from + pageSize, all.size()));
        boolean last = from + page.size() >= all.size();
        JsonArray secrets = new JsonArray();
        for (Story s : page) {
            secrets.add(server.compose.addDetails(secretJson(s, user), s.id));
        }
        JsonObject answer = ok("");
        answer.add("secrets", secrets);
        answer.addProperty("secret_id", last ? "" : page.get(page.size() - 1).id);
        answer.add("query", new JsonArray());
        return answer;
    }

    // ---------------------------------------------------------------- global stories

    AccountApi.Country requireCountry(String id) {
        for (AccountApi.Country c : server.accounts.countries) {
            if (c.id.equals(id == null ? null : id.trim())) {
                return c;
            }
        }
        throw new ApiError(0, "Unknown country", "country_id");
    }

    /** The followed countries of a user (live set). */
    public Set<String> globeOf(User user) {
        return globe.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
    }

    /** The countries of the globe, each with whether the user follows it. */
    Object countries(Call call) {
        User user = server.accounts.requireUser(call);
        JsonArray list = new JsonArray();
        for (AccountApi.Country c : server.accounts.countries) {
            JsonObject json = new JsonObject();
            json.addProperty("country_id", c.id);
            json.addProperty("country_name", c.name);
            json.addProperty("iso", c.iso);
            json.addProperty("flag", "");
            json.addProperty("flag_unicode", "");
            json.addProperty("order_id", c.id);
            json.addProperty("following", globeOf(user).contains(c.id));
            list.add(json);
        }
        JsonObject answer = ok("");
        answer.add("globe_countries", list);
        return answer;
    }

    /** Follows and unfollows countries; at least one stays followed. */
    Object manageCountries(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Set<String> follow = countryIds(body.get("follow_country_id"));
        Set<String> unfollow = countryIds(body.get("unfollow_country_id"));
        Set<String> after = new LinkedHashSet<>(globeOf(user));
        after.removeAll(unfollow);
        after.addAll(follow);
        if (after.isEmpty()) {
            throw new ApiError(0, "Please select atleast one country", "follow_country_id");
        }
        globeOf(user).clear();
        globeOf(user).addAll(after);
        return ok("Your countries have been updated");
    }

    Set<String> countryIds(JsonElement array) {
        Set<String> ids = new LinkedHashSet<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                String id = e.getAsString().trim();
                // Numbers may come as 6 or 6.0.
                ids.add(requireCountry(id.endsWith(".0") ? id.substring(0, id.length() - 2) : id).id);
            }
        }
        return ids;
    }

    /** A page of the stories written in one country (by its users), that the user may see. */
    Object countryStories(Call call) {
        User user = server.accounts.requireUser(call);
        AccountApi.Country country = requireCountry(call.pathParams.get("country_id"));
        List<Story> list = new ArrayList<>();
        for (Story s : stories) {
            User author = server.accounts.user(s.authorId);
            if (author != null && country.iso.equalsIgnoreCase(author.countryIso) && canOpen(user, s)
                    && !hiddenOf(user).stories.contains(s.id) && (s.authorId == user.id || s.reports.size() < reportsToRemove)) {
                list.add(s);
            }
        }
        return page(list, call.pathParams.get("secret_id"), user);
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
