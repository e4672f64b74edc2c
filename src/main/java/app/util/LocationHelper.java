/*
 * Tracks the device's latest location and its reverse-geocoded address for the whole app.
 * startLocationUpdates registers a listener and starts from the last known fix. Each new fix is
 * geocoded on a worker thread. The getters read the stored location and address and return 0 or ""
 * before any result.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.core.ActivityManager2;
import com.lib.common.utils.TaskUtils;

import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Set to the last known fix on start and to each fix the listener delivers; it may be null
     * until one arrives.
     */
    private Location location;
    private Address address;

    private static class LocationHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return LocationHolder.INSTANCE;
    }

    public Double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public String getAddressLine() {
        return address != null ? address.getAddressLine(0) : "";
    }

    public void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) ActivityManager2.getApplication().getSystemService(Context.LOCATION_SERVICE);

        // getProviders(true) lists only enabled providers, so the choice below depends on the
        // current device settings.
        List<String> providers = locationManager.getProviders(true);
        String provider = LocationManager.NETWORK_PROVIDER;
        //如果没有Network则使用GPS
        if (!providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Both fine and coarse permissions must be granted; otherwise nothing is requested and
            // location and address stay as they were.
            if (ContextCompat.checkSelfPermission(ActivityManager2.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(ActivityManager2.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Updates come at most every 3000 ms and only after moving at least 1 metre. This
                // form uses the calling thread's Looper, so it must be called on a thread that has
                // one. The last known fix may be null, and reverseGeocode handles that.
                locationManager.requestLocationUpdates(provider, 3000, 1, locationListener);
                location = locationManager.getLastKnownLocation(provider);
                reverseGeocode(location);
            }
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            locationManager.requestLocationUpdates(provider, 3000, 1, locationListener);
            location = locationManager.getLastKnownLocation(provider);
            reverseGeocode(location);
        }

    }

    public String getAdminArea() {
        return address != null ? address.getAdminArea() : "";
    }

    public Double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }


    public String getLocality() {
        return address != null ? address.getLocality() : "";
    }


    /**
     * Only onLocationChanged does anything; provider status changes are ignored.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationHelper.this.location = location;
            reverseGeocode(LocationHelper.this.location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * getFromLocation is a blocking call, so it runs on the worker thread, not on the thread that
     * delivers the location.
     */
    private void reverseGeocode(final Location location) {
        // The location is passed in as a parameter, so each task geocodes the fix it was given
        // even if the field changes in the meantime. With a null location the task does nothing.
        TaskUtils.postToWorker(() -> {
            List<Address> addresses = null;
            if (location != null) {
                try {
                    Geocoder geocoder = new Geocoder(ActivityManager2.getApplication(), Locale.getDefault());
                    // 反地理编码，最多返回1个地址结果
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 没有结果时保留上一次的地址
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
        });
    }


}
