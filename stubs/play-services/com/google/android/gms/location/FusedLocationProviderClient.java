// Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services
// (location): hands on to android.location.LocationManager. Updates come from the device's GPS and
// network providers, each fix forwarded as it arrives; the last location is the newest fix those
// providers know.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
  // Requests belong to their callback, whichever client made or removes them.
  private static final Map<LocationCallback, android.location.LocationListener> REQUESTS = new HashMap<>();

  private final LocationManager locationManager;

  FusedLocationProviderClient(Context context) {
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  public Task<Location> getLastLocation() {
    Location newest = null;
    for (String provider : PROVIDERS) {
      if (!locationManager.getAllProviders().contains(provider)) continue;
      Location location = locationManager.getLastKnownLocation(provider);
      if (location != null
          && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
        newest = location;
      }
    }
    return done(newest);
  }

  /** A later request with the same callback replaces the earlier one. A null looper means the main one. */
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    android.location.LocationListener forward =
        location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
    synchronized (REQUESTS) {
      REQUESTS.put(callback, forward);
    }
    for (String provider : PROVIDERS) {
      if (!locationManager.getAllProviders().contains(provider)) continue;
      locationManager.requestLocationUpdates(provider, request.getFastestInterval(), request.smallestDisplacement,
          forward, looper != null ? looper : Looper.getMainLooper());
    }
    return done(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    android.location.LocationListener forward;
    synchronized (REQUESTS) {
      forward = REQUESTS.remove(callback);
    }
    if (forward != null) locationManager.removeUpdates(forward);
    return done(null);
  }

  private static <T> Task<T> done(T result) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    source.setResult(result);
    return source.getTask();
  }
}
