package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvotor.common.ui.activities.SagoonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Person;

/** What the app reports to CleverTap and Firebase Analytics as the user signs in and lands. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void signingInAndLandingAreReported() {
        CleverTapAPI cleverTap = SagoonApplication.getInstance().getCleverTapApi();
        FirebaseAnalytics firebase = SagoonApplication.getInstance().getFirebaseAnalytics();
        int cleverTapBefore = cleverTap.getPushedEvents().size();
        int firebaseBefore = firebase.getLoggedEvents().size();

        Person me = Person.signUp("Ida Insight");
        me.signInHere();
        Map<String, Object> signIn = last(cleverTap.getPushedEvents().subList(cleverTapBefore, cleverTap.getPushedEvents().size()), "Signin_Complete");
        assertTrue(((String) signIn.get("Phone")).endsWith(me.mobile));
        assertEquals("Mobile", signIn.get("signin_type"));
        assertEquals("" + me.user.id, String.valueOf(signIn.get("user_id")));
        assertEquals("Ida Insight", cleverTap.getProfile().get("Name"));

        List<Map.Entry<String, Bundle>> logged = firebase.getLoggedEvents().subList(firebaseBefore, firebase.getLoggedEvents().size());
        @SuppressWarnings("unchecked")
        HashMap<String, Object> firebaseSignIn = (HashMap<String, Object>) last(logged, "Signin_Complete").getSerializable("HashMap");
        assertEquals(signIn.get("Phone"), firebaseSignIn.get("Phone"));
        assertEquals("Dashboard", last(logged, "screen_view").getString("screen_name"));
    }

    static <T> T last(List<Map.Entry<String, T>> events, String name) {
        T found = null;
        for (Map.Entry<String, T> event : events) {
            if (event.getKey().equals(name)) {
                found = event.getValue();
            }
        }
        assertTrue("no event " + name + " among " + events.size(), found != null);
        return found;
    }
}
