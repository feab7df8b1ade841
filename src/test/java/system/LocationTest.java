package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.vo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.AppHarness;
import support.Person;

/** The dashboard finds where the user is from the device's network location. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** The device knows its network position (Wi-Fi / cell), and the user allowed location access or not. */
    static void deviceAt(double latitude, double longitude, boolean allowed) {
        SagoonApplication app = SagoonApplication.getInstance();
        if (allowed) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    @Test
    public void theDashboardPlacesTheUserByTheDevicePositionAndSendsItWithEveryCall() {
        Person me = Person.signUp("Lata Local");
        deviceAt(12.9352, 77.6245, true);
        me.signInHere();
        // The dashboard sends the position five seconds after it found it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHarness.waitFor("the user's place", () -> "Bengaluru".equals(storedUser().getCityName()));
        UserInfo user = storedUser();
        assertEquals("Karnataka", user.getStateName());
        assertEquals("India", user.getCountryName());
        assertEquals("1", user.getCountryId());
        assertEquals("Bengaluru", AppHarness.backend().system.locations.get(me.user.id).get("city_name").getAsString());
        // The position goes with the app's requests (their latitude and longitude headers).
        assertEquals(12.9352, Double.parseDouble(user.getLatitude()), 1e-6);
        assertEquals(77.6245, Double.parseDouble(user.getLongitude()), 1e-6);
    }

    @Test
    public void withoutPermissionNothingIsSent() throws InterruptedException {
        Person denied = Person.signUp("Nina Nolocation");
        deviceAt(12.9352, 77.6245, false);
        denied.signInHere();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(500);
        AppHarness.idle();
        assertNull(AppHarness.backend().system.positions.get(denied.user.id));
    }

    @Test
    public void anUnknownPlaceChangesNothing() {
        Person sailor = Person.signUp("Sid Sailor");
        deviceAt(-40.0, -30.0, true);
        sailor.signInHere();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHarness.waitFor("the position on the server", () -> AppHarness.backend().system.positions.get(sailor.user.id) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(storedUser().getCityName());
        assertNull(AppHarness.backend().system.locations.get(sailor.user.id));
    }

    static UserInfo storedUser() {
        return SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
    }
}
