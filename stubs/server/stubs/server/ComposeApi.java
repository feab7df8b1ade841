// Stand-in for the app's REST backend (not part of the app): the story, sharing and profile endpoints and their state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvotor.model.compose.MediaUrlModel;
import com.obvotor.model.compose.PostComposeResModel;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.compose.UrlInfo;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.UpdateCoinsVisibilityPO;
import com.obvotor.model.vo.OpenSecretVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.SecretInfo;
import com.obvotor.model.vo.ShareSecretVO;
import com.obvotor.model.vo.SharedBy;
import com.obvotor.model.vo.TaglineVO;
import com.obvotor.model.vo.UserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.GSON;
import static stubs.server.BackendServer.isEmpty;

/**
 * Stories: the upload credentials and the posting of a story, sharing a
 * story with contacts (or counting a share to another app), the profile pages (own and other
 * users') with their story lists and rank badge, the tagline, the coin visibility and removing
 * the profile picture. A story on a colour background gets a picture of that background made
 * here as its thumbnail (the feed and the share links show it).
 *
 * State: per story posted here (FeedApi keeps the story and its feed) its audience, shares and
 * the parts the feed does not make; per user the tagline and whether the coins show on the
 * profile. A story's media must already be in the
 * object store (photos in {@link OnboardingApi#MEDIA_BUCKET} under "secrets/image/...", videos in
 * {@link #VIDEO_BUCKET}) before "story/add" accepts it. Who sees a story: its author; for share
 * level 0 the author's circle, for level 1 the circle minus the excepted ids, for level 2 everyone
 * (the followers of its topic); plus anyone it was shared with. Stories of people the viewer
 * blocked are left out.
 */
public class ComposeApi {

    public static final String VIDEO_BUCKET = "example-videos";
    public static final int MAX_LENGTH = 220;
    public static final int MAX_TAGLINE = 100;

    /**
     * What this area keeps about a story of the feed (FeedApi holds the story itself, its text,
     * topic, reactions, views and share count): its audience, who it was shared with, and the
     * parts of the app's Secret the feed does not make (colours, pictures, link card).
     */
    public static class Story {
        public final FeedApi.Story feed;
        public final int authorId;
        public final int shareLevel;
        public final boolean hideIdentity;
        public final Set<Integer> except = new LinkedHashSet<>();
        public final Set<Integer> sharedWith = new LinkedHashSet<>();
        /** Who shared it with whom, in order: [from, to]. */
        public final List<int[]> shares = new ArrayList<>();
        /** How often it was shared to other apps. */
        public int sharedOutside;
        public JsonObject colorCodes;
        public final JsonArray media = new JsonArray();
        public UrlInfo link;
        /** The picture of a story on a colour background (its thumbnail), made by the server. */
        public String card;

        Story(FeedApi.Story feed, int authorId, int shareLevel, boolean hideIdentity) {
            this.feed = feed;
            this.authorId = authorId;
            this.shareLevel = shareLevel;
            this.hideIdentity = hideIdentity;
        }

        public String id() {
            return feed.id;
        }

        public String content() {
            return feed.content;
        }
    }

    /** Newest first. */
    public final List<Story> stories = new ArrayList<>();
    public final Map<Integer, String> taglines = new HashMap<>();
    public final Map<Integer, Boolean> coinsShown = new HashMap<>();
    public int pageSize = 10;

    final BackendServer server;
    final SecureRandom random = new SecureRandom();

    public ComposeApi(BackendServer server) {
        this.server = server;
        server.objects.createBucket(VIDEO_BUCKET);
        server.route("GET", "/Public/awsVideoCredential", this::awsCredential);
        server.route("POST", "/Feed/story/add", this::addStory);
        server.route("POST", "/Secrets/shareSecretCount", this::shareWithContacts);
        server.route("POST", "/story/share", this::shareToOtherApps);
        server.route("GET", "/Story/getSelfProfile/{token}", this::selfProfile);
        server.route("GET", "/Story/getOtherProfile/{token}/{profile_id}", this::otherProfile);
        server.route("GET", "/Feed/ownStories/list/{user_id}/{secret_id}", this::ownStories);
        // The circle flag the app sends is Base64 and may hold "/", which splits it into more segments.
        StringBuilder circle = new StringBuilder();
        for (int parts = 1; parts <= 8; parts++) {
            circle.append("/{c").append(parts).append('}');
            server.route("GET", "/Feed/othersStories/list/{user_id}" + circle + "/{secret_id}", this::othersStories);
        }
        server.route("POST", "/Profile/updateTagline", this::updateTagline);
        server.route("POST", "/UpdateProfile/updateSmartCoinVisibility", this::updateCoinVisibility);
        server.route("POST", "/Profile/deleteProfilePicture", this::deletePicture);
    }

    // ---------------------------------------------------------------- state used by other areas

    public Story story(String id) {
        for (Story s : stories) {
            if (s.id().equals(id) && !s.feed.deleted) {
                return s;
            }
        }
        return null;
    }

    public List<Story> storiesBy(User author) {
        List<Story> list = new ArrayList<>();
        for (Story s : stories) {
            if (s.authorId == author.id && !s.feed.deleted) {
                list.add(s);
            }
        }
        return list;
    }

    public boolean canSee(User viewer, Story story) {
        if (story.authorId == viewer.id) {
            return true;
        }
        User author = server.accounts.user(story.authorId);
        if (author == null || story.feed.deleted || server.people.blockedBy(viewer).contains(author.id)) {
            return false;
        }
        if (story.sharedWith.contains(viewer.id)) {
            return true;
        }
        switch (story.shareLevel) {
            case 0:
                return server.people.inCircle(author, viewer);
            case 1:
                return server.people.inCircle(author, viewer) && !story.except.contains(viewer.id);
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds this area's parts of a story (colours, pictures, link card, shares, hidden author) to
     * the feed's JSON of it; stories not posted here are left as they are.
     */
    public JsonObject addDetails(JsonObject secretJson, String storyId) {
        Story story = story(storyId);
        if (story == null) {
            return secretJson;
        }
        if (story.colorCodes != null) {
            secretJson.add("color_codes", story.colorCodes);
        }
        if (story.media.size() > 0) {
            secretJson.add("secret_img", story.media);
            String type = story.media.get(0).getAsJsonObject().get("type").getAsString();
            secretJson.addProperty("media_type", type);
            secretJson.addProperty("secret_type", type);
            JsonElement thumbnail = story.media.get(0).getAsJsonObject().get("thumbnail");
            if (thumbnail != null) {
                secretJson.add("thumbnail", thumbnail);
            }
        }
        if (story.card != null) {
            secretJson.addProperty("thumbnail", story.card);
        }
        if (story.link != null) {
            secretJson.add("url_info", GSON.toJsonTree(story.link));
            secretJson.addProperty("url", story.link.getUrl());
        }
        secretJson.add("shared_to", GSON.toJsonTree(sharedTo(story)));
        secretJson.addProperty("hide_identity", story.hideIdentity);
        if (story.hideIdentity) {
            JsonObject by = new JsonObject();
            by.addProperty("id", story.authorId);
            secretJson.add("created_by", by);
        }
        return secretJson;
    }

    /** The story as the app's Secret, seen by the viewer. */
    public Secret secret(Story story, User viewer) {
        return GSON.fromJson(addDetails(server.feed.secretJson(story.feed, viewer), story.id()), Secret.class);
    }

    // ---------------------------------------------------------------- compose and post

    /** Upload credentials for the video bucket, fresh for each request. */
    Object awsCredential(Call call) {
        server.accounts.requireUser(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("BUCKET_NAME_VIDEO", VIDEO_BUCKET);
        answer.addProperty("AWS3_ACCESS_KEY_VIDEO", "AKIA" + hex(8).toUpperCase(Locale.ROOT));
        answer.addProperty("AWS3_SECRET_KEY_VIDEO", hex(20));
        answer.addProperty("BUCKET_REGION_VIDEO", "ap-southeast-1");
        return answer;
    }

    Object addStory(Call call) {
        User user = server.accounts.requireUser(call);
        UploadPostDataModel po = call.body(UploadPostDataModel.class);
        String content = po.getContent() == null ? "" : po.getContent().trim();
        UrlInfo link = po.getUrlInfo();
        boolean hasLink = link != null && !isEmpty(link.getUrl());
        if (content.isEmpty() && media(po).isEmpty() && !hasLink) {
            throw new ApiError(0, "Write something or add a photo, video or link", "content");
        }
        if (content.length() > MAX_LENGTH) {
            throw new ApiError(0, "A story can have at most " + MAX_LENGTH + " characters", "content");
        }
        int level = po.getShareLevel();
        if (level < 0 || level > 2) {
            throw new ApiError(0, "Please choose who can see your story", "share_level");
        }
        if (level == 2 && isEmpty(po.getTopic_id())) {
            throw new ApiError(0, "Please choose a topic for your story", "topic_id");
        }
        JsonArray media = new JsonArray();
        for (MediaUrlModel m : media(po)) {
            media.add(mediaOf(m));
        }
        int topicId = 0;
        if (!isEmpty(po.getTopic_id())) {
            try {
                topicId = Integer.parseInt(po.getTopic_id().trim());
            } catch (NumberFormatException e) {
                throw new ApiError(0, "Unknown topic", "topic_id");
            }
        }
        List<Integer> except = new ArrayList<>();
        if (level == 1 && po.getExcept() != null) {
            for (String id : po.getExcept()) {
                except.add(parseId(id, "except"));
            }
        }
        List<Integer> sharedWith = new ArrayList<>();
        for (String id : po.getContactId() == null ? new ArrayList<String>() : po.getContactId()) {
            sharedWith.add(parseId(id, "contactId"));
        }

        if (po.getColor_codes() != null && po.getColor_codes().getGradient_color_1() != null) {
            colour(po.getColor_codes().getGradient_color_1());
            if (po.getColor_codes().getGradient_color_2() != null) {
                colour(po.getColor_codes().getGradient_color_2());
            }
        }
        FeedApi.Story posted = server.feed.post(user, content, topicId);
        Story story = new Story(posted, user.id, level, po.isHide_identity());
        story.except.addAll(except);
        story.sharedWith.addAll(sharedWith);
        if (po.getColor_codes() != null) {
            story.colorCodes = new JsonObject();
            story.colorCodes.addProperty("gradient_color_1", po.getColor_codes().getGradient_color_1());
            story.colorCodes.addProperty("gradient_color_2", po.getColor_codes().getGradient_color_2());
            story.colorCodes.addProperty("rotation", po.getColor_codes().getRotation());
        }
        story.media.addAll(media);
        for (JsonElement m : media) {
            if ("video".equals(m.getAsJsonObject().get("type").getAsString())) {
                posted.videoUrl = m.getAsJsonObject().get("url").getAsString();
            }
        }
        if (hasLink) {
            story.link = link;
        }
        if (media.size() == 0 && story.colorCodes != null && po.getColor_codes().getGradient_color_1() != null) {
            story.card = card(story.id(), po.getColor_codes().getGradient_color_1(), po.getColor_codes().getGradient_color_2());
        }
        stories.add(0, story);
        System.out.println("[backend] story " + story.id() + " posted by user " + user.id + " (level " + level + ")");

        PostComposeResModel vo = new PostComposeResModel();
        vo.setStatus(1);
        vo.setMessage("Your story has been posted");
        vo.setSecrets(secret(story, user));
        return vo;
    }

    /**
     * Draws the colour background of a text or link story (its two gradient colours) as a PNG in
     * the object store; the feed and the share links show it as the story's thumbnail.
     */
    String card(String storyId, String from, String to) {
        java.awt.Color start = colour(from);
        java.awt.Color end = to == null ? start : colour(to);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(500, 500, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, start, 500, 500, end));
        g.fillRect(0, 0, 500, 500);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String key = "secrets/image/thumbnail/story-" + storyId + ".png";
        server.objects.store(OnboardingApi.MEDIA_BUCKET, key, png.toByteArray(), "image/png");
        return objectUrl(OnboardingApi.MEDIA_BUCKET, key);
    }

    static java.awt.Color colour(String code) {
        try {
            return java.awt.Color.decode(code.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Unknown colour: " + code, "color_codes");
        }
    }

    static List<MediaUrlModel> media(UploadPostDataModel po) {
        return po.getMedia() == null ? new ArrayList<>() : po.getMedia();
    }

    /** The uploaded object behind one media entry, as the feed shows it; refused if it is not in the store. */
    JsonObject mediaOf(MediaUrlModel m) {
        if (isEmpty(m.name_only) || isEmpty(m.media_type)) {
            throw new ApiError(0, "The media of the story is missing", "media");
        }
        JsonObject img = new JsonObject();
        if (m.media_type.startsWith("video")) {
            if (!server.objects.exists(VIDEO_BUCKET, m.name_only)) {
                throw new ApiError(0, "The video has not been uploaded", "media");
            }
            String url = objectUrl(VIDEO_BUCKET, m.name_only);
            img.addProperty("url", url);
            img.addProperty("video_url", url);
            img.addProperty("transcoded", "0");
            img.addProperty("type", "video");
            // The app uploads only the video; a thumbnail is named when one is in the store.
            if (!isEmpty(m.thumb_name) && server.objects.exists(OnboardingApi.MEDIA_BUCKET, "secrets/image/thumbnail/" + m.thumb_name)) {
                img.addProperty("thumbnail", objectUrl(OnboardingApi.MEDIA_BUCKET, "secrets/image/thumbnail/" + m.thumb_name));
            }
        } else {
            String key = "secrets/image/" + m.name_only;
            if (!server.objects.exists(OnboardingApi.MEDIA_BUCKET, key)) {
                throw new ApiError(0, "The photo has not been uploaded", "media");
            }
            img.addProperty("url", objectUrl(OnboardingApi.MEDIA_BUCKET, key));
            img.addProperty("type", "image");
            if (!isEmpty(m.thumb_name)) {
                img.addProperty("thumbnail", objectUrl(OnboardingApi.MEDIA_BUCKET, "secrets/image/thumbnail/" + m.thumb_name));
            }
            if (!isEmpty(m.small)) {
                img.addProperty("small", objectUrl(OnboardingApi.MEDIA_BUCKET, "secrets/image/small/" + m.small));
            }
        }
        img.addProperty("media_id", "" + m.name_only.hashCode());
        return img;
    }

    // ---------------------------------------------------------------- share

    /**
     * Sends a story the user can see to contacts of theirs on the app; without contacts, counts a
     * share of the story outside the app (the trending and headline screens send it so).
     */
    Object shareWithContacts(Call call) {
        User user = server.accounts.requireUser(call);
        ShareSecretPO po = call.body(ShareSecretPO.class);
        Story story = visibleStory(user, po.getSecret_id());
        if (po.getContactId() == null || po.getContactId().isEmpty()) {
            return sharedOutside(user, story);
        }
        List<User> to = new ArrayList<>();
        for (String id : po.getContactId()) {
            User other = server.accounts.user(parseId(id, "contactId"));
            if (other == null || other == user || !server.people.inCircle(user, other)) {
                throw new ApiError(0, "You can only share with your contacts on the app", "contactId");
            }
            to.add(other);
        }
        for (User other : to) {
            story.sharedWith.add(other.id);
            story.shares.add(new int[]{user.id, other.id});
        }
        story.feed.shares = story.shares.size() + story.sharedOutside;
        ShareSecretVO vo = new ShareSecretVO();
        vo.setStatus(1);
        vo.setMessage("Story shared with " + to.size() + (to.size() == 1 ? " contact" : " contacts"));
        vo.setSecrets(secret(story, user));
        return vo;
    }

    /** Counts a share of a story the user can see to another app (the feed sends it after the chooser). */
    Object shareToOtherApps(Call call) {
        User user = server.accounts.requireUser(call);
        ShareSecretPO po = call.body(ShareSecretPO.class);
        return sharedOutside(user, visibleStory(user, !isEmpty(po.getSecret_id()) ? po.getSecret_id() : po.getStory_id()));
    }

    ShareSecretVO sharedOutside(User user, Story story) {
        story.sharedOutside++;
        story.feed.shares = story.shares.size() + story.sharedOutside;
        ShareSecretVO vo = new ShareSecretVO();
        vo.setStatus(1);
        vo.setMessage("Story shared");
        vo.setSecrets(secret(story, user));
        return vo;
    }

    Story visibleStory(User user, String id) {
        Story story = isEmpty(id) ? null : story(id.trim());
        if (story == null || !canSee(user, story)) {
            throw new ApiError(0, "This story is not available", "secret_id");
        }
        return story;
    }

    List<SharedBy> sharedTo(Story story) {
        List<SharedBy> list = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (int[] share : story.shares) {
            if (seen.add(share[1])) {
                User other = server.accounts.user(share[1]);
                JsonObject json = new JsonObject();
                json.addProperty("id", other.id);
                json.addProperty("first_name", other.name);
                list.add(GSON.fromJson(json, SharedBy.class));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- profile pages

    Object selfProfile(Call call) {
        User user = userOfPathToken(call);
        return profilePage(user, user, null);
    }

    Object otherProfile(Call call) {
        User viewer = userOfPathToken(call);
        User owner = server.accounts.user(parseId(call.pathParams.get("profile_id"), "profile_id"));
        if (owner == null) {
            throw new ApiError(0, "This profile is not available", "profile_id");
        }
        return profilePage(viewer, owner, null);
    }

    Object ownStories(Call call) {
        User user = server.accounts.requireUser(call);
        if (!call.pathParams.get("user_id").equals("" + user.id)) {
            throw new ApiError(0, "These are not your stories", "user_id");
        }
        return storyPage(user, user, call.pathParams.get("secret_id"));
    }

    Object othersStories(Call call) {
        User viewer = server.accounts.requireUser(call);
        User owner = server.accounts.user(parseId(call.pathParams.get("user_id"), "user_id"));
        if (owner == null) {
            throw new ApiError(0, "This profile is not available", "user_id");
        }
        return storyPage(viewer, owner, call.pathParams.get("secret_id"));
    }

    /** The profile with its first page of stories. */
    OpenSecretVO profilePage(User viewer, User owner, String after) {
        OpenSecretVO vo = storyPage(viewer, owner, after);
        UserInfo info = server.onboarding.userInfo(owner);
        info.setTagline(taglines.get(owner.id));
        boolean self = viewer == owner;
        info.setAllowBlockUnblock(!self);
        info.setBlocked(!self && server.people.blockedBy(viewer).contains(owner.id));
        info.setSwitchStateValue(coinsShown.getOrDefault(owner.id, true));
        info.setRank(rank(storiesBy(owner).size()));
        vo.setUser(info);
        SecretInfo secretInfo = new SecretInfo();
        secretInfo.setPosts(storiesBy(owner).size());
        int views = 0;
        for (Story s : storiesBy(owner)) {
            views += s.feed.views;
        }
        secretInfo.setViews(views);
        secretInfo.setLikes(0);
        secretInfo.setCoins(server.onboarding.profile(owner).totalCoins());
        secretInfo.setShow_coins(coinsShown.getOrDefault(owner.id, true));
        vo.setSecretInfo(secretInfo);
        vo.setUserId("" + owner.id);
        return vo;
    }

    /** The badge a profile shows, by the stories posted: none, then active (3), star (10), super star (25). */
    static com.obvotor.model.vo.Rank rank(int stories) {
        JsonObject rank = new JsonObject();
        int type = stories >= 25 ? 3 : stories >= 10 ? 2 : stories >= 3 ? 1 : 0;
        rank.addProperty("type", type);
        rank.addProperty("label", new String[]{"", "Active storyteller", "Star storyteller", "Super star storyteller"}[type]);
        return GSON.fromJson(rank, com.obvotor.model.vo.Rank.class);
    }

    /** One page of the owner's stories the viewer may see, after the story id given (empty: from the newest). */
    OpenSecretVO storyPage(User viewer, User owner, String after) {
        List<Secret> page = new ArrayList<>();
        boolean started = isEmpty(after);
        String next = "";
        for (Story s : storiesBy(owner)) {
            if (!started) {
                started = s.id().equals(after);
                continue;
            }
            if (!canSee(viewer, s)) {
                continue;
            }
            if (page.size() == pageSize) {
                next = page.get(page.size() - 1).getId();
                break;
            }
            page.add(secret(s, viewer));
        }
        OpenSecretVO vo = new OpenSecretVO();
        vo.setStatus(1);
        vo.setMessage("Success");
        vo.setSecrets(page);
        vo.setNextSecretId(next);
        return vo;
    }

    // ---------------------------------------------------------------- profile changes

    Object updateTagline(Call call) {
        User user = server.accounts.requireUser(call);
        TaglinePO po = call.body(TaglinePO.class);
        String tagline = po.getTagline() == null ? "" : po.getTagline().trim();
        if (tagline.length() > MAX_TAGLINE) {
            throw new ApiError(0, "The tagline can have at most " + MAX_TAGLINE + " characters", "tagline");
        }
        taglines.put(user.id, tagline);
        TaglineVO vo = new TaglineVO();
        vo.setStatus(1);
        vo.setMessage(tagline.isEmpty() ? "Your tagline has been removed" : "Your tagline has been saved");
        return vo;
    }

    Object updateCoinVisibility(Call call) {
        User user = server.accounts.requireUser(call);
        UpdateCoinsVisibilityPO po = call.body(UpdateCoinsVisibilityPO.class);
        coinsShown.put(user.id, po.isValue());
        JsonObject answer = GSON.toJsonTree(ok(po.isValue() ? "Your coins are shown on your profile" : "Your coins are hidden on your profile")).getAsJsonObject();
        answer.addProperty("value", po.isValue());
        return answer;
    }

    Object deletePicture(Call call) {
        User user = server.accounts.requireUser(call);
        OnboardingApi.Profile p = server.onboarding.profile(user);
        if (p.pictureName == null) {
            throw new ApiError(0, "You have no profile picture", "profile_image");
        }
        p.pictureName = null;
        UserInfo info = server.onboarding.userInfo(user);
        info.setStatus(1);
        info.setMessage("Your profile picture has been removed");
        return info;
    }

    // ---------------------------------------------------------------- helpers

    /** The user whose session token is in the path (the profile endpoints send it there). */
    User userOfPathToken(Call call) {
        AccountApi.Token t = server.accounts.tokens.get(call.pathParams.get("token"));
        if (t == null) {
            return server.accounts.requireUser(call);
        }
        if (System.currentTimeMillis() > t.expiresAt) {
            throw new ApiError(2, "Token expired");
        }
        return server.accounts.user(t.userId);
    }

    String objectUrl(String bucket, String key) {
        return server.url() + "/" + bucket + "/" + key;
    }

    static int parseId(String id, String field) {
        try {
            return Integer.parseInt(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Unknown id: " + id, field);
        }
    }

    static com.obvotor.model.vo.BaseVO ok(String message) {
        com.obvotor.model.vo.BaseVO vo = new com.obvotor.model.vo.BaseVO();
        vo.setStatus(1);
        vo.setMessage(message);
        return vo;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02x", x));
        }
        return s.toString();
    }
}
