/*
 * Obtains the device location and reports it to an ActionListener as LocationPO objects, through
 * three routes: the network provider of LocationManager, the last location from a Google Play
 * services GoogleApiClient, and fused location updates started when there is no last location but
 * GPS is on. Fixes from the client and from fused updates go through processLocation, which stops
 * fused updates, reverse-geocodes the point and reports coordinates plus place names. Network
 * fixes are reported directly by sendLocation, without geocoding. The callback, client,
 * coordinates and place names are static, so every instance shares them and the listener of the
 * most recently constructed router receives all reports. Construct a router first, through
 * createInstance or the constructor, so the callback is set before connectGoogleClient or
 * requestNetworkLocation runs.
 */
package app.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.model.po.privateSecrets.LocationPO;

import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsTracker;
import app.listeners.ActionListener;
import app.logging2.LogUtils;

public class PermissionRouter implements LocationListener {
    /**
     * Set by connectGoogleClient and read back through getApiClient by the client's own callbacks;
     * it stays null until Play services pass checkPlayServices.
     */
    public static GoogleApiClient apiClient;
    /**
     * Receives every report; each constructor call replaces it, so only the latest router's
     * listener is notified.
     */
    public static ActionListener callback;
    /**
     * Coordinates of the last fix handled by processLocation, read by sendStoredLocation.
     */
    public static double latitude, longitude;
    public LocationManager locationManager;
    /**
     * Filled from the first geocoder address; any of them may be null when that address lacks the
     * part.
     */
    public static String cityName, countryName, isoCountryCode, stateName;
    public final Context context;
    /**
     * Assigned only by createInstance.
     */
    public static PermissionRouter instance;
    /**
     * In milliseconds: updateInterval is the requested rate for fused updates and fastestInterval
     * is the fastest rate the router accepts them.
     */
    public long updateInterval = 10000;  // 10 sec
    public long fastestInterval = 2000; // 2 sec

    /**
     * Kept so processLocation can remove the same callback that startFusedUpdates registered.
     */
    public LocationCallback locationCallback;


    /**
     * Takes the application context, which requestNetworkLocation uses for the LocationManager and
     * for the permission checks.
     */
    public PermissionRouter(ActionListener cb) {
        callback = cb;
        context = SagoonApplication.getAppContext();
    }

    public static void refreshNetworkLocation(PermissionRouter pr) {
        pr.requestNetworkLocation();
    }

    public static GoogleApiClient getApiClient() {
        return apiClient;
    }

    public static void onLocationReceived(PermissionRouter pr, Location location) {
        pr.processLocation(location);
    }

    public static void enableLocationSettings(Activity act) {
        PermissionRouter.resolveLocationSettings(act);
    }

    /**
     * Returns false for a null city. Otherwise the saved location's city name serves as a
     * preference key, and the city counts as changed when the value stored under that key differs
     * from currentCity. The saved location is read before the null check, so it must exist even
     * for null input.
     */
    public static boolean isCityChanged(String currentCity) {
        String savedCity = SagoonApplication.getInstance().getPreferenceHelper().getSavedLocation().getCityName();
        if (currentCity == null) return false;
        String previousCity = SagoonApplication.getInstance().getPreferenceHelper().getValue(savedCity);
        return (!currentCity.equals(previousCity));
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-recoverable error shows a
     * snackbar and returns false; any other error also finishes the current activity before
     * returning false.
     */
    public static boolean checkPlayServices() {
        int resultCode;
        resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(SagoonApplication.getInstance().getCurrentActivity());

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                AppHelper.showSnackbarIfNotEmpty( "This device is supported. Please download google play services");
                return false;
            } else {
                AppHelper.showSnackbarIfNotEmpty( "This device is not supported.");
                SagoonApplication.getInstance().getCurrentActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Reports the static coordinates and place names. The doubles become strings by concatenation,
     * so 12.5 becomes "12.5". The request id is fixed at 53, and the callback must already be set.
     */
    public static void sendStoredLocation(){
        LocationPO locationPO = new LocationPO();
        locationPO.setLatitude(latitude + "");
        locationPO.setLongitude(longitude + "");
        locationPO.setCityName(cityName);
        locationPO.setCountryName(countryName);
        locationPO.setIso_country_code(isoCountryCode);
        locationPO.setState_name(stateName);
        locationPO.setRequestId(53);
        callback.getLocationByGPS(locationPO);
    }

    /**
     * Reports this fix's coordinates together with whatever place names the last geocode left in
     * the static fields, which may be null or belong to an earlier position; the state name is not
     * set here.
     */
    public static void sendLocation(Location location){
        Double lati = location.getLatitude();
        Double longi = location.getLongitude();

        LocationPO locationPO = new LocationPO();
        locationPO.setLatitude(lati + "");
        locationPO.setLongitude(longi + "");
        locationPO.setCityName(cityName);
        locationPO.setCountryName(countryName);
        locationPO.setIso_country_code(isoCountryCode);
        locationPO.setRequestId(53);
        callback.getLocationByGPS(locationPO);
    }

    /**
     * Replaces both the shared instance and the shared callback.
     */
    public static PermissionRouter createInstance(ActionListener cb) {
        instance = new PermissionRouter(cb);
        return instance;
    }

    /**
     * Checks only the GPS provider, not network location.
     */
    public static boolean isGpsEnabled(Activity act) {
        LocationManager lm = (LocationManager)act.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the settings client whether high-accuracy location is available. When the user can
     * change the settings to allow it, the system dialog starts with request code 106 and its
     * result reaches the activity's onActivityResult. Success and all other status codes lead to
     * no action here.
     */
    public static void resolveLocationSettings(final Activity act) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(act).checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> tsk) {
                try {
                    LocationSettingsResponse response = tsk.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize location requests here.
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(act, 106);
                            } catch (IntentSender.SendIntentException e) {
                                // IGNORE THE ERROR
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * A disabled network provider triggers onLocationProviderDisabled. The method returns silently
     * only when neither fine nor coarse permission is granted. Otherwise it registers this router
     * for network updates every 1000 ms with no minimum distance, then at once reports the cached
     * network fix through sendLocation, which does not geocode; with no cached fix nothing is
     * reported yet.
     */
    public final void requestNetworkLocation() {
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isNetworkEnabled) {
            callback.onLocationProviderDisabled();
        } else if (isNetworkEnabled) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);

            if (locationManager != null) {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    sendLocation(location);
                }
            }
        }
    }

    /**
     * Does nothing unless checkPlayServices passes. Otherwise it builds a client with the location
     * API and connects it, and the outcome arrives later in the callbacks below.
     */
    public void connectGoogleClient(final Activity act) {
        if (checkPlayServices()) {
            GoogleApiClient.Builder gab = new GoogleApiClient.Builder(SagoonApplication.getAppContext());
            gab.addApi(LocationServices.API);
            gab.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                // A last known location goes straight to processLocation. Without one, fused
                // updates start when GPS is on, after the callback hears onLocationSearchStarted.
                // With GPS off the location settings dialog is requested, except from
                // DashboardActivity. A SecurityException from missing permission is only logged.
                @Override
                public void onConnected(Bundle bundle) {
                    Location mLastLocation = null;
                    try {
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(PermissionRouter.getApiClient());
                        if (mLastLocation != null) {
                            PermissionRouter.onLocationReceived(PermissionRouter.this, mLastLocation);
                        } else if (PermissionRouter.isGpsEnabled(act)) {
                                PermissionRouter.callback.onLocationSearchStarted();
                                PermissionRouter.this.startFusedUpdates(act);
                        } else {
                            if (!(act instanceof DashboardActivity))
                                PermissionRouter.enableLocationSettings(act);
                        }
                    } catch (SecurityException ex) {
                        LogUtils.debug("google connection security exception ="+ex.getMessage());
                    }
                }

                @Override
                public void onConnectionSuspended(int i) {
                    LogUtils.debug("google connection suspended");
                    PermissionRouter.getApiClient().connect();
                }
            });

            gab.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    LogUtils.debug("google connection failed");
                    LocationPO locationPO = new LocationPO();
                    locationPO.setLatitude("");
                    locationPO.setLongitude("");
                    locationPO.setCityName("");
                    locationPO.setCountryName("");
                    locationPO.setIso_country_code("");
                    locationPO.setState_name("");
                    callback.onLocationFailed(locationPO);
                    getApiClient().connect();
                }
            });
            // The client goes into the static field before connect, since the callbacks fetch it
            // through getApiClient.
            apiClient = gab.build();
            apiClient.connect();
        }
    }

    /**
     * Runs requestNetworkLocation on a later pass of the calling thread's Looper; new Handler()
     * binds to that Looper, so the calling thread must have one.
     */
    public void refreshLater() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PermissionRouter.refreshNetworkLocation(PermissionRouter.this);
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Both are non-null only while fused updates are active; processLocation clears them.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;

    /**
     * Handles each fix from the Play services routes. It sends the fix to analytics and stops
     * fused updates, so the first fused fix ends that session. It then stores the coordinates,
     * sets the GOOGLE_PLAY_LAT_LONG flag and reverse-geocodes the point with an English locale,
     * asking for one address.
     */
    public final void processLocation(Location location) {
        AnalyticsTracker.sendLocation(location);

        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            fusedLocationClient = null;
            locationRequest = null;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        LogUtils.debug("playservice lat=" + location.getLatitude() + "  long=" + location.getLongitude());
        SagoonApplication.getInstance().getPreferenceHelper().putBoolean("GOOGLE_PLAY_LAT_LONG", true);



        Geocoder geocoder = new Geocoder(SagoonApplication.getAppContext(), Locale.ENGLISH);
        try {
            // An empty result list reports nothing. A null list or any exception, such as a
            // geocoder I/O failure, ends in the catch, which reports a LocationPO with all fields
            // empty through onLocationFailed.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                // Place names come from the first address and stay in the static fields for later
                // sendLocation and sendStoredLocation calls.
                cityName = addresses.get(0).getLocality();
                isoCountryCode = addresses.get(0).getCountryCode();
                countryName = addresses.get(0).getCountryName();
                stateName = addresses.get(0).getAdminArea();
                if (cityName != null && isCityChanged(cityName)) {
                    sendStoredLocation();
                } else {
                    sendStoredLocation();
                }
            }
        } catch (Exception e) {
            LocationPO locationPO = new LocationPO();
            locationPO.setLatitude("");
            locationPO.setLongitude("");
            locationPO.setCityName("");
            locationPO.setCountryName("");
            locationPO.setIso_country_code("");
            locationPO.setState_name("");
            callback.onLocationFailed(locationPO);
        }
    }

    /**
     * Requests high-accuracy fused updates at updateInterval (10 s by default), no faster than
     * fastestInterval (2 s), delivered on the calling thread's Looper. Each result's last location
     * goes to processLocation, which removes these updates on the first fix.
     */
    public void startFusedUpdates(Activity act) {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestInterval);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Location location = result.getLastLocation();
                if (location != null) {
                    onLocationReceived(PermissionRouter.this, location);
                }
            }
        };

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(act);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }
}
