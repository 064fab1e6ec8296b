// Stand-in for Google Play services' FusedLocationProviderClient: no fused provider here, so the
// last fix comes from Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * An already completed task holding the last known fix: GPS provider, else network provider,
     * else null. Asks the given context's LocationManager first, then the application's. A missing
     * permission (SecurityException) also gives null.
     */
    public Task<Location> getLastLocation() {
        Location location = lastKnown(context);
        Context app = context.getApplicationContext();
        if (location == null && app != null && app != context) {
            location = lastKnown(app);
        }
        return Tasks.forResult(location);
    }

    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * No-op: no updates are ever delivered. The app calls this only when its
     * mRequestingLocationUpdates flag is set, which never happens. Returns a completed task.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
            Looper looper) {
        return Tasks.forResult(null);
    }
}
