// Stand-in for the app's REST backend (not part of the app): push tokens, the app version check and the location lookup.
package stubs.server;

import com.google.gson.JsonObject;
import com.obvotor.model.common.AppUpdateVo;
import com.obvotor.model.po.BasePO;
import com.obvotor.model.vo.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AccountApi.Country;
import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.isEmpty;

/**
 * Background work: push token registration, the app update prompt and location.
 *
 * State: the push token registered for each user id; the newest and the oldest still supported
 * version code of the app with their messages (app_status 0 = an update is offered, 2 = the app
 * must be updated, 1 = up to date); each user's last location, with ids given to cities and
 * states on first sight. A location is placed in a country the backend knows, by ISO code or name,
 * or, for a bare position, by the nearest of a few known cities.
 */
public class SystemApi {

    /** Version codes: below latest an update is offered, below minimum it is required. */
    public int latestVersionCode = 0, minimumVersionCode = 0;
    public String updateMessage = "A new version of the app is available.";
    public String requiredMessage = "This version of the app is no longer supported. Please update.";
    /** Sent to the app as check_app_version (whether the dashboard asks for the version status). */
    public boolean checkAppVersion = true;

    public final Map<Integer, String> pushTokens = new HashMap<>();
    public final Map<Integer, JsonObject> locations = new HashMap<>();
    /** The last position each user reported, whether or not it could be placed. */
    public final Map<Integer, double[]> positions = new HashMap<>();
    final Map<String, Integer> cityIds = new LinkedHashMap<>();
    final Map<String, Integer> stateIds = new LinkedHashMap<>();
    final BackendServer server;

    public SystemApi(BackendServer server) {
        this.server = server;
        server.route("POST", "/managepushnotificationtoken", this::registerPushToken);
        server.route("POST", "/dashboard/appCodeStatus", this::appCodeStatus);
        server.route("POST", "/Profile/getLocationByGPS", this::locationByGps);
        server.route("GET", "/Location/byGps", this::locationByGps);
    }

    Object registerPushToken(Call call) {
        User user = server.accounts.requireUser(call);
        String token = call.body(BasePO.class).getFcm_token();
        if (isEmpty(token)) {
            throw new ApiError(0, "No push token was sent", "fcm_token");
        }
        pushTokens.put(user.id, token.trim());
        BaseVO vo = new BaseVO();
        vo.setStatus(1);
        vo.setMessage("Push token saved");
        return vo;
    }

    Object appCodeStatus(Call call) {
        String code = call.body(BasePO.class).getApp_version_code();
        int version;
        try {
            version = Integer.parseInt(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Unknown app version", "app_version_code");
        }
        AppUpdateVo vo = new AppUpdateVo();
        vo.setStatus(1);
        if (version < minimumVersionCode) {
            vo.setApp_status(2);
            vo.setUpdate_app_msg(requiredMessage);
        } else if (version < latestVersionCode) {
            vo.setApp_status(0);
            vo.setUpdate_app_msg(updateMessage);
        } else {
            vo.setApp_status(1);
        }
        vo.setMessage(vo.getUpdate_app_msg());
        return vo;
    }

    /** A place the location lookup knows: a city with its state, country and centre. */
    public static class Place {
        public final String city, state, iso;
        public final double latitude, longitude;

        public Place(String city, String state, String iso, double latitude, double longitude) {
            this.city = city;
            this.state = state;
            this.iso = iso;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The places a bare position is matched to (the nearest one within {@link #placeRadiusKm}). */
    public final List<Place> places = new ArrayList<>(Arrays.asList(
            new Place("Bengaluru", "Karnataka", "IN", 12.9716, 77.5946),
            new Place("Mumbai", "Maharashtra", "IN", 19.0760, 72.8777),
            new Place("New Delhi", "Delhi", "IN", 28.6139, 77.2090),
            new Place("New York", "New York", "US", 40.7128, -74.0060),
            new Place("London", "England", "GB", 51.5074, -0.1278),
            new Place("Singapore", "Singapore", "SG", 1.3521, 103.8198),
            new Place("Dubai", "Dubai", "AE", 25.2048, 55.2708),
            new Place("Kathmandu", "Bagmati", "NP", 27.7172, 85.3240),
            new Place("Sydney", "New South Wales", "AU", -33.8688, 151.2093),
            new Place("Toronto", "Ontario", "CA", 43.6532, -79.3832),
            new Place("Berlin", "Berlin", "DE", 52.5200, 13.4050)));
    public double placeRadiusKm = 100;

    /**
     * Both lookups: the body (POST, snake_case keys) or the query (GET, the app's getter names).
     * Names the app found itself (its geocoder) are taken as sent; a bare position is placed at
     * the nearest known city.
     */
    Object locationByGps(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject in = call.method.equals("GET") ? null : call.json();
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(value(call, in, "latitude", "latitude"));
            longitude = Double.parseDouble(value(call, in, "longitude", "longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiError(0, "Your location could not be found", "latitude");
        }
        positions.put(user.id, new double[]{latitude, longitude});
        String iso = value(call, in, "iso_country_code", "iso_country_code");
        String countryName = value(call, in, "country_name", "countryName");
        String city = value(call, in, "city_name", "cityName");
        String state = value(call, in, "state_name", "state_name");
        if (isEmpty(iso) && isEmpty(countryName)) {
            Place place = nearest(latitude, longitude);
            if (place != null) {
                iso = place.iso;
                city = place.city;
                state = place.state;
            }
        }
        Country country = server.accounts.country(null, iso, null);
        if (country == null && !isEmpty(countryName)) {
            for (Country c : server.accounts.countries) {
                if (c.name.equalsIgnoreCase(countryName.trim())) {
                    country = c;
                }
            }
        }
        if (country == null) {
            throw new ApiError(0, "The app is not available in your area yet", "iso_country_code");
        }
        JsonObject location = new JsonObject();
        if (!isEmpty(city)) {
            location.addProperty("city_id", idOf(cityIds, country.iso + "/" + city.trim()));
            location.addProperty("city_name", city.trim());
        }
        if (!isEmpty(state)) {
            location.addProperty("state_id", idOf(stateIds, country.iso + "/" + state.trim()));
            location.addProperty("state_name", state.trim());
        }
        location.addProperty("country_id", Integer.parseInt(country.id));
        location.addProperty("country_name", country.name);
        location.addProperty("country_code", country.iso); // as the user info's country_code: the ISO region
        locations.put(user.id, location);

        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("has_location", true);
        out.add("location", location);
        out.addProperty("topics_label", country.name);
        return out;
    }

    Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestKm = placeRadiusKm;
        for (Place p : places) {
            double km = distanceKm(latitude, longitude, p.latitude, p.longitude);
            if (km <= bestKm) {
                best = p;
                bestKm = km;
            }
        }
        return best;
    }

    /** Great-circle distance (haversine) on a sphere of the Earth's mean radius. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String value(Call call, JsonObject body, String bodyKey, String queryKey) {
        if (body == null) {
            return call.query.get(queryKey);
        }
        return body.has(bodyKey) && body.get(bodyKey).isJsonPrimitive() ? body.get(bodyKey).getAsString() : null;
    }

    static int idOf(Map<String, Integer> ids, String key) {
        return ids.computeIfAbsent(key.toLowerCase(), k -> ids.size() + 1);
    }
}
