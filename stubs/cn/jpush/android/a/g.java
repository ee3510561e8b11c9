// Stand-in for the push SDK's GPS reader (its Android SDK is not served), through LocationManager.
package cn.jpush.android.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class g implements LocationListener {
    private final LocationManager manager;
    private Location fix;

    public g(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // Whether the GPS provider is enabled
    public boolean a() {
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Starts GPS updates, beginning with the last known fix
    public void b() {
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                fix = last;
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException ex) {
            fix = null;
        }
    }

    // Stops GPS updates
    public void c() {
        manager.removeUpdates(this);
    }

    // The latest fix as "latitude,longitude", null when there is none
    public String d() {
        return fix == null ? null : fix.getLatitude() + "," + fix.getLongitude();
    }

    // The time of the latest fix, 0 when there is none
    public long e() {
        return fix == null ? 0L : fix.getTime();
    }

    @Override
    public void onLocationChanged(Location location) {
        fix = location;
    }
}
