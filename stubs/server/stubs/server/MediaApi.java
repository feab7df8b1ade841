// Stand-in for the app's REST backend (not part of the app): news headlines, trending and related videos, and the media files they play.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;
import stubs.server.BackendServer.Raw;
import stubs.server.FeedApi.Story;

import static stubs.server.BackendServer.isEmpty;

/**
 * Media: the top news headlines, the trending videos, the videos related to one of
 * them, stories with photos and videos (kept as ComposeApi's stories, for everyone), and the media
 * files (photos, videos, thumbnails, help videos) all of these point at.
 *
 * A headline is a video story (FeedApi) of the account that published it, plus the article it
 * sums up (title, description, link) and its language; the headlines a user gets are those of
 * the stories their feed holds (so hidden, reported and deleted ones and those of blocked authors
 * drop out), in the languages they follow, newest first. Trending videos are the video
 * stories of the user's feed, most played first; the videos related to one are the others of its
 * topic, newest first. Files are kept by name and served at "/media/NAME"; stories and headlines
 * point at them with absolute addresses on this server.
 */
public class MediaApi {

    /** One published headline. */
    public static class NewsItem {
        public final String storyId;
        public final String title;
        public final String description;
        public final String link;
        public final String language;
        public final String video;
        public final String thumbnail;

        NewsItem(String storyId, String title, String description, String link, String language, String video, String thumbnail) {
            this.storyId = storyId;
            this.title = title;
            this.description = description;
            this.link = link;
            this.language = language;
            this.video = video;
            this.thumbnail = thumbnail;
        }
    }

    static class MediaFile {
        final byte[] data;
        final String contentType;

        MediaFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** The label of the current headlines edition, shown by the app above them. */
    public String editionLabel = "Top news";

    final List<NewsItem> news = new ArrayList<>();
    final Map<String, MediaFile> files = new LinkedHashMap<>();
    /** Times each file was fetched, by name (a player streaming a video fetches it). */
    final Map<String, Integer> fetches = new ConcurrentHashMap<>();
    final BackendServer server;

    public MediaApi(BackendServer server) {
        this.server = server;
        server.route("GET", "/Headline/getNewsHeadlines", this::newsHeadlines);
        server.route("GET", "/Story/trendingVideos/{token}", this::trendingVideos);
        server.route("GET", "/Story/relatedVideos/{token}/{media_id}", this::relatedVideos);
        server.route("GET", "/media/{name}", call -> file(call, true));
        server.route("HEAD", "/media/{name}", call -> file(call, false));
    }

    // ---------------------------------------------------------------- state used by tests and other areas

    /** Keeps a file to serve; the answer is its absolute address on this server. */
    public synchronized String putFile(String name, byte[] data, String contentType) {
        if (isEmpty(name) || name.contains("/")) {
            throw new IllegalArgumentException("A file name without slashes is needed");
        }
        files.put(name, new MediaFile(data, contentType));
        return url(name);
    }

    public String url(String name) {
        return server.url() + "/media/" + name;
    }

    /** How often the named file has been fetched with its body. */
    public int fetches(String name) {
        return fetches.getOrDefault(name, 0);
    }

    /** Publishes a video story of the given user (it reaches every feed as FeedApi's stories do). */
    public synchronized Story publishVideo(User author, String caption, int topicId, String videoUrl) {
        Story story = server.feed.post(author, caption, topicId);
        story.videoUrl = videoUrl;
        return story;
    }

    /**
     * Publishes a story of the given user, for everyone, showing the files (kept here, by address)
     * in the given order: photos and videos as their content types say; each video gets a still
     * ("NAME.jpg") as its thumbnail, each photo a copy ("thumb-NAME").
     */
    public synchronized ComposeApi.Story publishStory(User author, String caption, int topicId, String... urls) {
        ComposeApi.Story story = new ComposeApi.Story(server.feed.post(author, caption, topicId), author.id, 2, false);
        for (String url : urls) {
            MediaFile f = files.get(url.substring(url.lastIndexOf('/') + 1));
            if (f == null) {
                throw new IllegalArgumentException("No such file here: " + url);
            }
            String type = f.contentType.startsWith("video") ? "video" : "image";
            JsonObject m = new JsonObject();
            m.addProperty("url", url);
            m.addProperty("type", type);
            m.addProperty("media_id", String.valueOf(url.hashCode()));
            if (type.equals("video")) {
                m.addProperty("video_url", url);
                m.addProperty("transcoded", "1");
                // As the server's transcoder would, it keeps a still of the video as its thumbnail.
                String name = url.substring(url.lastIndexOf('/') + 1);
                m.addProperty("thumbnail", putFile(name + ".jpg", ("still of " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8), "image/jpeg"));
            } else {
                m.addProperty("thumbnail", putFile("thumb-" + url.substring(url.lastIndexOf('/') + 1), f.data, f.contentType));
            }
            story.media.add(m);
        }
        server.compose.stories.add(0, story);
        return story;
    }

    /**
     * Publishes a headline: a video story of the publisher plus the article it sums up. The
     * language is a name as the app's language list has it (e.g. "English").
     */
    public synchronized NewsItem publishHeadline(User publisher, int topicId, String title, String description, String link,
                                                 String language, String videoUrl, String thumbnailUrl) {
        if (isEmpty(title) || isEmpty(videoUrl)) {
            throw new IllegalArgumentException("A headline needs a title and a video");
        }
        Story story = publishVideo(publisher, title, topicId, videoUrl);
        NewsItem item = new NewsItem(story.id, title, description, link, language, videoUrl, thumbnailUrl);
        news.add(item);
        return item;
    }

    // ---------------------------------------------------------------- headlines

    /**
     * The headlines for the user, newest published first. "language" (the languages the user
     * follows, comma separated) narrows them to those languages; without it all are given.
     */
    synchronized Object newsHeadlines(Call call) {
        User user = server.accounts.requireUser(call);
        Set<String> languages = new HashSet<>();
        String asked = call.query.get("language");
        if (!isEmpty(asked)) {
            for (String l : asked.split(",")) {
                if (!l.trim().isEmpty()) {
                    languages.add(l.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        Map<String, Story> visible = visibleStories(user);
        JsonArray headlines = new JsonArray();
        int order = 0;
        for (int i = news.size() - 1; i >= 0; i--) {
            NewsItem item = news.get(i);
            Story story = visible.get(item.storyId);
            if (story == null) {
                continue;
            }
            if (!languages.isEmpty() && (item.language == null || !languages.contains(item.language.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            JsonObject secret = server.feed.secretJson(story, user);
            JsonObject urlInfo = new JsonObject();
            urlInfo.addProperty("url", item.link == null ? "" : hostOf(item.link));
            urlInfo.addProperty("original_url", item.link);
            urlInfo.addProperty("title", item.title);
            urlInfo.addProperty("description", item.description == null ? "" : item.description);
            urlInfo.addProperty("content", item.description == null ? "" : item.description);
            urlInfo.addProperty("image", item.thumbnail == null ? "" : item.thumbnail);
            secret.add("url_info", urlInfo);
            secret.addProperty("url", item.link);
            secret.addProperty("language", item.language);
            withRankAndTrending(secret);
            JsonObject headline = new JsonObject();
            headline.addProperty("order_id", ++order);
            headline.addProperty("secret_id", story.id);
            headline.addProperty("thumbnail", item.thumbnail == null ? "" : item.thumbnail);
            headline.addProperty("video", item.video);
            headline.add("secret", secret);
            headlines.add(headline);
        }
        JsonObject answer = FeedApi.ok(headlines.size() == 0 ? "No headlines right now" : "");
        answer.add("headlines", headlines);
        answer.addProperty("label", editionLabel);
        answer.addProperty("updated_label", editionLabel);
        answer.addProperty("time_slot", String.valueOf(news.size()));
        noAdvertisement(answer);
        answer.addProperty("show_advertisement_detail", false);
        return answer;
    }

    static String hostOf(String link) {
        String s = link.replaceFirst("^[a-zA-Z]+://", "");
        int slash = s.indexOf('/');
        return slash < 0 ? s : s.substring(0, slash);
    }

    // ---------------------------------------------------------------- trending and related videos

    /**
     * The video stories of the user's feed, most played first (newest first among equals); asked
     * for from a push, the pushed one first.
     */
    synchronized Object trendingVideos(Call call) {
        User user = server.accounts.requireUser(call);
        List<Story> videos = new ArrayList<>();
        for (Story s : visibleStories(user).values()) {
            if (s.videoUrl != null && !isNews(s)) {
                videos.add(s);
            }
        }
        videos.sort((a, b) -> b.plays != a.plays ? b.plays - a.plays : Long.compare(b.time, a.time));
        // From a push ("id"): the pushed video first, then the others.
        String pushed = call.query.get("id");
        videos.sort((a, b) -> Boolean.compare(b.id.equals(pushed), a.id.equals(pushed)));
        return mediaAnswer(videos, user, videos.isEmpty() ? "No trending videos right now" : "");
    }

    /** The other video stories of the same topic as the given one, newest first. */
    synchronized Object relatedVideos(Call call) {
        User user = server.accounts.requireUser(call);
        Map<String, Story> visible = visibleStories(user);
        Story of = visible.get(call.pathParams.get("media_id"));
        if (of == null || of.videoUrl == null) {
            throw new ApiError(0, "This video is no longer available", "media_id");
        }
        List<Story> related = new ArrayList<>();
        for (Story s : visible.values()) {
            if (s != of && s.videoUrl != null && s.topicId == of.topicId && !isNews(s)) {
                related.add(s);
            }
        }
        return mediaAnswer(related, user, "");
    }

    JsonObject mediaAnswer(List<Story> videos, User user, String message) {
        JsonArray media = new JsonArray();
        for (Story s : videos) {
            JsonObject m = new JsonObject();
            m.addProperty("media_id", s.id);
            m.addProperty("secret_id", s.id);
            m.addProperty("thumbnail", "");
            m.addProperty("video", s.videoUrl);
            m.add("secret", withRankAndTrending(server.feed.secretJson(s, user)));
            media.add(m);
        }
        JsonObject answer = FeedApi.ok(message);
        answer.add("media", media);
        noAdvertisement(answer);
        return answer;
    }

    /** The author's rank (none: no rankings are kept here) and the story's trending label (none). */
    static JsonObject withRankAndTrending(JsonObject secret) {
        JsonObject rank = new JsonObject();
        rank.addProperty("type", 0);
        rank.addProperty("label", "");
        secret.add("rank", rank);
        JsonObject trending = new JsonObject();
        trending.addProperty("label", "");
        trending.addProperty("color_code", "");
        trending.addProperty("font_color", "");
        secret.add("trending", trending);
        return secret;
    }

    boolean isNews(Story s) {
        for (NewsItem item : news) {
            if (item.storyId.equals(s.id)) {
                return true;
            }
        }
        return false;
    }

    /** The stories the user's feed holds, by id (newest first). */
    Map<String, Story> visibleStories(User user) {
        Map<String, Story> map = new LinkedHashMap<>();
        for (Story s : server.feed.feedOf(user, null)) {
            map.put(s.id, s);
        }
        return map;
    }

    /** No ad service is behind this stand-in, so no answer asks the app to show ads. */
    static void noAdvertisement(JsonObject answer) {
        answer.addProperty("show_advertisement", false);
        answer.addProperty("advertisement_interval", 0);
    }

    // ---------------------------------------------------------------- media files

    synchronized Object file(Call call, boolean withBody) {
        String name = call.pathParams.get("name");
        MediaFile f = files.get(name);
        if (f == null) {
            return new Raw(404, "text/plain", ("No such file: " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Raw raw = new Raw(200, f.contentType, f.data);
        raw.headers.put("Accept-Ranges", "none");
        if (withBody) {
            fetches.merge(name, 1, Integer::sum);
        }
        return raw;
    }
}
