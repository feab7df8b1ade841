// Stand-in for the app's REST backend (not part of the app): the people, settings and notification endpoints and their state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvotor.model.po.ReferredByPO;
import com.obvotor.model.po.privateSecrets.UpdateSecretNotificationPO;
import com.obvotor.model.vo.Language;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.DYNAMIC;
import static stubs.server.BackendServer.isEmpty;

/**
 * People: my circle membership, referral codes and the refer-and-earn count,
 * blocking and unblocking people, the story notification / story visibility / language settings,
 * why an account is disabled or warned, and the bell notifications.
 *
 * State per user: the people in their circle, the people they blocked, their settings (one
 * boolean per setting key), their followed languages, who referred them (User.referredBy, also set at sign-up),
 * their moderation record (disabled and its reason, warnings) and their bell notifications, newest
 * first. Other areas add bell notifications through {@link #notify(User, User, String, String, String)}.
 * Answers use status 1 for success and 0 for a refused request, with the reason in "errors".
 */
public class PeopleApi {

    /** The setting keys the app sends, with their values for a new user. */
    public static final Map<String, Boolean> DEFAULT_SETTINGS = new LinkedHashMap<>();

    static {
        for (String key : Arrays.asList("accept_notification_secret", "get_reaction", "new_comment",
                "share_secret_withme", "shared_my_secret", "reaches_new_location", "turns_hot", "turns_on_fire",
                "report_abuse", "turns_blazing")) {
            DEFAULT_SETTINGS.put(key, true);
        }
        DEFAULT_SETTINGS.put("unknown_story", false);
        DEFAULT_SETTINGS.put("unknown_comment", false);
    }

    /** The languages a user can follow for news, by code. */
    public final List<String> languages = new ArrayList<>(Arrays.asList("en", "hi", "ne", "bn", "ta"));

    /** Coins the referred user earns for entering a friend's code. */
    public int referralCoins = 50;

    /**
     * Whether refer-and-earn is offered (the drawer's "Refer a friend" and "Referral code"), and the
     * pages handed out in the user info: the refer page that shared and invite links
     * lead to (the app adds "?extra=" and its own link) and the news page of the drawer.
     */
    public boolean referUse = true;
    public String referPage = "/refer", newsPage = "/news";

    /** A page's address as handed out: on this server when it starts with "/", else as it is (null: none). */
    public String address(String page) {
        return page == null || !page.startsWith("/") ? page : server.url() + page;
    }

    /** Bell notifications per page. */
    public int pageSize = 10;

    public static class Moderation {
        public boolean disabled;
        public String disabledReason;
        public final List<String> warnings = new ArrayList<>();
    }

    public static class BellNotification {
        public final long id;
        public final int byUserId;
        public final String eventType;
        public final String html;
        public final String secretId;
        public final long time;

        BellNotification(long id, int byUserId, String eventType, String html, String secretId, long time) {
            this.id = id;
            this.byUserId = byUserId;
            this.eventType = eventType;
            this.html = html;
            this.secretId = secretId;
            this.time = time;
        }
    }

    final Map<Integer, Set<Integer>> circles = new HashMap<>();
    final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    final Map<Integer, Map<String, Boolean>> settings = new HashMap<>();
    final Map<Integer, Set<String>> followedLanguages = new HashMap<>();
    final Map<Integer, Moderation> moderation = new HashMap<>();
    final Map<Integer, List<BellNotification>> bell = new HashMap<>();
    final BackendServer server;
    long nextNotificationId = 1;

    public PeopleApi(BackendServer server) {
        this.server = server;
        server.route("GET", "/Refer/getRefer", this::referInfo);
        server.route("POST", DYNAMIC + "enterReferralCode", this::enterReferralCode);
        server.route("GET", "/Public/userByReferCode/{refer_id}", this::referredBy);
        server.route("POST", "/ConnectionsBlock/blockFromStory", this::block);
        server.route("POST", "/ConnectionsBlock/unblockFromStory", this::unblock);
        server.route("GET", "/ConnectionsBlock/getBlockSecretContactListApp", this::blockedList);
        server.route("POST", "/Secrets/getOverallSecretsSetting", this::settings);
        server.route("POST", "/Profile/updateSecretSetting", this::updateSetting);
        server.route("POST", "/Language/manageLanguages", this::manageLanguages);
        server.route("GET", "/BlockedUser/getContent", this::blockDetail);
        server.route("GET", "/Notification/getNotifications", this::notifications);
    }

    // ---------------------------------------------------------------- state used by tests and other areas

    /** Puts b in a's circle and a in b's (a referral connects the two). */
    public void connect(User a, User b) {
        circles.computeIfAbsent(a.id, k -> new LinkedHashSet<>()).add(b.id);
        circles.computeIfAbsent(b.id, k -> new LinkedHashSet<>()).add(a.id);
    }

    /** True when other is in the user's circle: connected here, or found in the user's phone book. */
    public boolean inCircle(User of, User other) {
        return circles.getOrDefault(of.id, Set.of()).contains(other.id)
                || (server.contacts != null && server.contacts.usersInBook(of).contains(other));
    }

    /** The ids of the people the user has blocked, in the order they were blocked. */
    public List<Integer> blockedBy(User user) {
        return new ArrayList<>(blocks.getOrDefault(user.id, Set.of()));
    }

    public Map<String, Boolean> settingsOf(User user) {
        return settings.computeIfAbsent(user.id, k -> new LinkedHashMap<>(DEFAULT_SETTINGS));
    }

    public Set<String> languagesOf(User user) {
        return followedLanguages.computeIfAbsent(user.id, k -> new LinkedHashSet<>(List.of("en")));
    }

    /** The languages the user can follow, named in English, with those the user follows marked. */
    public List<Language> availableLanguages(User user) {
        List<Language> list = new ArrayList<>();
        for (String code : languages) {
            Language language = new Language();
            language.setLanguage_id(String.valueOf(list.size() + 1));
            language.setLanguage(code);
            language.setLanguage_label(Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH));
            language.setFollowing(languagesOf(user).contains(code));
            list.add(language);
        }
        return list;
    }

    /** The user who referred this one, or null. */
    public User referrerOf(User user) {
        return user.referredBy == null ? null : server.accounts.user(user.referredBy);
    }

    public Moderation moderationOf(User user) {
        return moderation.computeIfAbsent(user.id, k -> new Moderation());
    }

    /** Disables the account and tells the user in the bell list. */
    public void disable(User user, String reason) {
        Moderation m = moderationOf(user);
        m.disabled = true;
        m.disabledReason = reason;
        notify(user, null, "Disable", "<b>Your account has been disabled.</b> Tap to see why.", null);
    }

    /** Warns the user and tells them in the bell list. */
    public void warn(User user, String reason) {
        moderationOf(user).warnings.add(reason);
        notify(user, null, "Warning", "<b>You have received a warning.</b> Tap to see why.", null);
    }

    /**
     * Adds a bell notification for a user. by is who acted (null for the app itself), eventType is
     * what the app dispatches a tap on ("commentTag", "Disable", "Warning", "GiftDetail",
     * "SmartCardDisplay"; anything else opens the story secretId).
     */
    public BellNotification notify(User to, User by, String eventType, String html, String secretId) {
        BellNotification n = new BellNotification(nextNotificationId++, by == null ? 0 : by.id, eventType, html,
                secretId, System.currentTimeMillis());
        bell.computeIfAbsent(to.id, k -> new ArrayList<>()).add(0, n);
        return n;
    }

    public List<BellNotification> notificationsOf(User user) {
        return bell.getOrDefault(user.id, List.of());
    }

    // ---------------------------------------------------------------- referral codes

    Object referInfo(Call call) {
        User user = server.accounts.requireUser(call);
        int count = 0;
        for (User u : server.accounts.users()) {
            if (u.referredBy != null && u.referredBy == user.id) {
                count++;
            }
        }
        JsonObject answer = ok("Success");
        answer.addProperty("referred_count", count);
        answer.addProperty("referred_label", count == 1 ? "1 friend joined with your code"
                : count + " friends joined with your code");
        return answer;
    }

    Object enterReferralCode(Call call) {
        User user = server.accounts.requireUser(call);
        ReferredByPO po = call.body(ReferredByPO.class);
        String code = !isEmpty(po.getReferral_code()) ? po.getReferral_code().trim()
                : !isEmpty(po.getReferredId()) ? po.getReferredId().trim() : "";
        if (code.isEmpty()) {
            throw new ApiError(0, "Please enter a referral code", "referral_code");
        }
        if (user.referredBy != null) {
            JsonObject refused = failed("You have already used a referral code");
            refused.addProperty("already_used", true);
            return refused;
        }
        User referrer = byReferCode(code);
        if (referrer == null) {
            throw new ApiError(0, "This referral code is not valid", "referral_code");
        }
        if (referrer.id == user.id) {
            throw new ApiError(0, "You cannot use your own referral code", "referral_code");
        }
        user.referredBy = referrer.id;
        connect(user, referrer);
        server.cards.addCoins(user, referralCoins, "Referral code of " + displayName(referrer));
        notify(referrer, user, "SmartCardDisplay", "<b>" + displayName(user) + "</b> joined with your referral code", null);
        JsonObject answer = ok("You have earned " + referralCoins + " coins");
        answer.addProperty("already_used", false);
        answer.addProperty("earned_coin", referralCoins);
        answer.addProperty("refer_by", referrer.id);
        answer.addProperty("note", "Referred by " + displayName(referrer));
        answer.add("user", person(referrer));
        return answer;
    }

    Object referredBy(Call call) {
        User referrer = byReferCode(call.pathParams.get("refer_id"));
        if (referrer == null) {
            throw new ApiError(0, "This referral code is not valid", "referral_code");
        }
        JsonObject answer = ok("Success");
        answer.addProperty("refer_by", referrer.id);
        answer.addProperty("earned_coin", referralCoins);
        answer.add("user", person(referrer));
        return answer;
    }

    User byReferCode(String code) {
        if (isEmpty(code)) {
            return null;
        }
        for (User u : server.accounts.users()) {
            if (code.trim().equalsIgnoreCase(u.referCode)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- blocked people

    Object block(Call call) {
        User user = server.accounts.requireUser(call);
        User other = profile(call);
        if (other.id == user.id) {
            throw new ApiError(0, "You cannot block yourself", "profile_id");
        }
        blocks.computeIfAbsent(user.id, k -> new LinkedHashSet<>()).add(other.id);
        JsonObject answer = ok(displayName(other) + " is blocked");
        answer.addProperty("profile_id", String.valueOf(other.id));
        return answer;
    }

    Object unblock(Call call) {
        User user = server.accounts.requireUser(call);
        User other = profile(call);
        Set<Integer> blocked = blocks.get(user.id);
        if (blocked == null || !blocked.remove(other.id)) {
            throw new ApiError(0, displayName(other) + " is not blocked", "profile_id");
        }
        JsonObject answer = ok(displayName(other) + " is unblocked");
        answer.addProperty("profile_id", String.valueOf(other.id));
        return answer;
    }

    User profile(Call call) {
        String id = call.json().has("profile_id") && !call.json().get("profile_id").isJsonNull()
                ? call.json().get("profile_id").getAsString().trim() : "";
        User other = id.matches("\\d+") ? server.accounts.user(Integer.parseInt(id)) : null;
        if (other == null) {
            throw new ApiError(0, "No such user", "profile_id");
        }
        return other;
    }

    Object blockedList(Call call) {
        User user = server.accounts.requireUser(call);
        JsonArray list = new JsonArray();
        for (int id : blockedBy(user)) {
            User other = server.accounts.user(id);
            JsonObject contact = person(other);
            contact.addProperty("friend_id", String.valueOf(other.id));
            contact.addProperty("user_id", String.valueOf(other.id));
            contact.addProperty("mobile", other.countryCode != null ? other.countryCode + other.mobile : other.mobile);
            contact.addProperty("in_mycircle", inCircle(user, other) ? 1 : 0);
            list.add(contact);
        }
        JsonObject answer = ok("Success");
        answer.add("data_object", list);
        return answer;
    }

    // ---------------------------------------------------------------- settings

    Object settings(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject notification = new JsonObject();
        for (Map.Entry<String, Boolean> e : settingsOf(user).entrySet()) {
            notification.addProperty(e.getKey(), e.getValue());
        }
        JsonObject answer = ok("Success");
        answer.add("notification", notification);
        return answer;
    }

    Object updateSetting(Call call) {
        User user = server.accounts.requireUser(call);
        UpdateSecretNotificationPO po = call.body(UpdateSecretNotificationPO.class);
        String key = po.getKey() == null ? "" : po.getKey().trim();
        if (!DEFAULT_SETTINGS.containsKey(key)) {
            throw new ApiError(0, "Unknown setting: " + key, "key");
        }
        String value = po.getValue() == null ? "" : po.getValue().trim();
        if (!value.equals("true") && !value.equals("false")) {
            throw new ApiError(0, "A setting is either true or false", "value");
        }
        settingsOf(user).put(key, Boolean.parseBoolean(value));
        return ok("Setting saved");
    }

    Object manageLanguages(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Set<String> follow = codes(body.get("follow_language"));
        Set<String> unfollow = codes(body.get("unfollow_language"));
        for (String code : union(follow, unfollow)) {
            if (!languages.contains(code)) {
                throw new ApiError(0, "Unknown language: " + code, "follow_language");
            }
        }
        Set<String> result = new LinkedHashSet<>(languagesOf(user));
        result.removeAll(unfollow);
        result.addAll(follow);
        if (result.isEmpty()) {
            throw new ApiError(0, "Please choose at least one language", "follow_language");
        }
        languagesOf(user).clear();
        languagesOf(user).addAll(result);
        return ok("Languages updated");
    }

    static Set<String> codes(JsonElement element) {
        Set<String> codes = new LinkedHashSet<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
                    codes.add(e.getAsString().trim());
                }
            }
        }
        return codes;
    }

    static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> all = new LinkedHashSet<>(a);
        all.addAll(b);
        return all;
    }

    // ---------------------------------------------------------------- why the account is disabled / warned

    Object blockDetail(Call call) {
        User user = server.accounts.requireUser(call);
        Moderation m = moderationOf(user);
        String type = call.query.getOrDefault("type", "");
        JsonObject answer;
        if (type.equals("blocked")) {
            if (!m.disabled) {
                throw new ApiError(0, "Your account is not disabled");
            }
            answer = ok("Success");
            answer.addProperty("heading", "Account disabled");
            answer.addProperty("title", "Your account has been disabled");
            answer.addProperty("content", "<p>" + escape(m.disabledReason) + "</p>"
                    + "<p>You can still read stories, but you cannot post, comment or react.</p>");
        } else if (type.equals("warning")) {
            if (m.warnings.isEmpty()) {
                throw new ApiError(0, "There is no warning on your account");
            }
            answer = ok("Success");
            answer.addProperty("heading", "Warning");
            answer.addProperty("title", "You have received a warning");
            answer.addProperty("content", "<p>" + escape(m.warnings.get(m.warnings.size() - 1)) + "</p>"
                    + "<p>Repeated warnings can get your account disabled.</p>");
        } else {
            throw new ApiError(0, "Unknown type: " + type, "type");
        }
        answer.addProperty("type", type);
        return answer;
    }

    // ---------------------------------------------------------------- bell notifications

    Object notifications(Call call) {
        User user = server.accounts.requireUser(call);
        String next = call.query.getOrDefault("nextActivityId", "0").trim();
        long before = next.matches("\\d+") ? Long.parseLong(next) : 0;
        List<BellNotification> all = notificationsOf(user);
        JsonArray page = new JsonArray();
        long last = 0;
        boolean more = false;
        for (BellNotification n : all) {
            if (before != 0 && n.id >= before) {
                continue;
            }
            if (page.size() == pageSize) {
                more = true;
                break;
            }
            page.add(activity(n));
            last = n.id;
        }
        JsonObject answer = ok("Success");
        answer.add("activities", page);
        answer.addProperty("next_activity_id", more ? last : 0);
        answer.addProperty("notification_count", all.size());
        return answer;
    }

    JsonObject activity(BellNotification n) {
        JsonObject by = new JsonObject();
        User u = n.byUserId == 0 ? null : server.accounts.user(n.byUserId);
        String name = u != null ? displayName(u) : "Linkora";
        by.addProperty("id", n.byUserId);
        by.addProperty("first_name", name.split(" ")[0]);
        by.addProperty("short_name", name.substring(0, 1).toUpperCase());
        by.addProperty("profile_image", "");
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_id", n.id);
        notification.addProperty("event_type", n.eventType);
        notification.addProperty("notification_html", n.html);
        notification.addProperty("notification", n.html.replaceAll("<[^>]*>", ""));
        if (n.secretId != null) {
            notification.addProperty("secret_id", n.secretId);
        }
        notification.addProperty("time", new SimpleDateFormat("d MMM, HH:mm", Locale.US).format(new Date(n.time)));
        JsonObject activity = new JsonObject();
        activity.add("activity_by", by);
        activity.add("notification", notification);
        return activity;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
        answer.addProperty("errors", message);
        return answer;
    }

    JsonObject person(User u) {
        JsonObject person = new JsonObject();
        String name = displayName(u);
        person.addProperty("id", u.id);
        person.addProperty("name", name);
        person.addProperty("first_name", name.split(" ")[0]);
        person.addProperty("profile_image", "");
        return person;
    }

    static String displayName(User u) {
        return !isEmpty(u.name) ? u.name.trim() : u.mobile;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
