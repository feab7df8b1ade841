// Stand-in for the app's REST backend (not part of the app): the smart card's coins, leaderboard, rewards, redeeming, gifts, top-ups and scratch cards.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.isEmpty;

/**
 * Smart card: the coin wallet (balance, redeemable balance, rewards and brands shown
 * on the card), the leaderboard (today and global), redeeming catalogue items for oneself or as a
 * gift to another user, mobile top-ups, the redeemed / received / sent gift lists, and the scratch
 * cards a story's author earns as the story is viewed.
 *
 * State: a coin ledger per user (earned and spent coins with their time; the onboarding coins of
 * OnboardingApi count as earned too), the catalogue (categories and items with their stock), the
 * redemptions (who redeemed what for whom, top-up state, which side cleared it from its list) and
 * the scratch cards issued per story. Rules: redeeming needs an activated card, a positive stock and
 * enough coins; a gift goes to another user of the app; only the owner of a top-up (the redeemer,
 * or the recipient of a gift) can use it, once, with a 10-digit number; a story's author gets one
 * scratch card per {@link #viewsPerScratchCard} views, each scratched once. Refusals of a redeem
 * come back as status 1 with "error" "true" (the app shows the message in its pay sheet); other
 * refusals as status 0 with the reason in "errors".
 */
public class CardApi {

    /** Items, gifts and ranks per page. */
    public int pageSize = 10;
    /** Views of a story that earn its author one scratch card. */
    public int viewsPerScratchCard = 5;
    /** The coins a scratch card can hold (drawn at random when the card is issued). */
    public List<Integer> scratchPrizes = new ArrayList<>(Arrays.asList(0, 5, 10, 20));
    public Random random = new Random();
    /** The key the app decodes scratch amounts with (SagoonApplication.appKey). */
    public String appKey = "APP_KEY_PLACEHOLDER";
    /** Advertising on the leaderboard (InMobi placement); off unless a test turns it on. */
    public boolean showAdvertisement;
    public String advertisementType = "banner", adSiteId = "", adPlacementId = "";

    public static class Category {
        public final int id;
        public final String title;

        Category(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class Product {
        public int id;
        public Category category;
        public String title;
        public int coin;
        public String price;
        public String priceLabel;
        public String currencySymbol;
        /** "100" India, "161" Nepal. */
        public String countryId;
        public boolean topup;
        public int stock;
    }

    public static class Entry {
        public final int coins;
        public final String reason;
        public final long time;

        Entry(int coins, String reason, long time) {
            this.coins = coins;
            this.reason = reason;
            this.time = time;
        }
    }

    public static class Redemption {
        public int id;
        public Product product;
        public int byUserId;
        /** 0 for an item redeemed for oneself. */
        public int toUserId;
        public long time;
        public String topupId;
        public String topupMobile;
        public String topupTxnId;
        public long topupTime;
        public boolean clearedBySender, clearedByRecipient;
    }

    public static class ScratchCard {
        public final int coins;
        public Long scratchedAt;

        ScratchCard(int coins) {
            this.coins = coins;
        }
    }

    static final Map<String, String> COUNTRIES = new LinkedHashMap<>();

    static {
        COUNTRIES.put("100", "India");
        COUNTRIES.put("161", "Nepal");
    }

    public final List<Category> categories = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    final Map<Integer, List<Entry>> ledger = new HashMap<>();
    final List<Redemption> redemptions = new ArrayList<>();
    /** Scratch cards per "authorId/storyId". */
    final Map<String, List<ScratchCard>> scratchCards = new HashMap<>();
    /** The next leaderboard page per user and list ("today"/"global"), 0 = none left. */
    final Map<String, Integer> rankCursor = new HashMap<>();
    final BackendServer server;
    int nextRedemptionId = 1;

    public CardApi(BackendServer server) {
        this.server = server;
        Category vouchers = new Category(1, "Vouchers");
        Category topups = new Category(2, "Mobile Recharge");
        categories.add(vouchers);
        categories.add(topups);
        product(vouchers, "Coffee voucher", 40, "100", "Voucher", "\u20b9", "100", false, 50);
        product(vouchers, "Movie ticket", 120, "250", "Voucher", "\u20b9", "100", false, 20);
        product(vouchers, "Book voucher", 80, "500", "Voucher", "\u0930\u0942", "161", false, 20);
        product(topups, "Mobile recharge 50", 30, "50", "Talk time", "\u20b9", "100", true, 100);
        product(topups, "Mobile recharge 100", 60, "100", "Talk time", "\u20b9", "100", true, 100);

        server.route("GET", "/SmartCard/getApp", this::card);
        server.route("GET", "/SmartCard/getCoinCount", this::balance);
        server.route("GET", "/LeaderBoard/getRanking", this::ranking);
        server.route("GET", "/LeaderBoard/selfRank", this::selfRank);
        server.route("GET", "/LeaderBoard/getRankingNext", call -> nextRanks(call, false));
        server.route("GET", "/LeaderBoard/getRankingGlobalNext", call -> nextRanks(call, true));
        server.route("GET", "/Redeem/itemsListHome", this::categoriesList);
        server.route("GET", "/Redeem/itemsLists", this::itemsList);
        server.route("POST", "/Redeem/redeemGiftItem", call -> redeem(call, false));
        server.route("POST", "/Redeem/redeemGiftTopup", call -> redeem(call, true));
        server.route("POST", "/Redeem/topupItem", this::topup);
        server.route("GET", "/Redeem/getTopupStatus", this::topupStatus);
        server.route("GET", "/Redeem/redeemedItemsList", call -> giftList(call, "Redeemed"));
        server.route("GET", "/Redeem/receivedItemsList", call -> giftList(call, "Received"));
        server.route("GET", "/Redeem/sentItemsList", call -> giftList(call, "Sent"));
        server.route("POST", "/Redeem/clearRedeemedItem", this::clear);
        server.route("GET", "/Redeem/giftDetails", this::giftDetails);
        server.route("GET", "/View/story/redeem", this::storyScratchCards);
        server.route("POST", "/View/story/redeem", this::scratch);
    }

    // ---------------------------------------------------------------- state used by tests and other areas

    public Product product(Category category, String title, int coin, String price, String priceLabel,
                           String currencySymbol, String countryId, boolean topup, int stock) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.category = category;
        p.title = title;
        p.coin = coin;
        p.price = price;
        p.priceLabel = priceLabel;
        p.currencySymbol = currencySymbol;
        p.countryId = countryId;
        p.topup = topup;
        p.stock = stock;
        products.add(p);
        return p;
    }

    public Product product(String title) {
        for (Product p : products) {
            if (p.title.equals(title)) {
                return p;
            }
        }
        return null;
    }

    /** Adds (or, negative, takes) coins; other areas pay their rewards through this. */
    public void addCoins(User user, int coins, String reason) {
        ledger.computeIfAbsent(user.id, k -> new ArrayList<>()).add(new Entry(coins, reason, System.currentTimeMillis()));
    }

    /** The coins the user holds: onboarding coins plus everything earned, less everything spent. */
    public int balance(User user) {
        int total = server.onboarding.profile(user).totalCoins();
        for (Entry e : ledger.getOrDefault(user.id, List.of())) {
            total += e.coins;
        }
        return total;
    }

    /** Coins earned since the given time (onboarding coins count only when since is 0). */
    public int earned(User user, long since) {
        int total = since == 0 ? server.onboarding.profile(user).totalCoins() : 0;
        for (Entry e : ledger.getOrDefault(user.id, List.of())) {
            if (e.coins > 0 && e.time >= since) {
                total += e.coins;
            }
        }
        return total;
    }

    public int spent(User user) {
        int total = 0;
        for (Entry e : ledger.getOrDefault(user.id, List.of())) {
            if (e.coins < 0) {
                total -= e.coins;
            }
        }
        return total;
    }

    public List<Redemption> redemptions() {
        return redemptions;
    }

    public boolean activated(User user) {
        return server.onboarding.profile(user).smartCardNo != null;
    }

    /** The scratch cards issued so far for the author's story, issuing new ones for new views. */
    public List<ScratchCard> scratchCards(User author, FeedApi.Story story) {
        List<ScratchCard> cards = scratchCards.computeIfAbsent(author.id + "/" + story.id, k -> new ArrayList<>());
        int due = viewsPerScratchCard > 0 ? story.views / viewsPerScratchCard : 0;
        while (cards.size() < due) {
            cards.add(new ScratchCard(scratchPrizes.get(random.nextInt(scratchPrizes.size()))));
        }
        return cards;
    }

    // ---------------------------------------------------------------- the card, balance and leaderboard

    Object card(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject answer = ok("");
        answer.addProperty("smartcard_activated", activated(user));
        answer.add("smartcard", cardJson(user));
        answer.add("features_content", featuresJson());
        return answer;
    }

    Object balance(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject answer = ok("");
        answer.addProperty("balance", "" + balance(user));
        answer.add("smartcard", cardJson(user));
        return answer;
    }

    JsonObject cardJson(User user) {
        OnboardingApi.Profile p = server.onboarding.profile(user);
        int balance = balance(user);
        JsonObject card = new JsonObject();
        card.addProperty("smartcard_no", p.smartCardNo == null ? "" : p.smartCardNo);
        card.addProperty("currency_symbol", "SC");
        card.addProperty("balance", "" + balance);
        card.addProperty("activated_on_utc", p.smartCardActivatedOn == null ? "" : p.smartCardActivatedOn);
        card.addProperty("redeemable", activated(user));
        JsonObject info = new JsonObject();
        info.addProperty("balance_label", "Redeemable balance");
        info.addProperty("balance", "" + balance);
        info.addProperty("balance_string", balance + " coins");
        info.addProperty("smart_coin_redeemable", "All your coins can be redeemed");
        info.addProperty("spent_renew_message", "You have spent " + spent(user) + " coins");
        info.addProperty("show_tip", false);
        info.addProperty("smart_coin_guideline", activated(user)
                ? "Earn coins by sharing stories and completing your profile"
                : "Activate your smart card to redeem coins");
        info.addProperty("redeemable", activated(user));
        info.addProperty("show_redeem", true);
        info.addProperty("spent", "" + spent(user));
        info.addProperty("cycle_renew", "");
        info.addProperty("maximum_balance", "");
        card.add("redeemable_info", info);
        JsonArray items = new JsonArray();
        items.add(reward("redeem", "Redeem your coins", "Vouchers, mobile recharges and more", "REDEEM", "RedeemPanel"));
        items.add(reward("mygifts", "My gifts", "What you redeemed, received and sent", "VIEW", "MyGiftPanel"));
        items.add(reward("refer", "Refer and earn", "Invite friends and earn coins", "INVITE", "ReferAndEarn"));
        if (server.contacts.phoneBook(user).isEmpty()) {
            items.add(reward("contacts", "Connect your contacts", "See which friends are on the app", "CONNECT", "AccessContacts"));
        }
        card.add("redeemable_items", items);
        JsonArray brands = new JsonArray();
        for (Category c : categories) {
            for (Product product : products) {
                if (product.category == c) {
                    JsonObject brand = new JsonObject();
                    brand.addProperty("id", product.id);
                    brand.addProperty("category_id", c.id);
                    brand.addProperty("title", product.title);
                    brand.addProperty("image", "");
                    brand.addProperty("background_color", "#FFEBEE");
                    brands.add(brand);
                    break;
                }
            }
        }
        card.add("redeemable_brand", brands);
        card.addProperty("show_advertisement", showAdvertisement);
        card.addProperty("advertisement_type", advertisementType);
        card.addProperty("site_id", adSiteId);
        card.addProperty("placement_id", adPlacementId);
        card.addProperty("show_admob", false);
        return card;
    }

    static JsonObject reward(String id, String heading, String label, String button, String action) {
        JsonObject item = new JsonObject();
        item.addProperty("object_id", id);
        item.addProperty("image", "");
        item.addProperty("heading", heading);
        item.addProperty("label", label);
        item.addProperty("button_label", button);
        item.addProperty("url", "");
        item.addProperty("url_action", action);
        item.addProperty("url_action_internal", true);
        return item;
    }

    static JsonObject featuresJson() {
        JsonObject features = new JsonObject();
        JsonObject howToEarn = new JsonObject();
        howToEarn.addProperty("heading", "How to earn coins");
        howToEarn.addProperty("content_1", "");
        howToEarn.addProperty("content_2", "");
        JsonArray activities = new JsonArray();
        activities.add("Complete your profile");
        activities.add("Refer your friends");
        activities.add("Scratch the cards your stories earn");
        howToEarn.add("activities", activities);
        features.add("how_to_earn", howToEarn);
        return features;
    }

    /** The users with an activated card, best first by the coins earned since the given time. */
    List<User> ranked(long since) {
        List<User> list = new ArrayList<>();
        for (User u : server.accounts.users()) {
            if (activated(u)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((User u) -> -earned(u, since)).thenComparingInt(u -> u.id));
        return list;
    }

    static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonObject rankJson(User u, int rank, long since) {
        JsonObject row = new JsonObject();
        JsonObject user = new JsonObject();
        String name = PeopleApi.displayName(u);
        user.addProperty("id", u.id);
        user.addProperty("first_name", name.split(" ")[0]);
        user.addProperty("name", name);
        user.addProperty("profile_image", "");
        row.add("user", user);
        row.addProperty("rank_label", "Rank " + rank);
        row.addProperty("smart_coins", "" + earned(u, since));
        return row;
    }

    /** One page of a ranking; the first page starts with the user's own row when not first. */
    JsonArray rankPage(User me, boolean global, int page) {
        long since = global ? 0 : startOfToday();
        List<User> ranked = ranked(since);
        JsonArray rows = new JsonArray();
        int myRank = ranked.indexOf(me) + 1;
        if (page == 0 && myRank > 1) {
            rows.add(rankJson(me, myRank, since));
        }
        for (int i = page * pageSize; i < Math.min(ranked.size(), (page + 1) * pageSize); i++) {
            rows.add(rankJson(ranked.get(i), i + 1, since));
        }
        boolean more = (page + 1) * pageSize < ranked.size();
        rankCursor.put(me.id + (global ? "/global" : "/today"), more ? page + 1 : 0);
        return rows;
    }

    JsonObject selfRankJson(User me, boolean global) {
        long since = global ? 0 : startOfToday();
        int rank = ranked(since).indexOf(me) + 1;
        JsonObject self = new JsonObject();
        self.addProperty("rank_label", rank > 0 ? "Rank " + rank : "Not ranked");
        self.addProperty("smart_coins", "" + earned(me, since));
        return self;
    }

    Object ranking(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject answer = ok("");
        answer.addProperty("rank_label", "Today");
        answer.addProperty("rank_global_label", "Global");
        answer.add("self_rank", selfRankJson(user, false));
        answer.add("self_rank_global", selfRankJson(user, true));
        answer.add("rank", rankPage(user, false, 0));
        answer.add("rank_global", rankPage(user, true, 0));
        answer.addProperty("next_page", rankCursor.get(user.id + "/today"));
        return answer;
    }

    Object selfRank(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject answer = ok("");
        JsonObject self = selfRankJson(user, false);
        self.addProperty("label", "Your rank today");
        answer.add("self_rank", self);
        answer.addProperty("show_advertisement", showAdvertisement);
        answer.addProperty("advertisement_type", advertisementType);
        answer.addProperty("site_id", adSiteId);
        answer.addProperty("placement_id", adPlacementId);
        return answer;
    }

    Object nextRanks(Call call, boolean global) {
        User user = server.accounts.requireUser(call);
        Integer page = rankCursor.get(user.id + (global ? "/global" : "/today"));
        JsonObject answer = ok("");
        JsonArray rows = page == null || page == 0 ? new JsonArray() : rankPage(user, global, page);
        answer.add(global ? "rank_global" : "rank", rows);
        Integer next = rankCursor.get(user.id + (global ? "/global" : "/today"));
        answer.addProperty("next_page", next == null ? 0 : next);
        return answer;
    }

    // ---------------------------------------------------------------- the catalogue and redeeming

    Object categoriesList(Call call) {
        server.accounts.requireUser(call);
        JsonObject answer = ok("");
        JsonArray list = new JsonArray();
        int order = 1;
        for (Category c : categories) {
            JsonObject json = new JsonObject();
            json.addProperty("id", c.id);
            json.addProperty("title", c.title);
            json.addProperty("order_id", order++);
            int min = Integer.MAX_VALUE, max = 0;
            for (Product p : products) {
                if (p.category == c) {
                    min = Math.min(min, p.coin);
                    max = Math.max(max, p.coin);
                }
            }
            json.addProperty("min_coin", "" + (min == Integer.MAX_VALUE ? 0 : min));
            json.addProperty("max_coin", "" + max);
            json.addProperty("page", 0);
            json.add("items", new JsonArray());
            JsonArray countries = new JsonArray();
            for (Map.Entry<String, String> e : COUNTRIES.entrySet()) {
                JsonObject country = new JsonObject();
                country.addProperty("country_id", e.getKey());
                country.addProperty("country_name", e.getValue());
                country.addProperty("iso", e.getValue().equals("India") ? "IN" : "NP");
                country.addProperty("flag", "");
                country.addProperty("flag_unicode", "");
                country.addProperty("order_id", e.getKey());
                countries.add(country);
            }
            json.add("available_countries", countries);
            list.add(json);
        }
        answer.add("categories", list);
        return answer;
    }

    Object itemsList(Call call) {
        server.accounts.requireUser(call);
        // GET parameters arrive under the app's getter names (ApiRequests.toGetterMap).
        String type = param(call, "redeemTypeId", "redeem_type_id");
        String search = call.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        String range = param(call, "coinRange", "coin_range");
        String country = call.query.get("country");
        int min = 0, max = Integer.MAX_VALUE;
        if (!isEmpty(range)) {
            String[] bounds = range.split(",");
            try {
                min = Integer.parseInt(bounds[0].trim());
                max = bounds.length > 1 ? Integer.parseInt(bounds[1].trim()) : max;
            } catch (NumberFormatException e) {
                throw new ApiError(0, "The coin range must be two numbers", "coin_range");
            }
        }
        List<Product> matching = new ArrayList<>();
        for (Product p : products) {
            if (!isEmpty(type) && !type.equals("" + p.category.id)) {
                continue;
            }
            if (!search.isEmpty() && !p.title.toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            if (p.coin < min || p.coin > max) {
                continue;
            }
            if (!isEmpty(country) && !Arrays.asList(country.split(",")).contains(p.countryId)) {
                continue;
            }
            matching.add(p);
        }
        int page = intParam(call, "page");
        JsonArray items = new JsonArray();
        for (int i = page * pageSize; i < Math.min(matching.size(), (page + 1) * pageSize); i++) {
            items.add(itemJson(matching.get(i)));
        }
        JsonObject answer = ok("");
        answer.add("items", items);
        answer.addProperty("page", (page + 1) * pageSize < matching.size() ? page + 1 : 0);
        return answer;
    }

    JsonObject itemJson(Product p) {
        JsonObject item = new JsonObject();
        item.addProperty("id", p.id);
        item.addProperty("category", p.category.title);
        item.addProperty("redeem_type_id", p.category.id);
        item.addProperty("title", p.title);
        item.addProperty("coin", "" + p.coin);
        item.addProperty("coin_label", "Coins");
        item.addProperty("price", p.price);
        item.addProperty("price_label", p.priceLabel);
        item.addProperty("currency_symbol", p.currencySymbol);
        item.addProperty("in_stock", p.stock > 0);
        item.addProperty("status", 1);
        item.addProperty("image", "");
        item.addProperty("content", p.title + " worth " + p.currencySymbol + p.price);
        item.addProperty("country_caption", "Available in " + COUNTRIES.get(p.countryId));
        item.addProperty("detail_label", "Details");
        item.addProperty("detail_short_content", p.priceLabel);
        item.addProperty("background_color", "#FFEBEE");
        item.addProperty("image_gifted", "");
        item.addProperty("image_gifting", "");
        item.addProperty("background_gifting", "#E8F5E9");
        item.addProperty("topup", p.topup);
        return item;
    }

    Object redeem(Call call, boolean topupRoute) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        int itemId = body.has("item_id") ? body.get("item_id").getAsInt() : 0;
        int giftTo = body.has("gift_to") && !body.get("gift_to").isJsonNull() ? body.get("gift_to").getAsInt() : 0;
        Product product = null;
        for (Product p : products) {
            if (p.id == itemId) {
                product = p;
            }
        }
        if (product == null) {
            throw new ApiError(0, "This item is no longer available", "item_id");
        }
        if (product.topup != topupRoute) {
            throw new ApiError(0, product.topup ? "A recharge is redeemed as a top-up" : "This item is not a top-up", "item_id");
        }
        User recipient = null;
        if (giftTo != 0) {
            recipient = server.accounts.user(giftTo);
            if (recipient == null || recipient.id == user.id) {
                throw new ApiError(0, "Please choose a friend on the app to send the gift to", "gift_to");
            }
        }
        if (!activated(user)) {
            return redeemRefused("Activate your smart card to redeem coins", false, false);
        }
        if (product.stock <= 0) {
            return redeemRefused("Sorry, " + product.title + " is out of stock", false, true);
        }
        if (balance(user) < product.coin) {
            return redeemRefused("You need " + product.coin + " coins to redeem " + product.title
                    + ", you have " + balance(user), false, false);
        }
        product.stock--;
        addCoins(user, -product.coin, "redeem " + product.title);
        Redemption r = new Redemption();
        r.id = nextRedemptionId++;
        r.product = product;
        r.byUserId = user.id;
        r.toUserId = giftTo;
        r.time = System.currentTimeMillis();
        if (product.topup) {
            r.topupId = "TP" + r.id;
        }
        redemptions.add(r);
        JsonObject answer = ok(recipient == null ? "You have redeemed " + product.title
                : "Your gift is on its way to " + PeopleApi.displayName(recipient));
        answer.addProperty("error", "false");
        answer.addProperty("retry", false);
        answer.addProperty("error_out_of_stock", false);
        JsonArray details = new JsonArray();
        details.add(redeemItemJson(r));
        answer.add("item_detail", details);
        return answer;
    }

    static JsonObject redeemRefused(String message, boolean retry, boolean outOfStock) {
        JsonObject answer = ok(message);
        answer.addProperty("error", "true");
        answer.addProperty("retry", retry);
        answer.addProperty("error_out_of_stock", outOfStock);
        answer.add("item_detail", new JsonArray());
        return answer;
    }

    static String date(long time) {
        return new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(time));
    }

    JsonObject personJson(int userId) {
        User u = server.accounts.user(userId);
        JsonObject person = new JsonObject();
        person.addProperty("id", userId);
        person.addProperty("first_name", u == null ? "" : PeopleApi.displayName(u).split(" ")[0]);
        person.addProperty("profile_image", "");
        return person;
    }

    JsonObject redeemItemJson(Redemption r) {
        Product p = r.product;
        JsonObject item = new JsonObject();
        item.addProperty("id", r.id);
        item.addProperty("category", p.category.title);
        item.addProperty("coin", "" + p.coin);
        item.addProperty("redeem_type_id", p.category.id);
        item.addProperty("redeem_items_id", p.id);
        item.addProperty("redeem_unique_id", String.format("RDM%06d", r.id));
        item.addProperty("redeemed_on", date(r.time));
        item.addProperty("redeemed", true);
        item.addProperty("redeemed_on_detail", "Redeemed on " + date(r.time));
        item.addProperty("sharable_text", "I got " + p.title + " with my smart coins");
        item.add("gift_by", personJson(r.byUserId));
        item.add("gift_to", personJson(r.toUserId));
        item.addProperty("gift", r.toUserId != 0);
        item.addProperty("gift_id", r.id);
        item.addProperty("topup", p.topup);
        item.addProperty("topup_id", r.topupId == null ? "" : r.topupId);
        item.addProperty("already_topuped", r.topupMobile != null);
        item.add("messages", messagesJson(r));
        item.addProperty("dial_pattern", "");
        item.addProperty("dial_text", p.topup ? "RECHARGE NOW" : "");
        item.addProperty("valid_upto", date(r.time + 90L * 24 * 60 * 60 * 1000));
        if (r.topupMobile != null) {
            item.addProperty("topuped_date", date(r.topupTime));
            item.addProperty("topuped_mobile", r.topupMobile);
            item.addProperty("topuped_success", true);
            item.addProperty("topuped_msg", "Recharged " + r.topupMobile);
            item.addProperty("topuped_label", "Recharge successful");
            item.addProperty("topuped_txnid", r.topupTxnId);
        }
        return item;
    }

    /**
     * The steps of a redemption as the app lists them: for an item redeemed for oneself the spend
     * first, then the recharge once done; a gift's recipient sees only the recharge.
     */
    JsonArray messagesJson(Redemption r) {
        JsonArray messages = new JsonArray();
        if (r.toUserId == 0) {
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("icon", "");
            redeemed.addProperty("heading", "Redeemed");
            redeemed.addProperty("item", r.product.title);
            redeemed.addProperty("time", date(r.time));
            redeemed.addProperty("spent", r.product.coin + " coins");
            messages.add(redeemed);
        }
        if (r.topupMobile != null) {
            JsonObject topup = new JsonObject();
            topup.addProperty("icon", "success");
            topup.addProperty("heading", "Recharge successful");
            topup.addProperty("item", "Recharged " + r.topupMobile);
            topup.addProperty("time", date(r.topupTime));
            topup.addProperty("spent", "");
            messages.add(topup);
        }
        return messages;
    }

    JsonObject redeemedJson(Redemption r) {
        Product p = r.product;
        JsonObject detail = itemJson(p);
        JsonObject json = new JsonObject();
        json.add("item_detail", detail);
        JsonArray items = new JsonArray();
        items.add(redeemItemJson(r));
        json.add("redeem_items", items);
        return json;
    }

    // ---------------------------------------------------------------- top-ups

    Redemption topupOf(User user, String topupId) {
        for (Redemption r : redemptions) {
            if (r.topupId != null && r.topupId.equals(topupId)) {
                int owner = r.toUserId != 0 ? r.toUserId : r.byUserId;
                if (owner != user.id) {
                    throw new ApiError(0, "This recharge belongs to someone else", "topup_id");
                }
                return r;
            }
        }
        throw new ApiError(0, "No such recharge", "topup_id");
    }

    Object topup(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        Redemption r = topupOf(user, body.has("topup_id") ? body.get("topup_id").getAsString() : "");
        String mobile = body.has("mobile") ? body.get("mobile").getAsString().trim() : "";
        JsonObject answer = ok("");
        if (r.topupMobile != null) {
            answer.addProperty("message", "This recharge was already used for " + r.topupMobile);
            answer.addProperty("error", true);
            answer.addProperty("error_mobile", false);
            answer.addProperty("retry", false);
        } else if (!mobile.matches("\\d{10}")) {
            answer.addProperty("message", "Please enter a valid 10 digit mobile number");
            answer.addProperty("error", true);
            answer.addProperty("error_mobile", true);
            answer.addProperty("retry", true);
        } else {
            r.topupMobile = mobile;
            r.topupTime = System.currentTimeMillis();
            r.topupTxnId = "TXN" + r.id + "-" + r.topupTime;
            answer.addProperty("message", "Recharged " + mobile);
            answer.addProperty("error", false);
            answer.addProperty("error_mobile", false);
            answer.addProperty("retry", false);
        }
        answer.add("item", topupJson(r));
        return answer;
    }

    Object topupStatus(Call call) {
        User user = server.accounts.requireUser(call);
        Redemption r = topupOf(user, param(call, "topupId", "topup_id"));
        JsonObject answer = ok(r.topupMobile != null ? "Recharged " + r.topupMobile : "Not recharged yet");
        answer.addProperty("error", false);
        answer.add("item", topupJson(r));
        return answer;
    }

    JsonObject topupJson(Redemption r) {
        JsonObject item = new JsonObject();
        item.addProperty("topuped_mobile", r.topupMobile == null ? "" : r.topupMobile);
        item.addProperty("topuped_txnid", r.topupTxnId == null ? "" : r.topupTxnId);
        item.addProperty("topuped_date", r.topupMobile == null ? "" : date(r.topupTime));
        item.addProperty("topuped_msg", r.topupMobile == null ? "" : "Recharged " + r.topupMobile);
        item.addProperty("topuped_success", r.topupMobile != null);
        item.addProperty("already_topuped", r.topupMobile != null);
        item.add("messages", messagesJson(r));
        return item;
    }

    // ---------------------------------------------------------------- my gifts

    Object giftList(Call call, String kind) {
        User user = server.accounts.requireUser(call);
        String search = call.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Redemption> list = new ArrayList<>();
        for (int i = redemptions.size() - 1; i >= 0; i--) {
            Redemption r = redemptions.get(i);
            boolean mine;
            if (kind.equals("Redeemed")) {
                mine = r.byUserId == user.id && r.toUserId == 0 && !r.clearedBySender;
            } else if (kind.equals("Received")) {
                mine = r.toUserId == user.id && !r.clearedByRecipient;
            } else {
                mine = r.byUserId == user.id && r.toUserId != 0 && !r.clearedBySender;
            }
            if (mine && (search.isEmpty() || r.product.title.toLowerCase(Locale.ROOT).contains(search))) {
                list.add(r);
            }
        }
        int page = intParam(call, "page");
        JsonArray items = new JsonArray();
        for (int i = page * pageSize; i < Math.min(list.size(), (page + 1) * pageSize); i++) {
            items.add(redeemedJson(list.get(i)));
        }
        JsonObject answer = ok("");
        answer.add("items", items);
        answer.addProperty("page", (page + 1) * pageSize < list.size() ? page + 1 : 0);
        return answer;
    }

    Object clear(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        int id = body.has("redeem_id") && !body.get("redeem_id").isJsonNull() ? body.get("redeem_id").getAsInt() : 0;
        for (Redemption r : redemptions) {
            if (r.id == id) {
                if (r.byUserId == user.id) {
                    r.clearedBySender = true;
                } else if (r.toUserId == user.id) {
                    r.clearedByRecipient = true;
                } else {
                    break;
                }
                return ok("Deleted");
            }
        }
        throw new ApiError(0, "No such gift in your list", "redeem_id");
    }

    Object giftDetails(Call call) {
        User user = server.accounts.requireUser(call);
        String id = param(call, "giftId", "gift_id");
        for (Redemption r : redemptions) {
            if (("" + r.id).equals(id) && r.toUserId != 0 && (r.toUserId == user.id || r.byUserId == user.id)) {
                JsonObject answer = ok("");
                answer.add("items", redeemedJson(r));
                return answer;
            }
        }
        throw new ApiError(0, "No such gift", "gift_id");
    }

    // ---------------------------------------------------------------- scratch cards

    FeedApi.Story authorsStory(User user, String storyId) {
        FeedApi.Story story = isEmpty(storyId) ? null : server.feed.story(storyId);
        if (story == null) {
            throw new ApiError(0, "No such story", "story_id");
        }
        if (story.authorId != user.id) {
            throw new ApiError(0, "Only the story's author earns its scratch cards", "story_id");
        }
        return story;
    }

    Object storyScratchCards(Call call) {
        User user = server.accounts.requireUser(call);
        FeedApi.Story story = authorsStory(user, param(call, "story_id", "storyId"));
        JsonArray redeemable = new JsonArray();
        JsonArray redeemed = new JsonArray();
        int earning = 0;
        for (ScratchCard card : scratchCards(user, story)) {
            JsonObject json = new JsonObject();
            if (card.scratchedAt == null) {
                json.addProperty("title", "Scratch and win");
                json.addProperty("scratched_coin", sealed(card.coins, story.id));
                redeemable.add(json);
            } else {
                json.addProperty("title", card.coins > 0 ? "You won " + card.coins + " coins" : "Better luck next time");
                json.addProperty("scratched_coin", card.coins);
                json.addProperty("timestamp", card.scratchedAt);
                redeemed.add(json);
                earning += card.coins;
            }
        }
        JsonObject answer = ok("");
        answer.addProperty("story_id", story.id);
        answer.addProperty("can_redeem", redeemable.size() > 0);
        answer.addProperty("total_earning", earning);
        answer.add("redeemable", redeemable);
        answer.add("redeemed", redeemed);
        return answer;
    }

    Object scratch(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject body = call.json();
        FeedApi.Story story = authorsStory(user, body.has("story_id") ? body.get("story_id").getAsString() : null);
        String sealed = body.has("scratched_coin") ? body.get("scratched_coin").getAsString() : "";
        for (ScratchCard card : scratchCards(user, story)) {
            if (card.scratchedAt == null && sealed(card.coins, story.id).equals(sealed)) {
                card.scratchedAt = System.currentTimeMillis();
                if (card.coins > 0) {
                    addCoins(user, card.coins, "scratch card of story " + story.id);
                }
                JsonObject answer = ok(card.coins > 0 ? "You won " + card.coins + " coins" : "Better luck next time");
                answer.addProperty("story_id", story.id);
                answer.addProperty("scratched_coin", card.coins);
                return answer;
            }
        }
        throw new ApiError(0, "This scratch card was already used", "scratched_coin");
    }

    /**
     * A card's amount as the app decodes it (RequestParams.decrypt with the key appKey + "_" + the
     * story id): AES-256/CBC over the digits, key = the first 32 hex characters of SHA-256 of the
     * key text, a zero IV, in Base64.
     */
    String sealed(int coins, String storyId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((appKey + "_" + storyId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            byte[] key = hex.substring(0, 32).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(("" + coins).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A query value under the first of the names it was sent with, else "". */
    static String param(Call call, String... names) {
        for (String name : names) {
            String value = call.query.get(name);
            if (!isEmpty(value)) {
                return value.trim();
            }
        }
        return "";
    }

    static int intParam(Call call, String name) {
        String value = call.query.get(name);
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Bad " + name, name);
        }
    }

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
    }
}
