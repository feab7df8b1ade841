// Stand-in for the app's REST backend (not part of the app): the account endpoints and their state.
package stubs.server;

import com.google.gson.JsonObject;
import com.obvotor.model.po.EntryPO;
import com.obvotor.model.po.ForgotPasswordPo;
import com.obvotor.model.po.LoginPO;
import com.obvotor.model.po.OTPPO;
import com.obvotor.model.po.RegenerateBasePO;
import com.obvotor.model.po.SignUpPO;
import com.obvotor.model.po.accountsetting.AccountSettingPO;
import com.obvotor.model.profile.UserProfileInfo;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.CountryCodeVO;
import com.obvotor.model.vo.CountryCodesVO;
import com.obvotor.model.vo.DISTRIBUTION;
import com.obvotor.model.vo.DashboardCount;
import com.obvotor.model.vo.DynamicUrl;
import com.obvotor.model.vo.EntryVO;
import com.obvotor.model.vo.LoginVO;
import com.obvotor.model.vo.MOODTALK;
import com.obvotor.model.vo.OnboardingItemVO;
import com.obvotor.model.vo.OtpVO;
import com.obvotor.model.vo.RegenerateTokenVO;
import com.obvotor.model.vo.ResetPasswordVO;
import com.obvotor.model.vo.SplashItemResponseVO;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.model.vo.UserPreference;
import com.obvotor.model.vo.VerifyEmailVO;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.DYNAMIC;
import static stubs.server.BackendServer.GSON;
import static stubs.server.BackendServer.isEmpty;

/**
 * Account: country codes and per-action URLs, entry, sign in, sign up,
 * OTP send and verify, forgot / reset / change password, token regeneration, user info, logout.
 *
 * State: users by id (looked up by country + mobile), session tokens with an expiry time, and
 * pending OTPs per user and purpose. OTPs are random six-digit codes printed on the console, as
 * the SMS would bring them. Answers use status 1 for success, 0 for a refused request and 2 for an
 * expired token (which makes the app regenerate its token and send the request again).
 *
 * Other areas reach the signed-in user through {@link #requireUser(Call)}.
 */
public class AccountApi {

    /** The action keys of ApiClients, each handed out with its own URL by "countrycode". */
    public static final List<String> ACTIONS = Arrays.asList("SIGNUP", "VERIFYLATER", "SIGNIN", "USERINFO",
            "VERIFYOTP", "VERIFYEMAIL", "SENDOTP", "UPDATEEMAIL", "UPDATENAME", "UPDATEGENDER", "UPDATEDOB",
            "UPDATEPROFILEPICTURE", "GETTOPICS", "ACTIVATESMARTCARD", "SKIP", "RESETPASSWORD", "REGENERATETOKEN",
            "FORGOTPASSWORD", "RESENDFORGOTPASSWORD", "ENTERREFERRALCODE", "RESETPASSWORDVERIFYOTP", "VERIFYOTPNOW",
            "SENDOTPNOW", "MANAGETOPICS");

    public static final String OTP_SIGNUP = "verification";
    public static final String OTP_RESET = "password reset";

    /** How long a session token stays valid; tests may shorten it to see the expiry handling. */
    public long tokenTtlMillis = 24L * 60 * 60 * 1000;
    /** How long an OTP stays valid. */
    public long otpTtlMillis = 10L * 60 * 1000;
    /** Seconds the app waits before it offers "resend", and how often a code may be resent. */
    public int otpTimerSeconds = 30;
    public int otpResends = 3;
    /** Coins given for each onboarding step (sent as COINSDISTRIBUTION). */
    public int coinsName = 10, coinsEmail = 10, coinsDob = 10, coinsGender = 10, coinsPicture = 10;

    public static class Country {
        public final String id, iso, name, phonecode;

        Country(String id, String iso, String name, String phonecode) {
            this.id = id;
            this.iso = iso;
            this.name = name;
            this.phonecode = phonecode;
        }
    }

    public final List<Country> countries = new ArrayList<>(Arrays.asList(
            new Country("1", "IN", "India", "+91"),
            new Country("2", "US", "United States", "+1"),
            new Country("3", "GB", "United Kingdom", "+44"),
            new Country("4", "SG", "Singapore", "+65"),
            new Country("5", "AE", "United Arab Emirates", "+971"),
            new Country("6", "NP", "Nepal", "+977"),
            new Country("7", "BD", "Bangladesh", "+880"),
            new Country("8", "AU", "Australia", "+61"),
            new Country("9", "CA", "Canada", "+1"),
            new Country("10", "DE", "Germany", "+49")));

    public static class User {
        public int id;
        public String countryId, countryIso, countryCode, countryName;
        public String mobile;
        public String name;
        public String password;
        public String email;
        public boolean mobileVerified;
        public boolean emailVerified;
        public boolean newUser = true;
        public String referCode;
        public Integer referredBy;
    }

    static class Token {
        final int userId;
        final long expiresAt;

        Token(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static class Otp {
        String code;
        long expiresAt;
        int resendsLeft;
        boolean verified;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final BackendServer server;
    int nextUserId = 1;

    public AccountApi(BackendServer server) {
        this.server = server;
        server.route("GET", "/splashitem", this::splashItems);
        server.route("GET", "/countrycode", this::countryCodes);
        server.route("POST", "/Boarding/entry", this::entry);
        server.route("POST", DYNAMIC + "signin", this::signIn);
        server.route("POST", DYNAMIC + "signup", this::signUp);
        server.route("POST", DYNAMIC + "sendotp", this::sendSignupOtp);
        server.route("POST", DYNAMIC + "sendotpnow", this::sendOtpNow);
        server.route("POST", DYNAMIC + "verifyotp", this::verifySignupOtp);
        server.route("POST", DYNAMIC + "verifynow", this::verifyNow);
        server.route("POST", DYNAMIC + "verifyotpemail", this::verifyEmail);
        server.route("POST", DYNAMIC + "forgotPassword", this::forgotPassword);
        server.route("POST", DYNAMIC + "resendforgotPasswordOtp", this::resendForgotPasswordOtp);
        server.route("POST", DYNAMIC + "verifyforgotpasswordotp", this::verifyForgotPasswordOtp);
        server.route("POST", DYNAMIC + "resetpassword", this::resetPassword);
        server.route("POST", DYNAMIC + "regeneratetoken", this::regenerateToken);
        server.route("GET", DYNAMIC + "userinfo", this::userInfo);
        server.route("POST", "/Profile/changePassword", this::changePassword);
        server.route("POST", "/logout", this::logout);
    }

    // ---------------------------------------------------------------- state used by other areas

    public Collection<User> users() {
        return users.values();
    }

    public User user(int id) {
        return users.get(id);
    }

    /**
     * The user whose token the request carries. A missing or revoked token is refused with
     * status 0, an expired one with status 2.
     */
    public User requireUser(Call call) {
        String token = call.token();
        if (token == null) {
            throw new ApiError(0, "Please sign in first");
        }
        Token t = tokens.get(token);
        if (t == null) {
            throw new ApiError(0, "Your session has ended, please sign in again");
        }
        if (System.currentTimeMillis() > t.expiresAt) {
            throw new ApiError(2, "Token expired");
        }
        return users.get(t.userId);
    }

    /** Finds a user by number; a country id or code in the request must match the user's. */
    public User findUser(String countryId, String countryCode, String mobile) {
        String number = digits(mobile);
        if (number.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (!number.equals(u.mobile)) {
                continue;
            }
            if (!isEmpty(countryId) && u.countryId != null && !countryId.trim().equals(u.countryId)) {
                continue;
            }
            if (!isEmpty(countryCode) && u.countryCode != null && !digits(countryCode).equals(digits(u.countryCode))) {
                continue;
            }
            return u;
        }
        return null;
    }

    public UserInfo userInfo(User u) {
        UserInfo info = new UserInfo();
        info.setUserId(u.id);
        info.setMobile(u.mobile);
        info.setCountryCode(u.countryIso); // the ISO region, as libphonenumber takes it
        info.setMobileCountryCode(digits(u.countryCode)); // digits: the app puts the "+" before them
        info.setMobileCountryId(u.countryId);
        info.setCountryId(u.countryId);
        info.setCountryIso(u.countryIso);
        info.setCountryName(u.countryName);
        if (!isEmpty(u.name)) {
            String name = u.name.trim();
            int space = name.indexOf(' ');
            info.setFullName(name);
            info.setFirstName(space < 0 ? name : name.substring(0, space));
            info.setLastName(space < 0 ? "" : name.substring(space + 1).trim());
            info.setShortName(name.substring(0, 1).toUpperCase());
        }
        info.setEmail(u.email);
        info.setIsMobileVerified(u.mobileVerified ? 1 : 0);
        info.setEmailVerified(u.emailVerified ? 1 : 0);
        info.setNew_user(u.newUser);
        info.setReferId(u.referCode);
        info.setReferCodeUsed(u.referredBy != null);
        info.setRefer_use(server.people.referUse);
        info.setReferCoin(String.valueOf(server.people.referralCoins));
        info.setREFER_URL(server.people.address(server.people.referPage));
        info.setNEWS_URL(server.people.address(server.people.newsPage));
        info.setActive(1);
        server.feed.addUserState(info, u);
        info.setUserBlocked(server.people.moderationOf(u).disabled);
        info.setCheckAppVersion(server.system.checkAppVersion);
        return info;
    }

    public UserPreference userPreference(User u) {
        UserPreference preference = new UserPreference();
        preference.setGlobeCountries(new ArrayList<>());
        preference.setAvailable_languages(server.people.availableLanguages(u));
        preference.setHiddenSecrets(new ArrayList<>());
        preference.setBlockedUsers(new ArrayList<>());
        preference.setUnknownComment(false);
        preference.setUnknownStory(false);
        return preference;
    }

    /**
     * The code of a pending OTP (purpose {@link #OTP_SIGNUP} or {@link #OTP_RESET}) of the user with
     * this number, or null: what the SMS would have brought.
     */
    public String pendingOtp(String mobile, String purpose) {
        User user = findUser(null, null, mobile);
        Otp otp = user == null ? null : otps.get(key(purpose, user));
        return otp == null ? null : otp.code;
    }

    /** Whether this session token still signs its user in (neither revoked nor expired). */
    public boolean sessionActive(String token) {
        Token t = tokens.get(token);
        return t != null && System.currentTimeMillis() <= t.expiresAt;
    }

    /** Ends the validity of one session token now, as time would. */
    public void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) {
            tokens.put(token, new Token(t.userId, System.currentTimeMillis() - 1));
        }
    }

    // ---------------------------------------------------------------- intro carousel

    /** The intro pages: each names an animation the app bundles, with its heading and text. */
    public final List<String[]> introPages = new ArrayList<>(Arrays.asList(
            new String[]{"topics", "Follow what you love", "Pick topics and see the stories that matter to you."},
            new String[]{"trendingvideo", "Trending videos", "Watch what everyone is talking about."},
            new String[]{"moodtalk", "MoodTalk", "Chat with your friends, mood by mood."},
            new String[]{"socialsmartcard", "Social smart card", "Earn coins as you share."},
            new String[]{"shopping", "Redeem your coins", "Turn coins into gifts and top-ups."}));

    Object splashItems(Call call) {
        SplashItemResponseVO vo = new SplashItemResponseVO();
        vo.setStatus(1);
        vo.setMessage("Success");
        List<OnboardingItemVO> items = new ArrayList<>();
        for (int i = 0; i < introPages.size(); i++) {
            String[] page = introPages.get(i);
            OnboardingItemVO item = new OnboardingItemVO();
            item.setId("" + (i + 1));
            item.setName(page[0]);
            item.setHeader(page[1]);
            item.setContent(page[2]);
            items.add(item);
        }
        vo.setItems(items);
        return vo;
    }

    // ---------------------------------------------------------------- remote configuration

    Object countryCodes(Call call) {
        // The per-action URLs point back at this server, at the address the app used to reach it.
        String host = call.header("Host");
        String base = host != null ? "http://" + host : server.url();
        CountryCodesVO vo = new CountryCodesVO();
        vo.setStatus(1);
        vo.setMessage("Success");
        // The app's headers carry the signed-in user's country id and ISO region, if any.
        Country detected = country(call.header("country-id"), call.header("country-code"), null);
        vo.setCountryCode(detected != null ? detected.iso : null);
        Map<String, DynamicUrl> urls = new LinkedHashMap<>();
        for (String action : ACTIONS) {
            DynamicUrl url = new DynamicUrl();
            url.setSegment(action);
            url.setEndpoint(base + "/action/" + action + "/");
            urls.put(action, url);
        }
        vo.setApiUrls(urls);
        DISTRIBUTION distribution = new DISTRIBUTION();
        distribution.setName(coinsName);
        distribution.setEmail(coinsEmail);
        distribution.setDob(coinsDob);
        distribution.setGender(coinsGender);
        distribution.setProfilePicture(coinsPicture);
        distribution.setTotal(coinsName + coinsEmail + coinsDob + coinsGender + coinsPicture);
        vo.setDistribution(distribution);
        MOODTALK moodTalk = new MOODTALK();
        moodTalk.setAWSAPIGATEWAYINVOKEURL(base);
        moodTalk.setAWSREGION("ap-southeast-1");
        moodTalk.setMQTTDEBUGLEVEL(false);
        moodTalk.setAWSIOTHOST(server.chat.iotHost());
        vo.setMOODTALK(moodTalk);
        // CountryCodeVO has getters only: each entry is read from JSON, as the app reads it.
        ArrayList<CountryCodeVO> phoneCodes = new ArrayList<>();
        for (Country c : countries) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.id);
            item.addProperty("iso", c.iso);
            item.addProperty("name", c.name);
            item.addProperty("phonecode", c.phonecode);
            phoneCodes.add(GSON.fromJson(item, CountryCodeVO.class));
        }
        vo.setPhoneCode(phoneCodes);
        return vo;
    }

    // ---------------------------------------------------------------- entry

    Object entry(Call call) {
        EntryPO po = call.body(EntryPO.class);
        if (digits(po.getMobile()).isEmpty()) {
            throw new ApiError(0, "Please enter your mobile number", "mobile");
        }
        User user = findUser(po.getCountryId(), po.getCountryCode(), po.getMobile());
        EntryVO vo = new EntryVO();
        vo.setStatus(1);
        vo.setAlreadyExists(user != null);
        vo.setVerified(user != null && user.mobileVerified);
        vo.setMessage(user != null ? "Welcome back" : "New number");
        return vo;
    }

    // ---------------------------------------------------------------- sign in

    Object signIn(Call call) {
        LoginPO po = call.body(LoginPO.class);
        String mobile = !isEmpty(po.getMobile()) ? po.getMobile() : po.getUsername();
        if (digits(mobile).isEmpty()) {
            throw new ApiError(0, "Please enter your mobile number", "mobile");
        }
        if (isEmpty(po.getPassword())) {
            throw new ApiError(0, "Please enter your password", "password");
        }
        User user = findUser(po.getCountry_id(), po.getCountryCode(), mobile);
        if (user == null) {
            throw new ApiError(0, "This mobile number is not registered", "mobile");
        }
        if (!po.getPassword().equals(user.password)) {
            throw new ApiError(0, "Incorrect password", "password");
        }
        LoginVO vo = loginAnswer(user, issueToken(user), "Signed in successfully");
        vo.setSigninType(isEmpty(po.getLoginType()) ? "mobile" : po.getLoginType());
        user.newUser = false;
        return vo;
    }

    // ---------------------------------------------------------------- sign up

    Object signUp(Call call) {
        SignUpPO po = call.body(SignUpPO.class);
        String mobile = digits(po.getMobile());
        if (mobile.isEmpty()) {
            throw new ApiError(0, "Please enter your mobile number", "mobile");
        }
        checkNewPassword(po.getPassword(), null);
        if (findUser(po.getCountry_id(), po.getCountryCode(), mobile) != null) {
            throw new ApiError(0, "This mobile number is already registered", "mobile");
        }
        Integer referredBy = null;
        if (!isEmpty(po.getReferralCode())) {
            for (User u : users.values()) {
                if (po.getReferralCode().trim().equalsIgnoreCase(u.referCode)) {
                    referredBy = u.id;
                }
            }
            if (referredBy == null) {
                throw new ApiError(0, "This referral code is not valid", "referral_code");
            }
        }
        Country country = country(po.getCountry_id(), po.getCountryIso(), po.getCountryCode());
        User user = new User();
        user.id = nextUserId++;
        user.mobile = mobile;
        user.countryId = !isEmpty(po.getCountry_id()) ? po.getCountry_id().trim() : country != null ? country.id : null;
        user.countryIso = !isEmpty(po.getCountryIso()) ? po.getCountryIso().trim() : country != null ? country.iso : null;
        user.countryCode = !isEmpty(po.getCountryCode()) ? "+" + digits(po.getCountryCode()) : country != null ? country.phonecode : null;
        user.countryName = country != null ? country.name : null;
        user.name = isEmpty(po.getName()) ? null : po.getName().trim();
        user.password = po.getPassword();
        user.referredBy = referredBy;
        user.referCode = "OBV" + (1000 + user.id);
        users.put(user.id, user);

        Otp otp = sendOtp(user, OTP_SIGNUP);
        LoginVO vo = loginAnswer(user, issueToken(user), "Account created. We have sent an OTP to your number");
        vo.setNewUser(true);
        vo.setAlreadyExists(false);
        vo.setSigninType("mobile");
        vo.setTimer(otpTimerSeconds);
        vo.setRetry(otp.resendsLeft);
        vo.setResend_label("Resend OTP");
        return vo;
    }

    // ---------------------------------------------------------------- verify phone with OTP

    Object sendSignupOtp(Call call) {
        User user = otpUser(call, call.body(OTPPO.class));
        if (user.mobileVerified) {
            throw new ApiError(0, "Your number is already verified", "mobile");
        }
        return otpAnswer(sendOtp(user, OTP_SIGNUP), "We have sent an OTP to your number");
    }

    /** "Verify now" (sendotpnow / verifynow): the signed-in user's own number, by the session. */
    Object sendOtpNow(Call call) {
        User user = requireUser(call);
        if (user.mobileVerified) {
            throw new ApiError(0, "Your number is already verified", "mobile");
        }
        return otpAnswer(sendOtp(user, OTP_SIGNUP), "We have sent an OTP to your number");
    }

    Object verifyNow(Call call) {
        return verifiedAnswer(requireUser(call), call.body(OTPPO.class));
    }

    Object verifySignupOtp(Call call) {
        OTPPO po = call.body(OTPPO.class);
        return verifiedAnswer(otpUser(call, po), po);
    }

    OtpVO verifiedAnswer(User user, OTPPO po) {
        checkOtp(user, OTP_SIGNUP, po.getOtp());
        otps.remove(key(OTP_SIGNUP, user));
        user.mobileVerified = true;
        OtpVO vo = new OtpVO();
        vo.setStatus(1);
        vo.setMessage("Your number is verified");
        vo.setToken(issueToken(user));
        vo.setUserInfo(userInfo(user));
        return vo;
    }

    /**
     * "Verify" of the email step: the address counts as verified once the user opened the link
     * mailed to it (the mail itself is the email area's to send).
     */
    Object verifyEmail(Call call) {
        User user = requireUser(call);
        if (isEmpty(user.email)) {
            throw new ApiError(0, "Please add your email address first", "email");
        }
        if (!user.emailVerified) {
            throw new ApiError(0, "Please open the link we sent to " + user.email, "email");
        }
        VerifyEmailVO vo = new VerifyEmailVO();
        vo.setStatus(1);
        vo.setMessage("Your email is verified");
        vo.setUserInfo(userInfo(user));
        return vo;
    }

    // ---------------------------------------------------------------- forgot / reset password

    Object forgotPassword(Call call) {
        ForgotPasswordPo po = call.body(ForgotPasswordPo.class);
        if (digits(po.getPhone()).isEmpty()) {
            throw new ApiError(0, "Please enter your mobile number", "mobile");
        }
        User user = findUser(po.getCountry_id(), po.getCountry_code(), po.getPhone());
        if (user == null) {
            throw new ApiError(0, "This mobile number is not registered", "mobile");
        }
        Otp otp = sendOtp(user, OTP_RESET);
        LoginVO vo = new LoginVO();
        vo.setStatus(1);
        vo.setMessage("We have sent an OTP to your number");
        vo.setTimer(otpTimerSeconds);
        vo.setRetry(otp.resendsLeft);
        vo.setResend_label("Resend OTP");
        UserInfo info = new UserInfo();
        info.setUserId(user.id);
        info.setMobile(user.mobile);
        info.setCountryCode(user.countryIso);
        info.setCountryId(user.countryId);
        vo.setUserInfo(info);
        return vo;
    }

    Object resendForgotPasswordOtp(Call call) {
        User user = otpUser(call, call.body(OTPPO.class));
        return otpAnswer(sendOtp(user, OTP_RESET), "We have sent a new OTP to your number");
    }

    Object verifyForgotPasswordOtp(Call call) {
        OTPPO po = call.body(OTPPO.class);
        User user = otpUser(call, po);
        checkOtp(user, OTP_RESET, po.getOtp()).verified = true;
        OtpVO vo = new OtpVO();
        vo.setStatus(1);
        vo.setMessage("OTP verified");
        return vo;
    }

    Object resetPassword(Call call) {
        OTPPO po = call.body(OTPPO.class);
        User user = otpUser(call, po);
        Otp otp = checkOtp(user, OTP_RESET, po.getOtp());
        if (!otp.verified) {
            throw new ApiError(0, "Please verify the OTP first", "otp");
        }
        checkNewPassword(po.getPassword(), po.getConfirm_password());
        otps.remove(key(OTP_RESET, user));
        user.password = po.getPassword();
        // The code came to the phone, so the number is proven; older sessions end with the reset.
        user.mobileVerified = true;
        tokens.values().removeIf(t -> t.userId == user.id);
        ResetPasswordVO vo = new ResetPasswordVO();
        vo.setStatus(1);
        vo.setMessage("Your password has been reset");
        vo.setToken(issueToken(user));
        vo.setUser_info(userInfo(user));
        vo.setUserPreference(userPreference(user));
        vo.setTopicLabel("Follow topics");
        vo.setOnScreen(isEmpty(user.name) ? "addName" : "dashboard");
        return vo;
    }

    // ---------------------------------------------------------------- change password

    Object changePassword(Call call) {
        User user = requireUser(call);
        AccountSettingPO po = call.body(AccountSettingPO.class);
        String oldPassword = po.getOld_password();
        String newPassword = po.getNew_password();
        String confirm = po.getConfirm_password();
        if (oldPassword == null || !oldPassword.equals(user.password)) {
            throw new ApiError(0, "Your current password is incorrect", "old_password");
        }
        checkNewPassword(newPassword, confirm);
        user.password = newPassword;
        UserProfileInfo vo = new UserProfileInfo();
        vo.setStatus(1);
        vo.setMessage("Your password has been changed");
        vo.setUserInfo(userInfo(user));
        return vo;
    }

    // ---------------------------------------------------------------- token regeneration

    Object regenerateToken(Call call) {
        // Sent with the old (usually expired) token and the user id.
        RegenerateBasePO po = call.body(RegenerateBasePO.class);
        String old = call.token();
        Token t = old != null ? tokens.get(old) : null;
        if (t == null) {
            throw new ApiError(2, "Your session has ended, please sign in again");
        }
        if (po.getUserId() != null && po.getUserId() != t.userId) {
            throw new ApiError(2, "Your session has ended, please sign in again");
        }
        RegenerateTokenVO vo = new RegenerateTokenVO();
        vo.setStatus(1);
        vo.setMessage("Token regenerated");
        // RegenerateTokenVO has a getter only, so the new token is added to its JSON.
        JsonObject json = GSON.toJsonTree(vo).getAsJsonObject();
        json.addProperty("token", issueToken(users.get(t.userId)));
        return json;
    }

    // ---------------------------------------------------------------- user info, logout

    Object userInfo(Call call) {
        User user = requireUser(call);
        UserProfileInfo vo = new UserProfileInfo();
        vo.setStatus(1);
        vo.setMessage("Success");
        vo.setUserInfo(server.onboarding.userInfo(user));
        vo.setUserPreference(userPreference(user));
        vo.setDashboardCount(dashboardCount(user));
        vo.setSigninType("mobile");
        vo.setTopicsLabel("Follow topics");
        vo.setAlreadyExists(true);
        vo.setNewUser(user.newUser);
        return vo;
    }

    Object logout(Call call) {
        String token = call.token();
        if (token != null) {
            tokens.remove(token);
        }
        BaseVO vo = new BaseVO();
        vo.setStatus(1);
        vo.setMessage("Logged out");
        return vo;
    }

    // ---------------------------------------------------------------- helpers

    LoginVO loginAnswer(User user, String token, String message) {
        LoginVO vo = new LoginVO();
        vo.setStatus(1);
        vo.setMessage(message);
        vo.setToken(token);
        vo.setUserInfo(server.onboarding.userInfo(user));
        vo.setUserPreference(userPreference(user));
        vo.setDashboardCount(dashboardCount(user));
        vo.setTopicsLabel("Follow topics");
        vo.setAlreadyExists(true);
        vo.setNewUser(user.newUser);
        return vo;
    }

    DashboardCount dashboardCount(User user) {
        // Stories are another area's state; until it counts them, the user has written none.
        DashboardCount count = new DashboardCount();
        count.setSecretCount(0);
        return count;
    }

    String issueToken(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), new Token(user.id, System.currentTimeMillis() + tokenTtlMillis));
        return token.toString();
    }

    /** The user an OTP request is about: by user id, else by number, else by the session token. */
    User otpUser(Call call, OTPPO po) {
        User user = null;
        if (!isEmpty(po.getUser_id())) {
            try {
                user = users.get(Integer.parseInt(po.getUser_id().trim()));
            } catch (NumberFormatException e) {
                user = null;
            }
        }
        if (user == null) {
            String mobile = !isEmpty(po.getMobile()) ? po.getMobile() : po.getPhone();
            if (!digits(mobile).isEmpty()) {
                user = findUser(po.getCountry_id(), po.getCountry_code(), mobile);
                if (user == null) {
                    throw new ApiError(0, "This mobile number is not registered", "mobile");
                }
            }
        }
        if (user == null && call.token() != null) {
            user = requireUser(call);
        }
        if (user == null) {
            throw new ApiError(0, "This mobile number is not registered", "mobile");
        }
        return user;
    }

    Otp sendOtp(User user, String purpose) {
        long now = System.currentTimeMillis();
        Otp old = otps.get(key(purpose, user));
        int resendsLeft = old == null || now > old.expiresAt ? otpResends : old.resendsLeft - 1;
        if (resendsLeft < 0) {
            throw new ApiError(0, "Too many OTP requests, please try again later", "otp");
        }
        Otp otp = new Otp();
        otp.code = String.format("%06d", random.nextInt(1000000));
        otp.expiresAt = now + otpTtlMillis;
        otp.resendsLeft = resendsLeft;
        otps.put(key(purpose, user), otp);
        System.out.println("[backend] SMS to " + user.countryCode + " " + user.mobile + ": your " + purpose
                + " code is " + otp.code);
        return otp;
    }

    Otp checkOtp(User user, String purpose, String code) {
        Otp otp = otps.get(key(purpose, user));
        if (otp == null) {
            throw new ApiError(0, "Please request an OTP first", "otp");
        }
        if (System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(key(purpose, user));
            throw new ApiError(0, "This OTP has expired, please request a new one", "otp");
        }
        if (isEmpty(code) || !otp.code.equals(code.trim())) {
            throw new ApiError(0, "The OTP you entered is incorrect", "otp");
        }
        return otp;
    }

    OtpVO otpAnswer(Otp otp, String message) {
        OtpVO vo = new OtpVO();
        vo.setStatus(1);
        vo.setMessage(message);
        vo.setTimer(otpTimerSeconds);
        vo.setRetry(otp.resendsLeft);
        vo.setResendLabel("Resend OTP");
        return vo;
    }

    static void checkNewPassword(String password, String confirm) {
        if (isEmpty(password)) {
            throw new ApiError(0, "Please enter a password", "password");
        }
        if (password.length() < 4) {
            throw new ApiError(0, "The password must have at least 4 characters", "password");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new ApiError(0, "The passwords do not match", "confirm_password");
        }
    }

    Country country(String id, String iso, String phoneCode) {
        for (Country c : countries) {
            if ((!isEmpty(id) && c.id.equals(id.trim())) || (!isEmpty(iso) && c.iso.equalsIgnoreCase(iso.trim()))) {
                return c;
            }
        }
        if (!isEmpty(phoneCode)) {
            for (Country c : countries) {
                if (digits(c.phonecode).equals(digits(phoneCode))) {
                    return c;
                }
            }
        }
        return null;
    }

    static String key(String purpose, User user) {
        return purpose + ":" + user.id;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
