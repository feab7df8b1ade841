package app.listeners;

import com.obvotor.model.po.privateSecrets.LocationPO;

/**
 * Receives the device location that PermissionRouter finds, and the states of that search.
 */
public interface ActionListener {
    /**
     * A location was found; the PO carries the coordinates and the geocoded names.
     */
    void getLocationByGPS(LocationPO locationPO);

    /**
     * No location could be found; every field of the PO is an empty string.
     */
    default void onLocationFailed(LocationPO locationPO) {
    }

    /**
     * The network location provider is switched off.
     */
    default void onLocationProviderDisabled() {
    }

    /**
     * No last location was known, so fresh location updates are being requested.
     */
    default void onLocationSearchStarted() {
    }
}
