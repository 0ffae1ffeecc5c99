/*
 * Finds the device's latest position for the weather request. getLatitude and getLongitude each
 * scan every enabled provider and keep the fix with the newest timestamp.
 */
package com.calroro.metrow10launcher.model.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calroro.metrow10launcher.activity.MainActivity;

/**
 * Supplies the weather request's coordinates from the newest last known location of the enabled
 * providers. Both are 0 when no location is known or location access is not granted.
 */
public class GpsHelper {
    private final LocationManager locationManager;

    public GpsHelper(MainActivity activity) {
        // The activity is used only to get the LocationManager.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public double getLatitude() {
        Location location = getLastLocation();
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        Location location = getLastLocation();
        return location != null ? location.getLongitude() : 0;
    }

    private Location getLastLocation() {
        Location best = null;
        // getProviders(true) lists only the enabled providers, so a disabled one never contributes
        // a fix.
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // For example, a GPS fix at time 1000 and a network fix at time 2000: the network
                // fix wins.
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            } catch (SecurityException e) {
                // A provider without permission is skipped, and the others are still tried.
                e.printStackTrace();
            }
        }
        return best;
    }
}
