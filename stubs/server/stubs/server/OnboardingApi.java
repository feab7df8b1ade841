// Stand-in for the app's REST backend (not part of the app): the onboarding profile steps and smart card activation.
package stubs.server;

import com.google.gson.JsonObject;
import com.obvotor.model.po.ProfileDOBPO;
import com.obvotor.model.po.ProfileEmailPO;
import com.obvotor.model.po.ProfileGenderPO;
import com.obvotor.model.po.ProfileImagePO;
import com.obvotor.model.po.ProfileNamePO;
import com.obvotor.model.po.ProfileSkipPO;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ProfileDOBVO;
import com.obvotor.model.vo.ProfileEmailVO;
import com.obvotor.model.vo.ProfileGenderVO;
import com.obvotor.model.vo.ProfileImageVO;
import com.obvotor.model.vo.ProfileNameVO;
import com.obvotor.model.vo.ProfileSkipVO;
import com.obvotor.model.vo.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.DYNAMIC;
import static stubs.server.BackendServer.GSON;

/**
 * Onboarding: name, gender, date of birth, email and profile picture of the
 * signed-in user, skipping a step, and activating the smart card (coin wallet).
 *
 * State per user: the profile fields the account area does not keep (gender, date of birth,
 * picture), the skipped steps, the coins earned per step and the smart card. Each step pays its
 * coins (AccountApi's distribution) the first time it is completed; the answers carry the coins
 * of that request as "coin_count". A profile picture must first be uploaded to the object store
 * (bucket {@link #MEDIA_BUCKET}, key "profiles/USERID-FILE") before "updateprofilepicture"
 * accepts its file name.
 */
public class OnboardingApi {

    public static final String MEDIA_BUCKET = "example-media";
    /** The steps "skip" accepts. */
    public static final List<String> SKIPPABLE = Arrays.asList("profile_image", "date_of_birth", "email",
            "verify_email", "contact");

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Set<String> GENDERS = new LinkedHashSet<>(Arrays.asList("M", "F", "O"));

    public static class Profile {
        public String gender;
        public String dateOfBirth;
        public String pictureName;
        public final Set<String> skipped = new LinkedHashSet<>();
        /** Coins earned per step ("name", "gender", ...), each paid once. */
        public final Map<String, Integer> coins = new HashMap<>();
        public String smartCardNo;
        public String smartCardActivatedOn;

        public int totalCoins() {
            int total = 0;
            for (int c : coins.values()) {
                total += c;
            }
            return total;
        }
    }

    final Map<Integer, Profile> profiles = new HashMap<>();
    final BackendServer server;

    public OnboardingApi(BackendServer server) {
        this.server = server;
        server.route("POST", DYNAMIC + "updatename", this::updateName);
        server.route("POST", DYNAMIC + "updategender", this::updateGender);
        server.route("POST", DYNAMIC + "updatedob", this::updateDob);
        server.route("POST", DYNAMIC + "updateemail", this::updateEmail);
        server.route("POST", DYNAMIC + "updateprofilepicture", this::updatePicture);
        server.route("POST", DYNAMIC + "skip", this::skip);
        server.route("POST", DYNAMIC + "activatesmartcard", this::activateSmartCard);
    }

    // ---------------------------------------------------------------- state used by other areas

    public Profile profile(User user) {
        return profiles.computeIfAbsent(user.id, id -> new Profile());
    }

    /** The account's user info plus the onboarding fields kept here. */
    public UserInfo userInfo(User user) {
        UserInfo info = server.accounts.userInfo(user);
        Profile p = profile(user);
        info.setGender(p.gender);
        info.setDateOfBirth(p.dateOfBirth);
        if (p.pictureName != null) {
            String url = server.url() + "/" + MEDIA_BUCKET + "/profiles/" + p.pictureName;
            info.setProfileImageName(p.pictureName);
            info.setProfileImage(url);
            info.setProfileImageThumb(server.url() + "/" + MEDIA_BUCKET + "/resize_profiles/" + p.pictureName);
            info.setProfileImageLarge(url);
            info.setDefaultImage(0);
        } else {
            info.setProfileImage("");
            info.setDefaultImage(1);
        }
        info.setSkipProfileImage(p.skipped.contains("profile_image"));
        info.setSkipDateOfBirth(p.skipped.contains("date_of_birth"));
        info.setSkipEmail(p.skipped.contains("email"));
        info.setSkip_verify_email(p.skipped.contains("verify_email"));
        info.setSkip_contacts(p.skipped.contains("contact"));
        info.setSkipSmartCard(false);
        info.setSmartCardActivated(p.smartCardNo != null);
        return info;
    }

    // ---------------------------------------------------------------- profile steps

    Object updateName(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileNamePO po = call.body(ProfileNamePO.class);
        String name = po.getName() == null ? "" : po.getName().trim().replaceAll("\\s+", " ");
        if (name.isEmpty()) {
            throw new ApiError(0, "Please enter your name", "name");
        }
        if (name.length() > 50) {
            throw new ApiError(0, "The name can have at most 50 characters", "name");
        }
        // The same characters the app's name field lets through (no symbols or punctuation).
        if (!name.matches("[\\p{L}\\p{M}\\p{Nd} ]+")) {
            throw new ApiError(0, "The name can only have letters, digits and spaces", "name");
        }
        user.name = name;
        ProfileNameVO vo = new ProfileNameVO();
        answer(vo, "Your name has been saved");
        vo.setUserInfo(userInfo(user));
        vo.setCoinType("name");
        vo.setCoinCount("" + pay(user, "name", server.accounts.coinsName));
        return vo;
    }

    Object updateGender(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileGenderPO po = call.body(ProfileGenderPO.class);
        String gender = po.getGender() == null ? "" : po.getGender().trim().toUpperCase(Locale.ROOT);
        if (!GENDERS.contains(gender)) {
            throw new ApiError(0, "Please choose male, female or other", "gender");
        }
        profile(user).gender = gender;
        ProfileGenderVO vo = new ProfileGenderVO();
        answer(vo, "Your gender has been saved");
        vo.setUserInfo(userInfo(user));
        vo.setCoinType("gender");
        vo.setCoinCount("" + pay(user, "gender", server.accounts.coinsGender));
        return vo;
    }

    Object updateDob(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileDOBPO po = call.body(ProfileDOBPO.class);
        String dob = po.getDOB() == null ? "" : po.getDOB().trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(dob);
        } catch (ParseException e) {
            throw new ApiError(0, "Please enter a valid date of birth", "date_of_birth");
        }
        if (!format.format(date).equals(dob) || date.after(new Date()) || dob.compareTo("1900-01-01") < 0) {
            throw new ApiError(0, "Please enter a valid date of birth", "date_of_birth");
        }
        Profile p = profile(user);
        p.dateOfBirth = dob;
        p.skipped.remove("date_of_birth");
        ProfileDOBVO vo = new ProfileDOBVO();
        answer(vo, "Your date of birth has been saved");
        vo.setUserInfo(userInfo(user));
        vo.setCoinType("dob");
        vo.setCoinCount("" + pay(user, "dob", server.accounts.coinsDob));
        return vo;
    }

    Object updateEmail(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileEmailPO po = call.body(ProfileEmailPO.class);
        String email = po.getEmail() == null ? "" : po.getEmail().trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(0, "Please enter a valid email address", "email");
        }
        for (User other : server.accounts.users()) {
            if (other != user && email.equalsIgnoreCase(other.email)) {
                throw new ApiError(0, "This email address is already in use", "email");
            }
        }
        if (!email.equalsIgnoreCase(user.email)) {
            user.emailVerified = false;
        }
        user.email = email;
        profile(user).skipped.remove("email");
        ProfileEmailVO vo = new ProfileEmailVO();
        answer(vo, "Your email has been saved");
        vo.setUserInfo(userInfo(user));
        vo.setCoinType("email");
        vo.setCoinCount("" + pay(user, "email", server.accounts.coinsEmail));
        return vo;
    }

    Object updatePicture(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileImagePO po = call.body(ProfileImagePO.class);
        String name = po.getProfileImage() == null ? "" : po.getProfileImage().trim();
        if (name.isEmpty() || name.contains("/")) {
            throw new ApiError(0, "Please choose a profile picture", "profile_image");
        }
        // The app uploads "profiles/USERID-FILE" and sends the object's name.
        if (!name.startsWith(user.id + "-") || !server.objects.exists(MEDIA_BUCKET, "profiles/" + name)) {
            throw new ApiError(0, "The picture has not been uploaded", "profile_image");
        }
        Profile p = profile(user);
        p.pictureName = name;
        p.skipped.remove("profile_image");
        ProfileImageVO vo = new ProfileImageVO();
        answer(vo, "Your profile picture has been saved");
        vo.setUserInfo(userInfo(user));
        vo.setCoinType("profile_picture");
        vo.setCoinCount("" + pay(user, "profile_picture", server.accounts.coinsPicture));
        return vo;
    }

    Object skip(Call call) {
        User user = server.accounts.requireUser(call);
        ProfileSkipPO po = call.body(ProfileSkipPO.class);
        String step = po.getSkip() == null ? "" : po.getSkip().trim();
        if (!SKIPPABLE.contains(step)) {
            throw new ApiError(0, "This step cannot be skipped", "skip");
        }
        profile(user).skipped.add(step);
        ProfileSkipVO vo = new ProfileSkipVO();
        answer(vo, "Skipped");
        vo.setUserInfo(userInfo(user));
        return vo;
    }

    // ---------------------------------------------------------------- smart card

    Object activateSmartCard(Call call) {
        User user = server.accounts.requireUser(call);
        Profile p = profile(user);
        if (p.smartCardNo == null) {
            p.smartCardNo = String.format("%016d", 4000000000000000L + user.id);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            p.smartCardActivatedOn = utc.format(new Date());
        }
        SocialSmartCardVO vo = new SocialSmartCardVO();
        answer(vo, "Your smart card is active");
        // The card's fields have getters only in the app: the answer is read from JSON.
        JsonObject json = GSON.toJsonTree(vo).getAsJsonObject();
        json.addProperty("smartcard_activated", true);
        JsonObject card = new JsonObject();
        card.addProperty("smartcard_no", p.smartCardNo);
        card.addProperty("currency_symbol", "SC");
        card.addProperty("balance", "" + p.totalCoins());
        card.addProperty("activated_on_utc", p.smartCardActivatedOn);
        json.add("smartcard", card);
        return json;
    }

    // ---------------------------------------------------------------- helpers

    int pay(User user, String step, int coins) {
        Map<String, Integer> earned = profile(user).coins;
        if (earned.containsKey(step)) {
            return 0;
        }
        earned.put(step, coins);
        return coins;
    }

    static void answer(BaseVO vo, String message) {
        vo.setStatus(1);
        vo.setMessage(message);
    }
}
