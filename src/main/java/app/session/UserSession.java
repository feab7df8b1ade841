/*
 * Holds the signed-in user's session state in memory (token, user id, display name and login
 * flags) on one lazily created shared instance. PreferenceStore.saveUserInfo writes the user id
 * here each time user info is saved, while the two save methods write flags through
 * PreferenceStore to preferences rather than to fields.
 */
package app.session;

import com.obvotor.common.ui.activities.SagoonApplication;

public class UserSession {

    public static UserSession instance = null;

    public String token = null;
    public long userId;
    public String displayName = "";
    /**
     * Stays 0 until setDisplayName runs, so getDisplayName returns "" before then even if
     * displayName was assigned directly.
     */
    public int displayNameState = 0;
    public boolean loggedIn = false;
    public boolean comeFromSignInFlow = false;
    public boolean profileComplete = false;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }

            }
        }
        return instance;
    }


    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getDisplayName() {
        return displayNameState == 1 ? displayName : "";
    }

    public boolean isComeFromSignInFlow() {
        return comeFromSignInFlow;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isProfileComplete() {
        return profileComplete;
    }

    public void setToken(String s) {
        token = s;
    }

    /**
     * Writes only the preference "isComeFromSignInFlow"; the comeFromSignInFlow field changes only
     * through setComeFromSignInFlow.
     */
    public void saveComeFromSignInFlow(boolean comeFromSignInFlow) {
        PreferenceStore.getInstance(SagoonApplication.getAppContext()).saveBoolean("isComeFromSignInFlow", comeFromSignInFlow);
    }

    /**
     * The flag is stored under "iscomefromsociallogin", a different key from the sign-in flow
     * flag.
     */
    public void saveComeFromSocialLogin(boolean comeFromSignInFlow) {
        PreferenceStore.getInstance(SagoonApplication.getAppContext()).saveBoolean("iscomefromsociallogin", comeFromSignInFlow);
    }

    public void setComeFromSignInFlow(boolean comeFromSignInFlow) {
        this.comeFromSignInFlow = comeFromSignInFlow;
    }

    public void setUserId(long id) {
        userId = id;
    }

    public void setDisplayName(String s) {
        displayName = s;
        displayNameState = 1;
    }

    public void setProfileComplete(boolean b) {
        profileComplete = b;
    }

    public void clearSession(boolean fromLogout) {
    }

    public void clearLoginState(boolean fromLogout) {
    }
}
